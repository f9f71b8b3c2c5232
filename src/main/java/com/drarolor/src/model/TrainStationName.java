package com.drarolor.src.model;

/**
 * A railway station name and its code, as stored in stationnametable.
 */
public class TrainStationName {
    private String stationName;
    private String stationCode;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }
}
