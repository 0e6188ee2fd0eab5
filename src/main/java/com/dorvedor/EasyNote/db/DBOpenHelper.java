/*
 * Creates the SQLite file note.db with a group table and a note table and seeds two group rows.
 * SQLiteOpenHelper calls onCreate only when the file does not exist yet, so the seed rows are
 * written once per install.
 */
package com.dorvedor.EasyNote.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvedor.EasyNote.config.Config;
import com.dorvedor.EasyNote.utils.DateUtils;

import java.util.Date;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "note.db";
    /**
     * Raising this calls onUpgrade, whose body is empty, so the tables stay as onCreate made them.
     */
    private static final int DB_VERSION = 1;
    private Context mContext;

    public DBOpenHelper(Context context){
        super(context,DB_NAME,null,DB_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Notes record both their group id and group name, so a note can be found by either.
        String sql1 = "create table db_group(g_id integer primary key autoincrement, " +
                "g_name varchar, g_order integer, g_color varchar, g_encrypt integer, g_default integer," +
                "g_create_time datetime, g_update_time datetime)";
        String sql2 = "create table db_note(n_id integer primary key autoincrement, " +
                "n_title varchar, n_content varchar, n_group_id integer, n_group_name varchar, n_type integer, " +
                "n_bg_color varchar, n_encrypt integer, " +
                "n_create_time datetime,n_update_time datetime )";
        db.execSQL(sql1);
        db.execSQL(sql2);

        //往db_group插入默认组和加密组
        db.execSQL("insert into db_group(g_name, g_order, g_color, g_encrypt, g_default, g_create_time, g_update_time) values(?,?,?,?,?,?,?)",
                new String[]{Config.DEFAULT_GROUP, "1", "#FFFFFF", "0", "0", DateUtils.date2string(new Date()),
                DateUtils.date2string(new Date())});
        // The two seed rows differ only in name and g_encrypt, 0 for the default group and 1 for
        // the encryption group; both get order 1, colour #FFFFFF and the current time from
        // DateUtils.date2string.
        db.execSQL("insert into db_group(g_name, g_order, g_color, g_encrypt, g_default, g_create_time, g_update_time) values(?,?,?,?,?,?,?)",
                new String[]{Config.Encryption_Group, "1", "#FFFFFF", "1", "0", DateUtils.date2string(new Date()),
                 DateUtils.date2string(new Date())});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
