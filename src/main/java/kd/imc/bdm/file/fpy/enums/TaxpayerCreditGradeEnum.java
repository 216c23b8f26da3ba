/*
 * Maps credit-grade letters to constants holding the letter and its display name, using an exact,
 * case-sensitive string match.
 */
package kd.imc.bdm.file.fpy.enums;

/**
 * 纳税人信用等级
 */
public enum TaxpayerCreditGradeEnum {
	GRADE_A("A", "A级"),
	GRADE_B("B", "B级"),
	GRADE_M("M", "M级"),
	GRADE_C("C", "C级"),
	GRADE_D("D", "D级");

	private final String value;
	private final String msg;

	TaxpayerCreditGradeEnum(String value, String msg) {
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
	public static TaxpayerCreditGradeEnum getTaxpayerCreditGradeEnumByValue(String value) {
		for (TaxpayerCreditGradeEnum item : TaxpayerCreditGradeEnum.values()) {
			// Lower-case input such as "a" therefore matches nothing and, like null, returns null.
			if (item.value.equals(value)) {
				return item;
			}
		}
		return null;
	}
}
