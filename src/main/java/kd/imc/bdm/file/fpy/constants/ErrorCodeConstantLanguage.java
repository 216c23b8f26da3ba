/*
 * Supplies the user-facing success and error messages for the invoice file features, each through
 * its own static method. Every method passes a Chinese default text, a resource key and the
 * project name imc-bdm-file to ResManager.loadKDString and returns the result. The text is
 * therefore looked up on each call rather than fixed when the class loads. The keys run from
 * ErrorCodeConstantLanguage_0 to ErrorCodeConstantLanguage_23 with no repeats.
 */
package kd.imc.bdm.file.fpy.constants;

import kd.bos.dataentity.resource.ResManager;

/**
 * Holds no state; callers use only the static methods, and a new message needs a new, unused key
 * in the same numbered series.
 */
public class ErrorCodeConstantLanguage {
    public static final String SUCCESS(){
        return ResManager.loadKDString("成功","ErrorCodeConstantLanguage_0","imc-bdm-file");
    }

    public static final String FAIL(){
        return ResManager.loadKDString("失败","ErrorCodeConstantLanguage_1","imc-bdm-file");
    }

    public static final String LOAD_ERROR(){
        return ResManager.loadKDString("文件格式不正确，加载失败","ErrorCodeConstantLanguage_2","imc-bdm-file");
    }

    public static final String EXTRACT_ERROR(){
        return ResManager.loadKDString("文件内容格式不正确，获取数据失败。","ErrorCodeConstantLanguage_3","imc-bdm-file");
    }

    /**
     * Checks the digest algorithm identifier. HASH_ERROR reports a failure while computing the
     * digest, and HASH_NOT_CORRECT reports that the content no longer matches.
     */
    public static final String HASH_IDENTIFIES_ERROR(){
        return ResManager.loadKDString("摘要算法标识不正确，验证失败。","ErrorCodeConstantLanguage_4","imc-bdm-file");
    }

    public static final String HASH_ERROR(){
        return ResManager.loadKDString("摘要加密出现错误","ErrorCodeConstantLanguage_5","imc-bdm-file");
    }

    public static final String HASH_NOT_CORRECT(){
        return ResManager.loadKDString("文件内容已被修改。","ErrorCodeConstantLanguage_6","imc-bdm-file");
    }

    public static final String PUBLIC_KEY_ERROR(){
        return ResManager.loadKDString("获取签名公钥出现错误","ErrorCodeConstantLanguage_7","imc-bdm-file");
    }

    /**
     * Reports an error raised while checking a signature, whereas SIGN_NOT_CORRECT reports a check
     * that ran but did not match.
     */
    public static final String CHECK_SIGN_ERROR(){
        return ResManager.loadKDString("签章验证出现错误","ErrorCodeConstantLanguage_8","imc-bdm-file");
    }

    public static final String SIGN_NOT_CORRECT(){
        return ResManager.loadKDString("签章值不匹配","ErrorCodeConstantLanguage_9","imc-bdm-file");
    }

    public static final String SIGN_CERT_NOT_CORRECT(){
        return ResManager.loadKDString("签章不合法","ErrorCodeConstantLanguage_10","imc-bdm-file");
    }

    public static final String SIGN_READ_CERT_ERROR(){
        return ResManager.loadKDString("读取签章证书出现错误。","ErrorCodeConstantLanguage_11","imc-bdm-file");
    }

    public static final String CREATE_QR_CODE_ERROR(){
        return ResManager.loadKDString("生成二维码图片出现错误。","ErrorCodeConstantLanguage_12","imc-bdm-file");
    }

    public static final String READ_SIGN_PIC_ERROR(){
        return ResManager.loadKDString("获取签章图片出现错误。","ErrorCodeConstantLanguage_13","imc-bdm-file");
    }

    public static final String CONVERT_PNG_ERROR(){
        return ResManager.loadKDString("转换图片出现错误。","ErrorCodeConstantLanguage_14","imc-bdm-file");
    }

    public static final String CONVERT_PDF_ERROR(){
        return ResManager.loadKDString("转换PDF出现错误。","ErrorCodeConstantLanguage_15","imc-bdm-file");
    }

    /**
     * Used when the requested scale factor for turning a page into an image is too large, unlike
     * CONVERT_PNG_ERROR, which reports a conversion that failed.
     */
    public static final String CONVERT_PNG_TOO_LARGE(){
        return ResManager.loadKDString("转换图片倍数过大。","ErrorCodeConstantLanguage_16","imc-bdm-file");
    }

    public static final String QR_CODE_FAIL() {
        return ResManager.loadKDString("生成二维码失败","ErrorCodeConstantLanguage_17","imc-bdm-file");
    }

    public static final String PDF_PARAM_ERROR() {
        return ResManager.loadKDString("生成PDF类型参数错误","ErrorCodeConstantLanguage_18","imc-bdm-file");
    }

    public static final String INVOICE_DATA_NULL() {
        return ResManager.loadKDString("发票数据不能为空","ErrorCodeConstantLanguage_19","imc-bdm-file");
    }

    public static final String INVOICE_CODE_NULL() {
        return ResManager.loadKDString("“发票代码”或“发票号码”不能为空。","ErrorCodeConstantLanguage_20","imc-bdm-file");
    }

    /**
     * The default text limits invoice numbers to the eight-digit form used on VAT invoices.
     */
    public static final String INVOICE_CODE_LENGTH_ERROR() {
        return ResManager.loadKDString("发票号码长度错误，目前只支持增值税发票8位发票号码","ErrorCodeConstantLanguage_21","imc-bdm-file");
    }

    public static final String INVOICE_TYPE_ERROR() {
        return ResManager.loadKDString("不支持的发票类型","ErrorCodeConstantLanguage_22","imc-bdm-file");
    }

    public static final String MERGEPDF_ERROR() {
        return ResManager.loadKDString("合并pdf失败","ErrorCodeConstantLanguage_23","imc-bdm-file");
    }
}
