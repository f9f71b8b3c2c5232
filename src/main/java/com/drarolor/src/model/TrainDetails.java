/*
 * Plain mutable holder: each field is set and read through its own getter and setter, with no
 * checks or conversion, and stays null until set. A row fills only the fields its query has, so a
 * stop row may leave sourceStop and targetStop null, and a route row may leave stationName and
 * stopNo null.
 */
package com.drarolor.src.model;

/**
 * One train row: a train between two stops (route and number searches) or one stop of a train
 * (stationName, stopNo). Every value is text, as the database cursors read it.
 */
public class TrainDetails {
    private String trainNo;
    private String trainName;
    private String sourceStop;
    private String targetStop;
    private String arrivalTime;
    private String deptTime;
    private String reachTime;
    /**
     * Held as text, so ordering by this value compares characters and not numbers; for example
     * "10" sorts before "9".
     */
    private String stopNo;
    /**
     * Text here, while BusDetails keeps distance as an int; any sum or comparison needs parsing
     * first.
     */
    private String distance;
    private String stationName;

    /**
     * Getters return the stored reference as it is, null included.
     */
    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getSourceStop() {
        return sourceStop;
    }

    public void setSourceStop(String sourceStop) {
        this.sourceStop = sourceStop;
    }

    public String getTargetStop() {
        return targetStop;
    }

    public void setTargetStop(String targetStop) {
        this.targetStop = targetStop;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public String getReachTime() {
        return reachTime;
    }

    public void setReachTime(String reachTime) {
        this.reachTime = reachTime;
    }

    public String getStopNo() {
        return stopNo;
    }

    public void setStopNo(String stopNo) {
        this.stopNo = stopNo;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
