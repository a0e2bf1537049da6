package brivadex.app.m1c10.db;

import brivadex.app.m1c10.MApplication;
import brivadex.app.m1c10.bean.ScanHistory;
import brivadex.app.m1c10.bean.SearchHistory;
import brivadex.app.m1c10.dao.DaoMaster;
import brivadex.app.m1c10.dao.DaoSession;
import brivadex.app.m1c10.dao.ScanHistoryDao;
import brivadex.app.m1c10.dao.SearchHistoryDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import java.util.List;

/**
 * 本地数据库: search history and browse (scan) history. Lists are newest first; the "first" entry
 * that the delete methods remove is the oldest one. Needs MApplication.applicationContext.
 */
public class M1c10DB {
    private static final String DB_NAME = "m1c10.db";
    private static M1c10DB instance;
    private DaoSession daoSession;

    private M1c10DB() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MApplication.applicationContext, DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static synchronized M1c10DB getInstance() {
        if (instance == null) {
            instance = new M1c10DB();
        }
        return instance;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return daoSession.getSearchHistoryDao();
    }

    public List<SearchHistory> getSearchHistoryList() {
        return getSearchHistoryDao().queryBuilder().orderDesc(SearchHistoryDao.Properties.Time).list();
    }

    public long getSearchHistoryCount() {
        return getSearchHistoryDao().count();
    }

    /**
     * Deletes the entries whose text is info, or every entry when info is null.
     */
    public void deleteSearchHistory(String info) {
        if (info == null) {
            getSearchHistoryDao().deleteAll();
        } else {
            getSearchHistoryDao().deleteInTx(getSearchHistoryDao().queryBuilder()
                    .where(SearchHistoryDao.Properties.Info.eq(info)).list());
        }
    }

    public void deleteFirstSearchHistory() {
        deleteOldest(getSearchHistoryDao(), SearchHistoryDao.Properties.Time);
    }

    public ScanHistoryDao getScanHistoryDao() {
        return daoSession.getScanHistoryDao();
    }

    public List<ScanHistory> getScanHistoryList(int offset, int limit) {
        return getScanHistoryDao().queryBuilder().orderDesc(ScanHistoryDao.Properties.Time)
                .limit(limit).offset(offset).list();
    }

    public long getScanHistoryCount() {
        return getScanHistoryDao().count();
    }

    public void deleteFirstScanHistory() {
        deleteOldest(getScanHistoryDao(), ScanHistoryDao.Properties.Time);
    }

    private <T> void deleteOldest(AbstractDao<T, Long> dao, Property time) {
        List<T> list = dao.queryBuilder().orderAsc(time).limit(1).list();
        if (!list.isEmpty()) {
            dao.delete(list.get(0));
        }
    }
}
