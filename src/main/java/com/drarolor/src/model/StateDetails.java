package com.drarolor.src.model;

/**
 * One state of the state list; the id is text, as DistrictDetails.stateId is, so the two compare
 * with equals.
 */
public class StateDetails {
    private String stateId;
    private String stateName;

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
