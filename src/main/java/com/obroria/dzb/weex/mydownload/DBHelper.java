/*
 * Opens the SQLite database download.db at schema version 1 and creates a download_info table with
 * columns for task id, progress, state, name, URL, save path, sizes and image URL.
 */
package com.obroria.dzb.weex.mydownload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private Context mContext;

    /**
     * The char columns get TEXT affinity in SQLite, so the sizes are stored as text, and IF NOT
     * EXISTS makes rerunning the statement harmless.
     */
    public static final String CREATE_DOWNLOAD_INFO = "CREATE TABLE IF NOT EXISTS download_info (" +
            "id integer primary key autoincrement, " +
            "taskId integer, " +
            "taskProgress integer, " +
            "taskState integer, " +
            "taskname char, " +
            "downloadurl char, " +
            "downSavepath char, " +
            "totalSize char, " +
            "downloadSize char," +
            "taskImageurl char)";


    public DBHelper(Context context) {
        super(context, "download.db", null, 1);

        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_DOWNLOAD_INFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
