/*
 * Holds a group's row id and name; the id is fixed at construction, while the name can be replaced
 * with setName.
 */
package com.dorvedor.EasyNote.model;

/**
 * A row of db_group.
 */
public class Group {
    private int id;
    private String name;

    public Group(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
