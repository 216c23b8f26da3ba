/*
 * Checks where the e-invoice PDF writer puts text. One test renders a whole example page and reads
 * its text back with an extractor. The others draw single writePdfData or writePdfDataWithSpace
 * calls onto a scratch page and search the raw content stream for text matrices and font sizes.
 * Each expected position is worked out from widths measured with the same BaseFont, so the checks
 * hold in points whatever font is loaded.
 */
package kd.imc.bdm.file.fpy.service.pdf.fdei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.imc.bdm.file.fpy.example.InvoiceFilesExample;
import kd.imc.bdm.file.fpy.model.CtmBean;
import kd.imc.bdm.file.fpy.model.RgbBean;

import org.junit.jupiter.api.Test;

class FullDigitalEInvoicePdfWriteDataServiceTest {

    /**
     * The same black colour goes to every drawing call, so colour never differs between the
     * compared runs.
     */
    private static final RgbBean BLACK = new RgbBean(0, 0, 0);

    /**
     * JUnit 5 makes a new test instance for each method by default, so fallback fonts set in one
     * test do not reach another.
     */
    private final FullDigitalEInvoicePdfWriteDataService service = new FullDigitalEInvoicePdfWriteDataService();

    private static BaseFont kai() throws Exception {
        // Loads the Kai TrueType font with Identity-H encoding and without embedding; the relative
        // path must resolve when the tests run.
        return BaseFont.createFont("fonts/simkai.ttf", BaseFont.IDENTITY_H, false);
    }

    /** the content stream that a drawing writes */
    private static String draw(Consumer<PdfContentByte> drawing) throws Exception {
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new ByteArrayOutputStream());
        // Opening the document starts a page for the direct content to draw on; the output stream
        // is thrown away because only the operators are inspected.
        document.open();
        PdfContentByte pcb = writer.getDirectContent();
        drawing.accept(pcb);
        // ISO-8859-1 turns each byte into one char, so operators such as Tm and Tf read back
        // intact even though the Identity-H glyph bytes are binary.
        return new String(pcb.getInternalBuffer().toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /**
     * Collects group 1 of each match as a float, in stream order. It returns an empty list when
     * nothing matches, so callers using get(0) fail there if no text was drawn.
     */
    private static List<Float> numbers(String content, String regex) {
        List<Float> found = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(content);
        while (matcher.find()) {
            found.add(Float.parseFloat(matcher.group(1)));
        }
        return found;
    }

    /** x of each text block */
    private static List<Float> textX(String content) {
        // Only counts matrices with identity scale. For example, "1 0 0 1 32 43 Tm" yields 32.
        return numbers(content, "1 0 0 1 ([-\\d.]+) [-\\d.]+ Tm");
    }

    @Test
    void examplePageHasFrameAndValues() throws Exception {
        // Renders a full three-item ordinary invoice and reads page 1, so labels and values are
        // found whatever their exact positions.
        byte[] pdf = InvoiceFilesExample.createPdf(InvoiceFilesExample.ordinaryInvoice(3));
        String text = new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
        for (String expected : new String[] {"价税合计（大写）", "税率/征收率", "上海样例贸易有限公司", "叁佰叁拾玖圆整", "339.00", "张三"}) {
            assertTrue(text.contains(expected), expected + " in " + text);
        }
    }

    @Test
    void everyAlignmentTakesTheOffset() throws Exception {
        BaseFont kai = kai();
        // For each alignment, an x offset of 5 must move the first text block exactly 5 points to
        // the right of the unshifted run.
        for (int align : new int[] {Element.ALIGN_LEFT, Element.ALIGN_CENTER, Element.ALIGN_RIGHT}) {
            float plain = textX(draw(pcb -> service.writePdfData("113.00", pcb, kai, 10f, "100,50,200", BLACK, null, 0f, 0f, align))).get(0);
            float moved = textX(draw(pcb -> service.writePdfData("113.00", pcb, kai, 10f, "100,50,200", BLACK, null, 5f, 0f, align))).get(0);
            assertEquals(plain + 5f, moved, 0.001f, "alignment " + align);
        }
        // Box "100,50,200" spans x 100 to 200: right alignment starts at 200 minus the width of
        // "113.00" at size 10, and centring starts at 150 minus half that width.
        float width = kai.getWidthPoint("113.00", 10f);
        float right = textX(draw(pcb -> service.writePdfData("113.00", pcb, kai, 10f, "100,50,200", BLACK, null, 0f, 0f, Element.ALIGN_RIGHT))).get(0);
        assertEquals(200f - width, right, 0.001f);
        float middle = textX(draw(pcb -> service.writePdfData("113.00", pcb, kai, 10f, "100,50,200", BLACK, null, 0f, 0f, Element.ALIGN_CENTER))).get(0);
        assertEquals(150f - width / 2, middle, 0.001f);
        // a matrix places the text by itself, plus the offsets
        String matrix = draw(pcb -> service.writePdfData("中", pcb, kai, 10f, "1,1", BLACK, new CtmBean(1, 0, 0, 1, 30, 40), 2f, 3f, 0));
        assertTrue(matrix.contains("1 0 0 1 32 43 Tm"), matrix);
        // fixed spacing: a full step after a Chinese character, half after any other
        assertEquals(java.util.Arrays.asList(10f, 20f, 25f), textX(draw(pcb ->
                service.writePdfDataWithSpace("中A中", pcb, kai, 10f, "10,50", BLACK, 0f, 0f, 10f))));
    }

    @Test
    void textShrinksToAFourNumberBox() throws Exception {
        BaseFont kai = kai();
        String text = "南京示例科技有限公司南京市玄武区营业部";
        // With a four-number box, the size must shrink below 10 until the text fits in 100 points.
        // One 0.2 step larger must no longer fit, which pins the shrink to within 0.2.
        String shrunk = draw(pcb -> service.writePdfData(text, pcb, kai, 10f, "0,0,100,20", BLACK, null, 0f, 0f, 0));
        // Reads the font size from the Tf operator of the first font selection.
        float size = numbers(shrunk, "/F\\d+ ([\\d.]+) Tf").get(0);
        assertTrue(size < 10f && kai.getWidthPoint(text, size) <= 100f && kai.getWidthPoint(text, size + 0.2f) > 100f, "size " + size);
        // With a three-number box, the same overflowing text keeps its size of 10.
        String kept = draw(pcb -> service.writePdfData(text, pcb, kai, 10f, "0,0,100", BLACK, null, 0f, 0f, 0));
        assertEquals(10f, numbers(kept, "/F\\d+ ([\\d.]+) Tf").get(0));
    }

    @Test
    void missingGlyphsAreDrawnByTheFirstFallbackThatHasThem() throws Exception {
        BaseFont kai = kai();
        // the Kai font has no "¥"
        String alone = draw(pcb -> service.writePdfData("¥113", pcb, kai, 10f, "10,50", BLACK, null, 0f, 0f, 0));
        // No fallback fonts are set yet, so the string with the missing "¥" still comes out as a
        // single text block.
        assertEquals(1, textX(alone).size());
        // Courier is listed before Helvetica, and the join check below measures with Courier, so
        // the first non-null fallback that has "¥" must be the one used.
        service.setFallbackFonts(new BaseFont[] {null, BaseFont.createFont(BaseFont.COURIER, BaseFont.WINANSI, false),
                BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false)});
        String mixed = draw(pcb -> service.writePdfData("¥113", pcb, kai, 10f, "10,50,100", BLACK, null, 0f, 0f, Element.ALIGN_RIGHT));
        List<Float> x = textX(mixed);
        assertEquals(2, x.size(), mixed);
        // Exactly two font resources appear: Kai for "113" and one fallback for "¥".
        assertEquals(2, numbers(mixed, "/F(\\d+) [\\d.]+ Tf").stream().distinct().count());
        // the runs join: "113" starts where the Courier "¥" ends, and together they end at the box's edge
        BaseFont courier = BaseFont.createFont(BaseFont.COURIER, BaseFont.WINANSI, false);
        assertEquals(x.get(0) + courier.getWidthPoint("¥", 10f), x.get(1), 0.001f);
        // Right alignment applies to the joined runs: the Kai "113" ends exactly at the box's
        // right edge of 100.
        assertEquals(100f, x.get(1) + kai.getWidthPoint("113", 10f), 0.001f);
    }
}
