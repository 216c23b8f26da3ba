/*
 * Reads a whole class path resource into bytes. It returns null when the resource is absent or
 * cannot be read, so callers check for null.
 */
package kd.imc.bdm.file.fpy.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取模板文件
 */
public class PDFTemplateUtils {

    /**
     * 类路径下资源的字节，资源不存在或读取失败时返回null
     */
    public static byte[] getPDFTemplateInfoBytes(String path) {
        // The class loader resolves the path from the class path root, so the path takes no
        // leading slash.
        try (InputStream in = PDFTemplateUtils.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
