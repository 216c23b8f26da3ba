/*
 * Immutable red, green and blue components of a text colour, stored as given with no range check.
 */
package kd.imc.bdm.file.fpy.model;

/**
 * 文字颜色
 */
public class RgbBean {

    private final int red;
    private final int green;
    private final int blue;

    public RgbBean(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
