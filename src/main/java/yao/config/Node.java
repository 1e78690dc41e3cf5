/*
 * One element of the configuration tree, holding its value, description, writeable and expression
 * flags, and the config files that defined it. Children sit in a name-keyed map created on the
 * first add, so a leaf returns null from getNodes and getNode rather than an empty result.
 * Package-private setters let the loaders fill a node; the public methods only read.
 */
package yao.config;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import yao.config.exception.ConfigException;

/**
 * 配置节点
 * 
 * 
 */
public class Node {

	/** 配置文件路径 */
	private LinkedHashSet<ConfigPath> configPaths = new LinkedHashSet<ConfigPath>();
	/** 父亲, 如果是根则为null */
	private Node parent;
	/** 孩子子节点容器 */
	private LinkedHashMap<String, Node> childs;
	/** 是否可写 */
	private boolean writeable;
	/** 禁止el表达式 */
	private boolean elDisable;
	/** 节点全名称 */
	private String fullName;
	/** 节点名称 */
	private String name;
	/** 节点的值 */
	private Value value;
	/** 文本说明 */
	private String text;

	/**
	 * fullName stays null until setFullName is called.
	 */
	Node(Node parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	/**
	 * 是否是根
	 * 
	 * @return
	 */
	boolean isRoot() {
		if (parent == null)
			return true;
		else
			return false;
	}

	/**
	 * 添加孩子
	 * 
	 * @param name
	 * @param node
	 */
	void addChild(String name, Node node) {
		if (this.childs == null)
			this.childs = new LinkedHashMap<String, Node>();
		// Putting an existing name replaces that child but keeps its place in iteration order.
		// NodeMap.ln adds a node under a second parent this way, while getParent still returns the
		// one given at construction.
		childs.put(name, node);
	}

	public boolean isElDisable() {
		return elDisable;
	}

	void setElDisable(boolean elDisable) {
		this.elDisable = elDisable;
	}

	public boolean isWriteable() {
		return writeable;
	}

	/**
	 * 获得配置文件的路径
	 * 
	 * @return
	 */
	public Set<ConfigPath> getConfigPaths() {
		// Read-only view, in the order the paths were added.
		return Collections.unmodifiableSet(this.configPaths);
	}

	/**
	 * 获得孩子节点
	 * 
	 * @return 不存在返回null
	 */
	public Collection<Node> getNodes() {
		if (childs == null)
			return null;
		else
			return Collections.unmodifiableCollection(childs.values());
	}

	/**
	 * 获得指定名称的孩子节点
	 * 
	 * @param name
	 *            节点名称, 不可以包含节点连接符
	 * @return 节点不存在, 返回null
	 */
	public Node getNode(String name) {
		if (childs == null)
			return null;
		else
			return childs.get(name);
	}

	public String getFullName() {
		return fullName;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public Value getValue() {
		return value;
	}

	public String getStringValue() {
		return value.stringValue();
	}

	public String getTrimStringValue() {
		if (value.isNull()) {
			return null;
		} else {
			return value.stringValue().trim();
		}
	}

	public Node getParent() {
		return parent;
	}

	@Override
	public String toString() {
		if (this.isRoot())
			return "/";
		// 组合路径
		StringBuffer sb = new StringBuffer();
		for (ConfigPath configPath : configPaths) {
			if (sb.length() > 0)
				sb.append("|");
			sb.append(configPath.getPath());
		}
		// e.g. full name "a.b", value "x", text "desc" and paths f1.xml and f2.xml give: a.b="x";
		// //desc; @f1.xml|f2.xml
		if (this.value.isNull()) {
			return this.fullName + "=null" + "; //" + this.text + "; @" + sb;
		} else {
			return this.fullName + "=" + "\"" + this.value.stringValue() + "\"" + "; //" + this.text + "; @" + sb;
		}
	}

	void addConfigPath(ConfigPath configPath) {
		this.configPaths.add(configPath);
	}

	void setWriteable(boolean writeable) {
		this.writeable = writeable;
	}

	void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * 给节点值赋值或修改值
	 * 
	 * @param setting
	 * @param value
	 * @throws ConfigException
	 */
	void setValue(Setting setting, String value) throws ConfigException {
		// With no value class set, a plain Value is built. Otherwise the named class is loaded by
		// reflection and must be a Value with a public String constructor; any failure is wrapped
		// in ConfigException.
		if (setting.getValueClass() == null) {
			this.value = new Value(value);
		} else {
			try {
				this.value = (Value) Class.forName(setting.getValueClass()).getConstructor(String.class)
						.newInstance(value);
			} catch (Exception e) {
				throw new ConfigException("Error in set value, in class \"" + setting.getValueClass() + "\".", e);
			}
		}
		// The setting is attached after construction, so a custom constructor runs without it.
		this.value.setSetting(setting);
	}

	void setText(String text) {
		this.text = text;
	}
}
