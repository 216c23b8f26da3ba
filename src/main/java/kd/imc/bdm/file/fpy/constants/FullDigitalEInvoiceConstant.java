/*
 * Collects the fixed values used to lay out and render fully digital electronic invoices as PDF
 * and OFD: fonts, page sizes, template resource paths, line spacings, watermark and red-mark
 * placement, and field lists for transport invoices. Many sizes exist twice, as a float for
 * drawing and as a BigDecimal for exact arithmetic, and each pair must hold the same number. Some
 * constants are built from earlier ones, so they depend on Java initialising static fields in
 * textual order.
 */
package kd.imc.bdm.file.fpy.constants;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 全电票常量类
 *
 */
public class FullDigitalEInvoiceConstant {
    public static final Color TEMPLATE_COLOR = new Color(128, 0, 0);
    public static final float TEMPLATE_FONT_SIZE = 9F;
    /**
     * The ,0 suffix picks the first font inside the simsun.ttc collection; the other font paths
     * name single-font files.
     */
    public static final String FONT_RES_SONG = "fonts/simsun.ttc,0";
    public static final String FONT_RES_KAI = "fonts/simkai.ttf";
    public static final String FONT_RES_COUR = "fonts/cour.ttf";
    public static final String FONT_RES_SOURCE_HAN = "fonts/SourceHanSerifSC-Regular.otf";
    public static final float DEFAULT_WIDTH = 210F;
    public static final float DEFAULT_HEIGHT = 140F;
    /**
     * Car invoice page size, larger in both directions than the default 210 by 140;
     * CAR_WIDTH_DECIMAL and CAR_HEIGHT_DECIMAL repeat these values.
     */
    public static final float CAR_WIDTH = 241F;
    public static final float CAR_HEIGHT = 177.8F;
    /**
     * Worked out as 210 minus 85, giving 125.
     */
    public static final float TRANSPORT_INVOICE_OFFSET = DEFAULT_WIDTH - 85F;
    /**
     * First-page item capacity is 20 for common invoices and 21 for the special-item layout;
     * PAGE_SIZE is a separate limit of 47.
     */
    public static final int ITEMS_FIRST_PAGE_SIZE = 20;
    public static final int SPECIAL_FIRST_PAGE_SIZE = 21;
    public static final float LINE_SPACING = 4.5F;
    public static final float SUB_MONEY_SPACING = 5F;
    public static final int PAGE_SIZE = 47;
    public static final String COMMON = "common";
    public static final String SPECIAL_ITEM = "specialItem";
    public static final String SPECIAL_ITEM_UPPER = "SPECIALITEM";
    public static final String MAX_LENGTH = "maxLength";
    public static final String MAX_NUM = "maxNum";
    public static final String RED_MARK_PATH = "template/red_mark.png";
    public static final String TEMP_TEMPLATE_JSON_PATH = "template/full-digital-invoice-pdf_20260227.json";
    public static final String OFD_TEMPLATE_XML_PATH = "template/full-digital-invoice-ofd_20260227.xml";
    public static final String PDF_TEMPLATE_PDF_USER_CAR_PATH = "template/full-digital-user-car-ele.pdf";
    public static final String PDF_TEMPLATE_PDF_CAR_VEHICLE_PATH = "template/full-digital-car-vehicle-ele.pdf";
    public static final BigDecimal DEFAULT_WIDTH_DECIMAL = new BigDecimal("210");
    public static final BigDecimal DEFAULT_HEIGHT_DECIMAL = new BigDecimal("140");
    public static final BigDecimal CAR_WIDTH_DECIMAL = new BigDecimal("241");
    public static final BigDecimal CAR_HEIGHT_DECIMAL = new BigDecimal("177.8");
    public static final BigDecimal LINE_SPACING_BIG = new BigDecimal("4.5");
    public static final BigDecimal SUB_MONEY_SPACING_BIG = new BigDecimal("5");
    public static final BigDecimal AMOUNT_REMARK_SPACING_BIG = new BigDecimal("28");
    /**
     * The BigDecimal and int forms of the default line count must both stay 8.
     */
    public static final BigDecimal DEFAULT_LINE_NUM = new BigDecimal("8");
    public static final int DEFAULT_LINE_NUM_INT = 8;
    public static final int DEFAULT_REMARK_LINE_NUM_INT = 18;
    public static final int FIRST_REMARK_LINE_NUM_INT = 6;
    public static final int MORE_REMARK_LINE_NUM_INT = 66;
    public static final BigDecimal MORE_REMARK_LINE_DIFF = new BigDecimal("57.2");
    public static final BigDecimal MORE_REMARK_LINE_Y = new BigDecimal("51.8");
    public static final BigDecimal FIRST_REMARK_LINE_SPACING_BIG = new BigDecimal("3");
    public static final BigDecimal MORE_REMARK_LINE_SPACING_BIG = new BigDecimal("3.5");
    //备注行Y轴向上偏移量
    public static final BigDecimal MORE_REMARK_LINE_UP_BIG = new BigDecimal("23.5").negate();
    public static final float FIRST_REMARK_LINE_SPACING_FLOAT = 3F;
    public static final float MORE_REMARK_LINE_SPACING_FLOAT = 3.5F;
    /**
     * 4.5 times 8 gives 36.0. This line must stay below LINE_SPACING_BIG and DEFAULT_LINE_NUM,
     * because a static field read before its initialiser runs is still null and multiply would
     * throw.
     */
    public static final BigDecimal DEFAULT_DETAIL_HEIGHT = LINE_SPACING_BIG.multiply(DEFAULT_LINE_NUM);
    public static final String CARGO_TRANSPORT = "cargo_transport";
    /**
     * Comma-separated field names for cargo transport details; PASSENGER_TRANSPORT_FIELD uses the
     * same comma-separated form.
     */
    public static final String CARGO_TRANSPORT_FIELD = "transportType,licensePlate,startPlace,endPlace,transportGoods";
    public static final String PASSENGER_TRANSPORT = "passenger_transport";
    public static final String PASSENGER_TRANSPORT_FIELD = "traveler,cardNo,travelDate,startPlace,endPlace,seatClass,transportType";
    public static final String separator = "/";
    public static final String QR_CODE_BOUND = "8, 6, 20, 20";
    public static final String CAR_QR_CODE_BOUND = "23, 10, 20, 20";
    public static final String FONT_ALIGN_MIDDLE = "middle";
    public static final String FONT_ALIGN_RIGHT = "right";
    public static final String FILE_TYPE_PDF = "pdf";
    public static final String FILE_TYPE_OFD = "ofd";
    public static final String FILE_TYPE_XML = "xml";
    public static final String FILE_TYPE_ZIP_SUFFIX = ".zip";
    public static final String FILE_TYPE_XML_SUFFIX = ".xml";
    public static final String COMMA = ",";
    public static final char SPACE = ' ';
    public static final String TAB = "    ";
    // 毫米换算为磅（72/25.4）的系数
    public static final BigDecimal CAL_COEFFICIENT = new BigDecimal("72").divide(new BigDecimal("25.4"), 8, RoundingMode.HALF_UP);
    public static final BigDecimal RIGHT_LINE_X = new BigDecimal("205.75");
    public static final BigDecimal RIGHT_LINE_START_Y = new BigDecimal("15.875");
    public static final BigDecimal RIGHT_LINE_HIGH_HALF = new BigDecimal("47.125");
    /**
     * A format string with four placeholders, for a move-to point and a line-to point; formatting
     * 1, 2, 3 and 4 gives M 1 2 L 3 4.
     */
    public static final String PATH_POSITION_COMMON = "M %s %s L %s %s";
    public static final String STR_TOP= "TOP";
    public static final String STR_BOTTOM = "BOTTOM";
    /**
     * Main watermark settings: text starts at 21, 15 with steps of 35 and is drawn at 0.3 opacity,
     * size 15, rotated 45 degrees. The WATER_LEFT values below describe a separate, fully opaque,
     * unrotated mark at size 17.
     */
    public static final float WATER_START_X = 21F;
    public static final float WATER_START_Y = 15F;
    public static final float WATER_DIFF = 35F;
    public static final float WATER_FILL_OPACITY = 0.3F;
    public static final float WATER_FONT_SIZE= 15F;
    public static final float WATER_ROTATION = 45F;
    public static final float WATER_LEFT_START_X = 41F;
    public static final float WATER_LEFT_START_DIFF_Y = 26F;
    public static final float WATER_LEFT_FILL_OPACITY = 1.0F;
    public static final float WATER_LEFT_FONT_SIZE= 17F;
    public static final float WATER_LEFT_ROTATION = 0F;
    public static final String INVOICE_TYPE_USER_CAR = "userCarEle";
    public static final String INVOICE_TYPE_CAR_VEHICLE = "carVehicleEle";
    /**
     * Held as a negative number, unlike the positive line spacings above.
     */
    public static final BigDecimal OFD_LINE_BREAK_HEIGHT = new BigDecimal("-1.3");

    // PDF红色标记常量
    /** 全电票标记上方距横线距离（mm） */
    public static final float RED_MARK_TOP_TO_LINE_MM = 52.0f;
    /** 全电票标记距第一条横线距离（mm） */
    public static final float RED_MARK_FIRST_IMAGE_OFFSET_MM = 20.0f;
    /** 全电标记图片宽度缩放后实际占用高度（mm） */
    public static final float RED_MARK_IMAGE_HEIGHT_MM = 10.581f;
    /** 全电票标记图片宽度（mm） */
    public static final float RED_MARK_IMAGE_HEIGHT_WIDTH_MM = 56.0f;
    /** 两条标记横线间距（mm） */
    public static final float RED_MARK_IMAGE_INTERVAL_MM = 50.0f;
    /** 标记下方距底部横线距离（mm） */
    public static final float RED_MARK_MIN_BOTTOM_MARGIN_MM = 65.0f;
    /** 加入标签时标记下方距底部最小距离（mm） */
    public static final float RED_MARK_LAST_PAGE_MIN_BOTTOM_MARGIN_MM = 88.5f;
}
