/*
 * Carries the layout of one full-digital e-invoice PDF: position lists for the title, check code,
 * drawer, basic info, detail rows, subtotal rows, trailing fields, special business info and
 * remarks, plus the QR code, the right-hand line, the watermark, the test flag and the total
 * amount. It holds no logic and copies nothing, so each getter returns the stored reference and
 * every field stays null, zero or false until its setter runs.
 */
package kd.imc.bdm.file.fpy.model.pdf.fedi;

import com.lowagie.text.Image;

import java.math.BigDecimal;
import java.util.List;

import kd.imc.bdm.file.fpy.enums.SpecialTypeEnum;
import kd.imc.bdm.file.fpy.model.pdf.PDFTemplatePosition;

/**
 * 信息位置
 *
 */
public class FDEIPositionContent {

    /**
     * 校验码位置
     */
    List<PDFTemplatePosition> jjzPositionList;

    /**
     * 发票代码、发票号码、发票专用章位置
     */
    List<PDFTemplatePosition> titlePositionList;

    /**
     * 开票人位置
     */
    List<PDFTemplatePosition> drawerPositionList;

    /**
     * 清单页码位置
     */
    PDFTemplatePosition pageNoPosition;


    /**
     * 基础信息位置
     */
    List<PDFTemplatePosition> basicPositionList;

    /**
     * 发票明细页码
     */
    private int pageNumber;

    /**
     * 每页明细数量
     */
    private List<Integer> currentPageSizeList;

    /**
     * 所有明细
     */
    private List<List<PDFTemplatePosition>> detailPositionList;

    /**
     * 小计行
     */
    private List<List<PDFTemplatePosition>> subMoneyPositionList;

    /**
     * 剩余箱数、收款人、复核、总页数、开票日期
     */
    private List<PDFTemplatePosition> lastPositionList;

    /**
     * 特定业务信息
     */
    private List<List<PDFTemplatePosition>> specialPositionList;

    /**
     * 二维码位置
     */
    private String ewmLocation;

    /**
     * 二维码图片
     */
    private Image ewmImage;

    /**
     * 特定业务类型
     */
    private SpecialTypeEnum specialType;

    /**
     * 右侧竖线
     */
    private RightLinePosition rightLinePosition;

    /**
     * 备注
     */
    private List<List<PDFTemplatePosition>> remarkPositionList;

    /**
     * 是否是测试数据
     */
    private boolean isTest;

    /**
     * 水印
     */
    private String waterMark;

    /**
     * 总金额
     */
    private BigDecimal totalAmount;

    /**
     * Lists are returned as stored, so a caller that edits them also edits this object.
     */
    public List<PDFTemplatePosition> getJjzPositionList() {
        return jjzPositionList;
    }

    public void setJjzPositionList(List<PDFTemplatePosition> jjzPositionList) {
        this.jjzPositionList = jjzPositionList;
    }

    public List<PDFTemplatePosition> getTitlePositionList() {
        return titlePositionList;
    }

    public void setTitlePositionList(List<PDFTemplatePosition> titlePositionList) {
        this.titlePositionList = titlePositionList;
    }

    public List<PDFTemplatePosition> getDrawerPositionList() {
        return drawerPositionList;
    }

    public void setDrawerPositionList(List<PDFTemplatePosition> drawerPositionList) {
        this.drawerPositionList = drawerPositionList;
    }

    public PDFTemplatePosition getPageNoPosition() {
        return pageNoPosition;
    }

    public void setPageNoPosition(PDFTemplatePosition pageNoPosition) {
        this.pageNoPosition = pageNoPosition;
    }

    public List<PDFTemplatePosition> getBasicPositionList() {
        return basicPositionList;
    }

    public void setBasicPositionList(List<PDFTemplatePosition> basicPositionList) {
        this.basicPositionList = basicPositionList;
    }

    /**
     * Reads 0 until set; nothing here ties it to the length of currentPageSizeList.
     */
    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * The entries are boxed Integers, so a null entry throws when unboxed to int.
     */
    public List<Integer> getCurrentPageSizeList() {
        return currentPageSizeList;
    }

    public void setCurrentPageSizeList(List<Integer> currentPageSizeList) {
        this.currentPageSizeList = currentPageSizeList;
    }

    /**
     * The nested lists for details, subtotals, special info and remarks are stored as given; this
     * class never checks that their outer sizes agree with each other or with pageNumber.
     */
    public List<List<PDFTemplatePosition>> getDetailPositionList() {
        return detailPositionList;
    }

    public void setDetailPositionList(List<List<PDFTemplatePosition>> detailPositionList) {
        this.detailPositionList = detailPositionList;
    }

    public List<List<PDFTemplatePosition>> getSubMoneyPositionList() {
        return subMoneyPositionList;
    }

    public void setSubMoneyPositionList(List<List<PDFTemplatePosition>> subMoneyPositionList) {
        this.subMoneyPositionList = subMoneyPositionList;
    }

    /**
     * The image type comes from the com.lowagie PDF library, so this model is tied to that
     * library.
     */
    public Image getEwmImage() {
        return ewmImage;
    }

    public void setEwmImage(Image ewmImage) {
        this.ewmImage = ewmImage;
    }

    /**
     * Holds the enum, while FullDigitalEInvoice keeps the special type as a code string;
     * SpecialTypeEnum.getSpecialTypeByValue converts one to the other and gives OTHER for an
     * unknown code.
     */
    public SpecialTypeEnum getSpecialType() {
        return specialType;
    }

    public void setSpecialType(SpecialTypeEnum specialType) {
        this.specialType = specialType;
    }

    public List<PDFTemplatePosition> getLastPositionList() {
        return lastPositionList;
    }

    public void setLastPositionList(List<PDFTemplatePosition> lastPositionList) {
        this.lastPositionList = lastPositionList;
    }

    public List<List<PDFTemplatePosition>> getSpecialPositionList() {
        return specialPositionList;
    }

    public void setSpecialPositionList(List<List<PDFTemplatePosition>> specialPositionList) {
        this.specialPositionList = specialPositionList;
    }

    /**
     * The QR location is a plain string, not a PDFTemplatePosition, so its format is up to the
     * code that sets it.
     */
    public String getEwmLocation() {
        return ewmLocation;
    }

    public void setEwmLocation(String ewmLocation) {
        this.ewmLocation = ewmLocation;
    }

    public RightLinePosition getRightLinePosition() {
        return rightLinePosition;
    }

    public void setRightLinePosition(RightLinePosition rightLinePosition) {
        this.rightLinePosition = rightLinePosition;
    }

    public List<List<PDFTemplatePosition>> getRemarkPositionList() {
        return remarkPositionList;
    }

    public void setRemarkPositionList(List<List<PDFTemplatePosition>> remarkPositionList) {
        this.remarkPositionList = remarkPositionList;
    }

    /**
     * The isTest and setTest pair follows bean naming for a boolean, so bean tools see the
     * property as test, not isTest.
     */
    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    /**
     * Unlike FullDigitalEInvoice.getWaterMark, this returns null when unset instead of a default
     * label.
     */
    public String getWaterMark() {
        return waterMark;
    }

    public void setWaterMark(String waterMark) {
        this.waterMark = waterMark;
    }

    /**
     * Compare amounts with compareTo, because BigDecimal.equals also compares scale; for example,
     * 1.0 and 1.00 are not equal.
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
