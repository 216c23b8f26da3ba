/*
 * Immutable holder for the six numbers of a 2D transform matrix [a b c d e f]. They are set once
 * in the constructor and exposed only through getters, and nothing here applies or checks them.
 */
package kd.imc.bdm.file.fpy.model;

/**
 * 文字变换矩阵 [a b c d e f]
 */
public class CtmBean {

    private final float a;
    private final float b;
    private final float c;
    private final float d;
    private final float e;
    private final float f;

    public CtmBean(float a, float b, float c, float d, float e, float f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public float getA() {
        return a;
    }

    public float getB() {
        return b;
    }

    public float getC() {
        return c;
    }

    public float getD() {
        return d;
    }

    public float getE() {
        return e;
    }

    public float getF() {
        return f;
    }
}
