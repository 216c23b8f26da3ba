/*
 * Plain data holder for one record of vehicle and vessel tax collected with an insurance policy.
 * It has seven String fields, each with a getter and a setter and nothing else. Amounts and the
 * tax period are kept as text, so any formatting, parsing or checking happens in the code that
 * fills or reads it.
 */
package kd.imc.bdm.file.fpy.model.xml;

/**
 * 代收车船税
 */
public class TaxationOfVehicleAndVesselUseTax {

    /**
     * 保险单号
     */
    private String policyNo;

    /**
     * 车船类别
     */
    private String classNo;

    /**
     * 税款所属期
     */
    private String taxPeriod;

    /**
     * 代收车船税金额
     */
    private String amount;

    /**
     * 滞纳金金额
     */
    private String lateFeeAmount;

    /**
     * 金额合计
     */
    private String totalAmount;

    /**
     * 车辆识别代码/车架号码
     */
    private String theFrameNumber;

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(String taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLateFeeAmount() {
        return lateFeeAmount;
    }

    public void setLateFeeAmount(String lateFeeAmount) {
        this.lateFeeAmount = lateFeeAmount;
    }

    /**
     * Returns whatever was set. It is not derived from amount and lateFeeAmount, so the caller
     * keeps the three consistent.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * One field holds either a vehicle identification code or a frame number.
     */
    public String getTheFrameNumber() {
        return theFrameNumber;
    }

    public void setTheFrameNumber(String theFrameNumber) {
        this.theFrameNumber = theFrameNumber;
    }
}
