/*
 * Tests FullDigitalEInvoiceOfdService.createOfd end to end. Each test builds a sample invoice,
 * unzips the returned OFD package and checks its files with namespace-agnostic XPath. The cases
 * cover a one-page invoice, page splitting for many items, long remarks and passenger rows, and
 * test, input and red marks. They also cover vehicle invoices and a rejected invoice type.
 */
package kd.imc.bdm.file.fpy.service.ofd.fdei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kd.bos.exception.KDBizException;
import kd.imc.bdm.file.fpy.example.InvoiceFilesExample;
import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoice;
import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoiceItem;
import kd.imc.bdm.file.fpy.model.pdf.fedi.PassengerTransportItem;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;
import org.junit.jupiter.api.Test;

/**
 * Shares one service instance across tests; each test builds its own invoice.
 */
class FullDigitalEInvoiceOfdServiceTest {

    /**
     * An .ofd read back: every file of the package as text (binary files as ISO-8859-1).
     */
    static class Ofd {
        final Map<String, byte[]> files = new HashMap<>();

        /**
         * Reads every zip entry fully into the map under its entry name. Nothing is parsed until
         * xml or texts asks for it.
         */
        Ofd(byte[] data) throws IOException {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the current entry, which the > 0 test stops
                    // on.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    files.put(entry.getName(), out.toByteArray());
                }
            }
        }

        Document xml(String path) throws Exception {
            // A missing path throws NullPointerException, which fails the test.
            return DocumentHelper.parseText(new String(files.get(path), StandardCharsets.UTF_8));
        }

        int pageCount() {
            // Counts pages by their Content.xml entries, so template pages under Tpls are not
            // counted.
            return (int) files.keySet().stream().filter(p -> p.matches("Doc_0/Pages/Page_\\d+/Content.xml")).count();
        }

        /** the texts of a page's own objects, in order */
        List<String> texts(int page) throws Exception {
            // local-name() matches elements whatever their namespace prefix, so no namespace map
            // is needed.
            return xml("Doc_0/Pages/Page_" + page + "/Content.xml").selectNodes("//*[local-name()='TextCode']")
                    .stream().map(Node::getText).collect(Collectors.toList());
        }
    }

    private final FullDigitalEInvoiceOfdService service = new FullDigitalEInvoiceOfdService();

    private Ofd ofd(FullDigitalEInvoice invoice) throws IOException {
        return new Ofd(service.createOfd(invoice));
    }

    @Test
    void createOfdWritesOnePageInvoice() throws Exception {
        Ofd ofd = ofd(InvoiceFilesExample.ordinaryInvoice(3));
        // OFD.xml must point at the root of its single document.
        assertEquals("Doc_0/Document.xml", ofd.xml("OFD.xml").valueOf("//*[local-name()='DocRoot']"));
        assertEquals(1, ofd.pageCount());
        List<String> texts = ofd.texts(0);
        // Checks the number, date, a party name and tax number, the amounts, the total in words,
        // the rate and the drawer. Three items give ¥339.00 and 叁佰叁拾玖圆整.
        assertTrue(texts.containsAll(java.util.Arrays.asList("26322000000012345678", "2026年03月05日", "上海样例贸易有限公司",
                "91320100MA1XXXXX2B", "¥300.00", "¥39.00", "¥339.00", "叁佰叁拾玖圆整", "13%", "张三")), texts.toString());
        assertFalse(texts.stream().anyMatch(t -> t.startsWith("共")), "a one-page invoice has no page number");
        // the template page holds the frame, the title and the seal of the seller's area
        String template = new String(ofd.files.get("Doc_0/Tpls/Tpl_0/Content.xml"), StandardCharsets.UTF_8);
        assertTrue(template.contains("电子发票（普通发票）") && template.contains("江苏省税务局"));
        // the QR code is a PNG registered as a document resource
        Document page = ofd.xml("Doc_0/Pages/Page_0/Content.xml");
        String resourceId = page.valueOf("//*[local-name()='ImageObject']/@ResourceID");
        String media = ofd.xml("Doc_0/DocumentRes.xml").valueOf("//*[local-name()='MultiMedia'][@ID='" + resourceId + "']/*");
        // Bytes 1 to 3 of a PNG file read PNG.
        assertEquals("PNG", new String(ofd.files.get("Doc_0/Res/" + media), 1, 3, StandardCharsets.ISO_8859_1));
        // every custom tag points at an object of its page that holds the field
        Document tags = ofd.xml("Doc_0/Tags/CustomTag.xml");
        String invoiceNoId = tags.valueOf("//*[local-name()='invoiceNo']/*[local-name()='ObjectRef']");
        // The invoiceNo tag's ObjectRef must point to the page object whose text is the invoice
        // number.
        assertEquals("26322000000012345678", page.valueOf("//*[@ID='" + invoiceNoId + "']/*[local-name()='TextCode']"));
        // One item tag per item, three here.
        assertEquals(3, tags.selectNodes("/*/*[local-name()='item']").size());
    }

    @Test
    void overflowingItemsMakePagesWithSubtotals() throws Exception {
        Ofd ofd = ofd(InvoiceFilesExample.ordinaryInvoice(60));
        // 60 items do not fit on one page of 47 lines.
        assertEquals(2, ofd.pageCount());
        List<String> first = ofd.texts(0);
        List<String> last = ofd.texts(1);
        assertTrue(first.contains("共2页 第1页") && last.contains("共2页 第2页"));
        // 47 lines fit a page: the subtotals of 47 and of 13 items
        assertTrue(first.contains("¥4700.00") && first.contains("¥611.00"), first.toString());
        assertTrue(last.contains("¥1300.00") && last.contains("¥169.00"), last.toString());
        // The grand total, 60 times 113 = 6780, and its words appear only on the last page.
        assertFalse(first.contains("¥6780.00") || first.contains("陆仟柒佰捌拾圆整"));
        assertTrue(last.contains("¥6780.00") && last.contains("陆仟柒佰捌拾圆整"));
        assertFalse(first.stream().anyMatch(t -> t.startsWith("项目编号")));
        // Only the last page carries a text starting with 项目编号.
        assertTrue(last.stream().anyMatch(t -> t.startsWith("项目编号")));
        // the first page is 47 lines long less the price-total and remark rows
        String box = ofd.xml("Doc_0/Pages/Page_0/Content.xml").valueOf("//*[local-name()='PhysicalBox']");
        assertEquals("0 0 210 292.5", box);
    }

    @Test
    void longRemarkGoesOnRemarkPagesOf66Lines() throws Exception {
        FullDigitalEInvoice invoice = InvoiceFilesExample.ordinaryInvoice(1);
        StringBuilder remark = new StringBuilder();
        for (int i = 1; i <= 150; i++) {
            remark.append("备注").append(i).append('\n');
        }
        // 150 numbered lines joined by newlines, so each becomes one remark line.
        invoice.setRemark(remark.toString().trim());
        Ofd ofd = ofd(invoice);
        // 6 lines on the invoice page, then 66, 66 and the last 12
        assertEquals(4, ofd.pageCount());
        int[] expected = {6, 66, 66, 12};
        for (int page = 0; page < 4; page++) {
            List<String> lines = ofd.texts(page).stream().filter(t -> t.startsWith("备注")).collect(Collectors.toList());
            assertEquals(expected[page], lines.size(), "page " + page);
        }
        // Page 2 starts after 6 + 66 = 72 lines, at 备注73.
        assertEquals("备注73", ofd.texts(2).stream().filter(t -> t.startsWith("备注")).findFirst().get());
    }

    @Test
    void passengerRowsContinueOnFurtherPages() throws Exception {
        FullDigitalEInvoice invoice = InvoiceFilesExample.ordinaryInvoice(1);
        // E09 makes the invoice a passenger transport one, as the 旅客运输服务 check below confirms.
        invoice.setSpecialType("E09");
        List<PassengerTransportItem> travelers = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            PassengerTransportItem traveler = new PassengerTransportItem();
            traveler.setTraveler("乘客" + i);
            traveler.setStartPlace("南京南站");
            travelers.add(traveler);
        }
        invoice.setTravelerList(travelers);
        Ofd ofd = ofd(invoice);
        assertEquals(2, ofd.pageCount());
        // 21 rows under the items of the first page, the rest on the next
        assertEquals(21, ofd.texts(0).stream().filter(t -> t.startsWith("乘客")).count());
        assertEquals(9, ofd.texts(1).stream().filter(t -> t.startsWith("乘客")).count());
        assertTrue(ofd.texts(0).contains("旅客运输服务"));
        // The total ¥113.00 is left for the last page.
        assertFalse(ofd.texts(0).contains("¥113.00"));
        assertTrue(ofd.texts(1).contains("¥113.00"));
        // The continuation page uses a second template, Tpl_1, carrying the traveler column
        // headers.
        String template = new String(ofd.files.get("Doc_0/Tpls/Tpl_1/Content.xml"), StandardCharsets.UTF_8);
        assertTrue(template.contains("有效身份证件号"));
    }

    @Test
    void marksOfTestRedAndInputInvoices() throws Exception {
        FullDigitalEInvoice invoice = InvoiceFilesExample.ordinaryInvoice(1);
        invoice.setTest(true);
        invoice.setInput(true);
        List<String> texts = ofd(invoice).texts(0);
        // The input flag marks the page with 底账数据.
        assertTrue(texts.contains("底账数据"));
        // one mark placed once and 6 x 4 tiled on a 210 x 140 page
        assertEquals(25, texts.stream().filter("样票"::equals).count());

        invoice = InvoiceFilesExample.ordinaryInvoice(1);
        for (FullDigitalEInvoiceItem item : invoice.getItemList()) {
            item.setDetailAmount(item.getDetailAmount().negate());
            item.setTaxAmount(item.getTaxAmount().negate());
        }
        // Items and total are negated to make a red invoice.
        invoice.setTotalAmount(new BigDecimal("-113.00"));
        Ofd red = ofd(invoice);
        assertTrue(red.texts(0).contains("负壹佰壹拾叁圆整"));
        String template = new String(red.files.get("Doc_0/Tpls/Tpl_0/Content.xml"), StandardCharsets.UTF_8);
        // The red mark on the ordinary template sits at x 77.0.
        assertTrue(template.contains("Boundary=\"77.0 72.0 56.0 10.581\""));
        // The red mark image is stored as a document resource.
        assertNotNull(red.files.get("Doc_0/Res/RED_MARK_WATERMARK.png"));
    }

    @Test
    void vehicleInvoicesHaveTheirOwnPage() throws Exception {
        Ofd ofd = ofd(InvoiceFilesExample.motorVehicleInvoice());
        assertEquals(1, ofd.pageCount());
        Document page = ofd.xml("Doc_0/Pages/Page_0/Content.xml");
        // Vehicle pages are 241 by 177.8, and the QR code sits at 23 10 20 20.
        assertEquals("0 0 241 177.8", page.valueOf("//*[local-name()='PhysicalBox']"));
        assertEquals("23 10 20 20", page.valueOf("//*[local-name()='ImageObject']/@Boundary"));
        assertTrue(ofd.texts(0).containsAll(java.util.Arrays.asList("26322000000033333333", "王五", "小型轿车", "示例牌SL7150",
                "江苏省南京市", "WAB123456789012", "JK2026000123", "SJ2026000456", "E15A123456", "LSVAA4182E2123456",
                "WS3201000789", "1.5", "5", "¥169500.00", "壹拾陆万玖仟伍佰圆整", "13%", "¥19500.00", "¥150000.00", "张三")));
        String template = new String(ofd.files.get("Doc_0/Tpls/Tpl_0/Content.xml"), StandardCharsets.UTF_8);
        assertTrue(template.contains("机动车销售统一发票") && template.contains("发动机号码"));

        FullDigitalEInvoice red = InvoiceFilesExample.usedCarInvoice();
        red.setTotalAmount(new BigDecimal("-169500.00"));
        Ofd usedCar = ofd(red);
        assertTrue(usedCar.texts(0).containsAll(java.util.Arrays.asList("苏A12345", "南京示例二手车交易市场", "6227000087654321")));
        // The motor vehicle sample's E15A123456 must not appear on the used car page.
        assertFalse(usedCar.texts(0).contains("E15A123456"));
        // a red vehicle invoice gets one mark in the middle of its page
        template = new String(usedCar.files.get("Doc_0/Tpls/Tpl_0/Content.xml"), StandardCharsets.UTF_8);
        // 92.5 is 15.5 right of the ordinary 77.0, half the 31 difference between page widths 241
        // and 210.
        assertTrue(template.contains("Boundary=\"92.5 83.609505 56.0 10.581\""));
    }

    @Test
    void unlistedInvoiceTypeIsRejected() {
        FullDigitalEInvoice invoice = InvoiceFilesExample.ordinaryInvoice(1);
        // Type 10 is rejected with code A0420.
        invoice.setInvoiceType("10");
        KDBizException e = assertThrows(KDBizException.class, () -> service.createOfd(invoice));
        assertEquals("A0420", e.getErrorCode().getCode());
    }
}
