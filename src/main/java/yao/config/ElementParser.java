/*
 * Turns dom4j elements into ENode and ESetting holders, checking names and values and throwing
 * XmlSettingException with the element's XML.
 */
package yao.config;

import org.dom4j.Element;

import yao.config.exception.XmlSettingException;

/**
 * 元素解析器
 * 
 * 
 */
final class ElementParser {

	private Setting setting;

	ElementParser(Setting setting) {
		this.setting = setting;
	}

	/**
	 * 创建节点
	 * 
	 * @param e
	 * @return
	 * @throws XmlSettingException
	 */
	ENode parseNode(Element e) throws XmlSettingException {
		// 取出节点属性值
		String name = e.attributeValue(PathContants.NAME);
		if (name == null || name.trim().equals("")) {
			throw new XmlSettingException("Name of node can't be null or empty! in: " + e.asXML());
		}
		// Full names are built by joining names with the node link and split on it again, so a
		// name holding the link or a space is rejected; e.g. with a link of "." the name "a.b"
		// fails.
		if (name.indexOf(setting.getNodelink()) != -1 || name.indexOf(" ") != -1) {
			throw new XmlSettingException("Name of node can't include \"" + setting.getNodelink() + "\" or \" \"! in: "
					+ e.asXML());
		}
		// 是否允许写入
		boolean writeable = Boolean.parseBoolean(e.attributeValue(PathContants.WRITEABLE));
		// 是否禁止el表达式
		boolean elDisable = "true".equals(e.attributeValue(PathContants.EL_DISABLE));
		// The writeable flag above accepts "true" in any case, while el-disable needs exactly
		// "true"; e.g. "TRUE" makes a node writeable but leaves expressions on.
		String attributeValue = e.attributeValue(PathContants.VALUE);
		String text = e.attributeValue(PathContants.TEXT);
		String reference = e.attributeValue(PathContants.REFRENCE);
		// 文本值
		Element valueE = e.element(PathContants.VALUE);
		String textValue = null;
		if (valueE != null)
			textValue = valueE.getText();

		return new ENode(name, attributeValue, textValue, text, reference, writeable, elDisable);
	}

	/**
	 * 创建xmlsetting
	 * 
	 * @param e
	 * @return
	 * @throws XmlSettingException
	 */
	ESetting parseSetting(Element e) throws XmlSettingException {
		String name = e.attributeValue(PathContants.NAME);
		if (name == null || name.trim().equals("")) {
			throw new XmlSettingException("Name of setting can't be null or empty! in: " + e.asXML());
		}
		// Unlike a node value, a setting value must be non-blank.
		String value = e.attributeValue(PathContants.VALUE);
		if (value == null || value.trim().equals("")) {
			throw new XmlSettingException("Value of setting can't be null or empty! in: " + e.asXML());
		}

		return new ESetting(name, value);
	}
}
