/*
 * Reads a class path resource as UTF-8 text. The null that PDFTemplateUtils returns for a missing
 * or unreadable resource becomes an IOException.
 */
package kd.imc.bdm.file.fpy.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 读取模板文本
 */
public class PDFXmlUtils {

    /**
     * 以UTF-8读取类路径下的资源文本，资源不存在时抛出IOException
     */
    public static String readTempFileStr(String path) throws IOException {
        byte[] bytes = PDFTemplateUtils.getPDFTemplateInfoBytes(path);
        if (bytes == null) {
            throw new IOException("template not found: " + path);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
