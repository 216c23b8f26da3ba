/*
 * Builds the XML form of a fully digital electronic invoice from a FullDigitalEInvoiceXml model
 * and returns it as bytes. createXml checks the invoice type and derives an area code from a tax
 * number. It then appends the root's children in a fixed order: Header, EInvoiceData,
 * SellerAuthentication, TaxSupervisionInfo and an optional ptbh node. Each add method appends to
 * the element it is handed, so the order of calls is the order of nodes in the output.
 * EInvoiceData holds seller, buyer, totals, line items, a scenario block chosen from the special
 * type or invoice type, and additional information. The service keeps no per-call fields; only the
 * static logger is shared between calls.
 */
package kd.imc.bdm.file.fpy.service.xml;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.bdm.common.dto.allelespecial.BillCoBuyerItemVo;
import kd.imc.bdm.file.fpy.enums.BusinessSectorTypeEnum;
import kd.imc.bdm.file.fpy.enums.ConsumptionTaxpayerTypeEnum;
import kd.imc.bdm.file.fpy.enums.DifferenceTaxTypeEnum;
import kd.imc.bdm.file.fpy.enums.ExportEnterpriseClassificationEnum;
import kd.imc.bdm.file.fpy.enums.InvoiceIssuanceMethodEnum;
import kd.imc.bdm.file.fpy.enums.InvoiceTypeEnum;
import kd.imc.bdm.file.fpy.enums.SpecialTypeEnum;
import kd.imc.bdm.file.fpy.enums.SpecificTaxationMethodEnum;
import kd.imc.bdm.file.fpy.enums.TaxpayerCreditGradeEnum;
import kd.imc.bdm.file.fpy.enums.TaxpayerTypeEnum;
import kd.imc.bdm.file.fpy.model.pdf.fedi.CargoTransportItem;
import kd.imc.bdm.file.fpy.model.pdf.fedi.FullDigitalEInvoiceItem;
import kd.imc.bdm.file.fpy.model.pdf.fedi.PassengerTransportItem;
import kd.imc.bdm.file.fpy.model.pdf.fedi.UserCarInfo;
import kd.imc.bdm.file.fpy.model.pdf.fedi.VehicleCarInfo;
import kd.imc.bdm.file.fpy.model.xml.ConstructionServicesItem;
import kd.imc.bdm.file.fpy.model.xml.EtaxInvoiceExtraInfo;
import kd.imc.bdm.file.fpy.model.xml.FullDigitalEInvoiceXml;
import kd.imc.bdm.file.fpy.model.xml.RealEstateLeaseItem;
import kd.imc.bdm.file.fpy.model.xml.RealEstateSalesItem;
import kd.imc.bdm.file.fpy.model.xml.TaxationOfVehicleAndVesselUseTax;
import kd.imc.bdm.file.fpy.model.xml.TractorandHarvesterItem;
import kd.imc.bdm.file.fpy.service.ofd.util.XmlHelperUtils;
import kd.imc.bdm.file.fpy.util.AreaUtil;
import kd.imc.bdm.file.fpy.util.EInvoicePdfUtils;
import kd.imc.bdm.file.fpy.util.MoneyUtil;
import kd.imc.bdm.file.util.DateUtils;
import kd.imc.bdm.file.util.ErrorType;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 全数字化电子发票生成XML服务处理
 *
 */

public class FullDigitalEInvoiceXmlService {

    /**
     * Shared by all instances; only used to record how long each createXml call took.
     */
    private static Log log = LogFactory.getLog(FullDigitalEInvoiceXmlService.class);

    /**
     * Entry point that turns one invoice model into serialized XML bytes. It fails fast with a
     * user-level KDBizException when the invoice type code does not resolve to an InvoiceTypeEnum,
     * before any element is built. The model must carry a non-null total amount and, for each
     * line, non-null detail and tax amounts, because later steps compare and add them directly. An
     * IOException from serialization is rethrown as a system-level KDBizException, so callers only
     * ever see KDBizException from this method.
     */
    public byte[] createXml(FullDigitalEInvoiceXml fullDigitalEInvoiceXml) {
        Date startDate = new Date();
        // This lookup is the only validation of the invoice type; addHeaderInherentLabel repeats
        // it and can rely on it being non-null.
        InvoiceTypeEnum invoiceType = InvoiceTypeEnum.getInvoiceTypeByValue(fullDigitalEInvoiceXml.getInvoiceType());
        if (invoiceType == null) {
            throw new KDBizException(new ErrorCode(ErrorType.USER_ERROR_A0420.errcode,
                    ResManager.loadKDString("当前发票种类不支持生成XML。",
                            "FullDigitalEInvoiceXmlService_0", "imc-bdm-file", new Object[0])));
        }
        // 销售方税号
        String taxNo = fullDigitalEInvoiceXml.getSalerTaxNo();
        // 收购农产品/废旧物资收购时使用购方税号
        SpecialTypeEnum specialType = SpecialTypeEnum.getSpecialTypeByValue(fullDigitalEInvoiceXml.getSpecialType());
        // For the two agricultural-purchase special types and scrap purchase, the buyer's tax
        // number replaces the seller's. For example, with special type SCRAP_PRODUCT_PURCHASE the
        // area code below is derived from getBuyerTaxNo(), while every other special type,
        // including a null one, keeps the seller's number.
        if (SpecialTypeEnum.PURCHASE_OF_AGRICULTURAL_PRODUCTS == specialType
                || SpecialTypeEnum.PURCHASE_OF_AGRICULTURAL_PRODUCTS_02 == specialType
                || SpecialTypeEnum.SCRAP_PRODUCT_PURCHASE == specialType) {
            // 购方税号
            taxNo = fullDigitalEInvoiceXml.getBuyerTaxNo();
        }
        // The same area code feeds two places: the EInvoiceTag value in the Header and the tax
        // bureau lookup in TaxSupervisionInfo, so changing how it is derived changes both.
        String areaCode = EInvoicePdfUtils.getFullTaxCodeByNsrsbh(taxNo, fullDigitalEInvoiceXml.getTaxBureauCode());
        // The root element is created first and bound to the document so that every add method
        // below can append children to it directly.
        Element eInvoiceElement = DocumentHelper.createElement("EInvoice");
        Document document = DocumentHelper.createDocument(eInvoiceElement);
        // The calls below run in output order; dom4j appends each new child after the existing
        // ones, so reordering these lines reorders the sections in the XML.
        addHeader(fullDigitalEInvoiceXml, eInvoiceElement, areaCode);
        addEInvoiceData(fullDigitalEInvoiceXml, eInvoiceElement);
        addSellerAuthentication(eInvoiceElement);
        addTaxSupervisionInfo(fullDigitalEInvoiceXml, eInvoiceElement, areaCode);
        // The ptbh node is added last and sits directly under the root, after TaxSupervisionInfo,
        // when a value is present.
        addPtbh(fullDigitalEInvoiceXml.getPtbh(), eInvoiceElement);
        byte[] bytes;
        try {
            // Serialization happens only after all sections are attached; anything added to the
            // document after this line would not appear in the returned bytes.
            bytes = XmlHelperUtils.toStandaloneByteArray(document);
        } catch (IOException e) {
            throw new KDBizException(new ErrorCode(ErrorType.SYSTEM_ERROR_B0001.errcode,
                    ResManager.loadKDString("生成XML出错!",
                            "FullDigitalEInvoiceXmlService_1", "imc-bdm-file", new Object[0])));
        }
        // Elapsed time is the difference of two millisecond timestamps, e.g. start at 1000 and end
        // at 1250 logs 250.
        Date endTime = new Date();
        log.info("XML生成耗时{}", endTime.getTime() - startDate.getTime());
        return bytes;
    }

    /**
     * 添加Header节点及内容
     *
     * @param fullDigitalEInvoiceXml
     * @param eInvoiceElement
     */
    private void addHeader(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element eInvoiceElement, String areaCode) {
        // Header carries the invoice number as EIid, the tag built from the area code, a fixed
        // version string, then the two label groups in that order.
        Element headerElement = eInvoiceElement.addElement("Header");
        XmlHelperUtils.addNotEmptyNode(headerElement, "EIid", fullDigitalEInvoiceXml.getInvoiceNo());
        // The tag is the fixed prefix concatenated with the area code, so a null area code would
        // produce the prefix followed by the text null.
        XmlHelperUtils.addNotEmptyNode(headerElement, "EInvoiceTag", "SWEI" + areaCode);
        // 版本号
        XmlHelperUtils.addNotEmptyNode(headerElement, "Version", "0.37");
        // InherentLabel 固有标签
        addHeaderInherentLabel(fullDigitalEInvoiceXml, headerElement);
        // UndefinedLabel  待定义标签
        addHeaderUndefinedLabel(fullDigitalEInvoiceXml, headerElement);
    }

    /**
     * 确定InherentLabel 固有标签 附加内容
     */
    private void addHeaderInherentLabel(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element headerElement) {

        // Cannot be null here, since createXml has already rejected unknown invoice types before
        // calling addHeader.
        InvoiceTypeEnum invoiceTypeEnum = InvoiceTypeEnum.getInvoiceTypeByValue(fullDigitalEInvoiceXml.getInvoiceType());
        Element inherentLabelElement = headerElement.addElement("InherentLabel");
        // Zero counts as blue: a total of 0 or more gives Y, and only a negative total such as
        // -100.00 gives N. addSpecialRedEInvoice uses the strict negative test, so the two stay
        // consistent.
        String inIssueType = fullDigitalEInvoiceXml.getTotalAmount().compareTo(BigDecimal.ZERO) >= 0 ? "Y" : "N";
        XmlHelperUtils.addLabelByKey(inherentLabelElement, "InIssuType", null, inIssueType, "是否蓝字发票标志");

        SpecialTypeEnum specialType = SpecialTypeEnum.getSpecialTypeByValue(fullDigitalEInvoiceXml.getSpecialType());
        // Defaults used when neither vehicle branch nor the ordinary-invoice branch matches; both
        // code/name pairs must be overwritten together to stay in step.
        String invoiceType = "01";
        String invoiceName = "电子发票";
        String billType = "01";
        String billName = "增值税专用发票";
        // Either the special type or the invoice type can select the vehicle codes; the special
        // type alone is enough even when the invoice type is a different one.
        if (SpecialTypeEnum.MOTOR_VEHICLE == specialType || InvoiceTypeEnum.CAR_VEHICLE_INVOICE == invoiceTypeEnum) {
            // 电票代码：机动车销售统一发票 02
            invoiceType = "02";
            invoiceName = "机动车销售电子统一发票";
            // 专票普票代码：机动车统一销售发票 03
            billType = "03";
            billName = "机动车统一销售发票";
        } else if (SpecialTypeEnum.USED_CAR == specialType || InvoiceTypeEnum.USED_CAR_INVOICE == invoiceTypeEnum) {
            invoiceType = "03";
            invoiceName = "二手车销售电子统一发票";
            billType = "04";
            billName = "二手车统一销售发票";
        } else if (InvoiceTypeEnum.ORDINARY_INVOICE == invoiceTypeEnum || InvoiceTypeEnum.ORDINARY_TOLL_INVOICE == invoiceTypeEnum) {
            billType = "02";
            billName = "普通发票";
        }
        XmlHelperUtils.addLabelByKey(inherentLabelElement, "EInvoiceType",
                null, invoiceType, invoiceName);
        XmlHelperUtils.addLabelByKey(inherentLabelElement, "GeneralOrSpecialVAT",
                null, billType, billName);
        // 纳税人类型标签
        TaxpayerTypeEnum taxpayerType =
                TaxpayerTypeEnum.getTaxpayerTypeEnumByValue(fullDigitalEInvoiceXml.getTaxpayerType());
        // An unknown or missing taxpayer type code yields no TaxpayerType label rather than an
        // empty one.
        if (taxpayerType != null) {
            XmlHelperUtils.addLabelByKey(inherentLabelElement, "TaxpayerType",
                    null, taxpayerType.getValue(), taxpayerType.getMsg());
        }
    }

    /**
     * 确定UndefinedLabel 待定义标签 附加内容
     */
    private void addHeaderUndefinedLabel(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element headerElement) {

        // Each of the seven labels below is optional and is written only when its input code
        // resolves; an unresolved code leaves no trace in UndefinedLabel.
        Element undefinedLabelElement = headerElement.addElement("UndefinedLabel");
        // 企业行业性质类标签
        String businessSectorTypeValue = fullDigitalEInvoiceXml.getBusinessSectorType();
        // Lookups that return a message string are gated on that string being non-empty, and the
        // label then records the caller's raw code with the message.
        String businessSectorTypeMsg =
                BusinessSectorTypeEnum.getBusinessSectorTypeMsgByValue(businessSectorTypeValue);
        if (StringUtils.isNotEmpty(businessSectorTypeMsg)) {
            XmlHelperUtils.addLabel(undefinedLabelElement,
                    "企业行业性质类标签", businessSectorTypeValue, businessSectorTypeMsg);
        }

        // 发票开具方式标签
        InvoiceIssuanceMethodEnum invoiceIssuanceMethodEnum =
                InvoiceIssuanceMethodEnum.getinvoiceIssuanceMethodEnum(fullDigitalEInvoiceXml.getInvoiceIssuanceMethod());
        // Lookups that return an enum are gated on null, and the label records the enum's own
        // value and message instead of the raw input.
        if (invoiceIssuanceMethodEnum != null) {
            XmlHelperUtils.addLabel(undefinedLabelElement,
                    "发票开具方式标签", invoiceIssuanceMethodEnum.getValue(), invoiceIssuanceMethodEnum.getMsg());
        }

        // 消费税纳税人标签
        String consumptionTaxpayerType = fullDigitalEInvoiceXml.getConsumptionTaxpayerType();
        String consumptionTaxpayerTypeMsg =
                ConsumptionTaxpayerTypeEnum.getConsumptionTaxpayerTypeMsgByValue(consumptionTaxpayerType);
        if (StringUtils.isNotEmpty(consumptionTaxpayerTypeMsg)) {
            XmlHelperUtils.addLabel(undefinedLabelElement,
                    "消费税纳税人标签", consumptionTaxpayerType, consumptionTaxpayerTypeMsg);
        }

        // 出口企业分类管理标签
        ExportEnterpriseClassificationEnum exportEnterpriseClassification =
                ExportEnterpriseClassificationEnum.getExportEnterpriseClassificationEnum(fullDigitalEInvoiceXml.getExportEnterpriseClassification());
        if (exportEnterpriseClassification != null) {
            XmlHelperUtils.addLabel(undefinedLabelElement,
                    "出口企业分类管理标签", exportEnterpriseClassification.getValue(), exportEnterpriseClassification.getMsg());
        }

        // 特定征税方式标签
        String specificTaxationMethod = fullDigitalEInvoiceXml.getSpecificTaxationMethod();
        String specificTaxationMethodMsg =
                SpecificTaxationMethodEnum.getSpecificTaxationMethodMsgByValue(specificTaxationMethod);
        if (StringUtils.isNotEmpty(specificTaxationMethodMsg)) {
            XmlHelperUtils.addLabel(undefinedLabelElement,
                    "特定征税方式标签", specificTaxationMethod, specificTaxationMethodMsg);
        }

        // 差额征税标签
        DifferenceTaxTypeEnum differenceTaxType = DifferenceTaxTypeEnum.getDifferenceTaxTypeByValue(fullDigitalEInvoiceXml.getDifferenceTaxType());
        if (differenceTaxType != null) {
            XmlHelperUtils.addLabel(undefinedLabelElement,
                    "差额征税标签", differenceTaxType.getValue(), differenceTaxType.getMsg());
        }

        // 纳税人信用等级标签
        TaxpayerCreditGradeEnum taxpayerCreditGrade =
                TaxpayerCreditGradeEnum.getTaxpayerCreditGradeEnumByValue(fullDigitalEInvoiceXml.getTaxpayerCreditGrade());
        if (taxpayerCreditGrade != null) {
            XmlHelperUtils.addLabel(undefinedLabelElement,
                    "纳税人信用等级标签", taxpayerCreditGrade.getValue(), taxpayerCreditGrade.getMsg());
        }
    }

    /**
     * 添加EInvoiceData节点及内容
     *
     * @param fullDigitalEInvoiceXml
     * @param eInvoiceElement
     */
    private void addEInvoiceData(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element eInvoiceElement) {
        // The six sections are appended in this fixed order, so SpecificInformation (created on
        // demand) and CoBuyerInformation always land after the line items and before
        // AdditionalInformation.
        Element eInvoiceDataElement = eInvoiceElement.addElement("EInvoiceData");
        addSellerInfo(fullDigitalEInvoiceXml, eInvoiceDataElement);
        addBuyerInfo(fullDigitalEInvoiceXml, eInvoiceDataElement);
        addBasicInformation(fullDigitalEInvoiceXml, eInvoiceDataElement);
        addIssuItemInformation(fullDigitalEInvoiceXml, eInvoiceDataElement);
        addSpecificInformation(fullDigitalEInvoiceXml, eInvoiceDataElement);
        addAdditionalInformation(fullDigitalEInvoiceXml, eInvoiceDataElement);
    }

    /**
     * 添加SellerInformation节点及内容
     *
     * @param fullDigitalEInvoiceXml
     * @param eInvoiceDataElement
     */
    private void addSellerInfo(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element eInvoiceDataElement) {
        // SellerInformation always uses the seller fields, even for the purchase special types
        // whose area code was derived from the buyer's tax number.
        Element sellerInformationElement = eInvoiceDataElement.addElement("SellerInformation");
        XmlHelperUtils.addNotEmptyNode(sellerInformationElement, "SellerIdNum", fullDigitalEInvoiceXml.getSalerTaxNo());
        XmlHelperUtils.addNotEmptyNode(sellerInformationElement, "SellerName", fullDigitalEInvoiceXml.getSalerName());
        XmlHelperUtils.addNotEmptyNode(sellerInformationElement, "SellerAddr", fullDigitalEInvoiceXml.getSalerAddr());
        XmlHelperUtils.addNotEmptyNode(sellerInformationElement, "SellerTelNum", fullDigitalEInvoiceXml.getSalerTelNum());
        XmlHelperUtils.addNotEmptyNode(sellerInformationElement, "SellerBankName", fullDigitalEInvoiceXml.getSalerBankName());
        XmlHelperUtils.addNotEmptyNode(sellerInformationElement, "SellerBankAccNum", fullDigitalEInvoiceXml.getSalerBankAccNum());
    }

    /**
     * 添加BuyerInformation节点及内容
     *
     * @param fullDigitalEInvoiceXml
     * @param eInvoiceDataElement
     */
    private void addBuyerInfo(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element eInvoiceDataElement) {
        // Same layout as the seller block plus a handler name, which has no seller counterpart.
        Element buyerInformationElement = eInvoiceDataElement.addElement("BuyerInformation");
        XmlHelperUtils.addNotEmptyNode(buyerInformationElement, "BuyerIdNum", fullDigitalEInvoiceXml.getBuyerTaxNo());
        XmlHelperUtils.addNotEmptyNode(buyerInformationElement, "BuyerName", fullDigitalEInvoiceXml.getBuyerName());
        XmlHelperUtils.addNotEmptyNode(buyerInformationElement, "BuyerAddr", fullDigitalEInvoiceXml.getBuyerAddr());
        XmlHelperUtils.addNotEmptyNode(buyerInformationElement, "BuyerTelNum", fullDigitalEInvoiceXml.getBuyerTelNum());
        XmlHelperUtils.addNotEmptyNode(buyerInformationElement, "BuyerBankName", fullDigitalEInvoiceXml.getBuyerBankName());
        XmlHelperUtils.addNotEmptyNode(buyerInformationElement, "BuyerBankAccNum", fullDigitalEInvoiceXml.getBuyerBankAccNum());
        XmlHelperUtils.addNotEmptyNode(buyerInformationElement, "BuyerHandlingName", fullDigitalEInvoiceXml.getBuyerHandlingName());
    }

    /**
     * 添加BasicInformation节点及内容
     *
     * @param fullDigitalEInvoiceXml
     * @param eInvoiceDataElement
     */
    private void addBasicInformation(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element eInvoiceDataElement) {
        // The three amounts are formatted through getPriceWithScale before being written, so the
        // XML shows the scaled text rather than the raw BigDecimal.
        Element basicInformationElement = eInvoiceDataElement.addElement("BasicInformation");
        // 合计金额
        XmlHelperUtils.addNotEmptyNode(basicInformationElement, "TotalAmWithoutTax", EInvoicePdfUtils.getPriceWithScale(fullDigitalEInvoiceXml.getInvoiceAmount()));
        // 合计税额
        XmlHelperUtils.addNotEmptyNode(basicInformationElement, "TotalTaxAm", EInvoicePdfUtils.getPriceWithScale(fullDigitalEInvoiceXml.getTotalTaxAmount()));
        // 价税合计
        XmlHelperUtils.addNotEmptyNode(basicInformationElement, "TotalTax-includedAmount", EInvoicePdfUtils.getPriceWithScale(fullDigitalEInvoiceXml.getTotalAmount()));
        // 价税合计(大写)
        XmlHelperUtils.addNotEmptyNode(basicInformationElement, "TotalTax-includedAmountInChinese", MoneyUtil.moneyCapital(EInvoicePdfUtils.getPriceWithScale(fullDigitalEInvoiceXml.getTotalAmount())));
        XmlHelperUtils.addNotEmptyNode(basicInformationElement, "Drawer", fullDigitalEInvoiceXml.getDrawer());
        // RequestTime keeps the time of day, while TaxSupervisionInfo later formats the same issue
        // time with the date only.
        XmlHelperUtils.addNotEmptyNode(basicInformationElement, "RequestTime", DateUtils.format(fullDigitalEInvoiceXml.getIssueTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 添加IssuItemInformation节点及内容
     *
     * @param fullDigitalEInvoiceXml
     * @param eInvoiceDataElement
     */
    private void addIssuItemInformation(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element eInvoiceDataElement) {
        // A null or empty list writes no line items at all; the method returns without adding any
        // element.
        List<FullDigitalEInvoiceItem> itemList = fullDigitalEInvoiceXml.getItemList();
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        for (FullDigitalEInvoiceItem item : itemList) {
            // Each item gets its own IssuItemInformation element directly under EInvoiceData;
            // there is no wrapping list element, so the items appear as repeated siblings.
            Element itemInformation = eInvoiceDataElement.addElement("IssuItemInformation");
            XmlHelperUtils.addNotEmptyNode(itemInformation, "ItemName", item.getGoodsName());
            XmlHelperUtils.addNotEmptyNode(itemInformation, "SpecMod", item.getSpecModel());
            XmlHelperUtils.addNotEmptyNode(itemInformation, "MeaUnits", item.getUnit());
            XmlHelperUtils.addNotEmptyNode(itemInformation, "Quantity", EInvoicePdfUtils.getBigDecimalStr(item.getNum()));
            XmlHelperUtils.addNotEmptyNode(itemInformation, "UnPrice", EInvoicePdfUtils.getBigDecimalStr(item.getUnitPrice()));
            XmlHelperUtils.addNotEmptyNode(itemInformation, "Amount", EInvoicePdfUtils.getBigDecimalStr(item.getDetailAmount()));
            XmlHelperUtils.addNotEmptyNode(itemInformation, "TaxRate", EInvoicePdfUtils.getBigDecimalStr(item.getTaxRate()));
            XmlHelperUtils.addNotEmptyNode(itemInformation, "ComTaxAm", EInvoicePdfUtils.getBigDecimalStr(item.getTaxAmount()));
            // The tax-included amount is computed here rather than read from the item: a detail
            // amount of 100.00 and tax of 13.00 give 113.00. Both values must be non-null for the
            // addition to run.
            XmlHelperUtils.addNotEmptyNode(itemInformation, "TotaltaxIncludedAmount", EInvoicePdfUtils.getBigDecimalStr(item.getDetailAmount().add(item.getTaxAmount())));
            XmlHelperUtils.addNotEmptyNode(itemInformation, "TaxClassificationCode", item.getClassificationCode());
        }
    }

    /**
     * 添加SpecificInformation节点及内容
     */
    private void addSpecificInformation(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element eInvoiceDataElement) {
        // The invoice type is kept as its raw code because the vehicle branches below compare
        // codes with equals instead of resolving the enum.
        String invoiceType = fullDigitalEInvoiceXml.getInvoiceType();
        SpecialTypeEnum specialType = SpecialTypeEnum.getSpecialTypeByValue(fullDigitalEInvoiceXml.getSpecialType());
        // 建筑服务
        if (SpecialTypeEnum.CONSTRUCTION_SERVICE == specialType) {
            addConstructionServices(fullDigitalEInvoiceXml.getConstructionServicesItem(), eInvoiceDataElement);
        } else if (SpecialTypeEnum.CARGO_TRANSPORT_SERVICE == specialType) {
            // 货物运输服务
            addFreightService(fullDigitalEInvoiceXml.getCargoTransportList(), eInvoiceDataElement);
        } else if (SpecialTypeEnum.PASSENGER_TRANSPORT == specialType) {
            // 旅客运输服务
            addPassengerTransportation(fullDigitalEInvoiceXml.getTravelerList(), eInvoiceDataElement);
        } else if (SpecialTypeEnum.SALE_OF_REAL_ESTATE == specialType) {
            // 销售不动产
            addSaleOfRealEstate(fullDigitalEInvoiceXml.getRealEstateSalesItems(), eInvoiceDataElement, fullDigitalEInvoiceXml.getCoBuyerItems());
        } else if (SpecialTypeEnum.REAL_ESTATE_OPERATING_LEASE == specialType) {
            // 不动产经营租赁
            addRealEstateOperatingLease(fullDigitalEInvoiceXml.getRealEstateLeasesItems(), eInvoiceDataElement);
        } else if (SpecialTypeEnum.COLLECT_VEHICLE_AND_SHIP_TAXES == specialType) {
            // 代收车船税
            addTaxationOfVehicleAndVesselUseTax(fullDigitalEInvoiceXml.getTaxationOfVehicleAndVesselUseTax(), eInvoiceDataElement);
        } else if (SpecialTypeEnum.TRACTORS_AND_COMBINE_HARVESTERS == specialType) {
            // 拖拉机和联合收割机
            addTractorandHarvesterItem(fullDigitalEInvoiceXml.getTractorandHarvesterItem(), eInvoiceDataElement);
        } else if (InvoiceTypeEnum.CAR_VEHICLE_INVOICE.getValue().equals(invoiceType)) {
            // 机动车
            addCarVehicleEle(fullDigitalEInvoiceXml.getVehicleCar(), eInvoiceDataElement);
        } else if (InvoiceTypeEnum.USED_CAR_INVOICE.getValue().equals(invoiceType)) {
            // 二手车\旧机动车
            addUserCarEle(fullDigitalEInvoiceXml.getUserCar(), eInvoiceDataElement);
        } else if (SpecialTypeEnum.TOLL == specialType) {
            // 通行费
            addTollEle(fullDigitalEInvoiceXml.getItemList(), eInvoiceDataElement);
        }

        // 差额征收
        addSpecialDifferentialTaxation(fullDigitalEInvoiceXml, eInvoiceDataElement);

        // 红字发票
        addSpecialRedEInvoice(fullDigitalEInvoiceXml, eInvoiceDataElement);
    }

    /**
     * 获取SpecificInformation节点
     *
     * @param eInvoiceDataElement
     */
    private Element getSpecificInformationElement(Element eInvoiceDataElement) {
        // Looks up an existing child first, so every caller within one invoice writes into a
        // single SpecificInformation element; it is created only on first use, so an invoice with
        // no specific data has no such element.
        Element specificInformation = eInvoiceDataElement.element("SpecificInformation");
        if (specificInformation == null) {
            specificInformation = eInvoiceDataElement.addElement("SpecificInformation");
        }
        return specificInformation;
    }

    /**
     * 差额征收
     *
     * @param fullDigitalEInvoiceXml
     * @param eInvoiceDataElement
     */
    private void addSpecialDifferentialTaxation(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element eInvoiceDataElement) {
        // The block is written only when the difference tax type resolves and at least one of
        // deduction or sales-including-tax is non-empty. An unknown type with both amounts present
        // still writes nothing.
        DifferenceTaxTypeEnum differenceTaxType = DifferenceTaxTypeEnum.getDifferenceTaxTypeByValue(fullDigitalEInvoiceXml.getDifferenceTaxType());
        if (differenceTaxType == null
                || (StringUtils.isEmpty(fullDigitalEInvoiceXml.getDeduction())
                && StringUtils.isEmpty(fullDigitalEInvoiceXml.getSalesIncludingTax()))) {
            return;
        }
        // Requested only after the checks pass, so a skipped block never leaves an empty
        // SpecificInformation behind.
        Element specificInformation = getSpecificInformationElement(eInvoiceDataElement);
        Element differentialTaxation = specificInformation.addElement("DifferentialTaxation");
        XmlHelperUtils.addNotEmptyNode(differentialTaxation, "Deduction", fullDigitalEInvoiceXml.getDeduction());
        XmlHelperUtils.addNotEmptyNode(differentialTaxation, "SalesIncludingTax", fullDigitalEInvoiceXml.getSalesIncludingTax());
    }

    /**
     * 红字发票
     *
     * @param fullDigitalEInvoiceXml
     * @param eInvoiceDataElement
     */
    private void addSpecialRedEInvoice(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element eInvoiceDataElement) {
        // Strictly negative totals count as red, so a zero-total invoice is treated as blue here
        // and in the header flag.
        boolean redInvoice = fullDigitalEInvoiceXml.getTotalAmount().compareTo(BigDecimal.ZERO) < 0;
        // A red invoice also needs an original invoice code or a credit note number; a negative
        // total with neither writes no RedEInvoice element.
        if (redInvoice && (StringUtils.isNotEmpty(fullDigitalEInvoiceXml.getOriginalInvoiceCode())
                || StringUtils.isNotEmpty(fullDigitalEInvoiceXml.getCreditNoteNumber()))) {
            Element specificInformation = getSpecificInformationElement(eInvoiceDataElement);
            Element redEInvoice = specificInformation.addElement("RedEInvoice");
            XmlHelperUtils.addNotEmptyNode(redEInvoice, "OriginalInvoiceCode", fullDigitalEInvoiceXml.getOriginalInvoiceCode());
            XmlHelperUtils.addNotEmptyNode(redEInvoice, "CreditNoteNumber", fullDigitalEInvoiceXml.getCreditNoteNumber());
        }
    }

    /**
     * 建筑服务
     *
     * @param constructionServicesItem
     */
    private void addConstructionServices(ConstructionServicesItem constructionServicesItem, Element eInvoiceDataElement) {
        // A null item writes nothing and does not create SpecificInformation.
        if (constructionServicesItem != null) {
            Element specificInformation = getSpecificInformationElement(eInvoiceDataElement);
            Element constructionServices = specificInformation.addElement("ConstructionServices");
            XmlHelperUtils.addNotEmptyNode(constructionServices, "OccurredSite", constructionServicesItem.getOccurredSite());
            XmlHelperUtils.addNotEmptyNode(constructionServices, "ItemName", constructionServicesItem.getItemName());
            XmlHelperUtils.addNotEmptyNode(constructionServices, "LandValueAddedTaxProjectNumber", constructionServicesItem.getLandValueAddedTaxProjectNumber());
            XmlHelperUtils.addNotEmptyNode(constructionServices, "CrossRegionIdentifier", constructionServicesItem.getCrossRegionIdentifier());
        }
    }

    /**
     * 货物运输服务
     *
     * @param cargoTransportList
     * @param eInvoiceDataElement
     */
    private void addFreightService(List<CargoTransportItem> cargoTransportList, Element eInvoiceDataElement) {
        // Returns before touching SpecificInformation, so an empty cargo list leaves no empty
        // container.
        if (cargoTransportList == null || cargoTransportList.isEmpty()) {
            return;
        }
        Element specificInformation = getSpecificInformationElement(eInvoiceDataElement);
        // Each cargo entry becomes its own FreightService element under the one shared
        // SpecificInformation.
        for (CargoTransportItem item : cargoTransportList) {
            Element freightService = specificInformation.addElement("FreightService");
            XmlHelperUtils.addNotEmptyNode(freightService, "Departure", item.getStartPlace());
            XmlHelperUtils.addNotEmptyNode(freightService, "Destination", item.getEndPlace());
            XmlHelperUtils.addNotEmptyNode(freightService, "TypeOfTransportationMeans", item.getTransportType());
            XmlHelperUtils.addNotEmptyNode(freightService, "TransportationMeansNo", item.getLicensePlate());
            XmlHelperUtils.addNotEmptyNode(freightService, "NameOfGoodsTransported", item.getTransportGoods());
        }
    }

    /**
     * 旅客运输服务
     *
     * @param travelerList
     * @param eInvoiceDataElement
     */
    private void addPassengerTransportation(List<PassengerTransportItem> travelerList, Element eInvoiceDataElement) {
        // A null or empty traveler list adds nothing.
        if (travelerList == null || travelerList.isEmpty()) {
            return;
        }
        Element specificInformation = getSpecificInformationElement(eInvoiceDataElement);
        // One PassengerTransportation element per traveler, all appended under the shared
        // SpecificInformation in list order.
        for (PassengerTransportItem item : travelerList) {
            Element passengerTransportation = specificInformation.addElement("PassengerTransportation");
            XmlHelperUtils.addNotEmptyNode(passengerTransportation, "Traveler", item.getTraveler());
            XmlHelperUtils.addNotEmptyNode(passengerTransportation, "TravelDate", item.getTravelDate());
            XmlHelperUtils.addNotEmptyNode(passengerTransportation, "Departure", item.getStartPlace());
            XmlHelperUtils.addNotEmptyNode(passengerTransportation, "Destination", item.getEndPlace());
            XmlHelperUtils.addNotEmptyNode(passengerTransportation, "Grade", item.getSeatClass());
            XmlHelperUtils.addNotEmptyNode(passengerTransportation, "Vehicletype", item.getTransportType());
            XmlHelperUtils.addNotEmptyNode(passengerTransportation, "TypeOfPassengerDocument", item.getCardType());
            XmlHelperUtils.addNotEmptyNode(passengerTransportation, "ValidIDNumber", item.getCardNo());
        }
    }

    /**
     * 销售不动产
     *
     * @param realEstateSalesItems
     * @param eInvoiceDataElement
     */
    private void addSaleOfRealEstate(List<RealEstateSalesItem> realEstateSalesItems, Element eInvoiceDataElement, List<BillCoBuyerItemVo> coBuyerItems) {
        // Property entries and co-buyers are handled independently: either list may be empty
        // without affecting the other.
        if (!CollectionUtils.isEmpty(realEstateSalesItems)) {
            Element specificInformation = getSpecificInformationElement(eInvoiceDataElement);
            for (RealEstateSalesItem realEstateSalesItem : realEstateSalesItems) {
                // One RealEstateSales element per entry, appended in list order under the shared
                // SpecificInformation.
                Element realEstateSales = specificInformation.addElement("RealEstateSales");
                XmlHelperUtils.addNotEmptyNode(realEstateSales, "HouseTitleCertificateNumber", realEstateSalesItem.getHouseTitleCertificateNumber());
                XmlHelperUtils.addNotEmptyNode(realEstateSales, "RealEstateAddress", realEstateSalesItem.getRealEstateAddress());
                XmlHelperUtils.addNotEmptyNode(realEstateSales, "RealEstateUnitNumber", realEstateSalesItem.getRealEstateUnitNumber());
                XmlHelperUtils.addNotEmptyNode(realEstateSales, "RealOnlineContracteNo", realEstateSalesItem.getRealOnlineContracteNo());
                XmlHelperUtils.addNotEmptyNode(realEstateSales, "ActualTransactionAmountIncludingTax", realEstateSalesItem.getActualTransactionAmountIncludingTax());
                XmlHelperUtils.addNotEmptyNode(realEstateSales, "LandValueAddedTaxProjectNumber", realEstateSalesItem.getLandValueAddedTaxProjectNumber());
                XmlHelperUtils.addNotEmptyNode(realEstateSales, "CrossRegionIdentifier", realEstateSalesItem.getCrossRegionIdentifier());
                XmlHelperUtils.addNotEmptyNode(realEstateSales, "ApprovedTaxPrice", realEstateSalesItem.getApprovedTaxPrice());
            }
        }
        // Co-buyers are only ever written on this real-estate sale path, so co-buyer data on any
        // other special type is ignored.
        if (!CollectionUtils.isEmpty(coBuyerItems)) {
            // 共同购买方信息
            Element coBuyers = eInvoiceDataElement.addElement("CoBuyerInformation");
            for (BillCoBuyerItemVo coBuyerItem : coBuyerItems) {
                // Each co-buyer becomes a CoBuyers child of the single CoBuyerInformation wrapper.
                Element realCoBuyer = coBuyers.addElement("CoBuyers");
                XmlHelperUtils.addNotEmptyNode(realCoBuyer, "CoBuyer", coBuyerItem.getCoBuyer());
                XmlHelperUtils.addNotEmptyNode(realCoBuyer, "CardType", coBuyerItem.getCardType());
                XmlHelperUtils.addNotEmptyNode(realCoBuyer, "CardNo", coBuyerItem.getCardNo());
            }
        }

    }

    /**
     * 不动产经营租赁
     *
     * @param realEstateLeaseItems
     * @param eInvoiceDataElement
     */
    private void addRealEstateOperatingLease(List<RealEstateLeaseItem> realEstateLeaseItems, Element eInvoiceDataElement) {
        // An empty or null lease list adds nothing and leaves SpecificInformation uncreated.
        if (!CollectionUtils.isEmpty(realEstateLeaseItems)) {
            Element specificInformation = getSpecificInformationElement(eInvoiceDataElement);
            for (RealEstateLeaseItem realEstateLeaseItem : realEstateLeaseItems) {
                Element realEstateLease = specificInformation.addElement("RealEstateLease");
                // The lease reuses the house title certificate number getter for the
                // RealEstateWarrantNumber node.
                XmlHelperUtils.addNotEmptyNode(realEstateLease, "RealEstateWarrantNumber", realEstateLeaseItem.getHouseTitleCertificateNumber());
                XmlHelperUtils.addNotEmptyNode(realEstateLease, "RealEstateAddress", realEstateLeaseItem.getRealEstateAddress());
                XmlHelperUtils.addNotEmptyNode(realEstateLease, "TheLeaseTermBeginsAndEnds", realEstateLeaseItem.getTheLeaseTermBeginsAndEnds());
                XmlHelperUtils.addNotEmptyNode(realEstateLease, "CrossRegionIdentifier", realEstateLeaseItem.getCrossRegionIdentifier());
                // The PlateNumber node is filled from the item's car brand number.
                XmlHelperUtils.addNotEmptyNode(realEstateLease, "PlateNumber", realEstateLeaseItem.getCarBrandNo());
            }
        }
    }

    /**
     * 代收车船税
     *
     * @param vehicleAndShipTaxesItem
     * @param eInvoiceDataElement
     */
    private void addTaxationOfVehicleAndVesselUseTax(TaxationOfVehicleAndVesselUseTax vehicleAndShipTaxesItem, Element eInvoiceDataElement) {
        // A null tax item adds nothing.
        if (vehicleAndShipTaxesItem != null) {
            Element specificInformation = getSpecificInformationElement(eInvoiceDataElement);
            // Only a single TaxationOfVehicleAndVesselUseTax element is ever written per invoice,
            // since the model supplies one item rather than a list.
            Element taxationOfVehicleAndVesselUseTax = specificInformation.addElement("TaxationOfVehicleAndVesselUseTax");
            XmlHelperUtils.addNotEmptyNode(taxationOfVehicleAndVesselUseTax, "PolicyNo", vehicleAndShipTaxesItem.getPolicyNo());
            XmlHelperUtils.addNotEmptyNode(taxationOfVehicleAndVesselUseTax, "ClassNO", vehicleAndShipTaxesItem.getClassNo());
            XmlHelperUtils.addNotEmptyNode(taxationOfVehicleAndVesselUseTax, "TaxPeriod", vehicleAndShipTaxesItem.getTaxPeriod());
            XmlHelperUtils.addNotEmptyNode(taxationOfVehicleAndVesselUseTax, "Amount", vehicleAndShipTaxesItem.getAmount());
            XmlHelperUtils.addNotEmptyNode(taxationOfVehicleAndVesselUseTax, "LateFeeAmount", vehicleAndShipTaxesItem.getLateFeeAmount());
            XmlHelperUtils.addNotEmptyNode(taxationOfVehicleAndVesselUseTax, "TotalAmount", vehicleAndShipTaxesItem.getTotalAmount());
            XmlHelperUtils.addNotEmptyNode(taxationOfVehicleAndVesselUseTax, "TheFrameNumber", vehicleAndShipTaxesItem.getTheFrameNumber());
        }
    }

    /**
     * 拖拉机和联合收割机
     *
     * @param tractorandHarvesterItem
     * @param eInvoiceDataElement
     */
    private void addTractorandHarvesterItem(TractorandHarvesterItem tractorandHarvesterItem, Element eInvoiceDataElement) {
        // A null item adds nothing; otherwise only the engine and chassis codes are written.
        if (tractorandHarvesterItem != null) {
            Element specificInformation = getSpecificInformationElement(eInvoiceDataElement);
            Element tractorandHarvester = specificInformation.addElement("TractorandHarvester");
            XmlHelperUtils.addNotEmptyNode(tractorandHarvester, "EngineCode", tractorandHarvesterItem.getEngineCode());
            XmlHelperUtils.addNotEmptyNode(tractorandHarvester, "ChassisCode", tractorandHarvesterItem.getChassisCode());
        }
    }

    /**
     * 机动车
     *
     * @param vehicleCar
     * @param eInvoiceDataElement
     */
    private void addCarVehicleEle(VehicleCarInfo vehicleCar, Element eInvoiceDataElement) {
        // Reached only when no special-type branch matched and the invoice type code equals the
        // new-vehicle invoice code.
        if (vehicleCar != null) {
            Element specificInformation = getSpecificInformationElement(eInvoiceDataElement);
            // A single MotorVehicleSales element is written from the one VehicleCarInfo object.
            Element motorVehicleSales = specificInformation.addElement("MotorVehicleSales");
            XmlHelperUtils.addNotEmptyNode(motorVehicleSales, "VehicleModel", vehicleCar.getVehicleType());
            XmlHelperUtils.addNotEmptyNode(motorVehicleSales, "MakeAndType", vehicleCar.getBrandModel());
            XmlHelperUtils.addNotEmptyNode(motorVehicleSales, "PlaceOfOrigin", vehicleCar.getProducingArea());
            XmlHelperUtils.addNotEmptyNode(motorVehicleSales, "QualifiedNumber", vehicleCar.getCertificateNum());
            XmlHelperUtils.addNotEmptyNode(motorVehicleSales, "ImportCertificateIsBN", vehicleCar.getImportCertificate());
            XmlHelperUtils.addNotEmptyNode(motorVehicleSales, "CommodityInspectionSlipNumber", vehicleCar.getCommodityInspectionNum());
            XmlHelperUtils.addNotEmptyNode(motorVehicleSales, "EngineNo", vehicleCar.getEngineNum());
            XmlHelperUtils.addNotEmptyNode(motorVehicleSales, "VehicleIdentificationNumberFrameNumber", vehicleCar.getVehicleIdentificationCode());
            XmlHelperUtils.addNotEmptyNode(motorVehicleSales, "NumberOfTaxPaymentVoucher", vehicleCar.getOverTaxCode());
            XmlHelperUtils.addNotEmptyNode(motorVehicleSales, "Ton", vehicleCar.getTotalTon());
            XmlHelperUtils.addNotEmptyNode(motorVehicleSales, "MaximumCapacity", vehicleCar.getLimitePeople());
        }
    }

    /**
     * 二手车\旧机动车
     *
     * @param userCar
     * @param eInvoiceDataElement
     */
    private void addUserCarEle(UserCarInfo userCar, Element eInvoiceDataElement) {
        // Reached only when no special-type branch matched and the invoice type code equals the
        // used-car invoice code.
        if (userCar != null) {
            Element specificInformation = getSpecificInformationElement(eInvoiceDataElement);
            // All used-car, auction unit and market fields go into one UsedCarSales element.
            Element usedCarSales = specificInformation.addElement("UsedCarSales");
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "LicensePlateNo", userCar.getLicensePlateNumber());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "RegistrationNo", userCar.getRegistrationNumber());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "VehicleType", userCar.getVehicleType());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "VehicleIdentificationNumberFrameNumber", userCar.getVehicleIdentificationNo());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "MakeAndType", userCar.getBrandModel());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "NameOfTheLocalVehicleManagementOffice", userCar.getVehicleManagementName());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "BusinessAuctionUnit", userCar.getAuctionName());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "AddressOfBusinessAuctionUnit", userCar.getAuctionAddress());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "BusinessAuctionUnitNum", userCar.getAuctionTaxpayerId());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "BusinessAuctionUnitBankName", userCar.getAuctionBankName());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "BusinessAuctionUnitBankAccNum", userCar.getAuctionBankAccNum());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "BusinessAuctionUnitTel", userCar.getAuctionPhoneNumber());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "UsedCarMarket", userCar.getMarketName());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "UsedCarMarketNum", userCar.getMarketTaxpayerId());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "UsedCarMarketAddr", userCar.getMarketAddress());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "UsedCarMarketBankName", userCar.getMarketBankName());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "UsedCarMarketBankAccNum", userCar.getMarketBankAccNum());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "UsedCarMarketTel", userCar.getMarketPhoneNumber());
            XmlHelperUtils.addNotEmptyNode(usedCarSales, "LicensePlateNumber", userCar.getLicensePlateNumber());
        }
    }

    /**
     * 通行费
     *
     * @param itemList
     * @param eInvoiceDataElement
     */
    private void addTollEle(List<FullDigitalEInvoiceItem> itemList, Element eInvoiceDataElement) {
        // Toll data reuses the ordinary line items, the same list that produced
        // IssuItemInformation, so each item is written twice in different shapes.
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        Element specificInformation = getSpecificInformationElement(eInvoiceDataElement);
        for (FullDigitalEInvoiceItem item : itemList) {
            // Each item gives one Toll element: its spec-model field is written as the plate
            // number and its unit field as the vehicle type.
            Element tollElement = specificInformation.addElement("Toll");
            XmlHelperUtils.addNotEmptyNode(tollElement, "PlateNumber", item.getSpecModel());
            XmlHelperUtils.addNotEmptyNode(tollElement, "VehicleType", item.getUnit());
            XmlHelperUtils.addNotEmptyNode(tollElement, "StartDatesOfPassage", item.getStartDate());
            XmlHelperUtils.addNotEmptyNode(tollElement, "EndDatesOfPassage", item.getEndDate());
        }
    }

    /**
     * 添加AdditionalInformation节点及内容
     *
     * @param fullDigitalEInvoiceXml
     * @param eInvoiceDataElement
     */
    private void addAdditionalInformation(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element eInvoiceDataElement) {
        // AdditionalInformation and its Remark are always written, even when there are no
        // extra-info entries.
        Element additionalInformation = eInvoiceDataElement.addElement("AdditionalInformation");
        XmlHelperUtils.addNotEmptyNode(additionalInformation, "Remark", fullDigitalEInvoiceXml.getRemark());
        // Additional
        List<EtaxInvoiceExtraInfo> etaxInvoiceExtraInfos = fullDigitalEInvoiceXml.getEtaxInvoiceExtraInfos();
        // The early return only skips the Additional children; the AdditionalInformation element
        // already added stays in the output.
        if (etaxInvoiceExtraInfos == null || etaxInvoiceExtraInfos.isEmpty()) {
            return;
        }
        for (EtaxInvoiceExtraInfo etaxInvoiceExtraInfo : etaxInvoiceExtraInfos) {
            // One Additional element per extra-info entry, holding its type, value and name in
            // that order.
            Element additional = additionalInformation.addElement("Additional");
            XmlHelperUtils.addNotEmptyNode(additional, "InformationType", etaxInvoiceExtraInfo.getExtraType());
            XmlHelperUtils.addNotEmptyNode(additional, "InformationValue", etaxInvoiceExtraInfo.getExtraValue());
            XmlHelperUtils.addNotEmptyNode(additional, "Information", etaxInvoiceExtraInfo.getExtraName());
        }
    }

    /**
     * 添加SellerAuthentication节点及内容
     */
    private void addSellerAuthentication(Element eInvoiceElement) {
        // The authentication method is a fixed value and does not depend on the invoice model.
        Element sellerAuthentication = eInvoiceElement.addElement("SellerAuthentication");
        XmlHelperUtils.addNotEmptyNode(sellerAuthentication, "AuthenticationMethods", "01");
    }

    /**
     * 添加TaxSupervisionInfo节点及内容，税务机关信息格式为"代码-名称"
     */
    private void addTaxSupervisionInfo(FullDigitalEInvoiceXml fullDigitalEInvoiceXml, Element eInvoiceElement, String areaCode) {
        // The area code is looked up in the map from AreaUtil; a missing key gives null and both
        // tax bureau fields stay null.
        String taxBureau = AreaUtil.getTaxBureauMap().get(areaCode);
        String taxBureauCode = null;
        String taxBureauName = null;
        if (StringUtils.isNotEmpty(taxBureau)) {
            // The stored value must split into exactly two parts. For "A-B" the code is A and the
            // name is B; for "A-B-C" the length is 3, so neither field is set.
            String[] taxBureauArr = taxBureau.split("-");
            if (taxBureauArr.length == 2) {
                taxBureauCode = taxBureauArr[0];
                taxBureauName = taxBureauArr[1];
            }
        }
        // TaxSupervisionInfo is always added, even when no bureau was resolved, since the invoice
        // number and issue date do not depend on the lookup.
        Element taxSupervisionInfo = eInvoiceElement.addElement("TaxSupervisionInfo");
        XmlHelperUtils.addNotEmptyNode(taxSupervisionInfo, "InvoiceNumber", fullDigitalEInvoiceXml.getInvoiceNo());
        // Uses a date-only pattern, unlike the RequestTime in BasicInformation, which carries
        // hours, minutes and seconds.
        XmlHelperUtils.addNotEmptyNode(taxSupervisionInfo, "IssueTime", DateUtils.format(fullDigitalEInvoiceXml.getIssueTime(), "yyyy-MM-dd"));
        XmlHelperUtils.addNotEmptyNode(taxSupervisionInfo, "TaxBureauCode", taxBureauCode);
        XmlHelperUtils.addNotEmptyNode(taxSupervisionInfo, "TaxBureauName", taxBureauName);
    }

    /**
     * 添加ptbh节点
     */
    private void addPtbh(String ptbh, Element eInvoiceElement) {
        // An empty or null ptbh adds no node, so the root then ends with TaxSupervisionInfo.
        if (StringUtils.isNotEmpty(ptbh)) {
            XmlHelperUtils.addNotEmptyNode(eInvoiceElement, "ptbh", ptbh);
        }
    }

}
