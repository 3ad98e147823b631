/*
 * Session over a single DAO: it clones the master's AllCityCompileDao configuration, gives the
 * copy its own identity scope and registers the resulting DAO for AllCityCompile entities.
 */
package cn.renrevan.offline.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** Session over the ALL_CITY_COMPILE table (written in greenDAO's generated form). */
public class AllCityCompileDaoSession extends AbstractDaoSession {

    private final DaoConfig daoConfig;
    private final AllCityCompileDao dao;

    public AllCityCompileDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity cache separate from other sessions built from the
        // same map.
        daoConfig = daoConfigMap.get(AllCityCompileDao.class).clone();
        daoConfig.initIdentityScope(type);
        dao = new AllCityCompileDao(daoConfig, this);
        registerDao(AllCityCompile.class, dao);
    }

    /**
     * Empties only this session's cache; the rows in the database are untouched.
     */
    public void clear() {
        daoConfig.clearIdentityScope();
    }

    public AllCityCompileDao getAllCityCompileDao() {
        return dao;
    }
}
