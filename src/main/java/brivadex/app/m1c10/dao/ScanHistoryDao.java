/*
 * Maps ScanHistory objects to rows of SCAN_HISTORY for greenDAO's AbstractDao, which runs the
 * statements and calls back into this class. Writing goes through bindValues, which binds the
 * entity's fields to the statement by 1-based parameter index. Reading goes through readKey and
 * the two readEntity methods, which take columns by 0-based index from a cursor offset. The column
 * order fixed by Properties, createTable, bindValues and readEntity must stay the same in all four
 * places.
 */
package brivadex.app.m1c10.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import brivadex.app.m1c10.bean.ScanHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCAN_HISTORY".
*/
public class ScanHistoryDao extends AbstractDao<ScanHistory, Long> {

    public static final String TABLENAME = "SCAN_HISTORY";

    /**
     * Properties of entity ScanHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal that the cursor reads below use; Id is the only
         * primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Info = new Property(3, String.class, "info", false, "INFO");
        public final static Property Price = new Property(4, Float.class, "price", false, "PRICE");
        public final static Property Origin_price = new Property(5, Float.class, "origin_price", false, "ORIGIN_PRICE");
        public final static Property Num = new Property(6, Integer.class, "num", false, "NUM");
        public final static Property Time = new Property(7, Long.class, "time", false, "TIME");
    };


    public ScanHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists;
        // DaoMaster's onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is declared INTEGER PRIMARY KEY, it is SQLite's rowid: a row inserted
        // without an id gets the next rowid, which updateKeyAfterInsert then copies back into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"IMAGE\" TEXT," + // 2: image
                "\"INFO\" TEXT," + // 3: info
                "\"PRICE\" REAL," + // 4: price
                "\"ORIGIN_PRICE\" REAL," + // 5: origin_price
                "\"NUM\" INTEGER," + // 6: num
                "\"TIME\" INTEGER);"); // 7: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_HISTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScanHistory entity) {
        // The compiled statement is reused between entities, and a null field is skipped below, so
        // without this clear it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(4, info);
        }
 
        Float price = entity.getPrice();
        if (price != null) {
            // The Float widens to double for bindDouble; the REAL column stores it as a double,
            // and getFloat narrows it back on read.
            stmt.bindDouble(5, price);
        }
 
        Float origin_price = entity.getOrigin_price();
        if (origin_price != null) {
            stmt.bindDouble(6, origin_price);
        }
 
        Integer num = entity.getNum();
        if (num != null) {
            stmt.bindLong(7, num);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(8, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset shifts every read when this entity's columns do not start at column 0 of the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScanHistory readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL column comes back as null rather
        // than as whatever the numeric getters return for it.
        ScanHistory entity = new ScanHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // info
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // price
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // origin_price
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // num
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScanHistory entity, int offset) {
        // Fills an existing entity in place, using the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setOrigin_price(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setNum(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ScanHistory entity, long rowId) {
        // After an insert, greenDAO passes the new rowid here; storing it keeps the object linked
        // to its row, so a ScanHistory inserted with a null id into an empty table ends up with id
        // 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScanHistory entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods write these entities back by key.
        return true;
    }
    
}
