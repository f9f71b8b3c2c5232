/*
 * Serializable pair of a train's number and name, both kept as Strings, so the number is not
 * parsed or range-checked here.
 */
package com.drarolor.src.model;

import java.io.Serializable;

public class TrainNumberAndName implements Serializable {
    private String tarinNum;
    private String trainName;

    public String getTarinNum() {
        return tarinNum;
    }

    public void setTarinNum(String tarinNum) {
        this.tarinNum = tarinNum;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }
}
