/*
 * Builds invoice XML with createXml from example invoices, then parses the UTF-8 bytes with dom4j
 * and reads values by XPath. Several tests change one field at a time on the same invoice object
 * and rebuild it. Later assertions in those methods therefore depend on the setters that came
 * before. For example, a red invoice first has no original code and then gains one. The checks
 * cover the header tag and labels, capital totals, region-derived bureau data, special-business
 * blocks, and rejection of an unlisted invoice type.
 */
package kd.imc.bdm.file.fpy.service.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import kd.bos.exception.KDBizException;
import kd.imc.bdm.file.fpy.example.InvoiceFilesExample;
import kd.imc.bdm.file.fpy.model.pdf.fedi.CargoTransportItem;
import kd.imc.bdm.file.fpy.model.xml.FullDigitalEInvoiceXml;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.junit.jupiter.api.Test;

class FullDigitalEInvoiceXmlServiceTest {

    private final FullDigitalEInvoiceXmlService service = new FullDigitalEInvoiceXmlService();

    private Document xml(FullDigitalEInvoiceXml invoice) throws Exception {
        // Requires this exact declaration, standalone included, before parsing, so any change to
        // the declaration fails every test that uses this helper.
        String text = new String(service.createXml(invoice), StandardCharsets.UTF_8);
        assertTrue(text.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"));
        return DocumentHelper.parseText(text);
    }

    private static String text(Document document, String path) {
        // Returns the string value of the first matching node. For that reason, a missing element
        // is checked with selectNodes counts rather than with this helper.
        return document.valueOf(path);
    }

    @Test
    void createXmlWritesTheWholeInvoice() throws Exception {
        Document doc = xml(InvoiceFilesExample.ordinaryInvoice(3));
        // The tag ends in the four-digit area 3200, and the same area shows up inside the bureau
        // code 13200000000 checked below.
        assertEquals("SWEI3200", text(doc, "/EInvoice/Header/EInvoiceTag"));
        assertEquals("Y", text(doc, "/EInvoice/Header/InherentLabel/InIssuType/LabelCode"));
        assertEquals("02", text(doc, "/EInvoice/Header/InherentLabel/GeneralOrSpecialVAT/LabelCode"));
        assertEquals("一般纳税人", text(doc, "/EInvoice/Header/InherentLabel/TaxpayerType/LabelName"));
        assertEquals("南京示例科技有限公司", text(doc, "//SellerInformation/SellerName"));
        assertEquals("91310000MA1YYYYY3C", text(doc, "//BuyerInformation/BuyerIdNum"));
        // The invoice total carries two decimals, while the item total on the next lines is
        // written as "113" without them.
        assertEquals("339.00", text(doc, "//BasicInformation/TotalTax-includedAmount"));
        assertEquals("叁佰叁拾玖圆整", text(doc, "//BasicInformation/TotalTax-includedAmountInChinese"));
        assertEquals(3, doc.selectNodes("//IssuItemInformation").size());
        assertEquals("113", text(doc, "//IssuItemInformation[2]/TotaltaxIncludedAmount"));
        assertEquals("13200000000", text(doc, "/EInvoice/TaxSupervisionInfo/TaxBureauCode"));
        assertEquals("国家税务总局江苏省税务局", text(doc, "/EInvoice/TaxSupervisionInfo/TaxBureauName"));
        assertEquals("2026-03-05", text(doc, "/EInvoice/TaxSupervisionInfo/IssueTime"));
        // An ordinary invoice with no special type gets no SpecificInformation block at all.
        assertEquals(0, doc.selectNodes("//SpecificInformation").size());
    }

    @Test
    void labelsAreWrittenOnlyForKnownValues() throws Exception {
        FullDigitalEInvoiceXml invoice = InvoiceFilesExample.ordinaryInvoice(1);
        // A null issuance method and the unknown taxpayer type "99" each drop their label.
        // Difference type "1" and sector "01" each add one.
        invoice.setInvoiceIssuanceMethod(null);
        invoice.setTaxpayerType("99");
        invoice.setDifferenceTaxType("1");
        invoice.setBusinessSectorType("01");
        Document doc = xml(invoice);
        assertEquals(0, doc.selectNodes("//Label[LabelType='发票开具方式标签']").size());
        assertEquals(0, doc.selectNodes("//TaxpayerType").size());
        assertEquals("差额征税-差额开票", text(doc, "//Label[LabelType='差额征税标签']/LabelName"));
        assertEquals("01", text(doc, "//Label[LabelType='企业行业性质类标签']/LabelCode"));
        // the label alone: without a deduction or sales amount there is no differential block
        assertEquals(0, doc.selectNodes("//DifferentialTaxation").size());

        // Issuance method "6" brings its label back, and a deduction is enough to create the
        // differential block.
        invoice.setInvoiceIssuanceMethod("6");
        invoice.setDeduction("50.00");
        doc = xml(invoice);
        assertEquals("离线开票", text(doc, "//Label[LabelType='发票开具方式标签']/LabelName"));
        assertEquals("50.00", text(doc, "//SpecificInformation/DifferentialTaxation/Deduction"));
    }

    @Test
    void redInvoiceNeedsNegativeTotalAndAnOriginal() throws Exception {
        FullDigitalEInvoiceXml invoice = InvoiceFilesExample.ordinaryInvoice(1);
        // A negative total turns the issue label to "N" and prefixes the capital amount with 负.
        // Without an original invoice code, no RedEInvoice block is written.
        invoice.setTotalAmount(new BigDecimal("-113.00"));
        Document doc = xml(invoice);
        assertEquals("N", text(doc, "//InIssuType/LabelCode"));
        assertEquals("负壹佰壹拾叁圆整", text(doc, "//TotalTax-includedAmountInChinese"));
        assertEquals(0, doc.selectNodes("//RedEInvoice").size());

        invoice.setOriginalInvoiceCode("26322000000011111111");
        doc = xml(invoice);
        assertEquals("26322000000011111111", text(doc, "//SpecificInformation/RedEInvoice/OriginalInvoiceCode"));

        // A zero total counts as "Y". The RedEInvoice block goes away even though the original
        // code is still set, so the block needs both a negative total and that code.
        invoice.setTotalAmount(BigDecimal.ZERO);
        doc = xml(invoice);
        assertEquals("Y", text(doc, "//InIssuType/LabelCode"));
        assertEquals(0, doc.selectNodes("//RedEInvoice").size());
    }

    @Test
    void areaCodeFollowsBureauThenTaxNumber() throws Exception {
        FullDigitalEInvoiceXml invoice = InvoiceFilesExample.ordinaryInvoice(1);
        // a purchase invoice takes the buyer's number: Shanghai
        invoice.setSpecialType("E16");
        // Special type E16 moves both the tag and the bureau name to area 3100.
        Document doc = xml(invoice);
        assertEquals("SWEI3100", text(doc, "//EInvoiceTag"));
        assertEquals("国家税务总局上海市税务局", text(doc, "//TaxBureauName"));
        // a city with its own bureau keeps four digits; an old 15-digit number holds it at the start
        invoice.setSpecialType(null);
        // "370212123456789" leads to area 3702, which gives tag SWEI3702 and bureau code
        // 13702000000.
        invoice.setSalerTaxNo("370212123456789");
        doc = xml(invoice);
        assertEquals("SWEI3702", text(doc, "//EInvoiceTag"));
        assertEquals("13702000000", text(doc, "//TaxBureauCode"));
        // the tax bureau group wins over the number
        invoice.setTaxBureauCode("4403");
        // The seller number still points to 3702, yet bureau group 4403 decides the bureau name.
        assertEquals("国家税务总局深圳市税务局", text(xml(invoice), "//TaxBureauName"));
    }

    @Test
    void specialBusinessBlocks() throws Exception {
        Document doc = xml(InvoiceFilesExample.specialVatInvoice());
        // The special VAT example writes "01" where the ordinary invoice writes "02", plus a
        // construction block and a root-level ptbh element.
        assertEquals("01", text(doc, "//GeneralOrSpecialVAT/LabelCode"));
        assertEquals("示例大厦装修工程", text(doc, "//SpecificInformation/ConstructionServices/ItemName"));
        assertEquals("PT0001", text(doc, "/EInvoice/ptbh"));

        FullDigitalEInvoiceXml toll = InvoiceFilesExample.ordinaryInvoice(2);
        // Invoice type 72 with special type E08 writes one Toll block per item, so two blocks for
        // two items. The first item's start date lands in Toll[1].
        toll.setInvoiceType("72");
        toll.setSpecialType("E08");
        toll.getItemList().get(0).setStartDate("20260301");
        doc = xml(toll);
        assertEquals(2, doc.selectNodes("//SpecificInformation/Toll").size());
        assertEquals("20260301", text(doc, "//Toll[1]/StartDatesOfPassage"));

        FullDigitalEInvoiceXml cargo = InvoiceFilesExample.ordinaryInvoice(1);
        // Special type E04 turns each cargo item into a FreightService block, whose start and end
        // places become the departure and destination.
        cargo.setSpecialType("E04");
        CargoTransportItem freight = new CargoTransportItem();
        freight.setStartPlace("南京");
        freight.setEndPlace("上海");
        cargo.setCargoTransportList(Collections.singletonList(freight));
        doc = xml(cargo);
        assertEquals("南京", text(doc, "//SpecificInformation/FreightService/Departure"));
        assertEquals("上海", text(doc, "//SpecificInformation/FreightService/Destination"));
    }

    @Test
    void unlistedInvoiceTypeIsRejected() {
        FullDigitalEInvoiceXml invoice = InvoiceFilesExample.ordinaryInvoice(1);
        invoice.setInvoiceType("99");
        // Invoice type "99" is not listed, so createXml throws a KDBizException with code A0420
        // instead of returning bytes.
        KDBizException e = assertThrows(KDBizException.class, () -> service.createXml(invoice));
        assertEquals("A0420", e.getErrorCode().getCode());
    }
}
