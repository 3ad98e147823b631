/*
 * Wraps one greenDAO session around DownloadCityPoiDao. The session clones the master's DAO
 * configuration, so its identity cache of loaded entities belongs to this session alone.
 */
package cn.renrevan.offline.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** Session over the DOWNLOAD_CITY_POI table (written in greenDAO's generated form). */
public class DownloadCityPoiDaoSession extends AbstractDaoSession {

    private final DaoConfig daoConfig;
    private final DownloadCityPoiDao dao;

    public DownloadCityPoiDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone separates this session's cache from other sessions'. A map without this DAO's
        // entry makes get return null and clone throw NullPointerException.
        daoConfig = daoConfigMap.get(DownloadCityPoiDao.class).clone();
        daoConfig.initIdentityScope(type);
        dao = new DownloadCityPoiDao(daoConfig, this);
        registerDao(DownloadCityPoi.class, dao);
    }

    public void clear() {
        // Drops the cached entities, so later queries read the rows again from the database.
        daoConfig.clearIdentityScope();
    }

    public DownloadCityPoiDao getDownloadCityPoiDao() {
        return dao;
    }
}
