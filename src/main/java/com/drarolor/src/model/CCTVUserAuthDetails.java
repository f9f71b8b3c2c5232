package com.drarolor.src.model;

/**
 * Reply of the CCTV authentication; a makerID of 0 means the mobile and pin did not match, and
 * status tells whether the user is confirmed ("Yes") or still to be confirmed ("No").
 */
public class CCTVUserAuthDetails {
    private int makerID;
    private String status;

    public int getMakerID() {
        return makerID;
    }

    public void setMakerID(int makerID) {
        this.makerID = makerID;
    }

    public String getStatus() {
        return status;
    }
}
