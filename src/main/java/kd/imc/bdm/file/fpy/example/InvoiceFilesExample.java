/*
 * Builds sample full-digital e-invoices in memory and writes them out as XML, OFD and PDF files.
 * The special VAT and motor-vehicle builders each start from a fresh one-item ordinary invoice and
 * overwrite its type, number, amounts and extra blocks. The used-car builder starts from the
 * motor-vehicle one in the same way. XML goes through FullDigitalEInvoiceXmlService and OFD
 * through FullDigitalEInvoiceOfdService. createPdf draws a single page itself with
 * FullDigitalEInvoicePdfWriteDataService, placing each value through loc from millimetre
 * positions.
 */
package kd.imc.bdm.file.fpy.example;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoice;
import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoiceItem;
import kd.imc.bdm.file.fpy.model.pdf.fedi.UserCarInfo;
import kd.imc.bdm.file.fpy.model.pdf.fedi.VehicleCarInfo;
import kd.imc.bdm.file.fpy.constants.FullDigitalEInvoiceConstant;
import kd.imc.bdm.file.fpy.enums.SpecialTypeEnum;
import kd.imc.bdm.file.fpy.model.RgbBean;
import kd.imc.bdm.file.fpy.model.xml.ConstructionServicesItem;
import kd.imc.bdm.file.fpy.model.xml.FullDigitalEInvoiceXml;
import kd.imc.bdm.file.fpy.service.ofd.fdei.FullDigitalEInvoiceOfdService;
import kd.imc.bdm.file.fpy.service.pdf.fdei.FullDigitalEInvoicePdfWriteDataService;
import kd.imc.bdm.file.fpy.service.xml.FullDigitalEInvoiceXmlService;
import kd.imc.bdm.file.fpy.util.EInvoicePdfUtils;
import kd.imc.bdm.file.fpy.util.MoneyUtil;

/**
 * Example: builds sample invoices and writes their files into the folder given on the command
 * line.
 */
public class InvoiceFilesExample {

    public static void main(String[] args) throws Exception {
        // With no argument the files go to a folder named out, resolved against the working
        // directory.
        File dir = new File(args.length > 0 ? args[0] : "out");
        // The boolean result is not checked; if the folder cannot be created, the first
        // Files.write fails with an IOException instead.
        dir.mkdirs();
        FullDigitalEInvoiceXmlService xmlService = new FullDigitalEInvoiceXmlService();
        // Each builder call makes a new invoice object, so producing one output never sees changes
        // made while producing another.
        write(dir, "ordinary.xml", xmlService.createXml(ordinaryInvoice(3)));
        write(dir, "special-vat.xml", xmlService.createXml(specialVatInvoice()));
        FullDigitalEInvoiceOfdService ofdService = new FullDigitalEInvoiceOfdService();
        write(dir, "ordinary.ofd", ofdService.createOfd(ordinaryInvoice(3)));
        // The same builder with 60 items instead of 3 gives the OFD service a long item list and
        // totals of 6000.00 and 780.00.
        write(dir, "multi-page.ofd", ofdService.createOfd(ordinaryInvoice(60)));
        write(dir, "motor-vehicle.ofd", ofdService.createOfd(motorVehicleInvoice()));
        write(dir, "used-car.ofd", ofdService.createOfd(usedCarInvoice()));
        // Only the ordinary invoice gets a PDF, since createPdf draws a fixed ordinary-invoice
        // layout.
        write(dir, "ordinary.pdf", createPdf(ordinaryInvoice(3)));
    }

    private static void write(File dir, String name, byte[] data) throws IOException {
        File file = new File(dir, name);
        // Files.write creates the file or truncates an existing one, so rerunning overwrites
        // earlier output.
        Files.write(file.toPath(), data);
        System.out.println("wrote " + file.getPath() + " (" + data.length + " bytes)");
    }

    /**
     * An ordinary invoice (26) with the given number of items of 100.00 at 13%.
     */
    public static FullDigitalEInvoiceXml ordinaryInvoice(int itemCount) {
        FullDigitalEInvoiceXml invoice = new FullDigitalEInvoiceXml();
        invoice.setInvoiceType("26");
        invoice.setInvoiceNo("26322000000012345678");
        Calendar issueTime = Calendar.getInstance();
        // set replaces the date and time down to seconds but leaves the millisecond field from the
        // current clock, so the issue time differs slightly between runs.
        issueTime.set(2026, Calendar.MARCH, 5, 10, 30, 0);
        invoice.setIssueTime(issueTime.getTime());
        invoice.setSalerName("南京示例科技有限公司");
        invoice.setSalerTaxNo("91320100MA1XXXXX2B");
        invoice.setSalerAddr("南京市玄武区示例路1号");
        invoice.setSalerTelNum("025-12345678");
        invoice.setBuyerName("上海样例贸易有限公司");
        invoice.setBuyerTaxNo("91310000MA1YYYYY3C");
        invoice.setTaxpayerType("01");
        invoice.setInvoiceIssuanceMethod("4");
        List<FullDigitalEInvoiceItem> items = new ArrayList<>();
        // Numbering starts at 1, so item names and models run from 1 to itemCount. An itemCount of
        // 0 leaves the list empty and every total at 0.00.
        for (int i = 1; i <= itemCount; i++) {
            FullDigitalEInvoiceItem item = new FullDigitalEInvoiceItem();
            item.setGoodsName("*信息技术服务*软件" + i);
            item.setSpecModel("V" + i + ".0");
            item.setUnit("项");
            // Each item is consistent on its own: one unit at 100 gives 100.00, and 13% of that is
            // 13.00.
            item.setNum(BigDecimal.ONE);
            item.setUnitPrice(new BigDecimal("100"));
            item.setDetailAmount(new BigDecimal("100.00"));
            item.setTaxRate(new BigDecimal("0.13"));
            item.setTaxAmount(new BigDecimal("13.00"));
            item.setClassificationCode("3040201010000000000");
            items.add(item);
        }
        invoice.setItemList(items);
        // Totals are derived from the same per-item figures. For 3 items the amount is 300.00, the
        // tax 39.00 and the total 339.00, all with two decimals because the factors 100.00 and
        // 13.00 carry scale 2.
        BigDecimal amount = new BigDecimal("100.00").multiply(new BigDecimal(itemCount));
        BigDecimal tax = new BigDecimal("13.00").multiply(new BigDecimal(itemCount));
        invoice.setInvoiceAmount(amount);
        invoice.setTotalTaxAmount(tax);
        invoice.setTotalAmount(amount.add(tax));
        invoice.setDrawer("张三");
        invoice.setRemark("项目编号：XM-2026-001；付款方式：银行转账");
        return invoice;
    }

    /**
     * A special VAT invoice (27) for a construction service, with labels and the construction
     * block.
     */
    public static FullDigitalEInvoiceXml specialVatInvoice() {
        // Starting from a one-item ordinary invoice keeps its seller, buyer name, issue time,
        // drawer, remark and invoice amount of 100.00.
        FullDigitalEInvoiceXml invoice = ordinaryInvoice(1);
        invoice.setInvoiceType("27");
        invoice.setInvoiceNo("26322000000087654321");
        invoice.setSpecialType("E03");
        invoice.setBuyerAddr("上海市浦东新区样例大道100号");
        invoice.setBuyerBankName("中国工商银行上海分行");
        invoice.setBuyerBankAccNum("1001234567890123456");
        invoice.setTaxpayerCreditGrade("A");
        invoice.setPtbh("PT0001");
        // The single item is edited in place, so the list built by ordinaryInvoice already holds
        // these changes.
        FullDigitalEInvoiceItem item = invoice.getItemList().get(0);
        item.setGoodsName("*建筑服务*工程服务");
        item.setTaxRate(new BigDecimal("0.09"));
        item.setTaxAmount(new BigDecimal("9.00"));
        // 9% of 100.00 is 9.00, so the totals become 9.00 tax and 109.00 overall, while the
        // inherited amount stays 100.00.
        invoice.setTotalTaxAmount(new BigDecimal("9.00"));
        invoice.setTotalAmount(new BigDecimal("109.00"));
        ConstructionServicesItem construction = new ConstructionServicesItem();
        construction.setOccurredSite("江苏省南京市");
        construction.setItemName("示例大厦装修工程");
        construction.setCrossRegionIdentifier("N");
        invoice.setConstructionServicesItem(construction);
        // Replaces the list with an immutable one-element list holding the same item, so later
        // code cannot add items to it.
        invoice.setItemList(Collections.singletonList(item));
        return invoice;
    }

    /**
     * A motor-vehicle invoice (83) with every vehicle field set.
     */
    public static FullDigitalEInvoiceXml motorVehicleInvoice() {
        FullDigitalEInvoiceXml invoice = ordinaryInvoice(1);
        invoice.setInvoiceType("83");
        invoice.setInvoiceNo("26322000000033333333");
        invoice.setBuyerName("王五");
        invoice.setBuyerTaxNo("320102199001011234");
        // Only the one inherited item is repriced: 150000.00 at the inherited 13% rate gives
        // 19500.00 tax and 169500.00 in total.
        FullDigitalEInvoiceItem item = invoice.getItemList().get(0);
        item.setGoodsName("*小汽车*轿车");
        item.setDetailAmount(new BigDecimal("150000.00"));
        item.setTaxAmount(new BigDecimal("19500.00"));
        invoice.setInvoiceAmount(new BigDecimal("150000.00"));
        invoice.setTotalTaxAmount(new BigDecimal("19500.00"));
        invoice.setTotalAmount(new BigDecimal("169500.00"));
        VehicleCarInfo car = new VehicleCarInfo();
        car.setVehicleType("小型轿车");
        car.setBrandModel("示例牌SL7150");
        car.setProducingArea("江苏省南京市");
        car.setCertificateNum("WAB123456789012");
        car.setImportCertificate("JK2026000123");
        car.setCommodityInspectionNum("SJ2026000456");
        car.setEngineNum("E15A123456");
        car.setVehicleIdentificationCode("LSVAA4182E2123456");
        car.setOverTaxCode("WS3201000789");
        car.setTotalTon("1.5");
        car.setLimitePeople("5");
        invoice.setVehicleCar(car);
        return invoice;
    }

    /**
     * A used-car invoice (84) with every used-car field set.
     */
    public static FullDigitalEInvoiceXml usedCarInvoice() {
        // Built on the motor-vehicle invoice, so the buyer, the item and the amounts of 150000.00,
        // 19500.00 and 169500.00 carry over.
        FullDigitalEInvoiceXml invoice = motorVehicleInvoice();
        invoice.setInvoiceType("84");
        invoice.setInvoiceNo("26322000000044444444");
        // The inherited vehicle block is cleared so that only the used-car block is set on this
        // invoice.
        invoice.setVehicleCar(null);
        UserCarInfo car = new UserCarInfo();
        car.setLicensePlateNumber("苏A12345");
        car.setRegistrationNumber("320000123456");
        car.setVehicleType("小型轿车");
        car.setVehicleIdentificationNo("LSVAA4182E2654321");
        car.setBrandModel("示例牌SL7150");
        car.setVehicleManagementName("南京市公安局交通管理局车辆管理所");
        car.setAuctionName("南京示例二手车经营有限公司");
        car.setAuctionAddress("南京市栖霞区示例路8号");
        car.setAuctionTaxpayerId("91320113MA1ZZZZZ4D");
        car.setAuctionBankName("中国银行南京分行");
        car.setAuctionBankAccNum("6217000012345678");
        car.setAuctionPhoneNumber("025-87654321");
        car.setMarketName("南京示例二手车交易市场");
        car.setMarketTaxpayerId("91320113MA1WWWWW5E");
        car.setMarketAddress("南京市栖霞区交易路1号");
        car.setMarketBankName("中国建设银行南京分行");
        car.setMarketBankAccNum("6227000087654321");
        car.setMarketPhoneNumber("025-11112222");
        invoice.setUserCar(car);
        return invoice;
    }

    /**
     * One PDF page of 210 x 140 mm: the frame of drawTable and the invoice's values. The main Kai
     * font lacks "¥", which Helvetica, the fallback font, draws.
     */
    public static byte[] createPdf(FullDigitalEInvoice invoice) throws Exception {
        // The 210 by 140 mm page is converted to PDF points; loc below flips y against the same
        // 140 mm height, so the two must change together.
        Document document = new Document(new Rectangle(EInvoicePdfUtils.getPxByMm(210f), EInvoicePdfUtils.getPxByMm(140f)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The writer is bound to an in-memory stream. open must come before getDirectContent, and
        // the bytes are complete only after close.
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        PdfContentByte pcb = writer.getDirectContent();
        FullDigitalEInvoicePdfWriteDataService pdf = new FullDigitalEInvoicePdfWriteDataService();
        // The frame is drawn first, so all text written afterwards lies on top of the table lines.
        pdf.drawTable(pcb, SpecialTypeEnum.NOT_SPECIAL, 0f, 0f, 0f, true, false, false);
        BaseFont kai = BaseFont.createFont(FullDigitalEInvoiceConstant.FONT_RES_KAI, BaseFont.IDENTITY_H, false);
        // The fallback fonts are set before any text is written, so every writePdfData call below
        // can draw glyphs that Kai lacks.
        pdf.setFallbackFonts(new BaseFont[] {BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false)});
        RgbBean black = new RgbBean(0, 0, 0);
        // The title, the number label and the drawer line use this dark red; values use black.
        RgbBean red = new RgbBean(128, 0, 0);
        int left = Element.ALIGN_LEFT;
        int center = Element.ALIGN_CENTER;
        int right = Element.ALIGN_RIGHT;
        pdf.writePdfData("电子发票（普通发票）", pcb, kai, 18f, loc(55, 22, 155), red, null, 0, 0, center);
        pdf.writePdfData("发票号码：", pcb, kai, 9f, loc(140, 12), red, null, 0, 0, left);
        pdf.writePdfDataWithSpace(invoice.getInvoiceNo(), pcb, kai, 10f, loc(158, 12), black, 0, 0, 10f);
        pdf.writePdfData("名称：" + invoice.getBuyerName(), pcb, kai, 10f, loc(12, 37), black, null, 0, 0, left);
        pdf.writePdfData(invoice.getBuyerTaxNo(), pcb, kai, 10f, loc(12, 46), black, null, 0, 0, left);
        // a long name shrunk to its four-number box
        pdf.writePdfData("名称：" + invoice.getSalerName() + "（南京市玄武区示例路1号营业部）", pcb, kai, 10f,
                loc(112.5, 37) + "," + EInvoicePdfUtils.getPxByMm(203f) + "," + EInvoicePdfUtils.getPxByMm(140f - 33f),
                black, null, 0, 0, left);
        pdf.writePdfData(invoice.getSalerTaxNo(), pcb, kai, 10f, loc(112.5, 46), black, null, 0, 0, left);
        // Item rows start 59.5 mm from the top and move down by LINE_SPACING per item. Nothing
        // here pages the rows, so the item list must end above the totals row at 95 mm.
        float y = 59.5f;
        for (FullDigitalEInvoiceItem item : invoice.getItemList()) {
            pdf.writePdfData(item.getGoodsName(), pcb, kai, 9f, loc(5.5, y), black, null, 0, 0, left);
            pdf.writePdfData(item.getSpecModel(), pcb, kai, 9f, loc(45.5, y, 70.5), black, null, 0, 0, center);
            pdf.writePdfData(item.getDetailAmount().toPlainString(), pcb, kai, 9f, loc(128.5, y, 153.5), black, null, -2f, 0, right);
            // The rate prints as a percentage: 0.13 becomes 13 and "13%", and 0.10 becomes 10,
            // which stripTrailingZeros turns into 1E+1 and toPlainString back into "10".
            pdf.writePdfData(item.getTaxRate().movePointRight(2).stripTrailingZeros().toPlainString() + "%", pcb, kai, 9f,
                    loc(153.5, y, 178.5), black, null, 0, 0, center);
            pdf.writePdfData(item.getTaxAmount().toPlainString(), pcb, kai, 9f, loc(178.5, y, 205.5), black, null, -2f, 0, right);
            y += FullDigitalEInvoiceConstant.LINE_SPACING;
        }
        pdf.writePdfData(EInvoicePdfUtils.getPriceWithSymbol(invoice.getInvoiceAmount()), pcb, kai, 9f, loc(128.5, 95, 153.5), black, null, -2f, 0, right);
        pdf.writePdfData(EInvoicePdfUtils.getPriceWithSymbol(invoice.getTotalTaxAmount()), pcb, kai, 9f, loc(178.5, 95, 205.5), black, null, -2f, 0, right);
        // The grand total goes through getPriceWithScale before moneyCapital produces the amount
        // in words; the figure beside it uses getPriceWithSymbol.
        pdf.writePdfData(MoneyUtil.moneyCapital(EInvoicePdfUtils.getPriceWithScale(invoice.getTotalAmount())), pcb, kai, 10f,
                loc(62, 101.5), black, null, 0, 0, left);
        pdf.writePdfData(EInvoicePdfUtils.getPriceWithSymbol(invoice.getTotalAmount()), pcb, kai, 10f, loc(163, 101.5), black, null, 0, 0, left);
        pdf.writePdfData(invoice.getRemark(), pcb, kai, 9f, loc(12, 108), black, null, 0, 0, left);
        pdf.writePdfData("开票人：" + invoice.getDrawer(), pcb, kai, 9f, loc(120, 130), red, null, 0, 0, left);
        // close finishes the PDF into the stream; reading out before this would return an
        // incomplete document.
        document.close();
        return out.toByteArray();
    }

    /**
     * "x,y" or "x,y,x2" in PDF points from millimetres measured from the page's top left.
     */
    private static String loc(double x, double y, double... x2) {
        // Example: loc(140, 12) gives x = getPxByMm(140) and y = getPxByMm(128), because PDF y
        // counts up from the bottom of the 140 mm page while these positions count down from the
        // top.
        String loc = EInvoicePdfUtils.getPxByMm((float) x) + "," + EInvoicePdfUtils.getPxByMm((float) (140 - y));
        // The optional third value is a right-hand x bound, used by the centred and right-aligned
        // cells; any further values are ignored.
        return x2.length == 0 ? loc : loc + "," + EInvoicePdfUtils.getPxByMm((float) x2[0]);
    }
}
