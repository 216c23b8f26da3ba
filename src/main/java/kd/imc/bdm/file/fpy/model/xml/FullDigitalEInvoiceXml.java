/*
 * Extends the invoice layout bean with the fields an XML export needs: seller and buyer contact
 * and bank details, taxpayer classifications, red-letter references, and optional
 * business-specific blocks. Simple values are Strings; each block is either a single nested object
 * or a List of nested items, held by reference. Setters store arguments unchanged and getters
 * return them, and nothing here fills defaults, derives values or validates.
 */
package kd.imc.bdm.file.fpy.model.xml;

import java.util.List;

import kd.imc.bdm.common.dto.allelespecial.BillCoBuyerItemVo;
import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoice;

/**
 * 生成XML用的全电发票对象，在发票版式数据之外补充XML所需信息
 */
public class FullDigitalEInvoiceXml extends FullDigitalEInvoice {

    /**
     * 纳税人类型
     */
    private String taxpayerType;

    /**
     * 企业行业性质
     */
    private String businessSectorType;

    /**
     * 发票开具方式
     */
    private String invoiceIssuanceMethod;

    /**
     * 消费税纳税人类型
     */
    private String consumptionTaxpayerType;

    /**
     * 出口企业分类
     */
    private String exportEnterpriseClassification;

    /**
     * 特定征税方式
     */
    private String specificTaxationMethod;

    /**
     * 纳税人信用等级
     */
    private String taxpayerCreditGrade;

    /**
     * 销方地址
     */
    private String salerAddr;

    /**
     * 销方电话
     */
    private String salerTelNum;

    /**
     * 销方开户银行
     */
    private String salerBankName;

    /**
     * 销方银行账号
     */
    private String salerBankAccNum;

    /**
     * 购方地址
     */
    private String buyerAddr;

    /**
     * 购方电话
     */
    private String buyerTelNum;

    /**
     * 购方开户银行
     */
    private String buyerBankName;

    /**
     * 购方银行账号
     */
    private String buyerBankAccNum;

    /**
     * 购方经办人
     */
    private String buyerHandlingName;

    /**
     * 平台编号
     */
    private String ptbh;

    /**
     * 扣除额
     */
    private String deduction;

    /**
     * 含税销售额
     */
    private String salesIncludingTax;

    /**
     * 被红冲蓝字发票号码
     */
    private String originalInvoiceCode;

    /**
     * 红字发票信息确认单编号
     */
    private String creditNoteNumber;

    /**
     * 建筑服务
     */
    private ConstructionServicesItem constructionServicesItem;

    /**
     * 不动产销售
     */
    private List<RealEstateSalesItem> realEstateSalesItems;

    /**
     * 共同购买方
     */
    private List<BillCoBuyerItemVo> coBuyerItems;

    /**
     * 不动产经营租赁
     */
    private List<RealEstateLeaseItem> realEstateLeasesItems;

    /**
     * 代收车船税
     */
    private TaxationOfVehicleAndVesselUseTax taxationOfVehicleAndVesselUseTax;

    /**
     * 拖拉机和联合收割机
     */
    private TractorandHarvesterItem tractorandHarvesterItem;

    /**
     * 附加要素
     */
    private List<EtaxInvoiceExtraInfo> etaxInvoiceExtraInfos;

    /**
     * The seven classification fields from here through the credit grade are free text; no enum or
     * code list constrains them in this class.
     */
    public String getTaxpayerType() {
        return taxpayerType;
    }

    public void setTaxpayerType(String taxpayerType) {
        this.taxpayerType = taxpayerType;
    }

    public String getBusinessSectorType() {
        return businessSectorType;
    }

    public void setBusinessSectorType(String businessSectorType) {
        this.businessSectorType = businessSectorType;
    }

    public String getInvoiceIssuanceMethod() {
        return invoiceIssuanceMethod;
    }

    public void setInvoiceIssuanceMethod(String invoiceIssuanceMethod) {
        this.invoiceIssuanceMethod = invoiceIssuanceMethod;
    }

    public String getConsumptionTaxpayerType() {
        return consumptionTaxpayerType;
    }

    public void setConsumptionTaxpayerType(String consumptionTaxpayerType) {
        this.consumptionTaxpayerType = consumptionTaxpayerType;
    }

    public String getExportEnterpriseClassification() {
        return exportEnterpriseClassification;
    }

    public void setExportEnterpriseClassification(String exportEnterpriseClassification) {
        this.exportEnterpriseClassification = exportEnterpriseClassification;
    }

    public String getSpecificTaxationMethod() {
        return specificTaxationMethod;
    }

    public void setSpecificTaxationMethod(String specificTaxationMethod) {
        this.specificTaxationMethod = specificTaxationMethod;
    }

    public String getTaxpayerCreditGrade() {
        return taxpayerCreditGrade;
    }

    public void setTaxpayerCreditGrade(String taxpayerCreditGrade) {
        this.taxpayerCreditGrade = taxpayerCreditGrade;
    }

    /**
     * Seller contact and bank fields are separate strings with no combined address line; nothing
     * here trims or joins them.
     */
    public String getSalerAddr() {
        return salerAddr;
    }

    public void setSalerAddr(String salerAddr) {
        this.salerAddr = salerAddr;
    }

    public String getSalerTelNum() {
        return salerTelNum;
    }

    public void setSalerTelNum(String salerTelNum) {
        this.salerTelNum = salerTelNum;
    }

    public String getSalerBankName() {
        return salerBankName;
    }

    public void setSalerBankName(String salerBankName) {
        this.salerBankName = salerBankName;
    }

    public String getSalerBankAccNum() {
        return salerBankAccNum;
    }

    public void setSalerBankAccNum(String salerBankAccNum) {
        this.salerBankAccNum = salerBankAccNum;
    }

    /**
     * The buyer fields mirror the seller block field for field, plus a handling-person name, and
     * each one is set on its own.
     */
    public String getBuyerAddr() {
        return buyerAddr;
    }

    public void setBuyerAddr(String buyerAddr) {
        this.buyerAddr = buyerAddr;
    }

    public String getBuyerTelNum() {
        return buyerTelNum;
    }

    public void setBuyerTelNum(String buyerTelNum) {
        this.buyerTelNum = buyerTelNum;
    }

    public String getBuyerBankName() {
        return buyerBankName;
    }

    public void setBuyerBankName(String buyerBankName) {
        this.buyerBankName = buyerBankName;
    }

    public String getBuyerBankAccNum() {
        return buyerBankAccNum;
    }

    public void setBuyerBankAccNum(String buyerBankAccNum) {
        this.buyerBankAccNum = buyerBankAccNum;
    }

    public String getBuyerHandlingName() {
        return buyerHandlingName;
    }

    public void setBuyerHandlingName(String buyerHandlingName) {
        this.buyerHandlingName = buyerHandlingName;
    }

    public String getPtbh() {
        return ptbh;
    }

    public void setPtbh(String ptbh) {
        this.ptbh = ptbh;
    }

    /**
     * Deduction and tax-inclusive sales are Strings, unlike the BigDecimal amounts in
     * FullDigitalEInvoiceItem, so formatting such as "100.00" is kept exactly and any arithmetic
     * must parse them first.
     */
    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getSalesIncludingTax() {
        return salesIncludingTax;
    }

    public void setSalesIncludingTax(String salesIncludingTax) {
        this.salesIncludingTax = salesIncludingTax;
    }

    /**
     * The original invoice reference and the confirmation-form number are independent; nothing
     * here requires both or checks that they match a red-letter invoice.
     */
    public String getOriginalInvoiceCode() {
        return originalInvoiceCode;
    }

    public void setOriginalInvoiceCode(String originalInvoiceCode) {
        this.originalInvoiceCode = originalInvoiceCode;
    }

    public String getCreditNoteNumber() {
        return creditNoteNumber;
    }

    public void setCreditNoteNumber(String creditNoteNumber) {
        this.creditNoteNumber = creditNoteNumber;
    }

    /**
     * A single nested block where null means the block is absent; the setter keeps the caller's
     * instance, so later changes to it show through this getter.
     */
    public ConstructionServicesItem getConstructionServicesItem() {
        return constructionServicesItem;
    }

    public void setConstructionServicesItem(ConstructionServicesItem constructionServicesItem) {
        this.constructionServicesItem = constructionServicesItem;
    }

    /**
     * Lists are held by reference: the getter returns the stored list itself, so adding to it
     * changes this object, and a null list stays null rather than becoming empty.
     */
    public List<RealEstateSalesItem> getRealEstateSalesItems() {
        return realEstateSalesItems;
    }

    public void setRealEstateSalesItems(List<RealEstateSalesItem> realEstateSalesItems) {
        this.realEstateSalesItems = realEstateSalesItems;
    }

    /**
     * Co-buyer entries use a DTO type from a package outside this one, unlike the other lists,
     * which use item classes from this package.
     */
    public List<BillCoBuyerItemVo> getCoBuyerItems() {
        return coBuyerItems;
    }

    public void setCoBuyerItems(List<BillCoBuyerItemVo> coBuyerItems) {
        this.coBuyerItems = coBuyerItems;
    }

    /**
     * The field and getter use the plural realEstateLeasesItems, while the sales list is
     * realEstateSalesItems; callers and any name-based mapping must use these exact names.
     */
    public List<RealEstateLeaseItem> getRealEstateLeasesItems() {
        return realEstateLeasesItems;
    }

    public void setRealEstateLeasesItems(List<RealEstateLeaseItem> realEstateLeasesItems) {
        this.realEstateLeasesItems = realEstateLeasesItems;
    }

    /**
     * Another single nested block, held by reference like the construction-service one; null means
     * unset.
     */
    public TaxationOfVehicleAndVesselUseTax getTaxationOfVehicleAndVesselUseTax() {
        return taxationOfVehicleAndVesselUseTax;
    }

    public void setTaxationOfVehicleAndVesselUseTax(TaxationOfVehicleAndVesselUseTax taxationOfVehicleAndVesselUseTax) {
        this.taxationOfVehicleAndVesselUseTax = taxationOfVehicleAndVesselUseTax;
    }

    /**
     * A single nested item like the vehicle-tax block, unlike the list-based real estate blocks,
     * so only one is held.
     */
    public TractorandHarvesterItem getTractorandHarvesterItem() {
        return tractorandHarvesterItem;
    }

    public void setTractorandHarvesterItem(TractorandHarvesterItem tractorandHarvesterItem) {
        this.tractorandHarvesterItem = tractorandHarvesterItem;
    }

    /**
     * Extra elements are an ordered List, so insertion order is kept and entries with the same
     * type are allowed; nothing here checks names or types.
     */
    public List<EtaxInvoiceExtraInfo> getEtaxInvoiceExtraInfos() {
        return etaxInvoiceExtraInfos;
    }

    /**
     * Because the caller's list is stored as is, two invoices given the same list share it, so
     * build a new list per invoice when copying.
     */
    public void setEtaxInvoiceExtraInfos(List<EtaxInvoiceExtraInfo> etaxInvoiceExtraInfos) {
        this.etaxInvoiceExtraInfos = etaxInvoiceExtraInfos;
    }
}
