/*
 * Mutable bean for the extra data of a used-vehicle invoice, grouped as three blocks of six text
 * fields each: the vehicle, the business or auction unit, and the used-car market. The last two
 * blocks carry the same six party details (name, address, taxpayer ID, bank, account number,
 * phone) for different parties. Setters store arguments unchanged and getters return them, with
 * null until set.
 */
package kd.imc.bdm.file.fpy.model.pdf.fedi;

/**
 * 二手车发票信息
 */
public class UserCarInfo {

    /**
     * 车牌照号
     */
    private String licensePlateNumber;

    /**
     * 登记证号
     */
    private String registrationNumber;

    /**
     * 车辆类型
     */
    private String vehicleType;

    /**
     * 车辆识别代号/车架号码
     */
    private String vehicleIdentificationNo;

    /**
     * 厂牌型号
     */
    private String brandModel;

    /**
     * 转入地车辆管理所名称
     */
    private String vehicleManagementName;

    /**
     * 经营、拍卖单位
     */
    private String auctionName;

    /**
     * 经营、拍卖单位地址
     */
    private String auctionAddress;

    /**
     * 经营、拍卖单位纳税人识别号
     */
    private String auctionTaxpayerId;

    /**
     * 经营、拍卖单位开户银行
     */
    private String auctionBankName;

    /**
     * 经营、拍卖单位银行账号
     */
    private String auctionBankAccNum;

    /**
     * 经营、拍卖单位电话
     */
    private String auctionPhoneNumber;

    /**
     * 二手车市场
     */
    private String marketName;

    /**
     * 二手车市场纳税人识别号
     */
    private String marketTaxpayerId;

    /**
     * 二手车市场地址
     */
    private String marketAddress;

    /**
     * 二手车市场开户银行
     */
    private String marketBankName;

    /**
     * 二手车市场银行账号
     */
    private String marketBankAccNum;

    /**
     * 二手车市场电话
     */
    private String marketPhoneNumber;

    /**
     * Plate, registration number, type, identification code, model and destination office form the
     * vehicle block; all are free text with no format check.
     */
    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Named vehicleIdentificationNo here, while the motor-vehicle invoice class uses
     * vehicleIdentificationCode for the same labelled field, so code mapping between them must
     * name each one explicitly.
     */
    public String getVehicleIdentificationNo() {
        return vehicleIdentificationNo;
    }

    public void setVehicleIdentificationNo(String vehicleIdentificationNo) {
        this.vehicleIdentificationNo = vehicleIdentificationNo;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public String getVehicleManagementName() {
        return vehicleManagementName;
    }

    public void setVehicleManagementName(String vehicleManagementName) {
        this.vehicleManagementName = vehicleManagementName;
    }

    /**
     * Start of the business or auction unit block; its six fields are set independently, so a
     * partly filled block is possible.
     */
    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getAuctionAddress() {
        return auctionAddress;
    }

    public void setAuctionAddress(String auctionAddress) {
        this.auctionAddress = auctionAddress;
    }

    public String getAuctionTaxpayerId() {
        return auctionTaxpayerId;
    }

    public void setAuctionTaxpayerId(String auctionTaxpayerId) {
        this.auctionTaxpayerId = auctionTaxpayerId;
    }

    public String getAuctionBankName() {
        return auctionBankName;
    }

    public void setAuctionBankName(String auctionBankName) {
        this.auctionBankName = auctionBankName;
    }

    /**
     * Bank account and phone are strings, so leading zeros and separators survive exactly as
     * entered.
     */
    public String getAuctionBankAccNum() {
        return auctionBankAccNum;
    }

    public void setAuctionBankAccNum(String auctionBankAccNum) {
        this.auctionBankAccNum = auctionBankAccNum;
    }

    public String getAuctionPhoneNumber() {
        return auctionPhoneNumber;
    }

    public void setAuctionPhoneNumber(String auctionPhoneNumber) {
        this.auctionPhoneNumber = auctionPhoneNumber;
    }

    /**
     * Start of the used-car market block, which mirrors the auction block with its own six
     * independent fields; filling one block never touches the other.
     */
    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    /**
     * Taxpayer IDs are stored as text, so letters and leading zeros are kept and no checksum is
     * applied.
     */
    public String getMarketTaxpayerId() {
        return marketTaxpayerId;
    }

    public void setMarketTaxpayerId(String marketTaxpayerId) {
        this.marketTaxpayerId = marketTaxpayerId;
    }

    public String getMarketAddress() {
        return marketAddress;
    }

    public void setMarketAddress(String marketAddress) {
        this.marketAddress = marketAddress;
    }

    public String getMarketBankName() {
        return marketBankName;
    }

    public void setMarketBankName(String marketBankName) {
        this.marketBankName = marketBankName;
    }

    public String getMarketBankAccNum() {
        return marketBankAccNum;
    }

    public void setMarketBankAccNum(String marketBankAccNum) {
        this.marketBankAccNum = marketBankAccNum;
    }

    /**
     * Last field of the market block; nothing here requires the market or auction block to be
     * present, so either may stay entirely null.
     */
    public String getMarketPhoneNumber() {
        return marketPhoneNumber;
    }

    public void setMarketPhoneNumber(String marketPhoneNumber) {
        this.marketPhoneNumber = marketPhoneNumber;
    }
}
