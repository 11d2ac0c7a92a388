/*
 * Declares the two DAOs that the billing database exposes; subclasses supply them.
 */
package sk.quarofen.colorsandgradientswp.billing.locldb;

import K0.q_2;

import dao.PremiumDao;
import dao.SkuDetailsDao;

public abstract class LocalBillingDb extends q_2 {

    public abstract SkuDetailsDao skuDetailsDao();

    public abstract PremiumDao premiumDao();
}
