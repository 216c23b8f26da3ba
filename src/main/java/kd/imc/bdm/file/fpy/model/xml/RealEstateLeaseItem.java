/*
 * Mutable bean for one real-estate lease entry: certificate number, address, lease term,
 * cross-region flag and plate number, all text and stored unchanged.
 */
package kd.imc.bdm.file.fpy.model.xml;

/**
 * 不动产经营租赁
 */
public class RealEstateLeaseItem {

    /**
     * 产权证书/不动产权证号
     */
    private String houseTitleCertificateNumber;

    /**
     * 不动产地址
     */
    private String realEstateAddress;

    /**
     * 租赁期起止
     */
    private String theLeaseTermBeginsAndEnds;

    /**
     * 跨地（市）标志
     */
    private String crossRegionIdentifier;

    /**
     * 车牌号
     */
    private String carBrandNo;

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

    /**
     * The start and end of the lease share one String, so the class never splits or orders them;
     * any separator or format is left to whoever sets it.
     */
    public String getTheLeaseTermBeginsAndEnds() {
        return theLeaseTermBeginsAndEnds;
    }

    public void setTheLeaseTermBeginsAndEnds(String theLeaseTermBeginsAndEnds) {
        this.theLeaseTermBeginsAndEnds = theLeaseTermBeginsAndEnds;
    }

    public String getCrossRegionIdentifier() {
        return crossRegionIdentifier;
    }

    public void setCrossRegionIdentifier(String crossRegionIdentifier) {
        this.crossRegionIdentifier = crossRegionIdentifier;
    }

    /**
     * The plate number sits beside the property fields and is set independently; nothing here
     * requires it or the certificate number to be filled.
     */
    public String getCarBrandNo() {
        return carBrandNo;
    }

    public void setCarBrandNo(String carBrandNo) {
        this.carBrandNo = carBrandNo;
    }
}
