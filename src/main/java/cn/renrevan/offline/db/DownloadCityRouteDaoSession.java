/*
 * Holds the single DownloadCityRouteDao built from the master's config, using its own clone of
 * that config so each session keeps a separate identity scope. clear empties only this session's
 * scope, so later loads read rows from the database again.
 */
package cn.renrevan.offline.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** Session over the DOWNLOAD_CITY_ROUTE table (written in greenDAO's generated form). */
public class DownloadCityRouteDaoSession extends AbstractDaoSession {

    private final DaoConfig daoConfig;
    private final DownloadCityRouteDao dao;

    public DownloadCityRouteDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning leaves the master's shared config untouched, so sessions do not share one
        // identity cache; if the master never registered the DAO, get returns null and this line
        // throws.
        daoConfig = daoConfigMap.get(DownloadCityRouteDao.class).clone();
        daoConfig.initIdentityScope(type);
        dao = new DownloadCityRouteDao(daoConfig, this);
        registerDao(DownloadCityRoute.class, dao);
    }

    public void clear() {
        daoConfig.clearIdentityScope();
    }

    public DownloadCityRouteDao getDownloadCityRouteDao() {
        return dao;
    }
}
