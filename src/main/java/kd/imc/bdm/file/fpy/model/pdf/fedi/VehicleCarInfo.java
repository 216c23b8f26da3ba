/*
 * Mutable bean for the extra data of a motor-vehicle invoice: eleven text fields covering the
 * vehicle's type, model, origin, certificate and inspection numbers, engine and frame identifiers,
 * tax voucher, tonnage and seating limit. Setters store values unchanged, getters return them, and
 * every field starts as null.
 */
package kd.imc.bdm.file.fpy.model.pdf.fedi;

/**
 * 机动车发票信息
 */
public class VehicleCarInfo {

    /**
     * 车辆类型
     */
    private String vehicleType;

    /**
     * 厂牌型号
     */
    private String brandModel;

    /**
     * 产地
     */
    private String producingArea;

    /**
     * 合格证号
     */
    private String certificateNum;

    /**
     * 进口证明书号
     */
    private String importCertificate;

    /**
     * 商检单号
     */
    private String commodityInspectionNum;

    /**
     * 发动机号码
     */
    private String engineNum;

    /**
     * 车辆识别代号/车架号码
     */
    private String vehicleIdentificationCode;

    /**
     * 完税凭证号码
     */
    private String overTaxCode;

    /**
     * 吨位
     */
    private String totalTon;

    /**
     * 限乘人数
     */
    private String limitePeople;

    /**
     * Type and brand model repeat field names from the used-vehicle class, but the two are
     * unrelated types, so values must be copied between them explicitly.
     */
    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public String getProducingArea() {
        return producingArea;
    }

    public void setProducingArea(String producingArea) {
        this.producingArea = producingArea;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    /**
     * Import certificate and inspection numbers are independent; nothing here requires one when
     * the other is set.
     */
    public String getImportCertificate() {
        return importCertificate;
    }

    public void setImportCertificate(String importCertificate) {
        this.importCertificate = importCertificate;
    }

    public String getCommodityInspectionNum() {
        return commodityInspectionNum;
    }

    public void setCommodityInspectionNum(String commodityInspectionNum) {
        this.commodityInspectionNum = commodityInspectionNum;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getVehicleIdentificationCode() {
        return vehicleIdentificationCode;
    }

    public void setVehicleIdentificationCode(String vehicleIdentificationCode) {
        this.vehicleIdentificationCode = vehicleIdentificationCode;
    }

    public String getOverTaxCode() {
        return overTaxCode;
    }

    public void setOverTaxCode(String overTaxCode) {
        this.overTaxCode = overTaxCode;
    }

    /**
     * Tonnage is text rather than a number, so a value like "1.5" is neither parsed nor
     * range-checked, and any arithmetic must parse it first.
     */
    public String getTotalTon() {
        return totalTon;
    }

    public void setTotalTon(String totalTon) {
        this.totalTon = totalTon;
    }

    /**
     * The seating limit is also text; an empty string and null are distinct values here and both
     * pass through unchanged.
     */
    public String getLimitePeople() {
        return limitePeople;
    }

    public void setLimitePeople(String limitePeople) {
        this.limitePeople = limitePeople;
    }
}
