/*
 * Checks the capital-money writer, including 零 for skipped zeros and 负 for negatives, and the line
 * cutter that splits text by Chinese width.
 */
package kd.imc.bdm.file.fpy.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class InvoiceTextRulesTest {

    @Test
    void moneyInCapitals() {
        assertEquals("壹佰壹拾叁圆整", MoneyUtil.moneyCapital("113.00"));
        assertEquals("壹仟圆伍角", MoneyUtil.moneyCapital("1000.50"));
        assertEquals("伍分", MoneyUtil.moneyCapital("0.05"));
        assertEquals("壹万零伍圆壹角", MoneyUtil.moneyCapital("10005.10"));
        assertEquals("壹拾万零叁圆零伍分", MoneyUtil.moneyCapital("100003.05"));
        assertEquals("壹亿零壹拾万圆整", MoneyUtil.moneyCapital("100100000"));
        assertEquals("负壹佰壹拾叁圆整", MoneyUtil.moneyCapital("-113.00"));
        assertEquals("零圆整", MoneyUtil.moneyCapital("0"));
    }

    @Test
    void linesAreCutByChineseWidth() {
        // a Chinese character counts 1, any other 0.5
        assertEquals(Arrays.asList("软件开发", "服务abcd", "e"), EInvoicePdfUtils.subStringByChineseLength("软件开发服务abcde", 4, false));
        // When the flag is true, a newline ends a line. When it is false, the newline stays inside
        // the text as an ordinary character.
        assertEquals(Arrays.asList("ab", "软件"), EInvoicePdfUtils.subStringByChineseLength("ab\n软件", 4, true));
        assertEquals(Collections.singletonList("ab\n软"), EInvoicePdfUtils.subStringByChineseLength("ab\n软", 4, false));
        assertEquals(Collections.emptyList(), EInvoicePdfUtils.subStringByChineseLength(null, 4, true));
    }
}
