/*
 * Mutable bean for one invoice detail line, mixing text fields (name, model, unit, codes, flag,
 * dates) with BigDecimal quantity and money values. Setters store their arguments unchanged and
 * getters return them, so no value is derived from, or checked against, another.
 */
package kd.imc.bdm.file.fpy.model.pdf.fedi;

import java.math.BigDecimal;

/**
 * 全电发票明细
 */
public class FullDigitalEInvoiceItem {

    /**
     * 项目名称
     */
    private String goodsName;

    /**
     * 规格型号
     */
    private String specModel;

    /**
     * 单位
     */
    private String unit;

    /**
     * 数量
     */
    private BigDecimal num;

    /**
     * 单价
     */
    private BigDecimal unitPrice;

    /**
     * 金额
     */
    private BigDecimal detailAmount;

    /**
     * 税率
     */
    private BigDecimal taxRate;

    /**
     * 税额
     */
    private BigDecimal taxAmount;

    /**
     * 税收分类编码
     */
    private String classificationCode;

    /**
     * 零税率标识
     */
    private String zeroTaxRateFlag;

    /**
     * 通行日期起
     */
    private String startDate;

    /**
     * 通行日期止
     */
    private String endDate;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpecModel() {
        return specModel;
    }

    public void setSpecModel(String specModel) {
        this.specModel = specModel;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Quantity, price, amount, rate and tax amount are each stored as set; nothing here computes
     * detailAmount from num times unitPrice, or taxAmount from detailAmount times taxRate.
     */
    public BigDecimal getNum() {
        return num;
    }

    /**
     * BigDecimal keeps its scale, so 2 and 2.00 differ under equals; compare with compareTo when
     * the scale may vary.
     */
    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getDetailAmount() {
        return detailAmount;
    }

    public void setDetailAmount(BigDecimal detailAmount) {
        this.detailAmount = detailAmount;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getClassificationCode() {
        return classificationCode;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    /**
     * The flag is kept apart from taxRate: a zero rate does not set it, and setting it does not
     * change the rate.
     */
    public String getZeroTaxRateFlag() {
        return zeroTaxRateFlag;
    }

    public void setZeroTaxRateFlag(String zeroTaxRateFlag) {
        this.zeroTaxRateFlag = zeroTaxRateFlag;
    }

    /**
     * Start and end dates are plain strings that are never parsed, so their format and order are
     * whatever the caller supplies.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
