package com.baidu.ocr.sdk.model;

/**
 * Stand-in for Baidu OCR SDK's IDCardResult (not served here): the words read from an ID card.
 * Tests fill one with the setters and hand it to com.baidu.ocr.sdk.OCR.setTestIDCardResult.
 */
public class IDCardResult {

    /**
     * The fields are plain Strings here, while the SDK's getters return Word objects.
     */
    private String name;
    private String idNumber;
    private String ethnic;
    private String address;
    private String signDate;
    private String expiryDate;
    private String issueAuthority;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getEthnic() {
        return ethnic;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    @Override
    public String toString() {
        return "IDCardResult{name=" + name + ", idNumber=" + idNumber + ", ethnic=" + ethnic
                + ", address=" + address + ", signDate=" + signDate + ", expiryDate=" + expiryDate
                + ", issueAuthority=" + issueAuthority + "}";
    }
}
