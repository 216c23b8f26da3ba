/*
 * Renders a full digital e-invoice as OFD bytes. Vehicle invoice types go to a separate car
 * service, and every other type is laid out from one XML template whose PARAM, BODY, ITEM, BOTTOM,
 * REMARK, JJZ and TITLE sections supply positioned text and path elements. getDataElementList
 * first measures detail rows, special-type rows and remark lines and splits them into pages. It
 * returns per-page element arrays plus parallel arrays of vertical offsets, special-area heights
 * and custom-tag ID maps. createOfd then walks those arrays by page index: it sizes each page,
 * builds its template and attaches the shifted template parts, page numbers, a shared QR image and
 * the tag entries, so the arrays must stay index-aligned.
 */
package kd.imc.bdm.file.fpy.service.ofd.fdei;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.bdm.file.fpy.constants.FullDigitalEInvoiceConstant;
import kd.imc.bdm.file.fpy.enums.DifferenceTaxTypeEnum;
import kd.imc.bdm.file.fpy.enums.InvoiceTypeEnum;
import kd.imc.bdm.file.fpy.enums.SpecialTypeEnum;
import kd.imc.bdm.file.fpy.enums.ZeroTaxRateFlagEnum;
import kd.imc.bdm.file.fpy.model.ofd.OFDBound;
import kd.imc.bdm.file.fpy.model.ofd.OFDDocument;
import kd.imc.bdm.file.fpy.model.ofd.OFDInvoice;
import kd.imc.bdm.file.fpy.model.ofd.OFDPage;
import kd.imc.bdm.file.fpy.model.ofd.OFDResource;
import kd.imc.bdm.file.fpy.model.ofd.OFDSize;
import kd.imc.bdm.file.fpy.model.ofd.OFDTemplate;
import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoice;
import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoiceItem;
import kd.imc.bdm.file.fpy.service.ofd.util.XmlHelperUtils;
import kd.imc.bdm.file.fpy.util.EInvoicePdfUtils;
import kd.imc.bdm.file.fpy.util.MoneyUtil;
import kd.imc.bdm.file.fpy.util.PDFTemplateUtils;
import kd.imc.bdm.file.fpy.util.PDFXmlUtils;
import kd.imc.bdm.file.fpy.util.QRCodeUtil;
import kd.imc.bdm.file.util.DateUtils;
import kd.imc.bdm.file.util.ErrorType;
import kd.imc.bdm.file.util.Handle;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Holds no state besides the logger: each createOfd call parses its own template tree and builds
 * its own OFDInvoice and document.
 */
public class FullDigitalEInvoiceOfdService {
    /**
     * Used only for the generation time and for template read errors.
     */
    private static Log log = LogFactory.getLog(FullDigitalEInvoiceOfdService.class);

    /**
     * 测量发票详情列表高度，根据高度排版XML, 高度包括详情多页部分和备注多页部分
     * 调整Toll特殊类型后，需要把PARAM中参数进行修改
     */
    public byte[] createOfd(FullDigitalEInvoice fullDigitalEInvoice) {
        // The logged duration covers layout and serialisation of non-vehicle invoices; the vehicle
        // branch returns before the log line.
        Date startDate = new Date();
        // An unrecognised invoice type value maps to null and is rejected as a user error before
        // any template is read.
        InvoiceTypeEnum invoiceType = InvoiceTypeEnum.getInvoiceTypeByValue(fullDigitalEInvoice.getInvoiceType());
        if (invoiceType == null) {
            throw new KDBizException(new ErrorCode(ErrorType.USER_ERROR_A0420.errcode,
                ResManager.loadKDString("当前发票种类不支持生成OFD。", "FullDigitalEInvoiceOfdService_0", "imc-bdm-file")));
        }
        // Motor vehicle and used car invoices are laid out by their own service and skip all page
        // splitting below.
        if (InvoiceTypeEnum.CAR_VEHICLE_INVOICE == invoiceType || InvoiceTypeEnum.USED_CAR_INVOICE == invoiceType) {
            FullDigitalEInvoiceCarOfdService ofdService = new FullDigitalEInvoiceCarOfdService();
            return ofdService.createCarOfd(fullDigitalEInvoice);
        }
        // Drives the detail column layout, the special rows and the item header chosen below.
        SpecialTypeEnum specialType = SpecialTypeEnum.getSpecialTypeByValue(fullDigitalEInvoice.getSpecialType());

        // The template is parsed again on every call, so the copies and attribute edits below
        // never carry over between invoices.
        Element templateRootElement = getTemplateRootElement();
        List<Element> bottomElement = templateRootElement.element("BOTTOM").elements();
        List<Element> remarkElement = templateRootElement.element("REMARK").elements();
        Element paramElement = templateRootElement.element("PARAM");
        // Toll invoices add start and end date columns. The amount and subtotal text boxes move
        // right by 15 on a detached copy of PARAM, so only this invoice's downstream layout uses
        // the shifted boxes.
        if (SpecialTypeEnum.TOLL == specialType) {
            paramElement = paramElement.createCopy();
            setAddDiffXEle(paramElement, "invoiceAmount", BigDecimal.valueOf(15));
            setAddDiffXEle(paramElement, "subAmount", BigDecimal.valueOf(15));
        }
        // The document inside ofdInvoice hands out element IDs and collects pages, templates and
        // resources; every later step must use this same doc.
        OFDInvoice ofdInvoice = new OFDInvoice(fullDigitalEInvoice);
        OFDDocument doc = ofdInvoice.ofdFile.getDocument();
        // itemArray, diffYArray, specialDiffYArray and idArray hold one entry per page, content
        // pages first and remark-only pages after them. remarkDiffYArray holds one entry per
        // remark-only page, and contentPageNo counts the content pages.
        JSONObject detailElementJson = getDataElementList(fullDigitalEInvoice, paramElement, doc, specialType);
        int contentPageNo = detailElementJson.getIntValue("contentPageNo");
        JSONArray diffYArray = detailElementJson.getJSONArray("diffYArray");
        JSONArray itemArray = detailElementJson.getJSONArray("itemArray");
        JSONArray idArray = detailElementJson.getJSONArray("idArray");
        JSONArray specialDiffYArray = detailElementJson.getJSONArray("specialDiffYArray");
        JSONArray remarkDiffYArray = detailElementJson.getJSONArray("remarkDiffYArray");

        // Custom tag document that maps field keys to the element IDs on each page;
        // page.setTagElement fills it, and it is attached once after the loop.
        Document tagDocument = XmlHelperUtils.createDocument("ofd:eInvoice");
        Element tagRoot = tagDocument.getRootElement();
        tagRoot.addAttribute("version", "1.0");

        // multiPage is set only when detail rows overflowed a page, while multiFlag also counts
        // special continuation pages and remark-only pages; page numbers follow multiFlag.
        boolean multiPage = detailElementJson.getBoolean("multiPage");
        boolean multiFlag = itemArray.size() > 1;
        // The QR image is embedded on the first page only, and later pages reuse the element it
        // returns.
        Element qrCodeElement = null;
        // Steps through remarkDiffYArray alongside the remark-only pages, which start right after
        // the content pages.
        int remarkIndex = 0;
        // One iteration per page, in the order getDataElementList produced them.
        for (int i = 0; i < itemArray.size(); i++) {
            // Height of the special-row area of this page; remark-only pages replace it below with
            // their extra remark height.
            BigDecimal currentSpecialHeight = specialDiffYArray.getBigDecimal(i);
            BigDecimal diffY = diffYArray.getBigDecimal(i);

            // The last content page carries the totals in words and the first remark block;
            // remark-only pages are never flagged last.
            boolean lastFlag = i == contentPageNo - 1;
            //不存在特殊种类高度或偏移量非负时，按正常样式处理
            boolean normalFlag = currentSpecialHeight.compareTo(BigDecimal.ZERO) == 0 || diffY.compareTo(BigDecimal.ZERO) >= 0;
            //判断是否更多的备注
            boolean moreRemark = false;
            // Remark-only pages drop the item grid and take their extra height from
            // remarkDiffYArray. They also clear specialType, so this page and every later one gets
            // no special-type header or rows.
            if (i > contentPageNo - 1 && !remarkDiffYArray.isEmpty()) {
                normalFlag = false;
                moreRemark = true;
                currentSpecialHeight = remarkDiffYArray.getBigDecimal(remarkIndex);
                specialType = null;
                remarkIndex++;
            }
            //多页时非最后一页减去合计与备注的间距
            if (multiFlag && !lastFlag) {
                // The reduced value only sizes the page and places the red mark. The element
                // offsets below re-read the unreduced diffYArray entry, because getBottomEleList
                // and setEveryPageData apply the same reduction themselves.
                diffY = diffY.subtract(FullDigitalEInvoiceConstant.AMOUNT_REMARK_SPACING_BIG);
            }
            // Page height is the template default plus the detail overflow and the special or
            // remark height; e.g. an offset of 12 and a special height of 30 make the page 42
            // taller than the default.
            OFDSize ofdSize = new OFDSize(FullDigitalEInvoiceConstant.DEFAULT_WIDTH_DECIMAL,
                    FullDigitalEInvoiceConstant.DEFAULT_HEIGHT_DECIMAL.add(diffY).add(currentSpecialHeight));
            float currentDiffYMM = diffY.floatValue();
            // Detail rows exist only on content pages, and the red mark routine tiles marks only
            // when this is true.
            boolean hasDetail = !fullDigitalEInvoice.getItemList().isEmpty() && i < contentPageNo;
            OFDTemplate template = getTemplate(templateRootElement, fullDigitalEInvoice, normalFlag, invoiceType,
                specialType, doc, ofdSize, i, currentDiffYMM, hasDetail, lastFlag);
            BigDecimal diffYCurrent = diffYArray.getBigDecimal(i);
            // Cargo and passenger transport pages with a positive special height get the frame and
            // labels for the special rows, shifted by the page's detail offset.
            if (specialType != null && currentSpecialHeight.compareTo(BigDecimal.ZERO) > 0) {
                if (SpecialTypeEnum.CARGO_TRANSPORT_SERVICE == specialType
                    || SpecialTypeEnum.PASSENGER_TRANSPORT == specialType) {
                    template.addElementList(getSpecialItemTemplate(templateRootElement, specialType, diffYCurrent));
                }
            }
            //增加备注信息
            if (i >= contentPageNo - 1) {
                template.addElementList(getRemarkTemplate(remarkElement, diffYCurrent, currentSpecialHeight, moreRemark));
            }
            template.addElementList(getBottomEleList(bottomElement, diffYCurrent, currentSpecialHeight, multiPage, normalFlag, lastFlag));
            OFDPage page = doc.addPage(template);
            JSONArray itemEleArray = itemArray.getJSONArray(i);
            // Page numbers join the same element array before it is attached to the page.
            if (multiFlag) {
                setPageNo(itemEleArray, i + 1, itemArray.size(), paramElement, doc);
            }
            page.addElementArray(itemEleArray);
            if (qrCodeElement == null) {
                // Encoded from the invoice data and placed at the fixed QR_CODE_BOUND, whatever
                // the page offset.
                byte[] imageBytes = QRCodeUtil.encoderQRCodeByte(fullDigitalEInvoice);
                qrCodeElement = page.addImage(new OFDBound(FullDigitalEInvoiceConstant.QR_CODE_BOUND), "png", imageBytes);
            } else {
                page.addElement(qrCodeElement);
            }
            // Each page's key-to-ID map must come from the same index as its elements, or the tags
            // point at another page's IDs.
            page.setTagElement(tagRoot, idArray.getJSONObject(i));
        }
        // Flush runs only once every page, template and tag is in place; getData then returns the
        // bytes.
        doc.addCustomTag(tagDocument);
        ofdInvoice.flush();
        Date endTime = new Date();
        log.info("OFD生成耗时{}", endTime.getTime() - startDate.getTime());
        return ofdInvoice.getData();
    }

    /**
     * 读取OFD模板，返回根节点；车辆发票也用这份模板
     */
    Element getTemplateRootElement() {
        // An unreadable template file is logged and reported as a user error; only IOException is
        // caught here, so parse failures in loadXML pass through.
        String templateXml = null;
        try {
            templateXml = PDFXmlUtils.readTempFileStr(FullDigitalEInvoiceConstant.OFD_TEMPLATE_XML_PATH);
        } catch (IOException e) {
            log.error(e.getMessage(), e);
            throw new KDBizException(new ErrorCode(ErrorType.USER_ERROR_A0160.errcode,
                    ResManager.loadKDString("OFD生成失败，模板不存在。", "FullDigitalEInvoiceOfdService_1", "imc-bdm-file")));
        }
        Document templateDocument = XmlHelperUtils.loadXML(templateXml);
        return templateDocument.getRootElement();
    }

    /**
     * Picks the SPECIAL_ITEM_UPPER child named after the upper-cased special type and copies its
     * PathObject and TextObject children moved down by diffY. Other node kinds are dropped by
     * setBottomEle, and null is returned when the template has no section for the type.
     */
    private List<Element> getSpecialItemTemplate(Element templateRootElement, SpecialTypeEnum specialType, BigDecimal diffY) {
        Element specialItemElement = templateRootElement.element(FullDigitalEInvoiceConstant.SPECIAL_ITEM_UPPER);
        //OFD 标签都需要大写，所以前处理
        String specialTypeStr = specialType.getIdentification().toUpperCase();
        Element specialElement = specialItemElement.element(specialTypeStr);
        if (specialElement == null) {
            return null;
        }
        List<Element> list = new ArrayList<>(8);
        List<Element> specialElementList = specialElement.elements();
        for (Element element : specialElementList) {
            setBottomEle(element, diffY, list);
        }
        return list;
    }

    /**
     * Builds a page's remark frame. On content pages every element moves down by the special
     * height plus the detail offset. On remark-only pages path objects become one vertical line
     * starting at MORE_REMARK_LINE_Y, and text objects are re-placed around the taller box.
     */
    public List<Element> getRemarkTemplate(List<Element> remarkElement, BigDecimal diffYCurrent,
                                            BigDecimal currentSpecialHeight, boolean moreRemark) {
        List<Element> list = new ArrayList<>(8);
        for (Element element : remarkElement) {
            String name = element.getName();
            if (moreRemark) {
                if ("PathObject".equals(name)) {
                    Element newBottomEle = element.createCopy();
                    String boundary = newBottomEle.attributeValue("Boundary");
                    OFDBound ofdBoundary = new OFDBound(boundary);
                    ofdBoundary.setY(FullDigitalEInvoiceConstant.MORE_REMARK_LINE_Y);
                    // The line grows by the remark area height plus 0.5; e.g. a template height of
                    // 30 and a remark height of 40 give 70.5, and the path data is rewritten as a
                    // vertical stroke of that length.
                    BigDecimal height = ofdBoundary.getHeight().add(currentSpecialHeight).add(new BigDecimal("0.5"));
                    ofdBoundary.setHeight(height);
                    newBottomEle.addAttribute("Boundary", ofdBoundary.toString());
                    Element abbreviatedDataEle = newBottomEle.element("AbbreviatedData");
                    if (abbreviatedDataEle != null) {
                        //M 0.2 0 L 0.2 32.713
                        String lineStr = String.format("M 0.2 0 L 0.2 %s", height);
                        abbreviatedDataEle.setText(lineStr);
                    }
                    list.add(newBottomEle);
                } else {
                    Element newBottomEle = element.createCopy();
                    String boundary = newBottomEle.attributeValue("Boundary");
                    OFDBound ofdBoundary = new OFDBound(boundary);
                    // Labels move up by MORE_REMARK_LINE_DIFF and down by half the extra height,
                    // rounded to three decimals; e.g. a height of 41 adds 20.5.
                    BigDecimal textDiff = currentSpecialHeight.divide(new BigDecimal("2"), 3, RoundingMode.HALF_UP);
                    ofdBoundary.setY(ofdBoundary.getY().subtract(FullDigitalEInvoiceConstant.MORE_REMARK_LINE_DIFF)
                            .add(textDiff));
                    newBottomEle.addAttribute("Boundary", ofdBoundary.toString());
                    list.add(newBottomEle);
                }
                // Remark-only pages skip the generic shift below.
                continue;
            }
            BigDecimal diffY = currentSpecialHeight.add(diffYCurrent);
            setBottomEle(element, diffY, list);
        }
        return list;
    }

    /**
     * 根据一张XML模板生成多页数据，每页存在对应的偏移量
     * 备注信息过多时，第一页正常生成，后续备注拆分到单独的页，只有备注，没有其他数据
     */
    private JSONObject getDataElementList(FullDigitalEInvoice fullDigitalEInvoice, Element paramElement, OFDDocument doc,
                                          SpecialTypeEnum specialType) {
        // Pages are appended in this order: overflowed detail pages, the final detail page,
        // special-type continuation pages, then remark-only pages.
        JSONObject itemJson = new JSONObject();
        // 1-based number of the page being filled; once the content loops end, this value minus
        // one is the content page count.
        int totalPageNo = 1;
        // 当前页行号
        int lineNum = 0;
        boolean multiPage = false;
        //累积页面差距
        BigDecimal diffY = BigDecimal.ZERO;
        BigDecimal subAmount = BigDecimal.ZERO;
        BigDecimal subTaxAmount = BigDecimal.ZERO;

        JSONArray diffYArray = new JSONArray();
        JSONArray dataElementArray = new JSONArray();
        // Elements of the page being filled; it is replaced by a new array whenever a page is
        // closed.
        JSONArray everyPageEleArray = new JSONArray();
        JSONArray idArray = new JSONArray();
        // Key-to-ID map for header and total fields of the page being filled, while idItemArray
        // collects one map per detail item on that page.
        JSONObject idJson = new JSONObject();
        JSONArray idItemArray = new JSONArray();
        JSONArray specialDiffYArray = new JSONArray();
        JSONArray remarkDiffYArray = new JSONArray();

        //备注参数
        Element remarkElement = paramElement.element("remark");
        //备注信息按第一页、后续页进行拆分
        List<List<String>> remarkDetailList = getRemarkDetailList(remarkElement, fullDigitalEInvoice.getRemark());
        // The first remark group goes on the last content page; it stays null when there is no
        // remark line, and setEveryPageData then prints no remark.
        List<String> firstRemarkList = null;
        if (!remarkDetailList.isEmpty()) {
            firstRemarkList = remarkDetailList.get(0);
        }
        //详情
        List<FullDigitalEInvoiceItem> itemList = fullDigitalEInvoice.getItemList();
        // PARAM's item section has one child per detail layout, named by the special type
        // identification, and its goodsName, specModel and unit children give the wrap lengths.
        Element detailElement = paramElement.element("item");
        String detailType = specialType.getIdentification();
        Element detailParamElement = detailElement.element(detailType);
        Element goodsNameEle = detailParamElement.element("goodsName");
        Element specModelEle = detailParamElement.element("specModel");
        Element unitEle = detailParamElement.element("unit");
        //差额征收，不显示税率
        boolean differenceTaxFlag = false;
        //差额征收类型
        String differenceTaxType = fullDigitalEInvoice.getDifferenceTaxType();
        // Only PART_DIFF difference taxation hides the tax rate; other difference types still show
        // it.
        if (DifferenceTaxTypeEnum.PART_DIFF == DifferenceTaxTypeEnum.getDifferenceTaxTypeByValue(differenceTaxType)) {
            differenceTaxFlag = true;
        }
        //特殊种类内容按页拆分
        List<Map<String, List<String>>> specialDataMapList = getSpecialDataMapList(fullDigitalEInvoice, paramElement, specialType);
        // Each item is wrapped column by column and takes as many rows as its longest column, with
        // numbers and amounts only on its first row.
        for (FullDigitalEInvoiceItem item : itemList) {
            // Ordered map, so the item's tag entry keeps the order in which IDs were assigned.
            JSONObject idItemJson = new JSONObject(true);
            String goodsName = EInvoicePdfUtils.replaceBreakLine(item.getGoodsName());
            // Wrap lengths come from the template's MAX_LENGTH attribute and fall back to 11, 7
            // and 4 for name, specification and unit; line breaks in the values are replaced
            // before wrapping.
            int goodsNameMaxLength = XmlHelperUtils.getAttributeValue(goodsNameEle, FullDigitalEInvoiceConstant.MAX_LENGTH, 11);
            List<String> goodsNameList = EInvoicePdfUtils.subStringByChineseLength(goodsName, goodsNameMaxLength, true);
            String specModel = EInvoicePdfUtils.replaceBreakLine(item.getSpecModel());
            int specModelMaxLength = XmlHelperUtils.getAttributeValue(specModelEle, FullDigitalEInvoiceConstant.MAX_LENGTH, 7);
            List<String> specModelList = EInvoicePdfUtils.subStringByChineseLength(specModel, specModelMaxLength, true);
            String unit = EInvoicePdfUtils.replaceBreakLine(item.getUnit());
            int unitMaxLength = XmlHelperUtils.getAttributeValue(unitEle, FullDigitalEInvoiceConstant.MAX_LENGTH, 4);
            List<String> unitList = EInvoicePdfUtils.subStringByChineseLength(unit, unitMaxLength, true);

            // Example: a name wrapped to 3 lines, a specification to 1 and a unit to 2 gives 3
            // rows, with the shorter columns blank on the rows they lack.
            int maxNum = Math.max(Math.max(goodsNameList.size(), specModelList.size()), unitList.size());
            for (int j = 0; j < maxNum; j++) {
                //每页最多显示47行，第一页存在特殊种类内容时最多20行
                int everyMaxNum = !specialDataMapList.isEmpty() && totalPageNo == 1 ? FullDigitalEInvoiceConstant.ITEMS_FIRST_PAGE_SIZE
                        : FullDigitalEInvoiceConstant.PAGE_SIZE;
                // Overflow is checked per row, so one item's wrapped rows can continue on the next
                // page, while its amounts stay on the page that holds its first row.
                if (lineNum >= everyMaxNum) {
                    multiPage = true;
                    // diffY still holds the last row's offset, (N-1) x LINE_SPACING_BIG for a full
                    // page of N rows. The result is N x LINE_SPACING_BIG minus
                    // DEFAULT_DETAIL_HEIGHT plus SUB_MONEY_SPACING_BIG: the overflow beyond the
                    // default grid plus room for the subtotal row.
                    diffY = diffY.add(FullDigitalEInvoiceConstant.SUB_MONEY_SPACING_BIG);
                    diffY = diffY.subtract(FullDigitalEInvoiceConstant.DEFAULT_DETAIL_HEIGHT)
                            .add(FullDigitalEInvoiceConstant.LINE_SPACING_BIG);
                    // Closes the page with headers, totals, subtotals and any special rows;
                    // lastPage is false, so the totals in words and the remark wait for the final
                    // content page.
                    setEveryPageData(everyPageEleArray, specialDiffYArray, fullDigitalEInvoice, paramElement, subAmount,
                        subTaxAmount, diffY, firstRemarkList, true, specialDataMapList, totalPageNo,
                        specialType, false, multiPage, idJson, doc);
                    // The page arrays grow together, so index i always describes the same page.
                    dataElementArray.add(everyPageEleArray);
                    diffYArray.add(diffY);
                    idJson.put("item", idItemArray);
                    idArray.add(idJson);
                    everyPageEleArray = new JSONArray();
                    totalPageNo++;
                    //新的一页，相关字段清空、行号清零
                    lineNum = 0;
                    // Subtotals restart per page and cover only the items whose first row lies on
                    // that page.
                    subAmount = BigDecimal.ZERO;
                    subTaxAmount = BigDecimal.ZERO;
                    idJson = new JSONObject();
                    idItemArray = new JSONArray();
                }
                //按当前行号计算Y偏移
                diffY = new BigDecimal(lineNum).multiply(FullDigitalEInvoiceConstant.LINE_SPACING_BIG);

                // Blank wrapped lines add no element, but the row is still counted.
                if (j < goodsNameList.size() && !Handle.isEmpty(goodsNameList.get(j))) {
                    String currentGoodsName = goodsNameList.get(j);
                    addTextEleArrayWithKey(everyPageEleArray, "goodsName", currentGoodsName, detailParamElement, diffY, true, idItemJson, doc);
                }
                if (j < specModelList.size() && !Handle.isEmpty(specModelList.get(j))) {
                    String currentSpecModel = specModelList.get(j);
                    addTextEleArrayWithKey(everyPageEleArray, "specModel", currentSpecModel, detailParamElement, diffY, true, idItemJson, doc);
                }
                if (j < unitList.size() && !Handle.isEmpty(unitList.get(j))) {
                    String currentUnit = unitList.get(j);
                    addTextEleArrayWithKey(everyPageEleArray, "unit", currentUnit, detailParamElement, diffY, true, idItemJson, doc);
                }
                //明细首行填充数量、单价、金额、税率、税额
                if (j == 0) {
                    //通行费起止日期，直接使用原值，不需要格式化
                    if (SpecialTypeEnum.TOLL == specialType) {
                        addTextEleArrayWithKey(everyPageEleArray, "startDate", item.getStartDate(), detailParamElement, diffY, true, idItemJson, doc);
                        addTextEleArrayWithKey(everyPageEleArray, "endDate", item.getEndDate(), detailParamElement, diffY, true, idItemJson, doc);
                    }
                    addTextEleArrayWithKey(everyPageEleArray, "num", EInvoicePdfUtils.getBigDecimalStr(item.getNum()), detailParamElement, diffY, true, idItemJson, doc);
                    addTextEleArrayWithKey(everyPageEleArray, "unitPrice", EInvoicePdfUtils.getBigDecimalStr(item.getUnitPrice()), detailParamElement, diffY, true, idItemJson, doc);
                    addTextEleArrayWithKey(everyPageEleArray, "detailAmount", EInvoicePdfUtils.getBigDecimalStr(item.getDetailAmount()), detailParamElement, diffY, true, idItemJson, doc);
                    // Stays null unless a zero-rate flag supplies a fixed tax amount text;
                    // otherwise the formatted item tax amount is used.
                    String taxAmountStr = null;
                    // With no tax rate the rate cell is left empty.
                    if (item.getTaxRate() != null) {
                        BigDecimal taxRate = item.getTaxRate();
                        // The masked text stays whenever PART_DIFF taxation applies, whether or
                        // not a zero-rate flag is set.
                        String taxRateStr = "***";
                        String zeroTaxRateFlagStr = item.getZeroTaxRateFlag();
                        //零税率标识
                        boolean zeroTaxFlag = false;
                        if (!Handle.isEmpty(zeroTaxRateFlagStr)) {
                            ZeroTaxRateFlagEnum zeroTaxRateFlag = ZeroTaxRateFlagEnum.getZeroTaxRateFlagByValue(zeroTaxRateFlagStr);
                            if (zeroTaxRateFlag != null) {
                                //差额征收不显示零税率文字
                                if (!differenceTaxFlag) {
                                    taxRateStr = zeroTaxRateFlag.getMsg();
                                }
                                taxAmountStr = zeroTaxRateFlag.getTaxAmount();
                                zeroTaxFlag = true;
                            }
                        }
                        if (!zeroTaxFlag && !differenceTaxFlag) {
                            // Rates up to 1 are read as fractions and shown as percentages, larger
                            // ones as already in percent: 0.13 gives 13%, 13 gives 13%, and 1
                            // gives 100%.
                            if (taxRate.compareTo(new BigDecimal("1")) <= 0) {
                                taxRateStr = item.getTaxRate().multiply(new BigDecimal("100")).stripTrailingZeros()
                                        .toPlainString() + "%";
                            } else {
                                taxRateStr = taxRate.stripTrailingZeros().toPlainString() + "%";
                            }
                        }
                        addTextEleArrayWithKey(everyPageEleArray, "taxRate", taxRateStr, detailParamElement, diffY,
                                true, idItemJson, doc);
                    }
                    if (taxAmountStr == null) {
                        taxAmountStr = EInvoicePdfUtils.getBigDecimalStr(item.getTaxAmount());
                    }
                    addTextEleArrayWithKey(everyPageEleArray, "taxAmount", taxAmountStr, detailParamElement, diffY, true, idItemJson, doc);
                    // Subtotals add the raw item amounts even when a zero-rate flag replaced the
                    // tax amount text.
                    subAmount = subAmount.add(item.getDetailAmount());
                    subTaxAmount = subTaxAmount.add(item.getTaxAmount());
                    // The item's map is registered once, on its first row, yet later wrapped rows
                    // keep adding IDs to the same map.
                    idItemArray.add(idItemJson);
                }
                lineNum++;
            }
        }
        // Runs only when the last page being filled got an element; with no detail rows no detail
        // page is produced here.
        if (!everyPageEleArray.isEmpty()) {
            // Since diffY holds (lineNum-1) x LINE_SPACING_BIG, a page with more rows than the
            // default grid grows by lineNum x LINE_SPACING_BIG minus DEFAULT_DETAIL_HEIGHT; a
            // shorter page fits the template and keeps zero.
            if (lineNum > FullDigitalEInvoiceConstant.DEFAULT_LINE_NUM_INT) {
                diffY = diffY.subtract(FullDigitalEInvoiceConstant.DEFAULT_DETAIL_HEIGHT)
                        .add(FullDigitalEInvoiceConstant.LINE_SPACING_BIG);
            } else {
                diffY = BigDecimal.ZERO;
            }
            // Room for the subtotal row is added only when the detail rows spanned several pages.
            if (multiPage) {
                diffY = diffY.add(FullDigitalEInvoiceConstant.SUB_MONEY_SPACING_BIG);
            }
            // With two or more special-data pages, the totals in words and the remark move to the
            // last special page.
            boolean lastPageFlag = specialDataMapList.size() < 2;
            setEveryPageData(everyPageEleArray, specialDiffYArray, fullDigitalEInvoice, paramElement, subAmount,
                subTaxAmount, diffY, firstRemarkList, true, specialDataMapList, totalPageNo,
                specialType, lastPageFlag, multiPage, idJson, doc);
            dataElementArray.add(everyPageEleArray);
            diffYArray.add(diffY);
            idJson.put("item", idItemArray);
            idArray.add(idJson);
            totalPageNo++;
        }
        // Special rows that overflowed their first page get pages of their own, indexed from 1
        // into specialDataMapList, with no detail rows and zero subtotals. Their offset is the
        // negative of DEFAULT_LINE_NUM x LINE_SPACING_BIG plus DEFAULT_LINE_NUM; e.g. 5 and 4
        // would give -25.
        for (int i = 1; i < specialDataMapList.size(); i++) {
            idJson = new JSONObject();
            everyPageEleArray = new JSONArray();
            //特殊种类后续页向上偏移
            diffY = FullDigitalEInvoiceConstant.LINE_SPACING_BIG.multiply(FullDigitalEInvoiceConstant.DEFAULT_LINE_NUM)
                    .add(FullDigitalEInvoiceConstant.DEFAULT_LINE_NUM).negate();
            // Only the final special page carries the totals in words and the first remark block.
            boolean lastPageFlag = i == specialDataMapList.size() - 1;
            setEveryPageData(everyPageEleArray, specialDiffYArray, fullDigitalEInvoice, paramElement,
                BigDecimal.ZERO, BigDecimal.ZERO, diffY, firstRemarkList, true, specialDataMapList,
                i, specialType, lastPageFlag, multiPage, idJson, doc);
            dataElementArray.add(everyPageEleArray);
            diffYArray.add(diffY);
            // These pages have no detail items, so their tag entry holds an empty item list.
            idJson.put("item", new JSONArray());
            idArray.add(idJson);
            totalPageNo++;
        }
        // Counted before remark pages are added, so createOfd can tell content pages from
        // remark-only pages.
        itemJson.put("contentPageNo", totalPageNo - 1);
        //多的备注信息
        for (int i = 1; i < remarkDetailList.size(); i++) {
            // Each remark group after the first gets a page with only header fields, remark lines
            // and the drawer, moved by the fixed offset MORE_REMARK_LINE_UP_BIG.
            idJson = new JSONObject();
            everyPageEleArray = new JSONArray();
            List<String> moreRemarkDetailList = remarkDetailList.get(i);
            diffY = FullDigitalEInvoiceConstant.MORE_REMARK_LINE_UP_BIG;
            // firstRemark false makes setEveryPageData print this group and append its extra
            // height to remarkDiffYArray; the null special list keeps special rows off, and an
            // index of 1 or more keeps the totals off.
            setEveryPageData(everyPageEleArray, remarkDiffYArray, fullDigitalEInvoice, paramElement, BigDecimal.ZERO, BigDecimal.ZERO, diffY,
                    moreRemarkDetailList, false, null, i, specialType, false,
                    multiPage, idJson, doc);
            //备注页没有特殊种类高度
            specialDiffYArray.add(BigDecimal.ZERO);
            dataElementArray.add(everyPageEleArray);
            diffYArray.add(diffY);
            idJson.put("item", new JSONArray());
            idArray.add(idJson);
            totalPageNo++;
        }
        // totalPageNo is one past the last page number here; createOfd works from the array sizes.
        itemJson.put("multiPage", multiPage);
        itemJson.put("specialDiffYArray", specialDiffYArray);
        itemJson.put("remarkDiffYArray", remarkDiffYArray);
        itemJson.put("itemArray", dataElementArray);
        itemJson.put("totalPageNo", totalPageNo);
        itemJson.put("diffYArray", diffYArray);
        itemJson.put("idArray", idArray);
        return itemJson;
    }

    /**
     *
     * @param everyPageEleArray 元素列表
     * @param specialDiffYArray 特殊偏移列表
     * @param fullDigitalEInvoice 发票数据
     * @param paramElement 参数标签
     * @param subAmount 小计金额
     * @param subTaxAmount 小计税额
     * @param diffY 标签偏移
     * @param remarkList 单页备注列表
     * @param firstRemark 第一次备注标识
     * @param specialDataMapList 特殊种类
     * @param specialIndex 特殊种类索引，空白页也要用，不能遍历填充
     * @param specialType 特殊种类枚举
     * @param lastPage 最后一页标签
     * @param multiPage 是否多页
     * @param idJson OFD自定义标签
     * @param doc document
     */
    private void setEveryPageData(JSONArray everyPageEleArray, JSONArray specialDiffYArray, FullDigitalEInvoice fullDigitalEInvoice,
        Element paramElement, BigDecimal subAmount, BigDecimal subTaxAmount, BigDecimal diffY, List<String> remarkList, boolean firstRemark,
        List<Map<String, List<String>>> specialDataMapList, int specialIndex, SpecialTypeEnum specialType,
        boolean lastPage, boolean multiPage, JSONObject idJson, OFDDocument doc) {

        // A non-empty array means a detail page: the first page, index 1, maps to special data 0,
        // and later detail pages get -1 and show no special rows. Special and remark pages arrive
        // empty and keep their index of 1 or more, so only detail pages print the totals below.
        if (!everyPageEleArray.isEmpty()) {
            specialIndex = specialIndex == 1 ? 0 : -1;
        }
        // Header fields, type labels and the test watermark are repeated on every page.
        setBaseDataArray(everyPageEleArray, fullDigitalEInvoice, paramElement, diffY, idJson, doc);
        //设置合计金额，多页时设置小计金额
        if (specialIndex == -1 || specialIndex == 0) {
            addTextEleArrayWithKey(everyPageEleArray, "invoiceAmount", EInvoicePdfUtils.getPriceWithSymbol(fullDigitalEInvoice.getInvoiceAmount()), paramElement, diffY, false, idJson, doc);
            addTextEleArrayWithKey(everyPageEleArray, "totalTaxAmount", EInvoicePdfUtils.getPriceWithSymbol(fullDigitalEInvoice.getTotalTaxAmount()), paramElement, diffY, false, idJson, doc);
            if (multiPage) {
                setSubAmount(everyPageEleArray, subAmount, subTaxAmount, paramElement, diffY, idJson, doc);
            }
        }
        // Height taken by the special rows, zero when there are none; it pushes the totals in
        // words, the remark and the drawer further down.
        BigDecimal specialDiffY = setSpecialItemList(everyPageEleArray, specialDataMapList, specialIndex,
            paramElement, specialType, diffY, idJson, doc);
        // Only content pages record a special height here; remark-only pages get a zero entry from
        // the caller, which keeps specialDiffYArray aligned with pages.
        if (firstRemark) {
            specialDiffYArray.add(specialDiffY);
        }
        //开票人等底部元素的偏移量
        BigDecimal drawerDiffY = diffY.add(specialDiffY);
        if (lastPage) {
            // Totals in figures and in words appear only on the page flagged last.
            addTextEleArrayWithKey(everyPageEleArray, "totalAmount", EInvoicePdfUtils.getPriceWithSymbol(fullDigitalEInvoice.getTotalAmount()), paramElement, drawerDiffY, false, idJson, doc);
            addTextEleArrayWithKey(everyPageEleArray, "bigTotalAmount",
                MoneyUtil.moneyCapital(EInvoicePdfUtils.getPriceWithScale(fullDigitalEInvoice.getTotalAmount())), paramElement, drawerDiffY, false, idJson, doc);
        } else {
            //非最后一页不显示价税合计
            drawerDiffY = drawerDiffY.subtract(FullDigitalEInvoiceConstant.AMOUNT_REMARK_SPACING_BIG);
        }
        // The first remark group prints only on the last content page, while each remark-only page
        // prints its own group.
        if (remarkList != null && !remarkList.isEmpty() && (lastPage || !firstRemark)) {
            Element remarkElement = paramElement.element("remark");
            setRemark(everyPageEleArray, remarkElement, remarkList, drawerDiffY, idJson, doc, firstRemark);
            if (!firstRemark) {
                // Example: 30 lines at spacing s add 25 x s; groups shorter than
                // DEFAULT_REMARK_LINE_NUM_INT use that count instead. The value moves the drawer
                // and goes into remarkDiffYArray, which createOfd uses as the page's extra height.
                int size = Math.max(remarkList.size(), FullDigitalEInvoiceConstant.DEFAULT_REMARK_LINE_NUM_INT);
                //备注页按行数增加偏移，至少按18行计算
                BigDecimal remarkY = FullDigitalEInvoiceConstant.MORE_REMARK_LINE_SPACING_BIG.multiply(new BigDecimal(size - 5));
                drawerDiffY = drawerDiffY.add(remarkY);
                specialDiffYArray.add(remarkY);
            }
        }
        // The drawer follows the special and remark areas, so it uses drawerDiffY rather than the
        // plain page offset.
        addTextEleArrayWithKey(everyPageEleArray, "drawer", fullDigitalEInvoice.getDrawer(), paramElement, drawerDiffY, false, idJson, doc);
    }

    /**
     * Draws the test watermark only when the waterMark param has exactly two children. The first
     * is placed once as is, and the second is tiled over the page on a grid with a step of 35.
     */
    public void setWaterMark(JSONArray everyPageEleArray, Element element, BigDecimal diffY, OFDDocument doc, String waterMark) {
        Element waterMarkParamEle = element.element("waterMark");
        if (waterMarkParamEle != null) {
            // Height of this page from the template default plus the detail offset.
            BigDecimal height = FullDigitalEInvoiceConstant.DEFAULT_HEIGHT_DECIMAL.add(diffY);
            List<Element> elements = waterMarkParamEle.elements();
            if (elements == null || elements.size() != 2) {
                return;
            }
            //第一个红色水印
            Element waterMarkRedEle = elements.get(0);
            // Passing 0 for both steps leaves the boundary untouched, so the null step is never
            // multiplied.
            Element waterMarkRedEleNew = getOneEle(waterMarkRedEle, 0, 0, null, doc);
            waterMarkRedEleNew.element("TextCode").setText(waterMark);
            everyPageEleArray.add(waterMarkRedEleNew);
            //第二个灰色水印，平铺整页
            Element waterMarkGrayEle = elements.get(1);
            //按页面宽度和高度计算x和y的个数
            BigDecimal diff = new BigDecimal("35");
            // Example: a width of 210 and a height of 140 give 6 columns and 4 rows, 24 grey
            // copies; partial steps are dropped by rounding down.
            int xTimes =  FullDigitalEInvoiceConstant.DEFAULT_WIDTH_DECIMAL.divide(diff, 0, RoundingMode.DOWN).intValue();
            int yTimes = height.divide(diff, 0, RoundingMode.DOWN).intValue();
            for (int i = 0; i < xTimes; i++) {
                for (int j = 0; j < yTimes; j++) {
                    Element waterMarkGray = getOneEle(waterMarkGrayEle, i, j, diff, doc);
                    waterMarkGray.element("TextCode").setText(waterMark);
                    everyPageEleArray.add(waterMarkGray);
                }
            }
        }
    }

    /**
     * Copies a template element and shifts it by i and j steps of diff on X and Y, rewriting the
     * boundary only when a shift happened; every copy gets a new document ID.
     */
    private Element getOneEle(Element paramEle, int i, int j, BigDecimal diff, OFDDocument doc) {
        Element currentEle = paramEle.createCopy();
        String boundary = currentEle.attributeValue("Boundary");
        OFDBound ofdBoundary = new OFDBound(boundary);
        boolean isChange = false;
        if (i != 0) {
            isChange = true;
            ofdBoundary.setX(ofdBoundary.getX().add(new BigDecimal(i).multiply(diff)));
        }
        if (j != 0) {
            isChange = true;
            ofdBoundary.setY(ofdBoundary.getY().add(new BigDecimal(j).multiply(diff)));
        }
        if (isChange) {
            currentEle.addAttribute("Boundary", ofdBoundary.toString());
        }
        currentEle.addAttribute("ID", doc.getNewID());
        return currentEle;
    }

    /**
     * 特殊种类项目列表填充
     */
    private BigDecimal setSpecialItemList(JSONArray everyPageEleArray, List<Map<String, List<String>>> specialDataMapList, int specialIndex,
                                         Element paramElement, SpecialTypeEnum specialType, BigDecimal diffY,
                                         JSONObject idJson, OFDDocument doc) {
        // Only cargo and passenger transport invoices have special rows.
        if (SpecialTypeEnum.CARGO_TRANSPORT_SERVICE != specialType && SpecialTypeEnum.PASSENGER_TRANSPORT != specialType) {
            return BigDecimal.ZERO;
        }
        if (specialDataMapList == null || specialDataMapList.isEmpty()) {
            return BigDecimal.ZERO;
        }
        // A negative index marks detail pages after the first, which show no special rows.
        if (specialIndex < 0) {
            return BigDecimal.ZERO;
        }
        // Positions come from PARAM's SPECIAL_ITEM section for this type, keyed by the same
        // attribute names as the data map.
        Element specialItemElement = paramElement.element(FullDigitalEInvoiceConstant.SPECIAL_ITEM).element(specialType.getIdentification());
        Map<String, List<String>> dataMap = specialDataMapList.get(specialIndex);
        Set<Map.Entry<String, List<String>>> dataEntrySet = dataMap.entrySet();
        //遍历特殊种类属性，每个属性的值列表逐行填充，取最大的偏移量
        BigDecimal specialDiffY = BigDecimal.ZERO;
        for (Map.Entry<String, List<String>> dataEntry : dataEntrySet) {
            String key = dataEntry.getKey();
            List<String> dataList = dataEntry.getValue();
            // Each attribute starts at the page offset and stacks its lines one LINE_SPACING_BIG
            // apart.
            BigDecimal currentDiffY = diffY;
            for (String dataStr : dataList) {
                addTextEleArrayWithKey(everyPageEleArray, key, dataStr, specialItemElement, currentDiffY, true, idJson, doc);
                currentDiffY = currentDiffY.add(FullDigitalEInvoiceConstant.LINE_SPACING_BIG);
            }
            // Keeps the largest end offset across attributes; it starts at zero, so a page offset
            // that stays negative leaves zero.
            if (specialDiffY.compareTo(currentDiffY) < 0) {
                specialDiffY = currentDiffY;
            }
        }
        // Example: attributes of 3 and 5 lines at spacing s give 5s. Anything below
        // DEFAULT_DETAIL_HEIGHT becomes that default, and SUB_MONEY_SPACING_BIG is always added.
        specialDiffY = specialDiffY.subtract(diffY);
        if (specialDiffY.compareTo(FullDigitalEInvoiceConstant.DEFAULT_DETAIL_HEIGHT) < 0) {
            //不足默认高度时按默认高度
            specialDiffY = FullDigitalEInvoiceConstant.DEFAULT_DETAIL_HEIGHT;
        }
        return specialDiffY.add(FullDigitalEInvoiceConstant.SUB_MONEY_SPACING_BIG);
    }

    /**
     * The label sits at the pageNo param's fixed position; item false and a zero offset keep it
     * unmoved, and its ID gets no tag entry.
     */
    private void setPageNo(JSONArray everyPageEleArray, int pageNo, int totalPageNo, Element paramElement, OFDDocument doc) {
        String info = String.format("共%s页 第%s页", totalPageNo, pageNo);
        Element element = paramElement.element("pageNo");
        addTextEleArray(everyPageEleArray, element, info, false, BigDecimal.ZERO, doc.getNewID());
    }

    /**
     * Called only on multi-page invoices; the subtotals move with diffY only where the template
     * marks them bottom=true.
     */
    private void setSubAmount(JSONArray everyPageEleArray, BigDecimal subAmount, BigDecimal subTaxAmount, Element paramElement, BigDecimal diffY, JSONObject idJson, OFDDocument doc) {
        addTextEleArrayWithKey(everyPageEleArray, "subAmount", EInvoicePdfUtils.getPriceWithSymbol(subAmount), paramElement, diffY, false, idJson, doc);
        addTextEleArrayWithKey(everyPageEleArray, "subTaxAmount", EInvoicePdfUtils.getPriceWithSymbol(subTaxAmount), paramElement, diffY, false, idJson, doc);
    }

    /**
     * Writes the fields shown on every page: invoice number, issue date in Chinese year-month-day
     * form, and both parties' names and tax numbers.
     */
    private void setBaseDataArray(JSONArray everyPageEleArray, FullDigitalEInvoice fullDigitalEInvoice, Element paramElement,
                                  BigDecimal diffY, JSONObject idJson, OFDDocument doc) {
        addTextEleArrayWithKey(everyPageEleArray, "invoiceNo", fullDigitalEInvoice.getInvoiceNo(), paramElement, diffY, false, idJson, doc);
        String issueTimeCn = DateUtils.format(fullDigitalEInvoice.getIssueTime(), "yyyy年MM月dd日");
        addTextEleArrayWithKey(everyPageEleArray, "issueTime", issueTimeCn, paramElement, diffY, false, idJson, doc);
        addTextEleArrayWithKey(everyPageEleArray, "buyerName", fullDigitalEInvoice.getBuyerName(), paramElement, diffY, false, idJson, doc);
        addTextEleArrayWithKey(everyPageEleArray, "buyerTaxNo", fullDigitalEInvoice.getBuyerTaxNo(), paramElement, diffY, false, idJson, doc);
        addTextEleArrayWithKey(everyPageEleArray, "salerName", fullDigitalEInvoice.getSalerName(), paramElement, diffY, false, idJson, doc);
        addTextEleArrayWithKey(everyPageEleArray, "salerTaxNo", fullDigitalEInvoice.getSalerTaxNo(), paramElement, diffY, false, idJson, doc);

        String specialType = fullDigitalEInvoice.getSpecialType();
        SpecialTypeEnum specialTypeEnum = SpecialTypeEnum.getSpecialTypeByValue(specialType);
        // The special type and difference taxation labels appear only when their codes map to a
        // known enum value.
        if (specialTypeEnum != null) {
            addTextEleArrayWithKey(everyPageEleArray, "specialType", specialTypeEnum.getMsg(), paramElement, diffY, false, idJson, doc);
        }
        DifferenceTaxTypeEnum differenceTaxType = DifferenceTaxTypeEnum.getDifferenceTaxTypeByValue(fullDigitalEInvoice.getDifferenceTaxType());
        if (differenceTaxType != null) {
            addTextEleArrayWithKey(everyPageEleArray, "differenceTaxType", differenceTaxType.getMsg(), paramElement, diffY, false, idJson, doc);
        }
        // Input-ledger invoices get a fixed marker text, and test invoices get the watermark grid.
        if (fullDigitalEInvoice.isInput()) {
            addTextEleArrayWithKey(everyPageEleArray, "inputFlag", "底账数据", paramElement, diffY, false, idJson, doc);
        }
        if (fullDigitalEInvoice.isTest()) {
            setWaterMark(everyPageEleArray, paramElement, diffY, doc, fullDigitalEInvoice.getWaterMark());
        }
    }

    /**
     * 存在换行符，一页内容装不完，存在对应的分页
     * 把一个特殊种类内容拆分成多页，实际上为了写入内容，把一个属性值的列表值装入多页中
     *
     */
    private List<Map<String, List<String>>> getSpecialDataMapList(FullDigitalEInvoice fullDigitalEInvoice, Element paramElement, SpecialTypeEnum specialType) {
        // Empty for types other than passenger and cargo transport, and when the invoice yields no
        // special data.
        List<Map<String, List<String>>> list = new ArrayList<>(8);
        if (SpecialTypeEnum.PASSENGER_TRANSPORT != specialType && SpecialTypeEnum.CARGO_TRANSPORT_SERVICE != specialType) {
            return list;
        }
        //特殊种类内容存储，属性名称：属性值列表
        Element specialItemElement = paramElement.element(FullDigitalEInvoiceConstant.SPECIAL_ITEM).element(specialType.getIdentification());
        // Per-attribute wrap lengths come from the template, and getSpecialDataMap wraps each
        // attribute value into lines.
        JSONObject elementMaxLengthJson = EInvoicePdfUtils.getElementMaxLengthJson(specialItemElement);
        Map<String, List<String>> specialDataMap = EInvoicePdfUtils.getSpecialDataMap(fullDigitalEInvoice, elementMaxLengthJson, specialType);
        if (specialDataMap.isEmpty()) {
            return list;
        }
        // Removed so that only printable attributes are paged.
        specialDataMap.remove(FullDigitalEInvoiceConstant.MAX_NUM);
        for (Map.Entry<String, List<String>> entry : specialDataMap.entrySet()) {
            int pageNo = 0;
            String key = entry.getKey();
            List<String> valueList = entry.getValue();
            List<String> newValueList = null;
            for (int i = 0; i < valueList.size(); i++) {
                String value = valueList.get(i);
                // 第一页最多21行，后续页47行
                // 把每个种类属性值对应的换行分到多页显示上，只分页存储，合并在同一页展示
                int maxNum = pageNo == 0 ? FullDigitalEInvoiceConstant.SPECIAL_FIRST_PAGE_SIZE : FullDigitalEInvoiceConstant.PAGE_SIZE;
                if (newValueList == null) {
                    newValueList = new ArrayList<>(8);
                }
                newValueList.add(value);
                // A chunk closes at the page limit or at the attribute's last line, and chunk k of
                // every attribute goes into map k. Example with first-page limit F: F+2 lines fill
                // map 0 with F lines and map 1 with 2, while a 3-line attribute appears only in
                // map 0.
                if (newValueList.size() == maxNum || i == valueList.size() - 1) {
                    //超过页面大小需要新增页面
                    boolean newFlag = pageNo >= list.size();
                    Map<String, List<String>> map;
                    if (newFlag) {
                        // LinkedHashMap keeps attributes in the order they first reach that page.
                        map = new LinkedHashMap<>();
                    } else {
                        map = list.get(pageNo);
                    }
                    map.put(key, newValueList);
                    if (newFlag) {
                        list.add(map);
                    }
                    newValueList = null;
                    pageNo++;
                }
            }
        }
        return list;
    }

    /**
     * 添加内容文本
     *
     * @param everyPageEleArray 每页数据list
     * @param key 参数名称
     * @param value 参数数值
     * @param paramElement 参数类
     * @param diffY Y偏移量
     * @param itemFlag 是否item标签
     * @param idJson OFD自定义标签
     * @param doc OFD Document
     */
    public void addTextEleArrayWithKey(JSONArray everyPageEleArray, String key, String value, Element paramElement, BigDecimal diffY, boolean itemFlag, JSONObject idJson, OFDDocument doc) {
        // A template without a node for the key adds nothing.
        Element element = paramElement.element(key);
        addTextEleArrayWithEle(everyPageEleArray, key, value, element, diffY, itemFlag, idJson, doc);
    }

    /**
     * Repeated keys on one page, such as wrapped name lines, are joined as a comma-separated ID
     * list under that key in idJson.
     */
    private void addTextEleArrayWithEle(JSONArray everyPageEleArray, String key, String value, Element element, BigDecimal diffY, boolean itemFlag, JSONObject idJson, OFDDocument doc) {
        String id = doc.getNewID();
        if (element != null) {
            String hisId = idJson.getString(key);
            if (!Handle.isEmpty(hisId)) {
                idJson.put(key, hisId + "," + id);
            } else {
                idJson.put(key, id);
            }
            addTextEleArray(everyPageEleArray, element, value, itemFlag, diffY, id);
        }
    }

    /**
     * Stacks remark lines downward from diffY, using FIRST_REMARK_LINE_SPACING_BIG on the first
     * group and MORE_REMARK_LINE_SPACING_BIG on remark-only pages; each line gets its own ID but
     * no tag entry.
     */
    private void setRemark(JSONArray everyPageEleArray, Element remarkElement, List<String> remarkStrList, BigDecimal diffY, JSONObject idJson, OFDDocument doc, boolean firstPage) {
        BigDecimal remarkDiffY = diffY;
        BigDecimal currentLineHigh = firstPage ? FullDigitalEInvoiceConstant.FIRST_REMARK_LINE_SPACING_BIG
                : FullDigitalEInvoiceConstant.MORE_REMARK_LINE_SPACING_BIG;
        if (!remarkStrList.isEmpty()) {
            for (String remarkStr : remarkStrList) {
                String id = doc.getNewID();
                addTextEleArray(everyPageEleArray, remarkElement, remarkStr, false, remarkDiffY, id);
                remarkDiffY = remarkDiffY.add(currentLineHigh);
            }
        }
    }

    /**
     * 备注按最大长度拆分成行，再按页分组：第一页6行，之后每页66行
     * @param remarkElement 备注
     * @param remark 详情
     */
    private List<List<String>> getRemarkDetailList(Element remarkElement, String remark) {
        List<List<String>> remarkStrList = new ArrayList<>(8);
        List<String> everyPageRemarkList = new ArrayList<>(8);
        // 61 is the wrap length when the template sets none.
        int maxLength = XmlHelperUtils.getAttributeValue(remarkElement, FullDigitalEInvoiceConstant.MAX_LENGTH, 61);
        List<String> remarkDetailList = EInvoicePdfUtils.subStringByChineseLength(remark, maxLength, true);
        boolean firstPage = true;
        int pageSize = 0;
        for (String lineRemarkStr : remarkDetailList) {
            everyPageRemarkList.add(lineRemarkStr);
            // pageSize is incremented before either test, so the first group closes at
            // FIRST_REMARK_LINE_NUM_INT lines and each later group at MORE_REMARK_LINE_NUM_INT.
            if ((++pageSize == FullDigitalEInvoiceConstant.FIRST_REMARK_LINE_NUM_INT && firstPage)
                    || pageSize == FullDigitalEInvoiceConstant.MORE_REMARK_LINE_NUM_INT) {
                remarkStrList.add(everyPageRemarkList);
                everyPageRemarkList = new ArrayList<>(8);
                firstPage = false;
                pageSize = 0;
            }
        }
        // A trailing partial group becomes its own page.
        if (!everyPageRemarkList.isEmpty()) {
            remarkStrList.add(everyPageRemarkList);
        }
        return remarkStrList;
    }

    /**
     * Skips null values, missing template nodes and texts that are empty after conversion;
     * BigDecimal values lose trailing zeros first, e.g. 12.500 becomes 12.5.
     */
    private void addTextEleArray(JSONArray everyPageEleArray, Element paramEle, Object textObj, boolean item, BigDecimal diffY, String id) {
        if (textObj != null && paramEle != null) {
            String text;
            if (textObj instanceof BigDecimal) {
                text = ((BigDecimal) textObj).stripTrailingZeros().toPlainString();
            } else {
                text = textObj.toString();
            }
            if (Handle.isEmpty(text)) {
                return;
            }
            Element paramItextEle = getParamItextEle(paramEle, text, item, diffY);
            paramItextEle.addAttribute("ID", id);
            everyPageEleArray.add(paramItextEle);
        }
    }

    /**
     * Builds one page template: BODY at the given page size, then for normal pages the optional
     * red mark and the item header for the special type or COMMON, then the regional JJZ block and
     * the title for the invoice type.
     */
    private OFDTemplate getTemplate(Element templateRootElement, FullDigitalEInvoice fullDigitalEInvoice, boolean normalFlag,
        InvoiceTypeEnum invoiceType, SpecialTypeEnum specialType, OFDDocument doc,
        OFDSize ofdSize, int index, float diffYMM, boolean hasDetail, boolean isLastPage) {

        // The area code comes from the seller tax number, or the buyer's for the purchase types,
        // together with the tax bureau code, and it selects the JJZ child.
        String taxNo = fullDigitalEInvoice.getSalerTaxNo();
        // 收购类发票使用购方税号
        if (SpecialTypeEnum.PURCHASE_OF_AGRICULTURAL_PRODUCTS == specialType
            || SpecialTypeEnum.PURCHASE_OF_AGRICULTURAL_PRODUCTS_02 == specialType
            || SpecialTypeEnum.SCRAP_PRODUCT_PURCHASE == specialType) {
            taxNo = fullDigitalEInvoice.getBuyerTaxNo();
        }
        String areaCodeStr = EInvoicePdfUtils.getAreaCodeByNsrsbh(taxNo, fullDigitalEInvoice.getTaxBureauCode());

        //按地区获取JJZ标签
        List<Element> jjzElement = templateRootElement.element("JJZ").element(areaCodeStr).elements();
        //标题标签
        List<Element> titleElement = templateRootElement.element("TITLE").element(invoiceType.name()).elements();
        //主体标签
        List<Element> bodyElement = templateRootElement.element("BODY").elements();
        //新增一个template模板
        OFDTemplate template = doc.addTemplate(bodyElement, index, ofdSize);

        //正常样式页添加红冲水印和项目列表
        if (normalFlag) {
            // 价税合计为负数时添加红冲水印
            if (fullDigitalEInvoice.getTotalAmount() != null &&
                    fullDigitalEInvoice.getTotalAmount().compareTo(BigDecimal.ZERO) < 0) {
                setRedMarkWaterMark(template, fullDigitalEInvoice, diffYMM, hasDetail, isLastPage, doc);
            }
            Element itemElement = templateRootElement.element("ITEM");
            String itemTypeFlag = FullDigitalEInvoiceConstant.COMMON;
            if (specialType != null) {
                itemTypeFlag = specialType.getIdentification();
            }
            // Item header sections are named in upper case in the template.
            List<Element> itemElements = itemElement.element(itemTypeFlag.toUpperCase()).elements();
            template.addElementList(itemElements);
        }
        // 添加JJZ标签和标题
        template.addElementList(jjzElement);
        template.addElementList(titleElement);
        return template;
    }

    /**
     * Copies the field's TextObject, applies an optional number format and moves it by diffY for
     * detail rows or when the param has bottom=true; then it lays out the text.
     */
    private Element getParamItextEle(Element paramEle, String text, boolean item, BigDecimal diffY) {
        String format = paramEle.attributeValue("format");
        Element textObjectEle = paramEle.element("TextObject").createCopy();
        if (Handle.isNotEmpty(format) && Handle.isNotEmpty(text)) {
            // isNumeric accepts plain digit strings only, so signed or decimal values keep their
            // text; e.g. 1234 with format #,### becomes 1,234.
            if (StringUtils.isNumeric(text)) {
                DecimalFormat df = new DecimalFormat(format);
                text = df.format(new BigDecimal(text));
            }
        }
        String bottom = paramEle.attributeValue("bottom");
        String boundary = textObjectEle.attributeValue("Boundary");
        OFDBound ofdBoundary = new OFDBound(boundary);
        if (item || "true".equals(bottom)) {
            ofdBoundary.setY(ofdBoundary.getY().add(diffY));
        }
        textObjectEle.addAttribute("Boundary", ofdBoundary.toString());

        String spaceStr = paramEle.attributeValue("space");
        // space is a per-character advance in font-size units; when it is empty, natural widths
        // apply.
        BigDecimal space = Handle.isEmpty(spaceStr) ? BigDecimal.ZERO : new BigDecimal(spaceStr);
        String align = paramEle.attributeValue("align");
        setText(textObjectEle, ofdBoundary, text, space, align);
        return textObjectEle;
    }

    /**
     * Writes the TextCode child: it shrinks the font to fit the box width, builds the DeltaX
     * advances and computes the X start for the alignment.
     */
    private void setText(Element textObjectEle, OFDBound ofdBoundary, String text, BigDecimal space, String fontAlign) {
        String fontSizeStr = textObjectEle.attributeValue("Size");
        BigDecimal fontSize = new BigDecimal(fontSizeStr);
        BigDecimal currentFontSize = getFontSize(fontSize, ofdBoundary.getWidth(), text);
        textObjectEle.addAttribute("Size", currentFontSize.stripTrailingZeros().toPlainString());
        // Y is 1.2 times the new size plus the shrink amount; e.g. size 3 shrunk to 2.5 gives 3.5.
        BigDecimal diffY = fontSize.subtract(currentFontSize);
        BigDecimal textLength = BigDecimal.ZERO;
        StringBuilder strDeltaX = new StringBuilder();
        int num = 0;
        BigDecimal spaceX = BigDecimal.ZERO;
        // With natural spacing, wide characters advance one font size and others half, and runs of
        // equal advances are written as "g n value". Example at size 3: two ASCII letters and one
        // wide character give "g 2 1.5 3 ".
        if (BigDecimal.ZERO.compareTo(space) == 0) {
            for (int i = 0; i < text.length(); i++) {
                BigDecimal spaceBig = currentFontSize;
                if (!isChineseChar(text.charAt(i))) {
                    spaceBig = spaceBig.multiply(new BigDecimal("0.5"));
                }
                if (spaceX.compareTo(BigDecimal.ZERO) != 0 && spaceX.compareTo(spaceBig) != 0) {
                    if (num != 1) {
                        strDeltaX.append("g ").append(num).append(' ');
                    }
                    strDeltaX.append(spaceX.stripTrailingZeros().toPlainString()).append(' ');
                    num = 0;
                }
                spaceX = spaceBig;
                num++;
                textLength = textLength.add(spaceBig);
            }
            if (num != 1) {
                strDeltaX.append("g ").append(num).append(' ');
            }
            strDeltaX.append(spaceX.stripTrailingZeros().toPlainString()).append(' ');
        } else {
            // Fixed spacing is one run of text.length() advances of size x space, rounded to four
            // decimals.
            space = currentFontSize.multiply(space).setScale(4, RoundingMode.HALF_UP);
            int length = text.length();
            strDeltaX.append("g ").append(length).append(' ').append(space.stripTrailingZeros().toPlainString());
            textLength = textLength.add(space.multiply(new BigDecimal(length)));
        }
        BigDecimal width = ofdBoundary.getWidth();
        String xIndex;
        // Example: width 20 and text length 12 give X 4 when centred and 8 when right-aligned;
        // right-aligned text wider than the box starts at 0.
        if (FullDigitalEInvoiceConstant.FONT_ALIGN_MIDDLE.equals(fontAlign)) {
            xIndex = width.subtract(textLength).divide(new BigDecimal(2), 2, RoundingMode.HALF_UP).abs().stripTrailingZeros().toPlainString();
        } else if (FullDigitalEInvoiceConstant.FONT_ALIGN_RIGHT.equals(fontAlign)) {
            if (width.compareTo(textLength) < 0) {
                xIndex = "0";
            } else {
                xIndex = width.subtract(textLength).setScale(2, RoundingMode.HALF_UP).abs().stripTrailingZeros().toPlainString();
            }
        } else {
            xIndex = "0";
        }
        Element eleTextCode = textObjectEle.addElement("ofd:TextCode");
        eleTextCode.addAttribute("X", xIndex);
        String yStr = currentFontSize.multiply(new BigDecimal("1.2")).add(diffY).stripTrailingZeros().toPlainString();
        eleTextCode.addAttribute("Y", yStr);
        eleTextCode.addAttribute("DeltaX", strDeltaX.toString());
        eleTextCode.setText(text);
    }

    /**
     * Handles the BOTTOM nodes by name. DIFF_HEIGHT and RIGHT_LINE stretch to the drawer offset;
     * SUBTOTAL and TOTAL follow the detail offset on normal pages only, and SUBTOTAL also needs
     * several detail pages. DRAWER and LAST follow the drawer offset, LAST only on the last page,
     * and the rest move by detail offset plus special height.
     */
    private List<Element> getBottomEleList(List<Element> bottomEleList, BigDecimal diffY, BigDecimal specialHeight, boolean multiPage, boolean normalFlag, boolean lastFlag) {
        List<Element> newBottomEleList = new ArrayList<>(8);
        BigDecimal drawerDiffY = diffY.add(specialHeight);
        // Matches setEveryPageData, which lowers the drawer text by the same spacing on non-last
        // pages, so lines and labels stay together.
        if (!lastFlag) {
            drawerDiffY = drawerDiffY.subtract(FullDigitalEInvoiceConstant.AMOUNT_REMARK_SPACING_BIG);
        }
        for (Element bottomEle : bottomEleList) {
            String name = bottomEle.getName();
            if ("DIFF_HEIGHT".equals(name)) {
                addVerticalLine(bottomEle, drawerDiffY, newBottomEleList);
            } else if ("RIGHT_LINE".equals(name)) {
                addRightLine(bottomEle, drawerDiffY, newBottomEleList);
            } else if (normalFlag && "SUBTOTAL".equals(name) && multiPage) {
                List<Element> elements = bottomEle.elements();
                setBottomEleList(elements, diffY, newBottomEleList);
            } else if (normalFlag && "TOTAL".equals(name)) {
                List<Element> elements = bottomEle.elements();
                setBottomEleList(elements, diffY, newBottomEleList);
            } else if ("DRAWER".equals(name)) {
                //开票人随备注区域一起下移
                List<Element> elements = bottomEle.elements();
                setBottomEleList(elements, drawerDiffY, newBottomEleList);
            } else if (lastFlag && "LAST".equals(name)) {
                //最后一页才显示的元素
                List<Element> elements = bottomEle.elements();
                setBottomEleList(elements, drawerDiffY, newBottomEleList);
            } else {
                setBottomEle(bottomEle, diffY.add(specialHeight), newBottomEleList);
            }
        }
        return newBottomEleList;
    }

    private void setBottomEleList(List<Element> bottomEleList, BigDecimal diffY, List<Element> newBottomEleList) {
        for (Element bottomEle : bottomEleList) {
            setBottomEle(bottomEle, diffY, newBottomEleList);
        }
    }

    /**
     * Only PathObject and TextObject nodes are copied and moved; other nodes are ignored, and the
     * template node itself is left as it was.
     */
    private void setBottomEle(Element bottomEle, BigDecimal diffY, List<Element> newBottomEleList) {
        String name = bottomEle.getName();
        if (!"PathObject".equals(name) && !"TextObject".equals(name)) {
            return;
        }
        Element newBottomEle = bottomEle.createCopy();
        String boundary = newBottomEle.attributeValue("Boundary");
        OFDBound ofdBoundary = new OFDBound(boundary);
        ofdBoundary.setY(ofdBoundary.getY().add(diffY));
        newBottomEle.addAttribute("Boundary", ofdBoundary.toString());
        newBottomEleList.add(newBottomEle);
    }

    /**
     * Splits the stretch over two segments: the upper one grows by half of diffY, rounded to three
     * decimals, and the lower one takes that new height and moves down by the same half. Example:
     * diffY 10 adds 5 to the upper height and 5 to the lower Y; both get the same vertical path.
     */
    private void addRightLine(Element bottomEle, BigDecimal diffY, List<Element> newBottomEleList) {
        Element topElement = bottomEle.element("TOP").element("PathObject").createCopy();
        BigDecimal diffYHalf = diffY.divide(new BigDecimal("2"), 3, RoundingMode.HALF_UP);
        String topBoundaryStr = topElement.attributeValue("Boundary");
        OFDBound topBoundary = new OFDBound(topBoundaryStr);
        BigDecimal height = topBoundary.getHeight().add(diffYHalf);
        topBoundary.setHeight(height);
        topElement.addAttribute("Boundary", topBoundary.toString());
        String abbreviatedData = String.format("M 0.2 0 L 0.2 %s", height.toPlainString());
        XmlHelperUtils.addNode(topElement, "ofd:AbbreviatedData", abbreviatedData);
        Element bottomElement = bottomEle.element("BOTTOM").element("PathObject").createCopy();
        String bottomBoundaryStr = bottomElement.attributeValue("Boundary");
        OFDBound bottomBoundary = new OFDBound(bottomBoundaryStr);
        bottomBoundary.setHeight(height);
        bottomBoundary.setY(bottomBoundary.getY().add(diffYHalf));
        bottomElement.addAttribute("Boundary", bottomBoundary.toString());
        XmlHelperUtils.addNode(bottomElement, "ofd:AbbreviatedData", abbreviatedData);
        newBottomEleList.add(topElement);
        newBottomEleList.add(bottomElement);
    }

    /**
     * Each PathObject child grows by diffY and gets path data for a vertical stroke of the new
     * height; e.g. height 50 and diffY 12 give M 0.2 0 L 0.2 62.
     */
    private void addVerticalLine(Element bottomEle, BigDecimal diffY, List<Element> newBottomEleList) {
        List<Element> diffHeightList = bottomEle.elements("PathObject");
        for (Element diffHeightEle : diffHeightList) {
            Element newBottomEle = diffHeightEle.createCopy();
            String boundary = newBottomEle.attributeValue("Boundary");
            OFDBound ofdBoundary = new OFDBound(boundary);
            BigDecimal height = ofdBoundary.getHeight().add(diffY);
            ofdBoundary.setHeight(height);
            newBottomEle.addAttribute("Boundary", ofdBoundary.toString());
            String lineStr = String.format("M 0.2 0 L 0.2 %s", height.toPlainString());
            XmlHelperUtils.addNode(newBottomEle, "ofd:AbbreviatedData", lineStr);
            newBottomEleList.add(newBottomEle);
        }
    }

    /**
     * Counts the text width in font-size units, 1 for wide characters and 0.5 for others, and
     * lowers the size by 0.1 until it fits. Example: 10 wide characters at size 3 measure 30, so
     * in a box of 25 the size ends at 2.5.
     */
    private BigDecimal getFontSize(BigDecimal fontSize, BigDecimal bigLen, String text) {
        BigDecimal currentFontSize = fontSize;
        BigDecimal nTextLen = BigDecimal.ZERO;
        for (int i = 0; i < text.length(); i++) {
            if (isChineseChar(text.charAt(i))) {
                nTextLen = nTextLen.add(BigDecimal.ONE);
            } else {
                nTextLen = nTextLen.add(new BigDecimal("0.5"));
            }
        }
        BigDecimal currentLen = nTextLen.multiply(currentFontSize).setScale(3, RoundingMode.HALF_UP);
        while (currentLen.compareTo(bigLen) > 0) {
            currentFontSize = currentFontSize.subtract(new BigDecimal("0.1"));
            currentLen = nTextLen.multiply(currentFontSize).setScale(3, RoundingMode.HALF_UP);
        }
        return currentFontSize;
    }

    /**
     * 判断是否按全角字符宽度计算（非ASCII且不是165）
     */
    private boolean isChineseChar(int n) {
        return (0 > n || n > 127) && n != 165;
    }

    /**
     * 设置红冲水印到OFDTemplate中（价税合计小于0触发）
     * 机动车、二手车只添加一个水印；其他票种有明细时从72mm开始，每隔50mm添加一个，直到超出页面底部留白
     *
     * @param template 模板对象
     * @param fullDigitalEInvoice 发票数据
     * @param diffYMM Y轴偏移量（毫米）
     * @param hasDetail 是否有详情项目
     * @param isLastPage 是否是最后一页
     * @param doc OFD文档对象
     */
    public void setRedMarkWaterMark(OFDTemplate template, FullDigitalEInvoice fullDigitalEInvoice, float diffYMM,
                                    boolean hasDetail, boolean isLastPage, OFDDocument doc) {
        // 参数校验
        if (template == null || fullDigitalEInvoice == null) {
            // Missing arguments end quietly, like every other failure in this method.
            return;
        }
        // Everything below runs inside a catch-all that discards exceptions, so a broken image or
        // resource just leaves the page without a red mark.
        try {
            // 读取红章图片
            byte[] redMarkImageBytes = PDFTemplateUtils.getPDFTemplateInfoBytes(FullDigitalEInvoiceConstant.RED_MARK_PATH);
            // An empty or absent image skips the mark.
            if (redMarkImageBytes == null || redMarkImageBytes.length == 0) {
                // 图片读取失败，不中断流程
                return;
            }
            // 将图片添加到OFD文档的资源中
            String redMarkResourceId = addRedMarkImageResource(doc, redMarkImageBytes);
            // 判断票种类型
            String specialtype = fullDigitalEInvoice.getSpecialType();
            // Vehicle invoices, told by the raw special type or by the invoice type, get one mark at
            // a fixed spot: the centre of the vehicle invoice page.
            String invoiceTypeStr = fullDigitalEInvoice.getInvoiceType();
            boolean isVehicle = SpecialTypeEnum.MOTOR_VEHICLE.getValue().equals(specialtype) ||
                    SpecialTypeEnum.USED_CAR.getValue().equals(specialtype) ||
                    InvoiceTypeEnum.CAR_VEHICLE_INVOICE.getValue().equals(invoiceTypeStr) ||
                    InvoiceTypeEnum.USED_CAR_INVOICE.getValue().equals(invoiceTypeStr);
            // === 车辆发票处理 ===
            if (isVehicle) {
                // 车辆发票：只有一个固定位置
                float centerX = 92.5f;
                // Fixed boundary string in the order x, y, width, height, the order OFDBound
                // parses.
                float centerY = 83.609505f;
                OFDBound bound = new OFDBound(String.format("%s, %s, %s, %s",
                        centerX, centerY, FullDigitalEInvoiceConstant.RED_MARK_IMAGE_HEIGHT_WIDTH_MM,
                        FullDigitalEInvoiceConstant.RED_MARK_IMAGE_HEIGHT_MM));
                addImageByResourceId(template, bound, redMarkResourceId, doc);
            } else if (hasDetail) { // === 普通票种多页处理 ===
                // 计算当前页的实际高度（基础140mm + 差值offset）
                float currentPageHeightMM = FullDigitalEInvoiceConstant.DEFAULT_HEIGHT + diffYMM;
                // The first mark is always placed; later ones are placed only while their bottom
                // stays above the page height minus the bottom margin. Example with made-up sizes
                // (page 200, mark 40, gap 10, margin 20): tops 72 and 122 are placed, and a third
                // at 172 would end at 212, past 180.
                float firstImageTopMM = 72.0f;
                // 计算所有图片的Y坐标列表，最后一页底部留白更大
                List<Float> watermarkPositions = new ArrayList<>();
                float currentTopMM = firstImageTopMM ;
                float effectiveBottomMargin = FullDigitalEInvoiceConstant.RED_MARK_MIN_BOTTOM_MARGIN_MM;
                // The last page uses its own bottom margin constant.
                if (isLastPage) {
                    effectiveBottomMargin = FullDigitalEInvoiceConstant.RED_MARK_LAST_PAGE_MIN_BOTTOM_MARGIN_MM;
                }
                for (int i = 0; ; i++) {
                    float currentBottomMM = currentTopMM + FullDigitalEInvoiceConstant.RED_MARK_IMAGE_HEIGHT_MM;
                    if (i != 0 && currentBottomMM> (currentPageHeightMM - effectiveBottomMargin)) {
                        break;
                    }
                    watermarkPositions.add(currentTopMM);
                    currentTopMM = currentBottomMM + FullDigitalEInvoiceConstant.RED_MARK_IMAGE_INTERVAL_MM;
                }
                // 添加所有红冲水印
                float centerX = 77.0f;
                for (float topMM : watermarkPositions) {
                    OFDBound bound = new OFDBound(String.format("%s, %s, %s, %s",
                            centerX, topMM, FullDigitalEInvoiceConstant.RED_MARK_IMAGE_HEIGHT_WIDTH_MM,
                            FullDigitalEInvoiceConstant.RED_MARK_IMAGE_HEIGHT_MM));
                    addImageByResourceId(template, bound, redMarkResourceId, doc);
                }
            }
        } catch (Exception e) {
            // 异常保护：水印添加失败不应影响发票生成主流程
        }
    }

    /**
     * 将红章图片添加到OFD文档资源中
     * 如果资源已存在则复用，避免重复
     *
     * @param doc OFD文档对象
     * @param imageData 图片的字节数据
     * @return 资源名称
     */
    private String addRedMarkImageResource(OFDDocument doc, byte[] imageData) {
        // One resource per document under a fixed name, so every page and mark points at the same
        // image; later calls ignore the bytes passed.
        String resourceName = "RED_MARK_WATERMARK";
        // 检查资源是否已存在，避免重复添加
        if (doc.getResource(resourceName) != null) {
            return resourceName;
        }
        // 生成唯一的资源ID
        String resourceID = doc.getNewID();
        // 创建资源对象，imageType为png
        doc.addResource(resourceName, resourceID, "Image", "png", imageData);
        return resourceName;
    }

    /**
     * 添加图片对象到模板中
     *
     * @param template 模板对象
     * @param bound 边界对象（包含x, y, width, height）
     * @param resourceName 资源名称
     * @param doc OFD文档对象
     */
    private void addImageByResourceId(OFDTemplate template, OFDBound bound, String resourceName, OFDDocument doc) {
        // 获取资源对象
        OFDResource resource = doc.getResource(resourceName);
        // Quietly skips when the resource or the template layer is missing.
        if (resource == null) {
            return;
        }
        // 获取模板中的LayerInfo元素
        Element layerInfo = template.getLayerInfo();
        if (layerInfo == null) {
            return;
        }
        // 在LayerInfo中添加ImageObject元素
        Element eleImageObject = XmlHelperUtils.addNode(layerInfo, "ofd:" + resource.getResourceType() + "Object", null);
        eleImageObject.addAttribute("CTM", bound.getWidth() + " 0 0 " + bound.getHeight() + " 0 0");
        eleImageObject.addAttribute("ResourceID", resource.getResourceID());
        eleImageObject.addAttribute("Boundary", bound.toString());
    }

    /**
     * 设置增加diff-x的标签，设置X轴偏移
     * paramElement:参数集合
     * key:属性名称
     * diffX: x增加偏差
     */
    private void setAddDiffXEle(Element paramElement, String key, BigDecimal diffX) {
        // Edits the given PARAM in place, and createOfd passes a detached copy. Keys missing from
        // PARAM are ignored, but a key that is present must have a TextObject child.
        Element paramEle = paramElement.element(key);
        if (paramEle == null) {
            return;
        }
        Element textObjectEle = paramEle.element("TextObject");
        String boundary = textObjectEle.attributeValue("Boundary");
        OFDBound ofdBoundary = new OFDBound(boundary);
        // Example: a boundary X of 100 becomes 115 with the toll shift.
        ofdBoundary.setX(ofdBoundary.getX().add(diffX));
        textObjectEle.addAttribute("Boundary", ofdBoundary.toString());
    }
}
