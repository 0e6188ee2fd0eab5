/*
 * Carries one db_note row between NoteHandle, the list adapter and the editor; being Serializable
 * lets it travel in an intent's Bundle to NewActivity.
 */
package com.dorvedor.EasyNote.model;

import java.io.Serializable;

/**
 * A row of db_note; NoteHandle stamps its times.
 */
public class Note implements Serializable {
    /**
     * 0 until it is set from a loaded row; insertNote doesn't read it, so the database assigns the
     * id.
     */
    private int id;
    private String title;
    private String content;
    private int groupId;
    private String groupName;
    private int type;
    private String bgColor;
    /**
     * 1 for a note in the encryption group and 0 otherwise, as NewActivity sets it; queryNotesAll
     * filters on this value.
     */
    private int isEncrypt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }
}
