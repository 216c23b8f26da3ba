/*
 * Maps the single consumption-taxpayer code "01" to its display name; any other code, including
 * null, yields null.
 */
package kd.imc.bdm.file.fpy.enums;

/**
 * 消费税纳税人类型
 */
public enum ConsumptionTaxpayerTypeEnum {
	CONSUMPTION_TAXPAYER("01", "消费税纳税人");

	private final String value;
	private final String msg;

	ConsumptionTaxpayerTypeEnum(String value, String msg) {
		this.value = value;
		this.msg = msg;
	}

	/**
	 * 按编码取名称，未匹配时返回null
	 */
	public static String getConsumptionTaxpayerTypeMsgByValue(String value) {
		for (ConsumptionTaxpayerTypeEnum item : ConsumptionTaxpayerTypeEnum.values()) {
			// The comparison is exact, so a padded value such as " 01" does not match.
			if (item.value.equals(value)) {
				return item.msg;
			}
		}
		return null;
	}
}
