/*
 * Concrete billing database. It builds the open helper from the given configuration and describes
 * two tables, sku_details and premium, with no shadow or view tables. Its other hooks return empty
 * collections, and each DAO is created lazily once.
 */
package sk.quarofen.colorsandgradientswp.billing.locldb;

import A.k_2;

import K0.l_2;

import P0.b_2;

import schema.LocalBillingDbOpenDelegate;

import dao.PremiumDao;
import dao.SkuDetailsDao;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import s5.h_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalBillingDb_Impl extends LocalBillingDb {
  public volatile SkuDetailsDao _skuDetailsDao;

  public volatile PremiumDao _premiumDao;

  @Override
  public final b_2 e(final K0.b_2 config) {
    // The open callback combines the configuration, a delegate bound to this database and two
    // fixed strings passed through unchanged.
    final k_2 _openCallback = new k_2(config, new LocalBillingDbOpenDelegate(this), "dec3e3c5c2a792a7308ae2bb40ec8a9e", "edee7cdebf19926204b6b2bf91f201dc");
    final Context _context = config.a;
    h_2.f("context", _context);
    final K0.h_2 _sqliteConfig = new K0.h_2(_context, config.b, _openCallback, false);
    final b_2 _helper = config.c.b(_sqliteConfig);
    return _helper;
  }

  @Override
  public final l_2 d() {
    final HashMap _shadowTables = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    return new l_2(this, _shadowTables, _viewTables, "sku_details", "premium");
  }

  @Override
  public final Map i() {
    final HashMap _typeConvertersMap = new HashMap<>();
    final List _emptyList = Collections.EMPTY_LIST;
    // Both DAOs map to the same empty list, so neither needs type converters.
    _typeConvertersMap.put(SkuDetailsDao.class, _emptyList);
    _typeConvertersMap.put(PremiumDao.class, _emptyList);
    return _typeConvertersMap;
  }

  @Override
  public final Set h() {
    return new HashSet<>();
  }

  @Override
  public final List f(final LinkedHashMap autoMigrationSpecs) {
    // The argument is ignored; the result is always a new empty list.
    return new ArrayList<>();
  }

  @Override
  public final SkuDetailsDao skuDetailsDao() {
    // Double-checked: the volatile read skips the lock once the DAO exists, and the second check
    // inside the lock keeps two threads from both building one, so every call returns the same
    // instance.
    if (_skuDetailsDao != null) {
      return _skuDetailsDao;
    } else {
      synchronized(this) {
        if(_skuDetailsDao == null) {
          _skuDetailsDao = new SkuDetailsDao(this);
        }
        return _skuDetailsDao;
      }
    }
  }

  @Override
  public final PremiumDao premiumDao() {
    if (_premiumDao != null) {
      return _premiumDao;
    } else {
      // Locks on this database, the same monitor that skuDetailsDao uses.
      synchronized(this) {
        if(_premiumDao == null) {
          _premiumDao = new PremiumDao(this);
        }
        return _premiumDao;
      }
    }
  }
}
