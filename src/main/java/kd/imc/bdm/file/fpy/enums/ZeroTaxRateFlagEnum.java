/*
 * Maps zero-rate flag codes to the text for the rate column and, where set, a fixed text for the
 * tax-amount column.
 */
package kd.imc.bdm.file.fpy.enums;

/**
 * 零税率标识：税率栏显示的文字，以及税额栏显示的文字（为null时显示税额数字）
 */
public enum ZeroTaxRateFlagEnum {
	/**
	 * Codes "0" and "3" share the rate text "0%" and differ only by code, while "1" and "2" both
	 * replace the amount with "***".
	 */
	EXPORT_ZERO_TAX_RATE("0", "0%", null),
	TAX_FREE("1", "免税", "***"),
	NOT_TAXED("2", "不征税", "***"),
	ORDINARY_ZERO_TAX_RATE("3", "0%", null);

	private final String value;
	private final String msg;
	private final String taxAmount;

	ZeroTaxRateFlagEnum(String value, String msg, String taxAmount) {
		this.value = value;
		this.msg = msg;
		this.taxAmount = taxAmount;
	}

	public String getMsg() {
		return msg;
	}

	public String getTaxAmount() {
		return taxAmount;
	}

	/**
	 * 按编码取枚举，未匹配时返回null
	 */
	public static ZeroTaxRateFlagEnum getZeroTaxRateFlagByValue(String value) {
		for (ZeroTaxRateFlagEnum item : ZeroTaxRateFlagEnum.values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
