package com.drarolor.src.model;

/**
 * One sub-menu row: id is the sub-category id (passed on as the int "mainmenuid") and title the
 * text shown (passed on as "submenuname").
 */
public class ListViewItem {
    private int id;
    private String title;

    public ListViewItem() {
    }

    public ListViewItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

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
}
