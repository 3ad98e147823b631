/*
 * Gives one session its own clone of the DownloadCityMapDao configuration and the DAO built on it,
 * so its cache of loaded entities is separate from other sessions'.
 */
package cn.renrevan.offline.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** Session over the DOWNLOAD_CITY_MAP table (written in greenDAO's generated form). */
public class DownloadCityMapDaoSession extends AbstractDaoSession {

    private final DaoConfig daoConfig;
    private final DownloadCityMapDao dao;

    public DownloadCityMapDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity cache per session. If the map lacks this DAO's entry, get
        // returns null and clone throws NullPointerException.
        daoConfig = daoConfigMap.get(DownloadCityMapDao.class).clone();
        daoConfig.initIdentityScope(type);
        dao = new DownloadCityMapDao(daoConfig, this);
        registerDao(DownloadCityMap.class, dao);
    }

    public void clear() {
        // Empties this session's entity cache, so later loads read from the database again.
        daoConfig.clearIdentityScope();
    }

    public DownloadCityMapDao getDownloadCityMapDao() {
        return dao;
    }
}
