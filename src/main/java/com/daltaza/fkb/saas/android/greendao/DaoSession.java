/*
 * Gives access to City rows of one database through its own CityDao. The DaoConfig from DaoMaster
 * is cloned, then given an identity scope of the requested type.
 */
package com.daltaza.fkb.saas.android.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over one city database: holds the CityDao and lets callers query, insert, update and
 * delete City rows.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cityDaoConfig;
    private final CityDao cityDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from the shared config map and from
        // other sessions.
        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);
        cityDao = new CityDao(cityDaoConfig, this);
        registerDao(City.class, cityDao);
    }

    public void clear() {
        // Empties the identity scope, so later loads read fresh objects from the database.
        cityDaoConfig.clearIdentityScope();
    }

    public CityDao getCityDao() {
        return cityDao;
    }
}
