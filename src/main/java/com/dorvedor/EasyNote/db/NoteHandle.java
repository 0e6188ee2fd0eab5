/*
 * Maps Note objects to db_note rows and back. Both write paths share toValues, which copies every
 * stored field and stamps n_update_time with the current time. insertNote also copies that stamp
 * into n_create_time, while updateNote leaves the create time as it was. Both read paths share one
 * query over COLUMNS, ordered by n_id, that rebuilds a Note per row.
 */
package com.dorvedor.EasyNote.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvedor.EasyNote.model.Note;
import com.dorvedor.EasyNote.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes db_note, closing the database after each call.
 */
public class NoteHandle {
    /**
     * The order here fixes the cursor indexes 0 to 7 that query reads, so a column added or moved
     * must be matched there.
     */
    private static final String[] COLUMNS = {"n_id", "n_title", "n_content", "n_group_id", "n_group_name",
            "n_type", "n_bg_color", "n_encrypt"};
    private DBOpenHelper dbOpenHelper;

    public NoteHandle(Context context) {
        dbOpenHelper = new DBOpenHelper(context);
    }

    /**
     * Stamps both times and returns the new row id.
     */
    public long insertNote(Note note) {
        ContentValues values = toValues(note);
        // Copies the stamp toValues just made, so the create and update times are the same string.
        values.put("n_create_time", values.getAsString("n_update_time"));
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // n_id isn't put, so the database assigns it; a failed insert returns -1.
        long id = db.insert("db_note", null, values);
        db.close();
        return id;
    }

    /**
     * Stamps the update time.
     */
    public void updateNote(Note note) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Every stored field is overwritten from the Note, not only the changed ones; the row is
        // chosen by id.
        db.update("db_note", toValues(note), "n_id = ?", new String[]{String.valueOf(note.getId())});
        db.close();
    }

    /**
     * The notes whose n_encrypt equals isEncrypt.
     */
    public List<Note> queryNotesAll(int isEncrypt) {
        // For example, 1 returns the notes saved in the encryption group and 0 returns all others.
        return query("n_encrypt = ?", String.valueOf(isEncrypt));
    }

    public List<Note> queryNotesAllByGroupName(String groupName) {
        return query("n_group_name = ?", groupName);
    }

    /**
     * An id with no matching row simply deletes nothing.
     */
    public void deleteNote(int id) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.delete("db_note", "n_id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    private ContentValues toValues(Note note) {
        ContentValues values = new ContentValues();
        values.put("n_title", note.getTitle());
        values.put("n_content", note.getContent());
        values.put("n_group_id", note.getGroupId());
        values.put("n_group_name", note.getGroupName());
        values.put("n_type", note.getType());
        values.put("n_bg_color", note.getBgColor());
        values.put("n_encrypt", note.getIsEncrypt());
        // Set on every write, so the time reflects the latest insert or update.
        values.put("n_update_time", DateUtils.date2string(new Date()));
        return values;
    }

    private List<Note> query(String selection, String selectionArg) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // The single argument fills the one ? that each selection used here contains.
        Cursor cursor = db.query("db_note", COLUMNS, selection, new String[]{selectionArg}, null, null, "n_id");
        List<Note> notes = new ArrayList<>();
        while (cursor.moveToNext()) {
            Note note = new Note();
            note.setId(cursor.getInt(0));
            note.setTitle(cursor.getString(1));
            note.setContent(cursor.getString(2));
            note.setGroupId(cursor.getInt(3));
            note.setGroupName(cursor.getString(4));
            note.setType(cursor.getInt(5));
            note.setBgColor(cursor.getString(6));
            note.setIsEncrypt(cursor.getInt(7));
            notes.add(note);
        }
        cursor.close();
        db.close();
        return notes;
    }
}
