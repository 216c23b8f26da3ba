/*
 * Maps two-digit taxation-method codes "01" to "03" straight to their display names, returning
 * null for null or unknown codes rather than a constant.
 */
package kd.imc.bdm.file.fpy.enums;

/**
 * 特定征税方式
 */
public enum SpecificTaxationMethodEnum {
	SIMPLE_LEVY("01", "简易征收"),
	REDUCED_LEVY("02", "减按征收"),
	DIFFERENCE_LEVY("03", "差额征税");

	private final String value;
	private final String msg;

	SpecificTaxationMethodEnum(String value, String msg) {
		this.value = value;
		this.msg = msg;
	}

	/**
	 * 按编码取名称，未匹配时返回null
	 */
	public static String getSpecificTaxationMethodMsgByValue(String value) {
		for (SpecificTaxationMethodEnum item : SpecificTaxationMethodEnum.values()) {
			if (item.value.equals(value)) {
				return item.msg;
			}
		}
		return null;
	}
}
