/*
 * Parses a four-number bounding box from text into BigDecimal parts and prints it back in
 * space-separated form; x, y and height can be changed after parsing, width cannot.
 */
package kd.imc.bdm.file.fpy.model.ofd;

import java.math.BigDecimal;

/**
 * 外接矩形 "x y w h"，单位毫米
 */
public class OFDBound {

    private BigDecimal x;
    private BigDecimal y;
    private final BigDecimal width;
    private BigDecimal height;

    /**
     * @param bound "x, y, w, h"，以逗号和/或空格分隔
     */
    public OFDBound(String bound) {
        // Trimming first stops a leading space from producing an empty first token. "10, 20 30,40"
        // splits into 10, 20, 30 and 40; fewer than four numbers throws
        // ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
        String[] parts = bound.trim().split("[,\\s]+");
        this.x = new BigDecimal(parts[0]);
        this.y = new BigDecimal(parts[1]);
        this.width = new BigDecimal(parts[2]);
        this.height = new BigDecimal(parts[3]);
    }

    public BigDecimal getX() {
        return x;
    }

    public void setX(BigDecimal x) {
        this.x = x;
    }

    public BigDecimal getY() {
        return y;
    }

    public void setY(BigDecimal y) {
        this.y = y;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // toPlainString keeps exponents out of the output, so a value such as 1E+1 prints as "10".
        return x.toPlainString() + " " + y.toPlainString() + " " + width.toPlainString() + " " + height.toPlainString();
    }
}
