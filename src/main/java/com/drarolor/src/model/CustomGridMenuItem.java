package com.drarolor.src.model;

/**
 * One tile of the home grid: id, title (the grid text the click handler compares) and icon URL.
 */
public class CustomGridMenuItem {
    private int menuID;
    private String menuTitle;
    private String menuIcon;

    public int getMenuID() {
        return menuID;
    }

    public void setMenuID(int menuID) {
        this.menuID = menuID;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }
}
