/*
 * Serializable offer entry with a title, a picture string, an int id and detail text; only the
 * detail setter changes its input.
 */
package com.drarolor.src.model;

import java.io.Serializable;

public class OfferDetails implements Serializable {
    private String offerTitle;
    private String offerPic;
    private int offerId;
    private String offerDetail;



    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getOfferPic() {
        return offerPic;
    }

    public void setOfferPic(String offerPic) {
        this.offerPic = offerPic;
    }

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }


    public String getOfferDetail() {
        return offerDetail;
    }

    public void setOfferDetail(String offerDetail) {
        // Null becomes an empty string so callers can use the text directly; for example,
        // setOfferDetail(null) followed by getOfferDetail() gives "", though a detail that was
        // never set still reads null.
        if (offerDetail == null) {
            this.offerDetail = "";
        } else {
            this.offerDetail = offerDetail;
        }
    }
}
