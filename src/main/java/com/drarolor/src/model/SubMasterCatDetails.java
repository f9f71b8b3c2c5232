/*
 * Holds one sub-category's int id and name plus the id of its parent category, read and written
 * through plain accessors.
 */
package com.drarolor.src.model;

public class SubMasterCatDetails {
    /**
     * The parent id is a String here, whereas MasterCatDetails.masterCatId is an int, so "12" must
     * be converted before it can be compared with 12.
     */
    private String masterCatId;

    public String getSubMasterCatName() {
        return subMasterCatName;
    }

    public void setSubMasterCatName(String subMasterCatName) {
        this.subMasterCatName = subMasterCatName;
    }

    private String subMasterCatName;
    private int subMasterCatId;

    public int getSubMasterCatId() {
        return subMasterCatId;
    }

    public void setSubMasterCatId(int subMasterCatId) {
        this.subMasterCatId = subMasterCatId;
    }

    public String getMasterCatId() {
        return masterCatId;
    }

    public void setMasterCatId(String masterCatId) {
        this.masterCatId = masterCatId;
    }
}
