/*
 * Holds the data of one full-digital e-invoice: flags for test, input and bank display, source and
 * client identifiers, the invoice header, the parties, the amounts, the drawer, the remark and the
 * item lines. It also holds extra details for cargo transport, passengers, vehicles, used cars and
 * coal. Most header fields and the item list carry a data-entity field name through
 * BeanFieldAnnotation, and itemList also names FullDigitalEInvoiceItem as its element class; the
 * remaining fields carry no annotation. Apart from getWaterMark, every accessor reads or writes
 * its field directly, so unset fields are null or false.
 */
package kd.imc.bdm.file.fpy.model.pdf.fedi;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

import org.apache.commons.lang3.StringUtils;

/**
 * 全电发票对象
 *
 */
public class FullDigitalEInvoice {

    /**
     * 是否是测试的发票
     */
    private boolean isTest;
    /**
     * 水印
     */
    private String waterMark;

    /**
     * 是否是进项发票
     */
    private boolean isInput;

    /**
     * 是否显示银行信息
     */
    private boolean showBankInfo;

    /**
     * 系统来源
     */
    private String appName;

    /**
     * 关联客户端号码
     */
    private String clientId;

    /**
     * 发票类型
     */
    @BeanFieldAnnotation(dynamicFiled = "invoicetype")
    private String invoiceType;

    /**
     * 特殊业务信息使用
     */
    @BeanFieldAnnotation(dynamicFiled = "specialtype")
    private String specialType;

    /**
     * 差额征收类型
     * 0全额
     * 1差额
     */
    @BeanFieldAnnotation(dynamicFiled = "taxedtype")
    private String differenceTaxType;

    /**
     * 发票号码
     */
    @BeanFieldAnnotation(dynamicFiled = "invoiceno")
    private String invoiceNo;

    /**
     * 开票日期
     */
    @BeanFieldAnnotation(dynamicFiled = "issuetime")
    private Date issueTime;

    /**
     * 购方名称
     */
    @BeanFieldAnnotation(dynamicFiled = "buyername")
    private String buyerName;

    /**
     * 购方税号
     */
    @BeanFieldAnnotation(dynamicFiled = "buyertaxno")
    private String buyerTaxNo;

    /**
     * 销方名称
     */
    @BeanFieldAnnotation(dynamicFiled = "salername")
    private String salerName;

    /**
     * 销方税号
     */
    @BeanFieldAnnotation(dynamicFiled = "salertaxno")
    private String salerTaxNo;

    /**
     * 发票金额
     */
    @BeanFieldAnnotation(dynamicFiled = "invoiceamount")
    private BigDecimal invoiceAmount;

    /**
     * 总税额
     */
    @BeanFieldAnnotation(dynamicFiled = "totaltax")
    private BigDecimal totalTaxAmount;

    /**
     * 总金额
     */
    @BeanFieldAnnotation(dynamicFiled = "totalamount")
    private BigDecimal totalAmount;

    /**
     * 开票人
     */
    @BeanFieldAnnotation(dynamicFiled = "drawer")
    private String drawer;

    /**
     * 备注
     */
    @BeanFieldAnnotation(dynamicFiled = "remark")
    private String remark;

    /**
     * 税局分组
     */
    private String taxBureauCode;

    /**
     * 发票明细
     */
    @BeanFieldAnnotation(dynamicFiled = "items", classType = FullDigitalEInvoiceItem.class)
    private List<FullDigitalEInvoiceItem> itemList;

    /**
     * 货物运输服务
     */
    private List<CargoTransportItem> cargoTransportList;

    /**
     * 旅客运输服务
     */
    private List<PassengerTransportItem> travelerList;

    /**
     * 机动车发票信息
     */
    private VehicleCarInfo vehicleCar;

    /**
     * 二手车发票信息
     */
    private UserCarInfo userCar;

    /**
     * 煤种信息
     */
    private String coalQualityInfoStr;

    /**
     * 煤炭类别编码
     */
    private String coalTypeStr;

    /**
     * A boolean pair named isTest and setTest, so bean tools see a property called test; the same
     * holds for isInput and setInput, whose property is input.
     */
    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    /**
     * Never returns a blank value: a null, empty or whitespace-only watermark gives the localized
     * sample-invoice label, loaded from imc-bdm-file on each call. For example, after
     * setWaterMark("  ") this returns that label, while after setWaterMark("X") it returns X.
     */
    public String getWaterMark() {
        return StringUtils.isBlank(this.waterMark) ? ResManager.loadKDString("样票", "FullDigitalEInvoice_0", "imc-bdm-file") : this.waterMark;
    }

    /**
     * Stores the raw value, so a blank value set here is kept and only replaced when read.
     */
    public void setWaterMark(String waterMark) {
        this.waterMark = waterMark;
    }

    public boolean isInput() {
        return isInput;
    }

    public void setInput(boolean input) {
        isInput = input;
    }

    public boolean isShowBankInfo() {
        return showBankInfo;
    }

    public void setShowBankInfo(boolean showBankInfo) {
        this.showBankInfo = showBankInfo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * invoiceType is a plain string, and nothing here limits it to InvoiceTypeEnum values;
     * InvoiceTypeEnum.getInvoiceTypeByValue returns null for a code it does not know.
     */
    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * When this holds a SpecialTypeEnum code, getSpecialTypeByValue turns it into a constant,
     * yielding OTHER for unknown or null codes; for example, E03 gives CONSTRUCTION_SERVICE.
     */
    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getDifferenceTaxType() {
        return differenceTaxType;
    }

    public void setDifferenceTaxType(String differenceTaxType) {
        this.differenceTaxType = differenceTaxType;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * Date is mutable and both accessors share the stored object, so changing a returned Date
     * changes the invoice.
     */
    public Date getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(Date issueTime) {
        this.issueTime = issueTime;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public String getSalerName() {
        return salerName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public String getSalerTaxNo() {
        return salerTaxNo;
    }

    public void setSalerTaxNo(String salerTaxNo) {
        this.salerTaxNo = salerTaxNo;
    }

    /**
     * The three amounts are stored independently: no setter derives one from the others or checks
     * that the total equals the amount plus the tax.
     */
    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public BigDecimal getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(BigDecimal totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDrawer() {
        return drawer;
    }

    public void setDrawer(String drawer) {
        this.drawer = drawer;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTaxBureauCode() {
        return taxBureauCode;
    }

    public void setTaxBureauCode(String taxBureauCode) {
        this.taxBureauCode = taxBureauCode;
    }

    /**
     * The item list is kept by reference, so adding lines to the returned list adds them to this
     * invoice; it is null until set.
     */
    public List<FullDigitalEInvoiceItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<FullDigitalEInvoiceItem> itemList) {
        this.itemList = itemList;
    }


    /**
     * The cargo, traveler, vehicle and used-car holders carry no annotation and stay null unless
     * their setters are called.
     */
    public List<CargoTransportItem> getCargoTransportList() {
        return cargoTransportList;
    }

    public void setCargoTransportList(List<CargoTransportItem> cargoTransportList) {
        this.cargoTransportList = cargoTransportList;
    }

    public List<PassengerTransportItem> getTravelerList() {
        return travelerList;
    }

    public void setTravelerList(List<PassengerTransportItem> travelerList) {
        this.travelerList = travelerList;
    }

    public VehicleCarInfo getVehicleCar() {
        return vehicleCar;
    }

    public void setVehicleCar(VehicleCarInfo vehicleCar) {
        this.vehicleCar = vehicleCar;
    }

    public UserCarInfo getUserCar() {
        return userCar;
    }

    public void setUserCar(UserCarInfo userCar) {
        this.userCar = userCar;
    }

    /**
     * Coal quality and coal type are kept as plain strings; their format is left to the code that
     * sets them.
     */
    public String getCoalQualityInfoStr() {
        return coalQualityInfoStr;
    }

    public void setCoalQualityInfoStr(String coalQualityInfoStr) {
        this.coalQualityInfoStr = coalQualityInfoStr;
    }

    public String getCoalTypeStr() {
        return coalTypeStr;
    }

    public void setCoalTypeStr(String coalTypeStr) {
        this.coalTypeStr = coalTypeStr;
    }
}
