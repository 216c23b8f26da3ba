/*
 * Mutable bean for one passenger-transport detail line, holding eight text fields about the
 * traveler, their identity document and the trip; setters store values as given and getters return
 * them.
 */
package kd.imc.bdm.file.fpy.model.pdf.fedi;

/**
 * 旅客运输服务明细
 */
public class PassengerTransportItem {

    /**
     * 出行人
     */
    private String traveler;

    /**
     * 证件类型
     */
    private String cardType;

    /**
     * 有效身份证件号
     */
    private String cardNo;

    /**
     * 出行日期
     */
    private String travelDate;

    /**
     * 出发地
     */
    private String startPlace;

    /**
     * 到达地
     */
    private String endPlace;

    /**
     * 等级
     */
    private String seatClass;

    /**
     * 交通工具类型
     */
    private String transportType;

    public String getTraveler() {
        return traveler;
    }

    public void setTraveler(String traveler) {
        this.traveler = traveler;
    }

    /**
     * Card type and card number are independent strings; nothing here checks that the number fits
     * the chosen type.
     */
    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * The travel date is kept as text, not as a date type, so no format is enforced and an invalid
     * date passes through unchanged.
     */
    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public String getSeatClass() {
        return seatClass;
    }

    public void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    /**
     * Same field name as in the cargo-transport line, but the two classes are unrelated types, so
     * each must be filled separately.
     */
    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }
}
