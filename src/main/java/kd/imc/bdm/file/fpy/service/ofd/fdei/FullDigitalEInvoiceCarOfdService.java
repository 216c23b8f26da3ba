/*
 * Renders a motor vehicle or used car invoice as a one-page OFD package and returns its bytes.
 * createCarOfd takes the invoice type's node from the shared template root and builds a template
 * page of the vehicle size. That page holds the frame, the title and the area seal shifted right,
 * plus a red mark when the total is negative. It then fills one page from setCarData and adds the
 * QR code and a custom tag linking field keys to their text objects. Text placement, watermarks
 * and the template root come from a FullDigitalEInvoiceOfdService instance.
 */
package kd.imc.bdm.file.fpy.service.ofd.fdei;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.bdm.file.fpy.constants.FullDigitalEInvoiceConstant;
import kd.imc.bdm.file.fpy.enums.InvoiceTypeEnum;
import kd.imc.bdm.file.fpy.model.ofd.OFDBound;
import kd.imc.bdm.file.fpy.model.ofd.OFDDocument;
import kd.imc.bdm.file.fpy.model.ofd.OFDInvoice;
import kd.imc.bdm.file.fpy.model.ofd.OFDPage;
import kd.imc.bdm.file.fpy.model.ofd.OFDSize;
import kd.imc.bdm.file.fpy.model.ofd.OFDTemplate;
import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoice;
import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoiceItem;
import kd.imc.bdm.file.fpy.service.ofd.util.XmlHelperUtils;
import kd.imc.bdm.file.fpy.util.EInvoicePdfUtils;
import kd.imc.bdm.file.fpy.util.MoneyUtil;
import kd.imc.bdm.file.fpy.util.QRCodeUtil;
import kd.imc.bdm.file.util.DateUtils;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 机动车、二手车发票OFD：一页，版式取模板中该票种的节点（carVehicleEle、userCarEle）
 */
public class FullDigitalEInvoiceCarOfdService {

    private static Log log = LogFactory.getLog(FullDigitalEInvoiceCarOfdService.class);

    /**
     * 监制章按普通发票页面宽度定位，车辆发票页面更宽，居中时右移的距离
     */
    private static final BigDecimal JJZ_DIFF_X = FullDigitalEInvoiceConstant.CAR_WIDTH_DECIMAL
            .subtract(FullDigitalEInvoiceConstant.DEFAULT_WIDTH_DECIMAL).divide(new BigDecimal("2"));

    private final FullDigitalEInvoiceOfdService ofdService = new FullDigitalEInvoiceOfdService();

    /**
     * The steps run in a set order. The template is filled before doc.addPage uses it, and
     * ofdInvoice.flush comes before getData so the returned bytes hold the whole package. The
     * elapsed time is logged in milliseconds.
     */
    public byte[] createCarOfd(FullDigitalEInvoice fullDigitalEInvoice) {
        Date startDate = new Date();
        InvoiceTypeEnum invoiceType = InvoiceTypeEnum.getInvoiceTypeByValue(fullDigitalEInvoice.getInvoiceType());
        Element templateRootElement = ofdService.getTemplateRootElement();
        // getSpecialInvoiceType names the vehicle node under the template root. Its BODY children
        // form the page frame, and its PARAM children are looked up by field key when text is
        // placed.
        Element carElement = templateRootElement.element(invoiceType.getSpecialInvoiceType());
        Element paramElement = carElement.element("PARAM");

        OFDInvoice ofdInvoice = new OFDInvoice(fullDigitalEInvoice);
        OFDDocument doc = ofdInvoice.ofdFile.getDocument();
        OFDTemplate template = doc.addTemplate(carElement.element("BODY").elements(), 0,
                new OFDSize(FullDigitalEInvoiceConstant.CAR_WIDTH_DECIMAL, FullDigitalEInvoiceConstant.CAR_HEIGHT_DECIMAL));
        template.addElementList(templateRootElement.element("TITLE").element(invoiceType.name()).elements());
        // The seal node is "A" plus a four-digit area code. For example, seller tax number
        // 91320100MA1XXXXX2B with no bureau code gives division 320100, so province 3200 and node
        // A3200.
        String areaCode = EInvoicePdfUtils.getAreaCodeByNsrsbh(fullDigitalEInvoice.getSalerTaxNo(), fullDigitalEInvoice.getTaxBureauCode());
        List<Element> jjzElements = new ArrayList<>(4);
        for (Element jjzElement : templateRootElement.element("JJZ").element(areaCode).elements()) {
            // createCopy is a deep dom4j copy, so moving the boundary here leaves the template
            // root's own seal elements where they were.
            Element copy = jjzElement.createCopy();
            OFDBound bound = new OFDBound(copy.attributeValue("Boundary"));
            // The seal is positioned for the ordinary page width, and shifting it by half the
            // width difference keeps it centred. For widths 241 and 210 the shift is 15.5.
            bound.setX(bound.getX().add(JJZ_DIFF_X));
            copy.addAttribute("Boundary", bound.toString());
            jjzElements.add(copy);
        }
        template.addElementList(jjzElements);
        if (fullDigitalEInvoice.getTotalAmount() != null && fullDigitalEInvoice.getTotalAmount().compareTo(BigDecimal.ZERO) < 0) {
            ofdService.setRedMarkWaterMark(template, fullDigitalEInvoice, 0F, false, true, doc);
        }

        // eleArray gathers the page's text objects. idJson is passed to every text helper and then
        // to setTagElement, which ties the custom tag to those objects.
        JSONArray eleArray = new JSONArray();
        JSONObject idJson = new JSONObject(true);
        setCarData(eleArray, fullDigitalEInvoice, paramElement, idJson, doc);
        if (fullDigitalEInvoice.isTest()) {
            ofdService.setWaterMark(eleArray, paramElement, FullDigitalEInvoiceConstant.CAR_HEIGHT_DECIMAL
                    .subtract(FullDigitalEInvoiceConstant.DEFAULT_HEIGHT_DECIMAL), doc, fullDigitalEInvoice.getWaterMark());
        }
        OFDPage page = doc.addPage(template);
        page.addElementArray(eleArray);
        page.addImage(new OFDBound(FullDigitalEInvoiceConstant.CAR_QR_CODE_BOUND), "png", QRCodeUtil.encoderQRCodeByte(fullDigitalEInvoice));
        Document tagDocument = XmlHelperUtils.createDocument("ofd:eInvoice");
        tagDocument.getRootElement().addAttribute("version", "1.0");
        page.setTagElement(tagDocument.getRootElement(), idJson);
        doc.addCustomTag(tagDocument);
        ofdInvoice.flush();
        log.info("OFD生成耗时{}", new Date().getTime() - startDate.getTime());
        return ofdInvoice.getData();
    }

    /**
     * 票面信息：发票号码、日期、购销双方、车辆信息、金额税额、价税合计、开票人与备注
     */
    private void setCarData(JSONArray eleArray, FullDigitalEInvoice invoice, Element paramElement, JSONObject idJson, OFDDocument doc) {
        // An ordered JSONObject keeps insertion order, so text objects are added in the order the
        // fields are put here.
        JSONObject data = new JSONObject(true);
        data.put("invoiceNo", invoice.getInvoiceNo());
        data.put("issueTime", DateUtils.format(invoice.getIssueTime(), "yyyy年MM月dd日"));
        data.put("buyerName", invoice.getBuyerName());
        data.put("buyerTaxNo", invoice.getBuyerTaxNo());
        data.put("salerName", invoice.getSalerName());
        data.put("salerTaxNo", invoice.getSalerTaxNo());
        // Motor vehicle data takes precedence over used car data. fastjson turns the bean into a
        // JSONObject whose keys are merged in, overwriting earlier keys of the same name. If both
        // are null, the result is not a JSONObject and nothing is merged.
        Object carInfo = JSON.toJSON(invoice.getVehicleCar() != null ? invoice.getVehicleCar() : invoice.getUserCar());
        if (carInfo instanceof JSONObject) {
            data.putAll((JSONObject) carInfo);
        }
        data.put("invoiceAmount", EInvoicePdfUtils.getPriceWithSymbol(invoice.getInvoiceAmount()));
        data.put("totalTaxAmount", EInvoicePdfUtils.getPriceWithSymbol(invoice.getTotalTaxAmount()));
        List<FullDigitalEInvoiceItem> itemList = invoice.getItemList();
        // Only the first item's rate is shown, and none is shown for an empty list or a null rate.
        // Rates up to 1 count as fractions, so 0.13 becomes 13.00 and prints as 13%, while 13
        // prints as 13%.
        if (itemList != null && !itemList.isEmpty() && itemList.get(0).getTaxRate() != null) {
            BigDecimal taxRate = itemList.get(0).getTaxRate();
            if (taxRate.compareTo(BigDecimal.ONE) <= 0) {
                taxRate = taxRate.multiply(new BigDecimal("100"));
            }
            data.put("taxRate", taxRate.stripTrailingZeros().toPlainString() + "%");
        }
        data.put("totalAmount", EInvoicePdfUtils.getPriceWithSymbol(invoice.getTotalAmount()));
        // The total is rounded to two places before conversion; for example, -169500 becomes
        // 负壹拾陆万玖仟伍佰圆整.
        data.put("bigTotalAmount", MoneyUtil.moneyCapital(EInvoicePdfUtils.getPriceWithScale(invoice.getTotalAmount())));
        data.put("drawer", invoice.getDrawer());
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getValue() != null) {
                ofdService.addTextEleArrayWithKey(eleArray, entry.getKey(), entry.getValue().toString(), paramElement,
                        BigDecimal.ZERO, false, idJson, doc);
            }
        }
        // 备注按宽度换行，逐行下移
        Element remarkElement = paramElement.element("remark");
        // Falls back to 66 when the remark node or its maxLength attribute is missing or not a
        // plain digit string.
        int maxLength = XmlHelperUtils.getAttributeValue(remarkElement, FullDigitalEInvoiceConstant.MAX_LENGTH, 66);
        BigDecimal remarkDiffY = BigDecimal.ZERO;
        // A null or empty remark gives no lines. Each further line is placed one remark line
        // spacing lower than the one before.
        for (String line : EInvoicePdfUtils.subStringByChineseLength(invoice.getRemark(), maxLength, true)) {
            ofdService.addTextEleArrayWithKey(eleArray, "remark", line, paramElement, remarkDiffY, false, idJson, doc);
            remarkDiffY = remarkDiffY.add(FullDigitalEInvoiceConstant.MORE_REMARK_LINE_SPACING_BIG);
        }
    }
}
