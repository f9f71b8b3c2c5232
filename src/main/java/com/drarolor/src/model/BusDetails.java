package com.drarolor.src.model;

/**
 * One bus trip between two stops, as the server sends it and as BUS_ROUTE_MASTER stores it.
 * busTime is the departure and busRtime the arrival; distance is in kilometres.
 */
public class BusDetails {
    private int busRouteId;
    private String busSource;
    private String busDestination;
    private String busTime;
    private String busRtime;
    private String busType;
    private int distance;

    public int getBusRouteId() {
        return busRouteId;
    }

    public void setBusRouteId(int busRouteId) {
        this.busRouteId = busRouteId;
    }

    public String getBusSource() {
        return busSource;
    }

    public void setBusSource(String busSource) {
        this.busSource = busSource;
    }

    public String getBusDestination() {
        return busDestination;
    }

    public void setBusDestination(String busDestination) {
        this.busDestination = busDestination;
    }

    public String getBusTime() {
        return busTime;
    }

    public void setBusTime(String busTime) {
        this.busTime = busTime;
    }

    public String getBusRtime() {
        return busRtime;
    }

    public void setBusRtime(String busRtime) {
        this.busRtime = busRtime;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
