/*
 * Holds the raw attributes parsed from one XML node element until they are applied to the tree.
 */
package yao.config;

/**
 * 配置节点临时存放
 * 
 * 
 */
class ENode {
	/** 节点名称 */
	private String name;
	/** 属性值 */
	private String attributeValue;
	/** 文本值 */
	private String textValue;
	/** 节点文本 */
	private String text;
	/** 引用的源节点名称 */
	private String reference;
	/** 是否可写 */
	private boolean writeable;
	/** 禁止el表达式 */
	private boolean elDisable;

	ENode(String name, String attributeValue, String textValue, String text, String reference, boolean writeable,
			boolean elDisable) {
		this.name = name;
		this.attributeValue = attributeValue;
		this.textValue = textValue;
		this.text = text;
		this.reference = reference;
		this.writeable = writeable;
		this.elDisable = elDisable;
	}

	String getReference() {
		return reference;
	}

	String getName() {
		return name;
	}

	String getText() {
		return text;
	}

	boolean isWriteable() {
		return writeable;
	}

	String getAttributeValue() {
		return attributeValue;
	}

	String getTextValue() {
		return textValue;
	}

	/**
	 * An attribute value wins over the text of a nested value element; if both are null, the node
	 * has no value.
	 */
	String getValue() {
		if (this.attributeValue != null)
			return attributeValue;
		return textValue;
	}

	boolean isElDisable() {
		return elDisable;
	}
}
