/*
 * Static dom4j helpers for OFD XML: creating documents, parsing text, serialising to UTF-8 bytes,
 * adding child nodes and labels, and reading integer attributes with a default. They keep no state
 * beyond the OFD namespace constant.
 */
package kd.imc.bdm.file.fpy.service.ofd.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.imc.bdm.file.fpy.constants.ErrorCodeConstantLanguage;
import kd.imc.bdm.file.util.ErrorType;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * XML读写
 */
public class XmlHelperUtils {

    private static final String OFD_NAMESPACE = "http://www.ofdspec.org/2016";

    /**
     * 新建文档，"ofd:"开头的根节点声明OFD命名空间
     */
    public static Document createDocument(String rootName) {
        Document document = DocumentHelper.createDocument();
        // Only names with the ofd: prefix get the namespace; any other name yields a root with no
        // namespace.
        if (rootName.startsWith("ofd:")) {
            document.addElement(rootName, OFD_NAMESPACE);
        } else {
            document.addElement(rootName);
        }
        return document;
    }

    public static Document loadXML(String xml) {
        try {
            return DocumentHelper.parseText(xml);
        } catch (DocumentException e) {
            // Any parse error becomes a KDBizException with code B0001.
            throw new KDBizException(new ErrorCode(ErrorType.SYSTEM_ERROR_B0001.errcode, ErrorCodeConstantLanguage.LOAD_ERROR()));
        }
    }

    public static byte[] toByteArray(Document document) {
        return document.asXML().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * UTF-8输出，声明中带standalone="yes"
     */
    public static byte[] toStandaloneByteArray(Document document) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The declaration is written by hand because the format below suppresses the one dom4j
        // would write. Dropping either step would give none or two declarations.
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>".getBytes(StandardCharsets.UTF_8));
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setSuppressDeclaration(true);
        format.setEncoding("UTF-8");
        // Text nodes keep their whitespace despite pretty printing.
        format.setTrimText(false);
        XMLWriter writer = new XMLWriter(out, format);
        writer.write(document);
        // Closing the writer flushes it; without that, the byte array may miss the tail of the
        // document.
        writer.close();
        return out.toByteArray();
    }

    /**
     * 值不为空时添加节点
     */
    public static void addNotEmptyNode(Element parent, String name, String value) {
        // Skips both null and empty values.
        if (StringUtils.isNotEmpty(value)) {
            addNode(parent, name, value);
        }
    }

    public static Element addNode(Element parent, String name, String value) {
        Element element = parent.addElement(name);
        // A null value still adds the element, left empty.
        if (value != null) {
            element.setText(value);
        }
        return element;
    }

    public static void addLabelByKey(Element parent, String key, String labelType, String labelCode, String labelName) {
        Element label = parent.addElement(key);
        // LabelType is optional, while LabelCode and LabelName are always added, even when null or
        // empty.
        addNotEmptyNode(label, "LabelType", labelType);
        addNode(label, "LabelCode", labelCode);
        addNode(label, "LabelName", labelName);
    }

    public static void addLabel(Element parent, String labelType, String labelCode, String labelName) {
        addLabelByKey(parent, "Label", labelType, labelCode, labelName);
    }

    public static int getAttributeValue(Element element, String name, int defaultValue) {
        String value = element == null ? null : element.attributeValue(name);
        // isNumeric rejects null, empty, "-5" and "1.5", which all give the default, while "80"
        // gives 80. A digit string beyond int range makes parseInt throw.
        return StringUtils.isNumeric(value) ? Integer.parseInt(value) : defaultValue;
    }
}
