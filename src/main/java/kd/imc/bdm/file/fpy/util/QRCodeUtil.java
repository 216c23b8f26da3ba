/*
 * Builds the invoice QR code by joining six comma-separated fields into one string. ZXing encodes
 * that string as a square PNG, which is returned as bytes.
 */
package kd.imc.bdm.file.fpy.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.imc.bdm.file.fpy.constants.ErrorCodeConstantLanguage;
import kd.imc.bdm.file.fpy.enums.InvoiceTypeEnum;
import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoice;
import kd.imc.bdm.file.util.DateUtils;
import kd.imc.bdm.file.util.ErrorType;

/**
 * 发票二维码
 */
public class QRCodeUtil {

    /**
     * Width and height of the image in pixels.
     */
    private static final int QR_CODE_SIZE = 300;

    /**
     * 二维码内容：01,票种代码,发票代码(空),发票号码,不含税金额,开票日期(yyyyMMdd)，输出PNG
     */
    public static byte[] encoderQRCodeByte(FullDigitalEInvoice invoice) {
        InvoiceTypeEnum invoiceType = InvoiceTypeEnum.getInvoiceTypeByValue(invoice.getInvoiceType());
        // An unknown invoice type leaves the second field empty, and the third field is always
        // empty. A null number, amount or date becomes the text null in the join.
        String content = String.join(",", "01", invoiceType == null ? "" : invoiceType.getTaxValue(), "",
                invoice.getInvoiceNo(), EInvoicePdfUtils.getPriceWithScale(invoice.getInvoiceAmount()),
                DateUtils.format(invoice.getIssueTime(), "yyyyMMdd"));
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Margin 0 leaves no blank border around the modules.
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE, hints);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MatrixToImageWriter.writeToStream(matrix, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            // Encoding or image writing failures become a KDBizException with code B0001.
            throw new KDBizException(new ErrorCode(ErrorType.SYSTEM_ERROR_B0001.errcode, ErrorCodeConstantLanguage.QR_CODE_FAIL()));
        }
    }
}
