package yao.config;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yao.config.exception.ConfigException;
import yao.config.exception.ELException;
import yao.config.tool.Utils;

/**
 * el表达式加载
 * 
 * 
 */
class ELloader extends Patcher {

	private Map<String, String> elNodes;
	/**  匹配el表达式的正则*/
	private final static Pattern EL_PATTERN = Pattern.compile("\\$\\{[^\\$\\{\\}]*\\}");

	@Override
	void OnSettedPatch() {
		this.elNodes = new LinkedHashMap<String, String>();
	}

	/**
	 * Records the given value as the node's expression source, replacing the one recorded before;
	 * a value without expressions drops it. Nodes marked el-disable are never recorded.
	 */
	void tryCheckIn(Node node, String value) {
		if (!node.isElDisable())
			checkIn(node.getFullName(), value);
	}

	/**
	 * 存储有el表达式的节点
	 * 
	 * @param name
	 * @param value
	 */
	private void checkIn(String name, String value) {
		if (!this.getPatch().getSetting().isUseElExpression())
			return;
		elNodes.remove(name);
		if (Utils.isNullORTrimEmpty(value))
			return;
		Matcher m = EL_PATTERN.matcher(value);
		if (m.find())
			elNodes.put(name, value);
	}

	/**
	 * <p>
	 * 进行el表达式读取
	 * 
	 * @throws ConfigException
	 */
	void load() throws ConfigException {
		if (!this.getPatch().getSetting().isUseElExpression())
			return;
		Iterator<Map.Entry<String, String>> it = elNodes.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> ent = it.next();
			String name = ent.getKey();
			String sourceValue = ent.getValue();

			// 节点不可能为null
			Node node = this.getPatch().getStorage().getNode(name);

			doNode(node, sourceValue, new LinkedHashSet<String>());
		}

	}

	/**
	 * 处理节点的el表达式
	 * 
	 * @param node
	 * @param sourceValue
	 * @param links
	 *            el表达式连接, 保持顺序
	 * @throws ConfigException
	 */
	private void doNode(Node node, String sourceValue, Set<String> links) throws ConfigException {
		// links holds the chain being resolved. Meeting a name already in it means a cycle,
		// reported as 'a' -> 'b' -> 'a'.
		if (links.contains(node.getFullName())) {
			throw new ConfigException("El expression endless loop in \""
					+ Utils.linkString(links, " -> ", new Utils.ToStringHandler() {
						@Override
						public String toString(Object o) {
							if (o == null) {
								return null;
							}
							return "'" + o + "'";
						}
					}) + " -> '" + node.getFullName() + "'\" from " + Utils.linkString(node.getConfigPaths(), "; "));
		}
		links.add(node.getFullName());
		try {
			// el表达式
			Matcher m = EL_PATTERN.matcher(sourceValue);

			// 获取el表达式, 均为在源字符上的变动
			String newValue = sourceValue;
			while (m.find()) {
				// el表达式
				String el = m.group();
				// el表达式节点
				String elName = el.substring(2, el.length() - 1).trim();

				// 处理el表达式中的相对路径
				// 以节点连接符开头, 以当前节点为基准逐级向上
				if (elName.startsWith(this.getPatch().getSetting().getNodelink())) {
					Node current = node;
					String currentName = elName;
					while (currentName.startsWith(this.getPatch().getSetting().getNodelink()) && !current.isRoot()) {
						current = current.getParent();
						currentName = currentName.substring(this.getPatch().getSetting().getNodelink().length());
					}
					if (current.isRoot())
						elName = currentName;
					else
						elName = current.getFullName() + this.getPatch().getSetting().getNodelink() + currentName;
				}

				// 获取el表达式的值
				Node elNode = this.getPatch().getStorage().getNode(elName.trim());
				// 校验el表达式节点的el表达式
				String elSourceValue;
				// A referenced node that holds expressions itself is resolved first, so its
				// substituted value is used.
				if ((elSourceValue = elNodes.get(elNode.getFullName())) != null) {
					doNode(elNode, elSourceValue, links);
				}
				// A missing referenced node gives a NullPointerException here, which the catch
				// wraps in an ELException.
				String elValue = elNode.getStringValue();

				// 替换el表达式的值
				newValue = newValue.replace(el, elValue);
				// 重新加载值
				node.setValue(this.getPatch().getSetting(), newValue);
			}
			// Resolved: the node leaves the chain, so another use of it is no cycle.
			links.remove(node.getFullName());
		} catch (ELException e) {
			throw e;
		} catch (Exception e) {
			throw new ELException("Load el error in node: " + node, e);
		}
	}
}
