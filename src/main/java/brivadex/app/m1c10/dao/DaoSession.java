/*
 * Ties the two generated DAOs to one database: the constructor clones each DAO's config from the
 * shared map, gives the clone its own identity scope, builds the DAO on it and registers it by
 * entity class. getSearchHistoryDao and getScanHistoryDao hand out those instances, and clear
 * empties both scopes.
 */
package brivadex.app.m1c10.dao;

import android.database.sqlite.SQLiteDatabase;

import brivadex.app.m1c10.bean.ScanHistory;
import brivadex.app.m1c10.bean.SearchHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig scanHistoryDaoConfig;

    private final SearchHistoryDao searchHistoryDao;
    private final ScanHistoryDao scanHistoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up below private to this session instead of
        // altering the map's shared config; a map without this DAO class makes get return null and
        // the clone call throw.
        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        scanHistoryDaoConfig = daoConfigMap.get(ScanHistoryDao.class).clone();
        scanHistoryDaoConfig.initIdentityScope(type);

        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        scanHistoryDao = new ScanHistoryDao(scanHistoryDaoConfig, this);

        // Registration by entity class lets the inherited session methods find the DAO for a
        // SearchHistory or ScanHistory object.
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(ScanHistory.class, scanHistoryDao);
    }
    
    /**
     * Drops the entities cached in both identity scopes, so later loads go back to the database
     * instead of returning cached instances.
     */
    public void clear() {
        searchHistoryDaoConfig.getIdentityScope().clear();
        scanHistoryDaoConfig.getIdentityScope().clear();
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public ScanHistoryDao getScanHistoryDao() {
        return scanHistoryDao;
    }

}
