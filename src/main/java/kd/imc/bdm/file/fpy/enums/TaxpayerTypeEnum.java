/*
 * Maps taxpayer-type codes "01" and "02" to constants with code and display name, scanning
 * values() and returning null when no code equals the argument, including null.
 */
package kd.imc.bdm.file.fpy.enums;

/**
 * 纳税人类型
 */
public enum TaxpayerTypeEnum {
	GENERAL_TAXPAYER("01", "一般纳税人"),
	SMALL_SCALE_TAXPAYER("02", "小规模纳税人");

	private final String value;
	private final String msg;

	TaxpayerTypeEnum(String value, String msg) {
		this.value = value;
		this.msg = msg;
	}

	public String getValue() {
		return value;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * 按编码取枚举，未匹配时返回null
	 */
	public static TaxpayerTypeEnum getTaxpayerTypeEnumByValue(String value) {
		for (TaxpayerTypeEnum item : TaxpayerTypeEnum.values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
