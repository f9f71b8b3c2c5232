/*
 * Pairs a top-level category's int id with its name; SubMasterCatDetails refers to this id as a
 * String, so linking the two needs a conversion on one side.
 */
package com.drarolor.src.model;

public class MasterCatDetails {
    private int masterCatId;
    private String masterCatName;

    public int getMasterCatId() {
        return masterCatId;
    }

    public void setMasterCatId(int masterCatId) {
        this.masterCatId = masterCatId;
    }

    public String getMasterCatName() {
        return masterCatName;
    }

    public void setMasterCatName(String masterCatName) {
        this.masterCatName = masterCatName;
    }
}
