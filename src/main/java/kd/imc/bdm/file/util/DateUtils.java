/*
 * Formats a date with the given pattern, creating a new formatter on each call; a null date gives
 * null.
 */
package kd.imc.bdm.file.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 按格式输出日期，日期为空时返回null
     */
    public static String format(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
