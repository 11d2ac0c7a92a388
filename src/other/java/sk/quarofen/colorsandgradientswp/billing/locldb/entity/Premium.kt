/*
 * Models the premium entitlement as a data class holding one purchase status, plus a table-name
 * constant.
 */
package sk.quarofen.colorsandgradientswp.billing.locldb.entity

import entitlement.Entitlement
import purchase.PurchaseStatus

/**
 * Generated equals and hashCode compare only the purchased status.
 */
data class Premium(val purchased: PurchaseStatus) : Entitlement() {

  companion object {
    const val PREMIUM_TABLE_NAME = "premium"
  }
}
