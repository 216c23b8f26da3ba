/*
 * Converts millimetres to points at 72 points per 25.4 mm, so 25.4 gives 72.
 */
package kd.imc.bdm.file.util.pdf;

public class PdfUtils {

    /**
     * 毫米换算为PDF磅值（1英寸 = 25.4mm = 72pt）
     */
    public static float getPxByMm(float mm) {
        return mm * 72f / 25.4f;
    }
}
