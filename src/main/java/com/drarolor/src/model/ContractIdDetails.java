/*
 * Holds one contract's id and display name, both Strings, set and read through plain accessors
 * with no checks.
 */
package com.drarolor.src.model;

public class ContractIdDetails {
    private String contractId;
    private String contractName;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contactId) {
        this.contractId = contactId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }
}
