/*
 * Text and number helpers for laying out fully digital e-invoices: money formatting, splitting
 * text into lines by display width, and working out the area code that picks a seal node.
 * getSpecialDataMap runs every field of every transport row through subStringByChineseLength. It
 * pads the fields so each row spans the same number of lines in all of them.
 */
package kd.imc.bdm.file.fpy.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.imc.bdm.file.fpy.constants.FullDigitalEInvoiceConstant;
import kd.imc.bdm.file.fpy.enums.SpecialTypeEnum;
import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoice;
import kd.imc.bdm.file.util.pdf.PdfUtils;

import org.dom4j.Element;

/**
 * 全电发票版式工具
 */
public class EInvoicePdfUtils {

    /**
     * 有独立税务局的计划单列市
     */
    private static final List<String> SEPARATE_CITY_CODES = Arrays.asList("2102", "3302", "3502", "3702", "4403");

    public static float getPxByMm(float mm) {
        return PdfUtils.getPxByMm(mm);
    }

    /**
     * 保留两位小数，如 113.00
     */
    public static String getPriceWithScale(BigDecimal price) {
        // Rounds half up, so 112.995 gives 113.00 and 113 gives 113.00; null stays null.
        return price == null ? null : price.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 带人民币符号的金额，如 ¥113.00
     */
    public static String getPriceWithSymbol(BigDecimal price) {
        // A negative amount keeps its sign after the symbol, as in ¥-113.00.
        return price == null ? null : "¥" + getPriceWithScale(price);
    }

    public static String getBigDecimalStr(BigDecimal value) {
        // 1.50 gives 1.5, and 1E+2 gives 100 because toPlainString avoids exponent form.
        return value == null ? null : value.stripTrailingZeros().toPlainString();
    }

    public static String replaceBreakLine(String text) {
        return text == null ? null : text.replace("\r", "").replace("\n", "");
    }

    /**
     * 按宽度拆分文本，非ASCII字符（165除外）宽1，其余宽0.5；breakLine为true时换行符也另起一行
     */
    public static List<String> subStringByChineseLength(String text, int maxLength, boolean breakLine) {
        List<String> lines = new ArrayList<>(8);
        // Null or empty text gives an empty list, not one empty line.
        if (text == null || text.isEmpty()) {
            return lines;
        }
        StringBuilder line = new StringBuilder();
        BigDecimal width = BigDecimal.ZERO;
        BigDecimal max = new BigDecimal(maxLength);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Carriage returns are dropped and only \n ends a line, so \r\n counts as one break.
            // With breakLine false, both characters stay in the text at width 0.5.
            if (breakLine && (ch == '\n' || ch == '\r')) {
                if (ch == '\n') {
                    lines.add(line.toString());
                    line.setLength(0);
                    width = BigDecimal.ZERO;
                }
                continue;
            }
            // Character 165 is the ¥ sign and counts as narrow.
            BigDecimal charWidth = (ch > 127 && ch != 165) ? BigDecimal.ONE : new BigDecimal("0.5");
            // The non-empty check lets every line hold at least one character, so maxLength 0 puts
            // each character on its own line. With maxLength 3, "ab备注c" splits into "ab备注" (width
            // 3) and "c".
            if (line.length() > 0 && width.add(charWidth).compareTo(max) > 0) {
                lines.add(line.toString());
                line.setLength(0);
                width = BigDecimal.ZERO;
            }
            line.append(ch);
            width = width.add(charWidth);
        }
        // The last line is always added, so text ending in \n ends with an empty line.
        lines.add(line.toString());
        return lines;
    }

    public static boolean isContainChinese(String text) {
        return text != null && text.codePoints().anyMatch(
                cp -> Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN);
    }

    /**
     * 主管税务局的4位地区代码：优先取税局分组，否则按税号中的行政区划取省级代码，计划单列市保留4位
     */
    public static String getFullTaxCodeByNsrsbh(String taxNo, String taxBureauCode) {
        if (taxBureauCode != null && !taxBureauCode.isEmpty()) {
            return taxBureauCode;
        }
        if (taxNo == null || taxNo.length() < 8) {
            // A tax number that is null or shorter than 8 characters gives null, which
            // getAreaCodeByNsrsbh turns into the node name "Anull".
            return null;
        }
        // An 18-character number holds the division in characters 2 to 7; any other length holds
        // it in characters 0 to 5. Division 440305 gives 4403, kept as a listed city, while 320100
        // gives 3200.
        String division = taxNo.length() == 18 ? taxNo.substring(2, 8) : taxNo.substring(0, 6);
        String city = division.substring(0, 4);
        return SEPARATE_CITY_CODES.contains(city) ? city : division.substring(0, 2) + "00";
    }

    /**
     * OFD模板JJZ下各地区节点名称
     */
    public static String getAreaCodeByNsrsbh(String taxNo, String taxBureauCode) {
        return "A" + getFullTaxCodeByNsrsbh(taxNo, taxBureauCode);
    }

    /**
     * 子节点名称 -> maxLength属性
     */
    public static JSONObject getElementMaxLengthJson(Element element) {
        JSONObject json = new JSONObject();
        for (Element child : element.elements()) {
            String maxLength = child.attributeValue(FullDigitalEInvoiceConstant.MAX_LENGTH);
            if (maxLength != null) {
                // Integer.valueOf throws on a non-numeric attribute; children without the
                // attribute are left out.
                json.put(child.getName(), Integer.valueOf(maxLength));
            }
        }
        return json;
    }

    /**
     * 货物运输、旅客运输各字段按宽度换行后的行列表，同一行程的各字段补空行对齐，maxNum为总行数
     */
    public static Map<String, List<String>> getSpecialDataMap(FullDigitalEInvoice invoice, JSONObject maxLengthJson,
                                                             SpecialTypeEnum specialType) {
        Map<String, List<String>> dataMap = new LinkedHashMap<>();
        List<?> rows;
        String fieldStr;
        if (SpecialTypeEnum.CARGO_TRANSPORT_SERVICE == specialType) {
            rows = invoice.getCargoTransportList();
            fieldStr = FullDigitalEInvoiceConstant.CARGO_TRANSPORT_FIELD;
        } else if (SpecialTypeEnum.PASSENGER_TRANSPORT == specialType) {
            rows = invoice.getTravelerList();
            fieldStr = FullDigitalEInvoiceConstant.PASSENGER_TRANSPORT_FIELD;
        } else {
            // Any other special type gives an empty map with no MAX_NUM entry.
            return dataMap;
        }
        if (rows == null || rows.isEmpty()) {
            return dataMap;
        }
        String[] fields = fieldStr.split(FullDigitalEInvoiceConstant.COMMA);
        for (String field : fields) {
            dataMap.put(field, new ArrayList<>(8));
        }
        int total = 0;
        for (Object row : rows) {
            JSONObject rowJson = (JSONObject) JSON.toJSON(row);
            int rowLines = 1;
            for (String field : fields) {
                // A field missing from maxLengthJson reads as 0, which puts one character per
                // line. A null field value gives no lines, but the row still counts as one line.
                List<String> lines = subStringByChineseLength(rowJson.getString(field), maxLengthJson.getIntValue(field), true);
                dataMap.get(field).addAll(lines);
                rowLines = Math.max(rowLines, lines.size());
            }
            total += rowLines;
            // Pads each field with empty strings up to the running total. If a row gives field A
            // two lines and B one, total becomes 2 and B gets one "", so the next row starts on
            // the same line in every field.
            for (String field : fields) {
                List<String> lines = dataMap.get(field);
                lines.addAll(Collections.nCopies(total - lines.size(), ""));
            }
        }
        dataMap.put(FullDigitalEInvoiceConstant.MAX_NUM, Collections.singletonList(String.valueOf(total)));
        return dataMap;
    }
}
