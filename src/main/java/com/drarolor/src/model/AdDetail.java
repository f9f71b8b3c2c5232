/*
 * Plain Serializable holder for one advertisement entry: a picture string, an int ad id, a type
 * string, an int tqid and a contract id kept as a String, all passed through the getters and
 * setters unchanged.
 */
package com.drarolor.src.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so editing its
 * fields breaks reading copies serialized earlier.
 */
public class AdDetail implements Serializable {
    private String adpic;
    private int adId;
    private String adType;
    private int tqid;
    private String contractId;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }


    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getAdpic() {
        return adpic;
    }

    public void setAdpic(String adpic) {
        this.adpic = adpic;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getTqid() {
        return tqid;
    }

    public void setTqid(int tqid) {
        this.tqid = tqid;
    }
}
