/*
 * Caches downloaded articles for offline reading in a post table, tagging each row with a category
 * string so that one table serves every section. Call open before any other method, because db is
 * null until then. insertRow writes a category's rows, retriveAllWithLimit reads them back,
 * checkCategoryData counts them, and deleteAllWithCategory clears them; deleteData clears every
 * category. The transaction wrappers let a caller group such calls so that they commit together.
 */
package com.weldazo.mobile.apk.jagran.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weldazo.mobile.apk.jagran.model.ItemModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseOffline {

    // Column names for post table !!
    public static final String _ID = "_id";
    public static final String THUMB = "thumbimg";
    public static final String LINK = "link";
    public static final String TITLE = "title";
    public static final String CATEGORY = "cat";
    public static final String DATE = "date";
    public static final String SUMMARY = "summary";
    public static final String IMG = "img";

    public static final String DATABASE_NAME = "JAGRANPOST";
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_TABLE = "post";
    /**
     * Unlike the bookmark table, title is not unique here, so the same article can be stored under
     * several categories, and repeated inserts add rows that differ only in _id.
     */
    public static final String DATABASE_CREATE = "create table " + DATABASE_TABLE
            + " (" + _ID + " integer primary key autoincrement,"
            + TITLE + " text not null ,"
            + CATEGORY + " text not null ,"
            + IMG + " text,"
            + THUMB + " text,"
            + LINK + " text,"
            + DATE + " text not null,"
            + SUMMARY + " text not null" + ");";

    private final Context context;

    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DatabaseOffline(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    // Used Helper class which extends SQLiteOpenHelper !!

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs only when DATABASE_VERSION is raised, and then discards every cached article
            // before recreating the empty table.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }

    }

    // --------- Open the Database --------------------------

    public void drop()
    {
        // Throws if the table is already gone, and the table is not recreated afterwards because
        // onCreate runs only for a new database file.
        db.execSQL("DROP TABLE " + DATABASE_TABLE);
    }
    public DatabaseOffline open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        db = DBHelper.getReadableDatabase();
        return this;
    }

    public void close() {
        DBHelper.close();
    }

    // ------- Insert a row into the Database ---------------------------------

    public boolean insertRow(String cat,String title, String date, String summary, String img, String thumbImg, String link) {

        ContentValues cv = new ContentValues();
        cv.put(TITLE, title);
        cv.put(DATE, date);
        cv.put(SUMMARY, summary);
        cv.put(IMG, img);
        cv.put(THUMB, thumbImg);
        cv.put(CATEGORY, cat);
        cv.put(LINK, link);
        // Title, category, date and summary are declared not null, so a null in any of them makes
        // insert return -1 and this method return false.
        return db.insert(DATABASE_TABLE, null, cv) != -1;
    }

    // Get all data of one category; the link is stored in the author field
    public List<ItemModel> retriveAllWithLimit(String cat) {
        // cat is bound as a selection argument rather than spliced into the SQL. There is no LIMIT
        // and no ORDER BY, so every row of the category comes back in SQLite's own order; the
        // category column is fetched but never read.
        Cursor cur = db.query(true, DATABASE_TABLE, new String[]{_ID, TITLE, DATE, SUMMARY, IMG, THUMB, LINK, CATEGORY},
                CATEGORY + " = ?", new String[]{String.valueOf(cat)}, null, null, null, null);
        cur.moveToFirst();
        List<ItemModel> itemModelList = new ArrayList<ItemModel>();
        for (int i = 0; i < (cur.getCount()); i++) {
            ItemModel itemModel = new ItemModel();
            itemModel.setTitle(cur.getString(1));
            itemModel.setPublishDate(cur.getString(2));
            itemModel.setBody(cur.getString(3));
            // Index 4 holds the full image and index 5 the thumbnail, following the order of the
            // column array above.
            itemModel.setBodyImage(cur.getString(4));
            itemModel.setThumbNailPath(cur.getString(5));
            itemModel.setAuthor(cur.getString(6));
            itemModelList.add(itemModel);
            cur.moveToNext();
        }
        cur.close();
        return itemModelList;
    }

    public int checkCategoryData(String cat) {

        int number = 0;
        Cursor c = null;
        try {
            c = db.rawQuery("select * " +
                    " from " + DATABASE_TABLE
                    + " where " + CATEGORY
                    + " = ?", new String[]{String.valueOf(cat)});
            // Returns the number of cached rows for cat, or 0 when there are none or the query
            // throws.
            if (c.getCount() != 0)
                number = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return number;
    }

    public void deleteData() {

        try {
            // Empties the table for all categories at once; a failure is only printed, and the
            // rows stay in place.
            db.execSQL("delete from " + DATABASE_TABLE);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Holds the changes made on this thread until endTransaction; they are kept only if
     * setTransactionSuccessful ran in between.
     */
    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void deleteAllWithCategory(String cat) {
        // Run between beginTransaction and endTransaction together with insertRow calls, a
        // category's deletion and its new rows are kept or dropped as one unit.
        db.delete(DATABASE_TABLE, CATEGORY + " = ?", new String[]{String.valueOf(cat)});
    }
}
