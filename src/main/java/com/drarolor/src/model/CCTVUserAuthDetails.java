package com.drarolor.src.model;

/**
 * Reply of the CCTV authentication; a makerID of 0 means the mobile and pin did not match.
 */
public class CCTVUserAuthDetails {
    private int makerID;

    public int getMakerID() {
        return makerID;
    }

    public void setMakerID(int makerID) {
        this.makerID = makerID;
    }
}
