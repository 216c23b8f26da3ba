package kd.imc.bdm.file.fpy.model.pdf;

/**
 * PDF模板中一个信息的位置
 */
public class PDFTemplatePosition {
}
