/*
 * Serializable record of one customer listing: contact data (address, two mobiles, email, web
 * site), category and taluka_id as ints, status strings, ld, lt, an image path, sub-category,
 * contract and main-category names, and a comment. Every accessor stores or returns its field as
 * given, with no null checks or conversion, so String fields read as null and int fields as 0
 * until set.
 */
package com.drarolor.src.model;

import java.io.Serializable;

public class CustomerDetail implements Serializable {
    /**
     * A fixed stream version id keeps serialized copies readable after edits that leave the fields
     * compatible, instead of failing on a recomputed id; change it only when older stored copies
     * must be rejected.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The int ids default to 0 when never set, so a getter returning 0 looks the same as an id
     * that was never filled in.
     */
    private int customerMasterId;
    private String customerName;
    private String customerAdd;
    private String customerContact;
    private String customermobile1;
    private String customerMobile2;
    private String customerEmail;
    private String customerWebSite;
    private int customerCatId;
    private int taluka_id;
    /**
     * status and updateStatus are separate strings; this class enforces no set of values and no
     * link between them.
     */
    private String status;
    private String updateStatus;
    private String ld;
    private String lt;
    private String imgPath;
    private String subCatName;
    /**
     * The contract name is stored apart from the numeric contractid below, and nothing in this
     * class keeps the two consistent.
     */
    private String customerContrctName;
    /**
     * Held as an int, while AdDetail and ContractIdDetails carry contract ids as Strings, so
     * matching them needs a conversion such as Integer.parseInt on the String side, which throws
     * on non-numeric text.
     */
    private int contractid;
    private String custMainCat;
    /**
     * Free-text comment; like the other String fields it is not trimmed or defaulted, unlike
     * OfferDetails.setOfferDetail, which turns null into an empty string.
     */
    private String custComment;

    public String getCustComment() {
        return custComment;
    }

    public void setCustComment(String custComment) {
        this.custComment = custComment;
    }



    public String getCustomerContrctName() {
        return customerContrctName;
    }

    public void setCustomerContrctName(String customerContrctName) {
        this.customerContrctName = customerContrctName;
    }




    public int getCustomerMasterId() {
        return customerMasterId;
    }

    public void setCustomerMasterId(int customerMasterId) {
        this.customerMasterId = customerMasterId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAdd() {
        return customerAdd;
    }

    public void setCustomerAdd(String customerAdd) {
        this.customerAdd = customerAdd;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
    }

    public String getCustomermobile1() {
        return customermobile1;
    }

    public void setCustomermobile1(String customermobile1) {
        this.customermobile1 = customermobile1;
    }

    public String getCustomerMobile2() {
        return customerMobile2;
    }

    public void setCustomerMobile2(String customerMobile2) {
        this.customerMobile2 = customerMobile2;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerWebSite() {
        return customerWebSite;
    }

    public void setCustomerWebSite(String customerWebSite) {
        this.customerWebSite = customerWebSite;
    }

    public int getCustomerCatId() {
        return customerCatId;
    }

    public void setCustomerCatId(int customerCatId) {
        this.customerCatId = customerCatId;
    }

    public int getTaluka_id() {
        return taluka_id;
    }

    public void setTaluka_id(int taluka_id) {
        this.taluka_id = taluka_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getLd() {
        return ld;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getSubCatName() {
        return subCatName;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }

    public int getContractid() {
        return contractid;
    }

    public void setContractid(int contractid) {
        this.contractid = contractid;
    }

    public String getCustMainCat() {
        return custMainCat;
    }

    public void setCustMainCat(String custMainCat) {
        this.custMainCat = custMainCat;
    }
}
