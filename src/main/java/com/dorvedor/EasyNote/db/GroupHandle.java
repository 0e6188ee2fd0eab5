/*
 * Stores note groups in db_group through DBOpenHelper. Every read goes through one private query
 * that returns Group objects in g_id order, either all groups or only the user's own. Because
 * notes point at a group by its name, renameGroup rewrites n_group_name on the group's notes and
 * deleteGroup deletes the notes with that name. No connection is held between calls.
 */
package com.dorvedor.EasyNote.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvedor.EasyNote.config.Config;
import com.dorvedor.EasyNote.model.Group;
import com.dorvedor.EasyNote.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes db_group, closing the database after each call; a group's notes are found by
 * its name.
 */
public class GroupHandle {
    private DBOpenHelper dbOpenHelper;

    public GroupHandle(Context context) {
        dbOpenHelper = new DBOpenHelper(context);
    }

    /**
     * Returns null when no group has that name.
     */
    public Group queryGroupByName(String name) {
        List<Group> groups = query("g_name = ?", name);
        // With several matches, the one with the lowest g_id is returned, since query orders by
        // g_id.
        return groups.isEmpty() ? null : groups.get(0);
    }

    /**
     * With onlyUserGroups the two reserved groups, which the drawer lists by itself, are left out.
     */
    public List<Group> queryGroupAll(boolean onlyUserGroups) {
        if (onlyUserGroups) {
            // The two names are bound as arguments, so they are compared literally.
            return query("g_name not in (?, ?)", Config.DEFAULT_GROUP, Config.Encryption_Group);
        }
        // No selection returns every group, reserved ones included.
        return query(null);
    }

    public Group insertGroup(String name) {
        ContentValues values = new ContentValues();
        values.put("g_name", name);
        values.put("g_encrypt", 0);
        // One timestamp fills both columns, so a new group's create and update times are equal.
        String now = DateUtils.date2string(new Date());
        values.put("g_create_time", now);
        values.put("g_update_time", now);
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // insert returns the row id as a long, or -1 on failure, and that value becomes the
        // Group's id.
        Group group = new Group((int) db.insert("db_group", null, values), name);
        db.close();
        return group;
    }

    /**
     * Renames the group and moves its notes along to the new name.
     */
    public void renameGroup(Group group, String name) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("g_name", name);
        values.put("g_update_time", DateUtils.date2string(new Date()));
        // Matched by id, so only this group's row changes.
        db.update("db_group", values, "g_id = ?", new String[]{String.valueOf(group.getId())});
        ContentValues noteValues = new ContentValues();
        noteValues.put("n_group_name", name);
        // group.getName() must still be the old name here, since the notes are found by it and
        // moved to the new one; their n_group_id is left unchanged.
        db.update("db_note", noteValues, "n_group_name = ?", new String[]{group.getName()});
        db.close();
    }

    /**
     * Deletes the group and its notes.
     */
    public void deleteGroup(Group group) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Notes go first, matched by the group's name; the group row is then removed by its id.
        db.delete("db_note", "n_group_name = ?", new String[]{group.getName()});
        db.delete("db_group", "g_id = ?", new String[]{String.valueOf(group.getId())});
        db.close();
    }

    private List<Group> query(String selection, String... selectionArgs) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // Only id and name are read; the two time columns stay in the table.
        Cursor cursor = db.query("db_group", new String[]{"g_id", "g_name"}, selection, selectionArgs, null, null, "g_id");
        List<Group> groups = new ArrayList<>();
        while (cursor.moveToNext()) {
            groups.add(new Group(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return groups;
    }
}
