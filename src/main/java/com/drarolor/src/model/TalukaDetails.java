package com.drarolor.src.model;

/**
 * One taluka of the taluka list (POST taluka). The session keeps the chosen one as
 * "talukaName:talukaId", so the id is held as text.
 */
public class TalukaDetails {
    private String talukaId;
    private String talukaName;

    public String getTalukaId() {
        return talukaId;
    }

    public void setTalukaId(String talukaId) {
        this.talukaId = talukaId;
    }

    public String getTalukaName() {
        return talukaName;
    }

    public void setTalukaName(String talukaName) {
        this.talukaName = talukaName;
    }
}
