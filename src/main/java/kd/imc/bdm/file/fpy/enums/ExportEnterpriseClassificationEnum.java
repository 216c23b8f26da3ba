/*
 * Maps export-enterprise class codes "1" to "4" to constants with code and display name; the
 * lookup scans values() in declaration order and returns the first exact match.
 */
package kd.imc.bdm.file.fpy.enums;

/**
 * 出口企业分类管理类别
 */
public enum ExportEnterpriseClassificationEnum {
	FIRST_CLASS("1", "一类出口企业"),
	SECOND_CLASS("2", "二类出口企业"),
	THIRD_CLASS("3", "三类出口企业"),
	FOURTH_CLASS("4", "四类出口企业");

	private final String value;
	private final String msg;

	ExportEnterpriseClassificationEnum(String value, String msg) {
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
	public static ExportEnterpriseClassificationEnum getExportEnterpriseClassificationEnum(String value) {
		for (ExportEnterpriseClassificationEnum item : ExportEnterpriseClassificationEnum.values()) {
			// Codes are compared as strings, so input such as "01" or " 1" matches no constant and
			// the method returns null.
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
