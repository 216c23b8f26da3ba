/*
 * Draws the empty frame of an invoice page onto a PDF content layer with OpenPDF tables, and
 * writes single text values onto that layer. drawTable builds the buyer/seller header, an item
 * table whose columns depend on the special invoice type, the total and subtotal rows, a transport
 * block, the amount row and the remark box. It stacks them under one top-left anchor by adding up
 * their heights in millimetres. writePdfData and writePdfDataWithSpace place one value at
 * coordinates read from a comma-separated string, either shrinking it to fit a box or spacing it
 * per character. Both pick a font per code point and fall back to the array given to
 * setFallbackFonts, the only state an instance keeps, so that array affects only writes made after
 * it is set.
 */
package kd.imc.bdm.file.fpy.service.pdf.fdei;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.imc.bdm.file.fpy.constants.FullDigitalEInvoiceConstant;
import kd.imc.bdm.file.fpy.enums.SpecialTypeEnum;
import kd.imc.bdm.file.fpy.model.CtmBean;
import kd.imc.bdm.file.fpy.model.RgbBean;
import kd.imc.bdm.file.fpy.util.EInvoicePdfUtils;
import kd.imc.bdm.file.util.pdf.PdfUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Every table built here is 201 mm wide in total, which is the distance between the left and right
 * edges of the anchor rectangle in drawTable. Each width array sums to 201 mm, for example
 * 41+25+10+23+25+25+25+27 for the common item table, so the tables line up edge to edge when
 * stacked.
 */
public class FullDigitalEInvoicePdfWriteDataService {

    /**
     * Lists the four side flags so that setCellOneBorder and setCellTwoBorder can disable every
     * side except the ones kept. Iteration order does not matter because each side is cleared on
     * its own.
     */
    private static final Set<Integer> borderSideSet = new HashSet<>(
            Arrays.asList(Rectangle.TOP, Rectangle.LEFT, Rectangle.BOTTOM, Rectangle.RIGHT));

    /** 回退字体，主字体缺字时用于降级渲染 */
    private BaseFont[] fallbackFonts;

    /**
     * Stores the array itself rather than a copy, so later changes to its entries affect later
     * text writes. Null is accepted and leaves only the primary font in use, because
     * getFallbackFont checks for a null array and for null entries.
     */
    public void setFallbackFonts(BaseFont[] fonts) {
        this.fallbackFonts = fonts;
    }

    //表头开始↓

    //表头列数
    private static final int TABLE_HEAD_COLUMNS = 4;
    //表头列宽
    private static final float[] TABLE_HEAD_WIDTH_ARR = {
            PdfUtils.getPxByMm(6f), PdfUtils.getPxByMm(94.5f),
            PdfUtils.getPxByMm(6f), PdfUtils.getPxByMm(94.5f)};
    //表头行高
    private static final float HEAD_HEIGHT = 22f;
    //表头开始↑

    //表格内容处理：表格参数开始↓
    //商品内容
    private static final float[] CONTENT_WIDTH_ARR = {
            PdfUtils.getPxByMm(41f), PdfUtils.getPxByMm(25f),
            PdfUtils.getPxByMm(10f), PdfUtils.getPxByMm(23f),
            PdfUtils.getPxByMm(25f), PdfUtils.getPxByMm(25f),
            PdfUtils.getPxByMm(25f), PdfUtils.getPxByMm(27f)
    };
    //货物或应税劳务、服务名称、规格型号、单位、数量、单价、金额、税率、税额
    //货物运输
    private static final float[] CARGO_TRANSPORT_ITEMS_WIDTH_ARR = {
            PdfUtils.getPxByMm(44f), PdfUtils.getPxByMm(20f),
            PdfUtils.getPxByMm(27f), PdfUtils.getPxByMm(30f),
            PdfUtils.getPxByMm(26f), PdfUtils.getPxByMm(27f),
            PdfUtils.getPxByMm(27f),
    };
    //旅客运输
    private static final float[] PASSENGER_TRANSPORT_ITEMS_WIDTH_ARR = {
            PdfUtils.getPxByMm(58f), PdfUtils.getPxByMm(33f),
            PdfUtils.getPxByMm(30f), PdfUtils.getPxByMm(26f),
            PdfUtils.getPxByMm(27f), PdfUtils.getPxByMm(27f),
    };
    /**
     * Base height in millimetres of the single row of item column cells. drawTable adds
     * tableContentHeight to it, so 39.5 + 10 gives a row 49.5 mm tall.
     */
    private static final float CONTENT_HEIGHT = 39.5f;
    //不动产销售与不动产经营租赁服务内容
    private static final float[] ESTATE_CONTENT_WIDTH_ARR = {
            PdfUtils.getPxByMm(22f), PdfUtils.getPxByMm(45f),
            PdfUtils.getPxByMm(16f), PdfUtils.getPxByMm(24f),
            PdfUtils.getPxByMm(23f), PdfUtils.getPxByMm(22f),
            PdfUtils.getPxByMm(22f), PdfUtils.getPxByMm(27f)
    };
    //建筑服务
    private static final float[] CONSTRUCTION_CONTENT_WIDTH_ARR = {
            PdfUtils.getPxByMm(24f), PdfUtils.getPxByMm(36f),
            PdfUtils.getPxByMm(39f), PdfUtils.getPxByMm(49f),
            PdfUtils.getPxByMm(22f), PdfUtils.getPxByMm(31f)
    };
    //货物运输
    private static final float[] CARGO_TRANSPORT_CONTENT_WIDTH_ARR = {
            PdfUtils.getPxByMm(40f), PdfUtils.getPxByMm(40f),
            PdfUtils.getPxByMm(42f), PdfUtils.getPxByMm(42f),
            PdfUtils.getPxByMm(37f),
    };
    //旅客运输
    private static final float[] PASSENGER_TRANSPORT_CONTENT_WIDTH_ARR = {
            PdfUtils.getPxByMm(20.5f), PdfUtils.getPxByMm(38f),
            PdfUtils.getPxByMm(25f), PdfUtils.getPxByMm(37f),
            PdfUtils.getPxByMm(39f), PdfUtils.getPxByMm(17f),
            PdfUtils.getPxByMm(24.5f)
    };
    //通行费
    private static final float[] TOLL_CONTENT_WIDTH_ARR = {
            PdfUtils.getPxByMm(28.5f), PdfUtils.getPxByMm(25.5f),
            PdfUtils.getPxByMm(25.5f), PdfUtils.getPxByMm(35f),
            PdfUtils.getPxByMm(27f), PdfUtils.getPxByMm(21f),
            PdfUtils.getPxByMm(22f), PdfUtils.getPxByMm(16.5f)
    };
    //机动车
    private static final float[] MOTOR_VEHICLE_CONTENT_WIDTH_ARR = {
            PdfUtils.getPxByMm(31f), PdfUtils.getPxByMm(41f),
            PdfUtils.getPxByMm(10f), PdfUtils.getPxByMm(23f),
            PdfUtils.getPxByMm(23f), PdfUtils.getPxByMm(23f),
            PdfUtils.getPxByMm(23f), PdfUtils.getPxByMm(27f)
    };
    //合计 列数
    private static final int CONTENT_HJ_COLUMNS = 3;
    //合计
    private static final float[] CONTENT_HJ_WIDTH_ARR = {
            PdfUtils.getPxByMm(52f), PdfUtils.getPxByMm(88f),
            PdfUtils.getPxByMm(61f)
    };
    //价税合计（大写）（小写）
    private static final float CONTENT_DX_HJ_HEIGHT = 8f;

    //备注栏高度
    private static final float CONTENT_BZ_HEIGHT = 20f;
    //备注另起一页时的备注栏高度
    private static final float MORE_CONTENT_BZ_HEIGHT = 65f;

    //表格内容处理：表格后续参数结束↑

    //生成商品内容表格标签中
    public void drawTable(PdfContentByte pcb, SpecialTypeEnum specialType, float diffYMM, float tableContentHeight,
                          float specialHeight, boolean lastFlag, boolean multiPage, boolean moreRemark) throws IOException, DocumentException {
        // Only the left and top of this rectangle are used. Every table is written with its
        // top-left corner at getLeft(), and at getTop() minus the summed heights of the tables
        // above it. Because PDF y grows upward, a positive diffYMM moves the whole stack up by
        // that many millimetres.
        Rectangle signRect = new Rectangle(
                EInvoicePdfUtils.getPxByMm(4.5f), EInvoicePdfUtils.getPxByMm(88f + diffYMM),
                EInvoicePdfUtils.getPxByMm(205.5f), EInvoicePdfUtils.getPxByMm(110f + diffYMM));
        // Loads the Kai font resource on every call, with Identity-H encoding and no embedding. It
        // is used for every label in the frame.
        BaseFont kaiFont = BaseFont.createFont(FullDigitalEInvoiceConstant.FONT_RES_KAI, BaseFont.IDENTITY_H, false);
        // Size and colour come from the template constants and are shared by all cells, since
        // every cell helper receives this one Font.
        Font kai = new Font(kaiFont, FullDigitalEInvoiceConstant.TEMPLATE_FONT_SIZE, Font.NORMAL);
        kai.setColor(FullDigitalEInvoiceConstant.TEMPLATE_COLOR);
        //表头
        PdfPTable tableHead = new PdfPTable(TABLE_HEAD_COLUMNS);
        // The header's four columns of 6, 94.5, 6 and 94.5 mm add up to the same 201 mm span as
        // the other tables.
        tableHead.setLockedWidth(true);
        tableHead.setTotalWidth(TABLE_HEAD_WIDTH_ARR);
        // The narrow 6 mm columns hold the buyer and seller labels with 0.3 mm of fixed leading.
        // The wide cells after them are empty boxes drawn only for their borders.
        tableHead.addCell(getLeadingCell("购买方信息", kai, HEAD_HEIGHT, 0.3f));
        tableHead.addCell(getListCommonCell("", kai, HEAD_HEIGHT, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_MIDDLE));
        tableHead.addCell(getLeadingCell("销售方信息", kai, HEAD_HEIGHT, 0.3f));
        tableHead.addCell(getListCommonCell("", kai, HEAD_HEIGHT, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_MIDDLE));
        //内容
        PdfPTable tableContent = null;
        //合计
        PdfPTable tableContentHj = null;
        // Both heights stay 0 when the item and total tables are skipped. The later offsets then
        // collapse, and the following tables move up to sit directly under the header.
        float contentHeight = 0f;
        float contentHjHeight = 0f;
        // specialHeight is a float compared against the sentinel values -1 and 0, so equality is
        // tested with a small tolerance instead of ==.
        double epsilon = 1e-5;
        // The item and total tables are built only when specialHeight is not -1 and this is not a
        // remark-only page. The chosen table is one row of column cells, CONTENT_HEIGHT plus
        // tableContentHeight tall.
        if (Math.abs(specialHeight - (-1f)) > epsilon && !moreRemark) {
            contentHeight = CONTENT_HEIGHT + tableContentHeight;
            //根据不同特别提示标签，生成不同的内容标签
            if (SpecialTypeEnum.REAL_ESTATE_OPERATING_LEASE == specialType || SpecialTypeEnum.SALE_OF_REAL_ESTATE == specialType) {
                //房地产
                tableContent = getEstateContentTable(contentHeight, kai);
            } else if (SpecialTypeEnum.CONSTRUCTION_SERVICE == specialType) {
                //建筑服务
                tableContent = getConstructionContentTable(contentHeight, kai);
            } else if (SpecialTypeEnum.CARGO_TRANSPORT_SERVICE == specialType) {
                //货物运输
                tableContent = getCargoTransportContentTable(contentHeight, kai);
            } else if (SpecialTypeEnum.PASSENGER_TRANSPORT == specialType) {
                //旅客运输
                tableContent = getPassengerTransportContentTable(contentHeight, kai);
            } else if (SpecialTypeEnum.TOLL == specialType) {
                //通行费
                tableContent = getTollContentTable(contentHeight, kai);
            } else if (SpecialTypeEnum.MOTOR_VEHICLE == specialType) {
                //机动车
                tableContent = getMotorVehicleContentTable(contentHeight, kai);
            } else {
                //普通开票 不属于前面的特殊提示标签
                tableContent = getCommonContentTable(contentHeight, kai);
            }
            // Stays 0 unless a subtotal row is added for a multi-page invoice.
            float contentXjHeight = 0f;
            // The total row is 4.5 mm tall and an optional subtotal row adds 5 mm, so
            // contentHjHeight ends as 4.5 or 9.5.
            contentHjHeight = 4.5f;
            // Uses the same 52, 88 and 61 mm split as the amount row built for the last page, so
            // the column edges of the two tables match.
            tableContentHj = new PdfPTable(CONTENT_HJ_COLUMNS);
            tableContentHj.setTotalWidth(CONTENT_HJ_WIDTH_ARR);
            // On multi-page invoices a subtotal row goes above the total row. Its borders are kept
            // only on the outer left and right edges, and its middle cell has none.
            if (multiPage) {
                contentXjHeight = 5f;
                tableContentHj.addCell(
                        getListCellWithOneBorder("小       计",
                                kai, contentXjHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_CENTER, Rectangle.LEFT));
                tableContentHj.addCell(
                        getListCellWithNoBorder(" ",
                                kai, contentXjHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_CENTER));
                tableContentHj.addCell(
                        getListCellWithOneBorder(" ",
                                kai, contentXjHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_CENTER,
                                Rectangle.RIGHT));
            }
            // The total row keeps the bottom border on all three cells, and its outer cells also
            // keep their left or right edge.
            tableContentHj.addCell(
                    getListCellWithTwoBorder("合       计",
                            kai, contentHjHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_CENTER, Rectangle.LEFT,
                            Rectangle.BOTTOM));
            tableContentHj.addCell(
                    getListCellWithOneBorder(" ",
                            kai, contentHjHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_CENTER, Rectangle.BOTTOM));
            tableContentHj
                    .addCell(getListCellWithTwoBorder(" ",
                            kai, contentHjHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_CENTER, Rectangle.RIGHT,
                            Rectangle.BOTTOM));
            // Adds the subtotal height so that the transport block and the rows below start under
            // both rows.
            contentHjHeight = contentHjHeight + contentXjHeight;
        }
        //合计大小写标签
        PdfPTable tableContentHjdx = null;
        //备注标签
        PdfPTable tableContentRemark = null;
        //运费标签
        PdfPTable transportContent = null;
        // The transport block is built only for cargo or passenger transport, only when this is
        // not a remark-only page, and only when specialHeight is not 0. A value of 0 therefore
        // switches the block off for those types.
        if (!moreRemark && Math.abs(specialHeight - 0f) > epsilon
                && (SpecialTypeEnum.CARGO_TRANSPORT_SERVICE == specialType
                || SpecialTypeEnum.PASSENGER_TRANSPORT == specialType)) {
            // When no item table was drawn (-1), the block uses tableContentHeight as its body
            // height.
            if (Math.abs(specialHeight - (-1f)) < epsilon) {
                specialHeight = tableContentHeight;
            }
            // specialHeight is the body height of the transport table. The extra 5 mm added next
            // covers its heading row, so the offsets below clear both rows.
            transportContent = drawTransportContent(specialType, specialHeight, kai);
            // Example for a single page with tableContentHeight 10 and specialHeight 20. The block
            // is written 22 + 49.5 + 4.5 = 76 mm below the top, specialHeight becomes 25, and the
            // amount row lands at 76 + 25 = 101 mm.
            specialHeight += 5f;
        }
        // A -1 left here means no item table and no transport block: nothing to skip below the header.
        if (Math.abs(specialHeight - (-1f)) < epsilon) {
            specialHeight = 0f;
        }

        // Only the last page gets the amount row and the normal remark box. They are stacked
        // CONTENT_DX_HJ_HEIGHT apart, so the remark starts 8 mm below the amount row.
        if (lastFlag) {
            tableContentHjdx = new PdfPTable(CONTENT_HJ_COLUMNS);
            tableContentHjdx.setTotalWidth(CONTENT_HJ_WIDTH_ARR);
            // The label cell drops only its top edge. The middle cell keeps only its bottom edge,
            // and the last cell keeps only its right and bottom edges.
            tableContentHjdx.addCell(
                    getListCellDisableBorderSide("价税合计（大写）", kai, CONTENT_DX_HJ_HEIGHT,
                            Rectangle.ALIGN_CENTER, Rectangle.ALIGN_MIDDLE, Rectangle.TOP));
            tableContentHjdx.addCell(
                    getListCellWithOneBorder(" ", kai, CONTENT_DX_HJ_HEIGHT,
                            Rectangle.ALIGN_CENTER, Rectangle.ALIGN_CENTER, Rectangle.BOTTOM));
            tableContentHjdx.addCell(
                    getListCellWithTwoBorder("（小写）", kai, CONTENT_DX_HJ_HEIGHT,
                            Rectangle.ALIGN_LEFT, Rectangle.ALIGN_MIDDLE, Rectangle.RIGHT, Rectangle.BOTTOM));
            // The regular remark box is a fixed 20 mm tall.
            tableContentRemark = drawTableLast(kai, CONTENT_BZ_HEIGHT);
        }
        //如果需要另起一页
        PdfPTable tableMoreContentRemark = null;
        // On a remark-only page the item, total and transport tables are replaced by one remark
        // box. It is 65 mm plus tableContentHeight tall.
        if (moreRemark) {
            tableMoreContentRemark = drawTableLast(kai, MORE_CONTENT_BZ_HEIGHT + tableContentHeight);
        }

        // writeSelectedRows(0, -1, ...) writes every row with the table's top-left corner at the
        // given point. Each later table is placed lower by subtracting, in points, the millimetre
        // heights of everything above it.
        tableHead.writeSelectedRows(0, -1,
                signRect.getLeft(), signRect.getTop(), pcb);
        // The item table starts HEAD_HEIGHT millimetres below the anchor top, directly under the
        // header.
        if (tableContent != null) {
            tableContent.writeSelectedRows(0, -1,
                    signRect.getLeft(), signRect.getTop() - PdfUtils.getPxByMm(HEAD_HEIGHT), pcb);
        }
        // The totals start right below the item row, whose height is contentHeight.
        if (tableContentHj != null) {
            tableContentHj.writeSelectedRows(0, -1, signRect.getLeft(),
                    signRect.getTop() - PdfUtils.getPxByMm(HEAD_HEIGHT + contentHeight), pcb);
        }
        // The transport block sits below the totals. When the item table was skipped, both of
        // those heights are 0 and the block sits directly under the header.
        if (transportContent != null) {
            transportContent.writeSelectedRows(0, -1,
                    signRect.getLeft(), signRect.getTop()
                            - PdfUtils.getPxByMm(HEAD_HEIGHT + contentHeight + contentHjHeight), pcb);
        }
        // specialHeight is part of this offset even when no transport table was written.
        if (tableContentHjdx != null) {
            tableContentHjdx.writeSelectedRows(0, -1,
                    signRect.getLeft(), signRect.getTop() - PdfUtils.getPxByMm(
                            HEAD_HEIGHT + contentHeight + contentHjHeight + specialHeight), pcb);
        }
        // The remark box sits one amount row lower. In the earlier example that is 101 + 8 = 109
        // mm below the top.
        if (tableContentRemark != null) {
            tableContentRemark.writeSelectedRows(0, -1,
                    signRect.getLeft(), signRect.getTop() - PdfUtils.getPxByMm(
                            HEAD_HEIGHT + contentHeight + contentHjHeight + specialHeight + CONTENT_DX_HJ_HEIGHT), pcb);
        }
        // The remark box of a remark-only page is placed directly under the header.
        if (tableMoreContentRemark != null) {
            tableMoreContentRemark.writeSelectedRows(0, -1,
                    signRect.getLeft(), signRect.getTop() - PdfUtils.getPxByMm(HEAD_HEIGHT), pcb);
        }
    }

    //开始生成商品内容表格标签
    //生成商品内容表格，普通开票
    private PdfPTable getCommonContentTable(float contentHeight, Font kai) throws DocumentException {
        //内容
        PdfPTable tableContent = new PdfPTable(CONTENT_WIDTH_ARR.length);
        // setTotalWidth with an array sets both the column widths and the total width. It throws
        // DocumentException if the array length differs from the column count given to the
        // constructor; here both are eight.
        tableContent.setTotalWidth(CONTENT_WIDTH_ARR);
        //普通开票
        tableContent.addCell(
                getListCellWithOneBorder("项目名称", kai,
                        contentHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_CENTER, Rectangle.LEFT));
        // Passing -1 as the side to keep matches none of the four flags in setCellOneBorder, so
        // the inner columns lose every border. Only the first column keeps its left edge and the
        // last keeps its right edge, which leaves the row as one outlined box.
        tableContent.addCell(
                getListCellWithOneBorder("规格型号", kai,
                        contentHeight, Rectangle.ALIGN_LEFT, Rectangle.ALIGN_CENTER, -1));
        tableContent.addCell(
                getListCellWithOneBorder("单 位", kai,
                        contentHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("数 量", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("单 价", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("金 额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税率/征收率", kai,
                        contentHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税 额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, Rectangle.RIGHT));
        return tableContent;
    }

    //生成商品内容表格，货物运输
    private PdfPTable getCargoTransportContentTable(float contentHeight, Font kai) {
        // Seven columns. Compared with the common table, the second column is left out, and the
        // widths still add up to 201 mm.
        PdfPTable tableContent = new PdfPTable(CARGO_TRANSPORT_ITEMS_WIDTH_ARR.length);
        try {
            tableContent.setTotalWidth(CARGO_TRANSPORT_ITEMS_WIDTH_ARR);
        } catch (Exception ignored) {
        }
        tableContent.addCell(
                getListCellWithOneBorder("项目名称", kai,
                        contentHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_CENTER, Rectangle.LEFT));
        tableContent.addCell(
                getListCellWithOneBorder("单 位", kai,
                        contentHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("数 量", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("单 价", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("金 额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税率/征收率", kai,
                        contentHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税 额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, Rectangle.RIGHT));
        return tableContent;
    }

    //生成商品内容表格，旅客运输
    private PdfPTable getPassengerTransportContentTable(float contentHeight, Font kai) {
        // Six columns. Here the price column comes before the quantity column, the reverse of the
        // other item tables.
        PdfPTable tableContent = new PdfPTable(PASSENGER_TRANSPORT_ITEMS_WIDTH_ARR.length);
        try {
            tableContent.setTotalWidth(PASSENGER_TRANSPORT_ITEMS_WIDTH_ARR);
        } catch (Exception ignored) {
        }
        tableContent.addCell(
                getListCellWithOneBorder("项目名称", kai,
                        contentHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_CENTER, Rectangle.LEFT));
        tableContent.addCell(
                getListCellWithOneBorder("单 价", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("数 量", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("金 额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税率/征收率", kai,
                        contentHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税 额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, Rectangle.RIGHT));
        return tableContent;
    }

    //生成商品内容表格，不动产销售与不动产经营租赁服务内容
    private PdfPTable getEstateContentTable(float contentHeight, Font kai) throws DocumentException {
        // The column count is taken from CONTENT_WIDTH_ARR while the widths come from
        // ESTATE_CONTENT_WIDTH_ARR. Both hold eight entries, and any change to either length must
        // keep them equal or setTotalWidth throws.
        PdfPTable tableContent = new PdfPTable(CONTENT_WIDTH_ARR.length);
        tableContent.setTotalWidth(ESTATE_CONTENT_WIDTH_ARR);
        // In this table the first two headings are right-aligned, while the common table centres
        // the first and left-aligns the second.
        tableContent.addCell(
                getListCellWithOneBorder("项目名称", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_CENTER, Rectangle.LEFT));
        tableContent.addCell(
                getListCellWithOneBorder("产权证书/不动产权证号", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_CENTER, -1));
        tableContent.addCell(
                getListCellWithOneBorder("面积单位", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("数  量", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("单  价", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("金  额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税率/征收率", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税  额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, Rectangle.RIGHT));
        return tableContent;
    }

    //生成商品内容表格，通行费
    private PdfPTable getTollContentTable(float contentHeight, Font kai) {
        // Eight columns. Four headings are read through ResManager.loadKDString with a key and the
        // module name, and the others are fixed literals.
        PdfPTable tableContent = new PdfPTable(TOLL_CONTENT_WIDTH_ARR.length);
        try {
            tableContent.setTotalWidth(TOLL_CONTENT_WIDTH_ARR);
        } catch (Exception ignored) {
        }
        tableContent.addCell(
                getListCellWithOneBorder("项目名称", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_CENTER, Rectangle.LEFT));
        tableContent.addCell(
                getListCellWithOneBorder(
                        ResManager.loadKDString("车牌号",
                                "FullDigitalEInvoicePdfWriteDataService_0", "imc-bdm-file"), kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_CENTER, -1));
        tableContent.addCell(
                getListCellWithOneBorder(
                        ResManager.loadKDString("车辆类型",
                                "FullDigitalEInvoicePdfWriteDataService_1", "imc-bdm-file"), kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder(
                        ResManager.loadKDString("通行日期起",
                                "FullDigitalEInvoicePdfWriteDataService_2", "imc-bdm-file"), kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder(
                        ResManager.loadKDString("通行日期止",
                                "FullDigitalEInvoicePdfWriteDataService_3", "imc-bdm-file"), kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("金  额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税率/征收率", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税  额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, Rectangle.RIGHT));
        return tableContent;
    }

    //生成商品内容表格，机动车
    private PdfPTable getMotorVehicleContentTable(float contentHeight, Font kai) {
        // Same headings, alignment and border pattern as the common table, apart from the second
        // column. The first two columns are 31 and 41 mm wide and the middle ones 23 mm.
        PdfPTable tableContent = new PdfPTable(MOTOR_VEHICLE_CONTENT_WIDTH_ARR.length);
        try {
            tableContent.setTotalWidth(MOTOR_VEHICLE_CONTENT_WIDTH_ARR);
        } catch (Exception ignored) {
        }
        tableContent.addCell(
                getListCellWithOneBorder("项目名称", kai,
                        contentHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_CENTER, Rectangle.LEFT));
        tableContent.addCell(
                getListCellWithOneBorder(
                        ResManager.loadKDString("车辆识别代号/车架号码",
                                "FullDigitalEInvoicePdfWriteDataService_4", "imc-bdm-file"), kai,
                        contentHeight, Rectangle.ALIGN_LEFT, Rectangle.ALIGN_CENTER, -1));
        tableContent.addCell(
                getListCellWithOneBorder("单 位", kai,
                        contentHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("数 量", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("单 价", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("金 额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税率/征收率", kai,
                        contentHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税 额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, Rectangle.RIGHT));
        return tableContent;
    }

    //生成商品内容表格，建筑服务
    private PdfPTable getConstructionContentTable(float contentHeight, Font kai) throws DocumentException {
        // Six columns. After the item name come two construction columns, then amount, rate and
        // tax; there are no unit, quantity or price columns.
        PdfPTable tableContent = new PdfPTable(CONSTRUCTION_CONTENT_WIDTH_ARR.length);
        tableContent.setTotalWidth(CONSTRUCTION_CONTENT_WIDTH_ARR);
        tableContent.addCell(
                getListCellWithOneBorder("项目名称", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_CENTER, Rectangle.LEFT));
        tableContent.addCell(
                getListCellWithOneBorder("建筑服务发生地", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_CENTER, -1));
        tableContent.addCell(
                getListCellWithOneBorder("建筑项目名称", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("金  额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税率/征收率", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, -1));
        tableContent.addCell(
                getListCellWithOneBorder("税  额", kai,
                        contentHeight, Rectangle.ALIGN_RIGHT, Rectangle.ALIGN_TOP, Rectangle.RIGHT));
        return tableContent;
    }

    /**
     * 生成商品内容表格后续，
     * 生成货物运输或旅客运输信息
     */
    private PdfPTable drawTransportContent(SpecialTypeEnum specialType, float transportHeight, Font kai)
            throws DocumentException {
        // Any type other than cargo transport gets the passenger layout. drawTable calls this only
        // for the two transport types.
        if (SpecialTypeEnum.CARGO_TRANSPORT_SERVICE == specialType) {
            return drawCargoTransportContent(transportHeight, kai);
        } else {
            return drawPassengerTransportContent(transportHeight, kai);
        }
    }

    //货物运输
    private PdfPTable drawCargoTransportContent(float transportHeight, Font kai) throws DocumentException {
        //内容
        PdfPTable tableContent = new PdfPTable(CARGO_TRANSPORT_CONTENT_WIDTH_ARR.length);
        // Five columns. A 5 mm heading row comes first, in which the outer cells keep only their
        // outer edge and the inner cells have none. Below it is one body cell transportHeight
        // millimetres tall that keeps its borders.
        tableContent.setTotalWidth(CARGO_TRANSPORT_CONTENT_WIDTH_ARR);
        tableContent.addCell(
                getListCellWithOneBorder("运输工具种类", kai,
                        5f, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP, Rectangle.LEFT));
        tableContent.addCell(getListCellWithNoBorder("运输工具牌号", kai,
                5f, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP));
        tableContent.addCell(getListCellWithNoBorder("起运地", kai,
                5f, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP));
        tableContent.addCell(getListCellWithNoBorder("到达地", kai,
                5f, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP));
        tableContent.addCell(
                getListCellWithOneBorder("运输货物名称", kai,
                        5f, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP, Rectangle.RIGHT));
        PdfPCell cell = getListCommonCell("", kai, transportHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP);
        cell.setColspan(5);
        // A colspan of 5 makes the body cell span the whole row under the five headings.
        tableContent.addCell(cell);
        return tableContent;
    }

    //旅客运输
    private PdfPTable drawPassengerTransportContent(float transportHeight, Font kai) throws DocumentException {
        //内容
        PdfPTable tableContent = new PdfPTable(PASSENGER_TRANSPORT_CONTENT_WIDTH_ARR.length);
        tableContent.setTotalWidth(PASSENGER_TRANSPORT_CONTENT_WIDTH_ARR);
        tableContent.addCell(
                getListCellWithOneBorder("出行人", kai,
                        5f, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP, Rectangle.LEFT));
        tableContent.addCell(getListCellWithNoBorder("有效身份证件号", kai,
                5f, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP));
        tableContent.addCell(getListCellWithNoBorder("出行日期", kai,
                5f, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP));
        tableContent.addCell(getListCellWithNoBorder("出发地", kai,
                5f, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP));
        tableContent.addCell(getListCellWithNoBorder("到达地", kai,
                5f, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP));
        tableContent.addCell(getListCellWithNoBorder("等  级", kai,
                5f, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP));
        tableContent.addCell(
                getListCellWithOneBorder("交通工具类型", kai,
                        5f, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP, Rectangle.RIGHT));
        PdfPCell cell = getListCommonCell("", kai, transportHeight, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_TOP);
        cell.setColspan(7);
        // A colspan of 7 matches the seven headings, so the body spans the full 201 mm.
        tableContent.addCell(cell);
        return tableContent;
    }

    //生成商品内容表格后续，生成备注内容
    private PdfPTable drawTableLast(Font kai, float height) throws DocumentException {
        // Two columns of 6 and 195 mm, 201 mm in all like the other tables. The height is in
        // millimetres and applies to both cells.
        float[] remarkWidthArr = {
                PdfUtils.getPxByMm(6f), PdfUtils.getPxByMm(195f)};
        PdfPTable tableContentRemark = new PdfPTable(2);
        tableContentRemark.setTotalWidth(remarkWidthArr);
        // The label is split across lines with newlines, and its cell drops only the top edge. The
        // wide cell keeps just its right and bottom edges, so the box's left border comes from the
        // label cell.
        tableContentRemark.addCell(getListCellDisableBorderSide("备\n\n注", kai, height,
                Rectangle.ALIGN_CENTER, Rectangle.ALIGN_MIDDLE, Rectangle.TOP));
        tableContentRemark.addCell(
                getListCellWithTwoBorder(" ",
                        kai, height, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_CENTER,
                        Rectangle.RIGHT,
                        Rectangle.BOTTOM));
        return tableContentRemark;
    }

    /**
     * 生成可设置行距的单元格
     */
    private PdfPCell getLeadingCell(String content, Font font, float height, float leading) {
        // Header cells are always centred both ways. The leading is given in millimetres and
        // converted here, and 0 or a negative value keeps the paragraph's own leading.
        PdfPCell cell = getListCommonCell(content, font, height, Rectangle.ALIGN_CENTER, Rectangle.ALIGN_MIDDLE);
        if (leading > 0) {
            // setLeading adds the fixed part to 1.0 times the font size, so 0.3 mm only widens the
            // normal line spacing slightly.
            cell.setLeading(EInvoicePdfUtils.getPxByMm(leading), 1.0f);
        }
        return cell;
    }

    /**
     * 设置单边框
     */
    private PdfPCell getListCellWithOneBorder(String content, Font font, float height,
                                              int align, int verticalAlignment, int ableBorderSide) {
        // ableBorderSide is a single Rectangle side flag to keep, and -1 keeps none.
        PdfPCell cell = getListCommonCell(content, font, height, align, verticalAlignment);
        setCellOneBorder(cell, ableBorderSide);
        return cell;
    }

    /**
     * 设置双边框
     */
    private PdfPCell getListCellWithTwoBorder(String content, Font font, float height,
                                              int align, int verticalAlignment, int ableBorderSideOne,
                                              int ableBorderSideTwo) {
        PdfPCell cell = getListCommonCell(content, font, height, align, verticalAlignment);
        // Keeps exactly the two given sides. Passing the same side twice keeps just that one.
        setCellTwoBorder(cell, ableBorderSideOne, ableBorderSideTwo);
        return cell;
    }

    /**
     * 省略单个边框
     */
    private PdfPCell getListCellDisableBorderSide(String content, Font font, float height,
                                                  int align, int verticalAlignment, int disableBorderSide) {
        PdfPCell cell = getListCommonCell(content, font, height, align, verticalAlignment);
        // Unlike the helpers above, this removes only the named side and leaves the other three.
        cell.disableBorderSide(disableBorderSide);
        return cell;
    }

    /**
     * 省略所有边框
     */
    private PdfPCell getListCellWithNoBorder(String content, Font font, float height,
                                             int align, int verticalAlignment) {
        PdfPCell cell = getListCommonCell(content, font, height, align, verticalAlignment);
        // Has the same effect as getListCellWithOneBorder with -1.
        cell.disableBorderSide(Rectangle.LEFT);
        cell.disableBorderSide(Rectangle.TOP);
        cell.disableBorderSide(Rectangle.RIGHT);
        cell.disableBorderSide(Rectangle.BOTTOM);
        return cell;
    }

    /**
     * Works by exclusion: each of the four sides that differs from ableBorderSide is disabled. Any
     * value that is not a single side flag, such as -1 or a combination of flags, therefore
     * removes all four sides.
     */
    private void setCellOneBorder(PdfPCell cell, int ableBorderSide) {
        for (int borderSide : borderSideSet) {
            if (ableBorderSide != borderSide) {
                cell.disableBorderSide(borderSide);
            }
        }
    }

    /**
     * Same exclusion as setCellOneBorder but with two sides kept. For example, RIGHT and BOTTOM
     * leaves the cell bordered only on those two edges.
     */
    private void setCellTwoBorder(PdfPCell cell, int ableBorderSideOne, int ableBorderSideTwo) {
        for (int borderSide : borderSideSet) {
            if (ableBorderSideOne != borderSide && ableBorderSideTwo != borderSide) {
                cell.disableBorderSide(borderSide);
            }
        }
    }

    private PdfPCell getListCommonCell(String content, Font font, float height,
                                       int align, int verticalAlignment) {
        // align is applied to both the paragraph and the cell, so the text is aligned the same way
        // by whichever setting the cell uses.
        Paragraph p1 = new Paragraph(content, font);
        p1.setAlignment(align);
        PdfPCell cell = new PdfPCell(p1);
        // Every frame cell shares a 0.25 mm border in the template colour and uses the font
        // ascender for vertical placement. fixedHeight converts the millimetre height to points,
        // so the row is exactly that tall whatever text it holds.
        cell.setBorderWidth(PdfUtils.getPxByMm(0.25f));
        cell.setUseAscender(true);
        cell.setVerticalAlignment(verticalAlignment);
        cell.setHorizontalAlignment(align);
        cell.setBorderColor(FullDigitalEInvoiceConstant.TEMPLATE_COLOR);
        cell.setFixedHeight(PdfUtils.getPxByMm(height));
        return cell;
    }

    /**
     * 写入pdf数据
     * @param value String 写入的文本
     * @param under PdfContentByte 写入层面
     * @param font bf 字体样式
     * @param fontSize Float 字体大小
     * @param locStr loc数据
     * @param colorArr 颜色
     * @param ctmBean ctmBean 矩阵
     * @param diffX 自定义加减误差
     * @param diffY 自定义加减误差
     * @param fontAlign fontAlign
     */
    public void writePdfData(String value, PdfContentByte under, BaseFont font, Float fontSize,
                             String locStr, RgbBean colorArr, CtmBean ctmBean, float diffX, float diffY, int fontAlign) {
        // A null value is written as an empty string, so it still passes through sizing and
        // drawing, just without text.
        if (value == null)
            value = "";
        // locStr holds comma-separated values: x and y, then optionally a right x and a fourth
        // value. Fewer than two values writes nothing, and this return comes before saveState, so
        // there is no state to restore.
        String[] loc = StringUtils.split(locStr, ",");
        if (loc == null || loc.length < 2)
            return;

        // The colour and font changes below are bracketed by saveState and restoreState so they do
        // not leak into later drawing on the same layer.
        under.saveState();
        // The size is reduced only when locStr has exactly four values; otherwise the given size
        // is used.
        fontSize = getTextFontSize(loc, font, fontSize, value);
        float x = Float.parseFloat(loc[0]);
        float y = Float.parseFloat(loc[1]);
        under.resetRGBColorFill();
        under.setRGBColorFill(colorArr.getRed(), colorArr.getGreen(), colorArr.getBlue());
        // With a matrix, the text is positioned by the matrix translations e and f shifted by
        // diffX and diffY. It is drawn in the primary font only, with no alignment or fallback
        // font applied.
        if (ctmBean != null) {
            under.beginText();
            under.setFontAndSize(font, fontSize);
            under.setTextMatrix(ctmBean.getA(), ctmBean.getB(), ctmBean.getC(), ctmBean.getD(), ctmBean.getE() + diffX,
                    ctmBean.getF() + diffY);
            under.showText(value);
            under.endText();
        } else {
            // 根据对齐方式计算实际 x 锚点，由 renderWithFallback 内部计算总宽度后居中/居右
            float drawX;
            // renderWithFallback tests the same two alignments. Both need a third coordinate in
            // locStr.
            switch (fontAlign) {
                case Element.ALIGN_CENTER: // 居中
                    // The centre anchor is the midpoint of the left x and the third value. For
                    // example, x 100, third value 200 and diffX 1 give 151, and a text 40 points
                    // wide then starts at 131.
                    drawX = (x + Float.parseFloat(loc[2])) / 2 + diffX;
                    break;
                case Element.ALIGN_RIGHT: // 居右
                    // Right edge of the box plus diffX. renderWithFallback moves left by the full
                    // text width.
                    drawX = Float.parseFloat(loc[2]) + diffX;
                    break;
                default: // 居左
                    // Left alignment, and any other fontAlign value, starts the text at x, so two
                    // coordinates are enough.
                    drawX = x + diffX;
                    break;
            }
            // y + diffY is the baseline for every run of text. The alignment offset is applied
            // inside renderWithFallback once the width has been measured.
            renderWithFallback(under, value, font, fontSize, drawX, y + diffY, fontAlign);
        }

        under.restoreState();
    }

    /**
     * Shrinks the size in 0.1 steps until the text fits the width between the first and third
     * values. Each code point is measured in the font that will draw it. Example: a width of 100
     * and text 105 points wide at size 10. Widths scale with size, so 9.9 gives 103.95, and so on
     * down to 9.5, which gives 99.75 and fits.
     */
    private float getTextFontSize(String[] loc, BaseFont font, Float fontSize, String text) {
        if (loc != null && loc.length == 4) {
            float width = Float.parseFloat(loc[2]) - Float.parseFloat(loc[0]);//原始宽度

            float widthPoint;
            do {
                widthPoint = 0f;
                // Iterates by code point rather than by char, so a character outside the Basic
                // Multilingual Plane is measured once, as its whole surrogate pair.
                for (int i = 0; i < text.length(); ) {
                    int cp = text.codePointAt(i);
                    String cpStr = new String(Character.toChars(cp));
                    BaseFont actualFont = getFallbackFont(font, cpStr, fallbackFonts);
                    widthPoint += actualFont.getWidthPoint(cpStr, fontSize);
                    i += Character.charCount(cp);
                }
                // The size is only ever lowered, so text that already fits keeps the size passed
                // in.
                if (widthPoint > width) {
                    fontSize = fontSize - 0.1f;
                }
            } while (widthPoint > width);
        }
        return fontSize;
    }

    /**
     * Draws value one code point at a time, starting at the first coordinate. Each character moves
     * right by a fixed space instead of by its glyph width, and a character that follows a
     * non-Chinese one moves only half that space.
     */
    public void writePdfDataWithSpace(String value, PdfContentByte under, BaseFont font, Float fontSize,
                                      String locStr, RgbBean colorArr, float diffX, float diffY, float space) {
        if (value == null)
            value = "";

        // Here saveState comes before parsing, so the early return must restore it to keep the
        // save and restore calls paired.
        under.saveState();
        String[] loc = StringUtils.split(locStr, ",");
        if (loc == null || loc.length < 2) {
            under.restoreState();
            return;
        }
        under.resetRGBColorFill();
        under.setRGBColorFill(colorArr.getRed(), colorArr.getGreen(), colorArr.getBlue());
        float x = Float.parseFloat(loc[0]);
        float y = Float.parseFloat(loc[1]);
        int prevCp = -1;
        for (int i = 0; i < value.length(); ) {
            int cp = value.codePointAt(i);
            String cpStr = new String(Character.toChars(cp));
            // The first character sits at x itself. Example with space 10 and the text A, 1, then
            // a Chinese character: A is at x, 1 at x + 5 because A is not Chinese, the Chinese
            // character at x + 10, and any character after it at x + 20.
            if (i > 0) {
                x += space;
                if (prevCp != -1) {
                    String prevCpStr = new String(Character.toChars(prevCp));
                    if (!EInvoicePdfUtils.isContainChinese(prevCpStr)) {
                        x = x - space / 2;
                    }
                }
            }
            // Each code point picks its own font, so a glyph the primary font lacks is drawn with
            // the first fallback font that has it.
            BaseFont actualFont = getFallbackFont(font, cpStr, fallbackFonts);
            under.beginText();
            under.setFontAndSize(actualFont, fontSize);
            // Always drawn left-aligned at the running x, with an angle of 0.
            under.showTextAligned(Element.ALIGN_LEFT, cpStr, x + diffX, y + diffY, 0);
            under.endText();
            prevCp = cp;
            i += Character.charCount(cp);
        }
        under.restoreState();
    }

    /**
     * 按字体分段绘制，主字体缺字的字符使用回退字体；
     * 居中/居右时先计算总宽度再偏移
     */
    private void renderWithFallback(PdfContentByte under, String value, BaseFont primaryFont,
                                    float fontSize, float x, float y, int fontAlign) {
        // Splits value into runs of consecutive code points that resolve to the same font, so each
        // run is drawn with one text operation. For example, two letters, then one character that
        // only a fallback font has, then two more letters become three runs.
        List<String> segs = new ArrayList<>(value.length());
        List<BaseFont> segFonts = new ArrayList<>(value.length());
        // Reads the field once, so the whole string is split using one array even if
        // setFallbackFonts replaces it in the meantime.
        BaseFont[] fallbackSnapshot = this.fallbackFonts;
        int i = 0;
        while (i < value.length()) {
            int cp = value.codePointAt(i);
            String cpStr = new String(Character.toChars(cp));
            BaseFont segFont = getFallbackFont(primaryFont, cpStr, fallbackSnapshot);
            StringBuilder seg = new StringBuilder(cpStr);
            i += Character.charCount(cp);
            while (i < value.length()) {
                int nextCp = value.codePointAt(i);
                String nextCpStr = new String(Character.toChars(nextCp));
                // The identity comparison works because getFallbackFont returns either the primary
                // instance or an entry of this same array.
                if (getFallbackFont(primaryFont, nextCpStr, fallbackSnapshot) != segFont) {
                    break;
                }
                seg.append(nextCpStr);
                i += Character.charCount(nextCp);
            }
            segs.add(seg.toString());
            segFonts.add(segFont);
        }
        // 居右/居中需先算总宽度再偏移
        if (fontAlign == Element.ALIGN_RIGHT || fontAlign == Element.ALIGN_CENTER) {
            // The total is the sum of each run measured in its own font. For example, runs of 30
            // and 10 points give 40, so right-aligned text anchored at 201 starts at 161.
            float totalWidth = 0;
            for (int j = 0; j < segs.size(); j++) {
                totalWidth += segFonts.get(j).getWidthPoint(segs.get(j), fontSize);
            }
            if (fontAlign == Element.ALIGN_RIGHT) {
                x -= totalWidth;
            } else {
                x -= totalWidth / 2;
            }
        }
        // Runs are drawn left to right. Each starts where the previous one ended, because x
        // advances by the run's width in its own font.
        for (int j = 0; j < segs.size(); j++) {
            String seg = segs.get(j);
            BaseFont segFont = segFonts.get(j);
            under.beginText();
            under.setFontAndSize(segFont, fontSize);
            under.showTextAligned(Element.ALIGN_LEFT, seg, x, y, 0);
            under.endText();
            x += segFont.getWidthPoint(seg, fontSize);
        }
    }

    /**
     * A positive width from getWidth is taken to mean the font has the glyph. The primary font
     * wins if it has it, then the first non-null fallback in array order. If none has it, the
     * primary font is returned so that drawing still goes ahead.
     */
    private BaseFont getFallbackFont(BaseFont primaryFont, String cpStr, BaseFont[] fallbacks) {
        if (primaryFont.getWidth(cpStr) > 0) {
            return primaryFont;
        }
        if (fallbacks != null) {
            for (BaseFont fb : fallbacks) {
                if (fb != null && fb.getWidth(cpStr) > 0) {
                    return fb;
                }
            }
        }
        return primaryFont;
    }

    private BaseFont getFallbackFont(BaseFont primaryFont, char c) {
        return getFallbackFont(primaryFont, String.valueOf(c), fallbackFonts);
    }

}
