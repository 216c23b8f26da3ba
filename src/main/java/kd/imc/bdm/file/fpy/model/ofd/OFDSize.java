/*
 * Holds a width and a height fixed at construction and renders them as a four-number box string.
 */
package kd.imc.bdm.file.fpy.model.ofd;

import java.math.BigDecimal;

/**
 * 页面尺寸，单位毫米
 */
public class OFDSize {

    private final BigDecimal width;
    private final BigDecimal height;

    public OFDSize(BigDecimal width, BigDecimal height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // Width 210 and height 297 give "0 0 210 297"; toPlainString avoids exponent form such as
        // 2.1E+2.
        return "0 0 " + width.toPlainString() + " " + height.toPlainString();
    }
}
