/*
 * Pairs a setting name with its string value, both set once by the constructor and only read
 * afterwards.
 */
package yao.config;

/**
 * 配置项设置临时存放
 * 
 * 
 */
class ESetting {
	/** 设置名称 */
	private String name;
	/** 设置值 */
	private String value;

	ESetting(String name, String value) {
		this.name = name;
		this.value = value;
	}

	String getName() {
		return name;
	}

	String getValue() {
		return value;
	}
}
