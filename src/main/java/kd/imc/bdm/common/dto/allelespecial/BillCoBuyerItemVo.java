/*
 * Mutable holder for one co-buyer entry: its name, card type and card number. Each is stored and
 * returned exactly as set, with no validation or defaults, so unset fields read as null.
 */
package kd.imc.bdm.common.dto.allelespecial;

/**
 * 共同购买方
 */
public class BillCoBuyerItemVo {

    private String coBuyer;

    private String cardType;

    private String cardNo;

    public String getCoBuyer() {
        return coBuyer;
    }

    public void setCoBuyer(String coBuyer) {
        this.coBuyer = coBuyer;
    }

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
}
