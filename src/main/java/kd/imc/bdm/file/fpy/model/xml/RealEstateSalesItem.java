/*
 * Mutable bean for one real-estate sale entry with eight text fields: property identifiers,
 * address, online contract number, transaction amount, tax project number, cross-region flag and
 * approved taxable price. Setters store values unchanged and getters return them.
 */
package kd.imc.bdm.file.fpy.model.xml;

/**
 * 不动产销售
 */
public class RealEstateSalesItem {

    /**
     * 产权证书/不动产权证号
     */
    private String houseTitleCertificateNumber;

    /**
     * 不动产地址
     */
    private String realEstateAddress;

    /**
     * 不动产单元代码
     */
    private String realEstateUnitNumber;

    /**
     * 网签合同备案编号
     */
    private String realOnlineContracteNo;

    /**
     * 实际成交含税金额
     */
    private String actualTransactionAmountIncludingTax;

    /**
     * 土地增值税项目编号
     */
    private String landValueAddedTaxProjectNumber;

    /**
     * 跨地（市）标志
     */
    private String crossRegionIdentifier;

    /**
     * 核定计税价格
     */
    private String approvedTaxPrice;

    /**
     * Certificate number, address and cross-region flag use the same names as in the lease entry,
     * but the classes are unrelated, so values copy across only by explicit calls.
     */
    public String getHouseTitleCertificateNumber() {
        return houseTitleCertificateNumber;
    }

    public void setHouseTitleCertificateNumber(String houseTitleCertificateNumber) {
        this.houseTitleCertificateNumber = houseTitleCertificateNumber;
    }

    public String getRealEstateAddress() {
        return realEstateAddress;
    }

    public void setRealEstateAddress(String realEstateAddress) {
        this.realEstateAddress = realEstateAddress;
    }

    public String getRealEstateUnitNumber() {
        return realEstateUnitNumber;
    }

    public void setRealEstateUnitNumber(String realEstateUnitNumber) {
        this.realEstateUnitNumber = realEstateUnitNumber;
    }

    public String getRealOnlineContracteNo() {
        return realOnlineContracteNo;
    }

    public void setRealOnlineContracteNo(String realOnlineContracteNo) {
        this.realOnlineContracteNo = realOnlineContracteNo;
    }

    /**
     * The amount is text, not BigDecimal, so "1000.00" and "1000" are kept as distinct strings and
     * any sum or comparison must parse them first.
     */
    public String getActualTransactionAmountIncludingTax() {
        return actualTransactionAmountIncludingTax;
    }

    public void setActualTransactionAmountIncludingTax(String actualTransactionAmountIncludingTax) {
        this.actualTransactionAmountIncludingTax = actualTransactionAmountIncludingTax;
    }

    /**
     * Same field name as in the construction-service block; the two are stored separately and
     * never synchronised.
     */
    public String getLandValueAddedTaxProjectNumber() {
        return landValueAddedTaxProjectNumber;
    }

    public void setLandValueAddedTaxProjectNumber(String landValueAddedTaxProjectNumber) {
        this.landValueAddedTaxProjectNumber = landValueAddedTaxProjectNumber;
    }

    public String getCrossRegionIdentifier() {
        return crossRegionIdentifier;
    }

    public void setCrossRegionIdentifier(String crossRegionIdentifier) {
        this.crossRegionIdentifier = crossRegionIdentifier;
    }

    /**
     * The approved price is text and independent of the transaction amount; nothing here compares
     * the two or picks the larger.
     */
    public String getApprovedTaxPrice() {
        return approvedTaxPrice;
    }

    public void setApprovedTaxPrice(String approvedTaxPrice) {
        this.approvedTaxPrice = approvedTaxPrice;
    }
}
