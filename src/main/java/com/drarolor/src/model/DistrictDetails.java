package com.drarolor.src.model;

/**
 * One district of the district list. The id field keeps the spelling "districId" the callers use,
 * so the server's JSON key is "districId" too; stateId ties it to StateDetails.
 */
public class DistrictDetails {
    private String districId;
    private String districtName;
    private String stateId;

    public String getDistricId() {
        return districId;
    }

    public void setDistricId(String districId) {
        this.districId = districId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }
}
