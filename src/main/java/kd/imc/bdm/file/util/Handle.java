/*
 * Null-safe checks for whether a string is null or empty.
 */
package kd.imc.bdm.file.util;

public class Handle {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
