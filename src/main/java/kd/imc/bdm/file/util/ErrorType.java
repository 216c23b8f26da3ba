/*
 * Error codes as enum constants, each holding its code string in the public errcode field.
 */
package kd.imc.bdm.file.util;

/**
 * 错误码
 */
public enum ErrorType {
    /**
     * 用户端错误：不支持的业务类型
     */
    USER_ERROR_A0160("A0160"),
    USER_ERROR_A0420("A0420"),
    /**
     * 系统执行出错
     */
    SYSTEM_ERROR_B0001("B0001");

    public final String errcode;

    ErrorType(String errcode) {
        this.errcode = errcode;
    }
}
