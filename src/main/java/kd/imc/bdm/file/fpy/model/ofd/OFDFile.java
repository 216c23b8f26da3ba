/*
 * Holds the files of one OFD package in memory, keyed by path, and zips them into a byte array on
 * flush. flush adds OFD.xml pointing at Doc_0/Document.xml, lets the document and its parts add
 * their files through p_AddFile, then writes every collected file as a zip entry. getData returns
 * null until flush has run.
 */
package kd.imc.bdm.file.fpy.model.ofd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kd.imc.bdm.file.fpy.service.ofd.util.XmlHelperUtils;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * OFD包（GB/T 33190）：入口文件OFD.xml与一个文档，flush后打包为zip
 */
public class OFDFile {

    /**
     * Insertion order sets zip entry order, so OFD.xml comes first; adding the same path again
     * replaces the bytes but keeps the first position.
     */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final OFDDocument document = new OFDDocument(this);
    private final String title;
    private byte[] data;

    public OFDFile(String title) {
        this.title = title;
    }

    public OFDDocument getDocument() {
        return document;
    }

    /**
     * 向包中写入一个文件，路径相对包的根目录
     */
    public void p_AddFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public void flush() throws IOException {
        Document ofd = XmlHelperUtils.createDocument("ofd:OFD");
        Element root = ofd.getRootElement();
        root.addAttribute("Version", "1.0");
        root.addAttribute("DocType", "OFD");
        Element docBody = root.addElement("ofd:DocBody");
        Element docInfo = docBody.addElement("ofd:DocInfo");
        // A random UUID without hyphens, 32 hex characters, so each flush produces a new document
        // ID.
        XmlHelperUtils.addNode(docInfo, "ofd:DocID", UUID.randomUUID().toString().replace("-", ""));
        XmlHelperUtils.addNotEmptyNode(docInfo, "ofd:Title", title);
        XmlHelperUtils.addNode(docInfo, "ofd:CreationDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        XmlHelperUtils.addNode(docBody, "ofd:DocRoot", document.getPath() + "Document.xml");
        p_AddFile("OFD.xml", XmlHelperUtils.toByteArray(ofd));
        // The document flush adds all remaining files, so it must run before the zip is written.
        document.flush();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the zip, writing its central directory, before the bytes are
        // read.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
        }
        data = out.toByteArray();
    }

    /**
     * flush后的.ofd文件字节
     */
    public byte[] getData() {
        return data;
    }
}
