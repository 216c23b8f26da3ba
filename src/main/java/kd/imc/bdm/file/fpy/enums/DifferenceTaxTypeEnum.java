/*
 * Maps the difference-taxation codes "0" and "1" to constants carrying code and display name,
 * found by a linear scan.
 */
package kd.imc.bdm.file.fpy.enums;

/**
 * 差额征税类型：0全额开票，1差额开票
 */
public enum DifferenceTaxTypeEnum {
	FULL_DIFF("0", "差额征税-全额开票"),
	PART_DIFF("1", "差额征税-差额开票");

	private final String value;
	private final String msg;

	DifferenceTaxTypeEnum(String value, String msg) {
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
	public static DifferenceTaxTypeEnum getDifferenceTaxTypeByValue(String value) {
		for (DifferenceTaxTypeEnum item : DifferenceTaxTypeEnum.values()) {
			// A null or unknown code falls through the loop and returns null, so a caller must
			// check for null before calling getMsg.
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
