/*
 * Turns a decimal amount string into the Chinese capital form printed as the total in words. The
 * integer part is read digit by digit with a unit for each position and a group word every four
 * positions, followed by jiao and fen.
 */
package kd.imc.bdm.file.fpy.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额大写
 */
public class MoneyUtil {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUPS = {"", "万", "亿", "万亿"};

    /**
     * 金额转为发票上的中文大写，如 1000.50 为 壹仟圆伍角，10005.10 为 壹万零伍圆壹角；负数前加"负"，为空时返回null
     */
    public static String moneyCapital(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            return null;
        }
        // Non-numeric text throws NumberFormatException. The amount is rounded half up to cents
        // before anything else.
        BigDecimal money = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP);
        StringBuilder sb = new StringBuilder(money.signum() < 0 ? "负" : "");
        String integer = money.abs().toBigInteger().toString();
        int cents = money.abs().remainder(BigDecimal.ONE).movePointRight(2).intValue();
        boolean hasInteger = !"0".equals(integer);
        // A zero only sets a flag, and 零 is written before the next non-zero digit. So 10005 gives
        // 壹万零伍, and the trailing zeros of 1000 give nothing. A group word is added only if its
        // group had a digit, and integer parts over 16 digits run past GROUPS.
        boolean zero = false;
        boolean groupHasDigit = false;
        for (int i = 0; i < integer.length(); i++) {
            int digit = integer.charAt(i) - '0';
            int position = integer.length() - 1 - i;
            if (digit == 0) {
                zero = true;
            } else {
                if (zero) {
                    sb.append(DIGITS[0]);
                    zero = false;
                }
                sb.append(DIGITS[digit]).append(UNITS[position % 4]);
                groupHasDigit = true;
            }
            if (position % 4 == 0) {
                if (groupHasDigit) {
                    sb.append(GROUPS[position / 4]);
                }
                groupHasDigit = false;
            }
        }
        if (hasInteger) {
            sb.append("圆");
        }
        int jiao = cents / 10;
        int fen = cents % 10;
        // 0.00 gives 零圆整.
        if (cents == 0) {
            return sb.append(hasInteger ? "整" : "零圆整").toString();
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (hasInteger) {
            sb.append(DIGITS[0]);
        }
        if (fen > 0) {
            sb.append(DIGITS[fen]).append("分");
        }
        return sb.toString();
    }
}
