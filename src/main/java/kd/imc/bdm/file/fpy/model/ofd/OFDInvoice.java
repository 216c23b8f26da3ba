/*
 * Wraps one OFDFile titled with the invoice number. flush turns an IOException into a
 * KDBizException with a system error code and a localized failure message, and getData stays null
 * until flush succeeds.
 */
package kd.imc.bdm.file.fpy.model.ofd;

import java.io.IOException;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.imc.bdm.file.fpy.constants.ErrorCodeConstantLanguage;
import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoice;
import kd.imc.bdm.file.util.ErrorType;

/**
 * 一张发票的OFD文件
 */
public class OFDInvoice {

    public final OFDFile ofdFile;

    public OFDInvoice(FullDigitalEInvoice fullDigitalEInvoice) {
        this.ofdFile = new OFDFile(fullDigitalEInvoice.getInvoiceNo());
    }

    public void flush() {
        try {
            ofdFile.flush();
        } catch (IOException e) {
            throw new KDBizException(new ErrorCode(ErrorType.SYSTEM_ERROR_B0001.errcode, ErrorCodeConstantLanguage.FAIL()));
        }
    }

    public byte[] getData() {
        return ofdFile.getData();
    }
}
