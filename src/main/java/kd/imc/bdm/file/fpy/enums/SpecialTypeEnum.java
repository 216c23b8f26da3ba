/*
 * Maps specific-business codes to a Chinese label and to an identification that groups codes by
 * the layout they affect, with most codes in the common group. The static lookup never returns
 * null: any unmatched code, null included, yields OTHER. Codes E07, E10 and E11 each belong to two
 * constants, and the lookup returns the earlier one, so VESSUESHIP, the only constant in the
 * vessueShip group, is reached only by naming it.
 */
package kd.imc.bdm.file.fpy.enums;

/**
 * 特定业务编码
 */
public enum SpecialTypeEnum {

	REFINED_OIL("E01", "成品油", "common"),
	RARE_EARTH("E02", "稀土", "common"),
	CONSTRUCTION_SERVICE("E03", "建筑服务", "construction"),
	CARGO_TRANSPORT_SERVICE("E04", "货物运输服务", "cargoTransport"),
	SALE_OF_REAL_ESTATE("E05", "不动产销售", "estate"),
	REAL_ESTATE_OPERATING_LEASE("E06", "不动产经营租赁服务", "estate"),
	COLLECT_VEHICLE_AND_SHIP_TAXES("E07", "代收车船税", "common"),
	TOLL("E08", "通行费", "toll"),
	PASSENGER_TRANSPORT("E09", "旅客运输服务", "passengerTransport"),
	MEDICAL_SERVICES_HOSPITAL("E10", "医疗服务（住院）", "common"),
	MEDICAL_SERVICES_OUTPATIENT("E11", "医疗服务（门诊）", "common"),
	SELF_PRODUCED_AGRICULTURAL_PRODUCTS_FOR_SALE("E12", "自产农产品销售", "common"),
	TRACTORS_AND_COMBINE_HARVESTERS("E13", "拖拉机和联合收割机", "common"),
	MOTOR_VEHICLE("E14", "机动车", "motorVehicle"),
	USED_CAR("E15", "二手车", "common"),
	PURCHASE_OF_AGRICULTURAL_PRODUCTS("E16", "农产品收购", "common"),
	/**
	 * A second code, 02, carries the same label as E16, so both codes show as agricultural-product
	 * purchase.
	 */
	PURCHASE_OF_AGRICULTURAL_PRODUCTS_02("02", "农产品收购", "common"),
	PHOTOVOLTAIC_ACQUISITION("E17", "光伏收购", "common"),
	CIGARETTE("E18", "卷烟", "common"),
	VESSUESHIP("E07", "代收车船税", "vessueShip"),
	ALL_ELE_E33("E33", "黄金交易结算（交易所购入）", "common"),
	ALL_ELE_E34("E34", "黄金交易结算（交易所销售）", "common"),
	ALL_ELE_E35("E35", "会员单位投资性黄金", "common"),
	ALL_ELE_E36("E36", "会员单位非投资性黄金", "common"),
	ALL_ELE_E37("E37", "客户标准黄金", "common"),
	GOLD_SILVER_JEWELRY_WHOLESALE("E26", "金银首饰批发", "common"),
	SCRAP_PRODUCT_PURCHASE("E24", "报废产品收购", "common"),
	OUT_PATIENTMEDICAL_SERVICE("E10", "医疗服务（住院）", "common"),
	IN_PATIENTMEDICAL_SERVICE("E11", "医疗服务（门诊）", "common"),

	NOT_SPECIAL("00", "", "common"),
	OTHER("", "", "common");

	private final String value;
	private final String msg;
	/**
	 * 影响的识别版式
	 * vessueShip：代收车船税
	 * cargoTransport：货物运输服务
	 * toll：通行费
	 * passengerTransport：旅客运输服务
	 * construction：建筑服务
	 * estate: 不动产销售，不动产经营租赁服务
	 * motorVehicle: 机动车
	 * common：其它
	 */
	private final String identification;

	SpecialTypeEnum(String value, String msg, String identification) {
		this.value = value;
		this.msg = msg;
		this.identification = identification;
	}

	public String getMsg() {
		return msg;
	}

	public String getIdentification() {
		return identification;
	}

	public String getValue() {
		return value;
	}

	/**
	 * For E07 the scan stops at COLLECT_VEHICLE_AND_SHIP_TAXES, so callers get the identification
	 * common, not vessueShip.
	 */
	public static SpecialTypeEnum getSpecialTypeByValue(String value) {
		for (SpecialTypeEnum item : SpecialTypeEnum.values()) {
			if (item.value.equals(value)) {
				return item;
			}
		}
		return SpecialTypeEnum.OTHER;
	}
}
