/*
 * Lists the invoice issuance methods. Each one pairs a numeric code string with a
 * MultiLangEnumBridge that holds the label, its resource key and its resource group. Stored codes
 * map back to constants through the static lookup, getValue gives the code to persist, and getMsg
 * returns the display text loaded through the bridge.
 */
package kd.imc.bdm.file.fpy.enums;

import kd.imc.bdm.common.constant.MultiLangEnumBridge;

public enum InvoiceIssuanceMethodEnum {
	/**
	 * 第三方平台开票(乐企联用、他用开票)
	 */
	THIRD_PARTY_PLATFORM_INVOICING("4",
			new MultiLangEnumBridge("第三方平台开票(乐企联用、他用开票)", "InvoiceIssuanceMethodEnum_0", "imc-bdm-file")),

	/**
	 * 自建平台开票(乐企自用开票)
	 */
	SELF_BUILD_PLATFORM_INVOICING("5",
			new MultiLangEnumBridge("自建平台开票(乐企自用开票)", "InvoiceIssuanceMethodEnum_1", "imc-bdm-file")),

	/** 离线开票 */
	OFFLINE_INVOICING("6", new MultiLangEnumBridge("离线开票", "InvoiceIssuanceMethodEnum_2", "imc-bdm-file")),

	;

	private final String value;
	private final MultiLangEnumBridge bridge;

	InvoiceIssuanceMethodEnum(String value, MultiLangEnumBridge bridge) {
		this.value = value;
		this.bridge = bridge;
	}

	public String getMsg() {
		return bridge.loadKDString();
	}

	public String getValue() {
		return this.value;
	}

	// getter for bridge
	public MultiLangEnumBridge getBridge() {
		return this.bridge;
	}

	/**
	 * Returns the constant whose code equals the argument. An unmatched code, including null,
	 * returns null.
	 */
	public static InvoiceIssuanceMethodEnum getinvoiceIssuanceMethodEnum(String value) {
		// Scans the three constants in declaration order. Their codes are distinct, so at most one
		// can match; for example, 5 gives SELF_BUILD_PLATFORM_INVOICING.
		for (InvoiceIssuanceMethodEnum invoiceIssuanceMethodEnum : InvoiceIssuanceMethodEnum.values()) {
			if (invoiceIssuanceMethodEnum.value.equals(value)) {
				return invoiceIssuanceMethodEnum;
			}
		}
		return null;
	}

}
