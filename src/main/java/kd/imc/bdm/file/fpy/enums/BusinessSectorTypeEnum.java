/*
 * Maps two-digit sector codes to their display names by a linear scan of the three constants.
 */
package kd.imc.bdm.file.fpy.enums;

/**
 * 企业行业性质
 */
public enum BusinessSectorTypeEnum {
	REFINED_OIL("01", "成品油企业"),
	RARE_EARTH("02", "稀土企业"),
	CIGARETTE("03", "卷烟企业");

	private final String value;
	private final String msg;

	BusinessSectorTypeEnum(String value, String msg) {
		this.value = value;
		this.msg = msg;
	}

	/**
	 * 按编码取名称，未匹配时返回null
	 */
	public static String getBusinessSectorTypeMsgByValue(String value) {
		for (BusinessSectorTypeEnum item : BusinessSectorTypeEnum.values()) {
			// Calling equals on the constant's code means a null argument matches nothing and
			// returns null instead of throwing.
			if (item.value.equals(value)) {
				return item.msg;
			}
		}
		return null;
	}
}
