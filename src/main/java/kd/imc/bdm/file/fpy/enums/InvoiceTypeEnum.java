/*
 * Lists the invoice kinds, each with two codes: value, which the lookup matches, and taxValue,
 * which several kinds share (both ordinary kinds have 32), so taxValue cannot single out a kind.
 * Only the motor-vehicle and used-car kinds carry a special invoice type and a PDF template path;
 * the other three hold null for both.
 */
package kd.imc.bdm.file.fpy.enums;

/**
 * 发票种类
 */
public enum InvoiceTypeEnum {
	/**
	 * 普通发票
	 */
	ORDINARY_INVOICE("26", "32", null, null),
	/**
	 * 普通通行费发票
	 */
	ORDINARY_TOLL_INVOICE("72", "32", null, null),
	/**
	 * 增值税专用发票
	 */
	SPECIAL_INVOICE("27", "31", null, null),
	/**
	 * 机动车发票
	 */
	CAR_VEHICLE_INVOICE("83", "33", "carVehicleEle", "template/full-digital-car-vehicle-ele.pdf"),
	/**
	 * 二手车发票
	 */
	USED_CAR_INVOICE("84", "34", "userCarEle", "template/full-digital-user-car-ele.pdf");

	private final String value;

	private final String taxValue;

	private final String specialInvoiceType;

	private final String pdfTemplatePath;

	private InvoiceTypeEnum(String value, String taxValue, String specialInvoiceType, String pdfTemplatePath) {
		this.value = value;
		this.taxValue = taxValue;
		this.specialInvoiceType = specialInvoiceType;
		this.pdfTemplatePath = pdfTemplatePath;
	}

	public String getTaxValue() {
		return taxValue;
	}

	public String getValue() {
		return value;
	}

	public String getSpecialInvoiceType() {
		return specialInvoiceType;
	}

	public String getPdfTemplatePath() {
		return pdfTemplatePath;
	}

	/**
	 * Returns null for an unknown or null code; for example, 27 gives SPECIAL_INVOICE.
	 */
	public static InvoiceTypeEnum getInvoiceTypeByValue(String value) {
		for (InvoiceTypeEnum item : InvoiceTypeEnum.values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
