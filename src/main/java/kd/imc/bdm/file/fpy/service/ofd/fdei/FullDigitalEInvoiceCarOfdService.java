package kd.imc.bdm.file.fpy.service.ofd.fdei;

import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoice;

public class FullDigitalEInvoiceCarOfdService {

    public byte[] createCarOfd(FullDigitalEInvoice fullDigitalEInvoice) {
        throw new UnsupportedOperationException();
    }
}
