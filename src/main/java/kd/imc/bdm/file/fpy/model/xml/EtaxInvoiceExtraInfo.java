/*
 * Mutable bean for one additional element made of a type, a name and a value, all text, stored and
 * returned unchanged.
 */
package kd.imc.bdm.file.fpy.model.xml;

/**
 * 附加要素
 */
public class EtaxInvoiceExtraInfo {

    /**
     * 附加要素类型
     */
    private String extraType;

    /**
     * 附加要素值
     */
    private String extraValue;

    /**
     * 附加要素名称
     */
    private String extraName;

    public String getExtraType() {
        return extraType;
    }

    public void setExtraType(String extraType) {
        this.extraType = extraType;
    }

    /**
     * The value is always a String whatever the type says, so numeric or date values arrive
     * unparsed.
     */
    public String getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public String getExtraName() {
        return extraName;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }
}
