/*
 * Holds a configuration tree loaded from the XML at path and serves lookups, writes, saving and
 * reloading. reload builds a fresh Patch that joins one Setting to a new Storage, ReferenceLoader
 * and ELloader, loads the XML into it, then runs the reference and expression steps. The
 * constructor calls reload, so a built instance is already loaded. Every access to the patch's
 * storage holds lock, so readers wait while a reload or commit is running.
 */
package yao.config;

import java.util.Collection;
import java.util.HashSet;

import yao.config.exception.ConfigException;
import yao.config.exception.ConfigPathException;

/**
 * 配置基础
 * 
 */
public class BaseConfig {

	protected String path;
	/**
	 * Replaced by each reload; every storage access goes through it.
	 */
	private Patch patch;
	private Setting setting;
	/** 锁读写操作 */
	private Object lock = new Object();

	/**
	 * A null setting is replaced by a default Setting.
	 */
	public BaseConfig(String path, Setting setting) throws ConfigException {
		this.path = path;
		if (setting == null)
			this.setting = new Setting();
		else
			this.setting = setting;
		// Loading happens here, so any load failure is thrown from the constructor.
		this.reload();
	}

	public final boolean contains(String fullname) {
		synchronized (lock) {
			return patch.getStorage().contains(fullname);
		}
	}

	/**
	 * 获得节点, 获取不到返回null
	 * 
	 * @param fullname
	 * @return 节点不存在, 返回null
	 */
	public final Node getNode(String fullname) {
		synchronized (lock) {
			return patch.getStorage().getNode(fullname);
		}
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点不存在, 返回null
	 */
	public final Value getValue(String fullname) {
		Node n = this.getNode(fullname);
		if (n == null)
			return null;
		else
			return n.getValue();
	}

	/**
	 * 获取指定名称节点的文本
	 * 
	 * @param fullname
	 * @return 节点不存在, 返回null
	 */
	public final String getText(String fullname) {
		Node n = this.getNode(fullname);
		if (n == null)
			return null;
		else
			return n.getText();
	}

	/**
	 * 获得子节点
	 * 
	 * @param fullname
	 * @return 节点不存在, 返回null map空
	 */
	public final Collection<Node> getNodes(String fullname) {
		synchronized (lock) {
			return patch.getStorage().getNodes(fullname);
		}
	}

	public final void setValue(String fullname, Object val) throws ConfigException {
		synchronized (lock) {
			patch.getStorage().setValue(fullname, val);
		}
	}

	/**
	 * 将修改同步到xml文件
	 * 
	 * @throws ConfigException
	 */
	public final void commit() throws ConfigException {
		synchronized (lock) {
			XmlConfigSaver saver = new XmlConfigSaver(patch);
			// Expressions are evaluated again after saving, so nodes that hold them pick up values
			// changed through setValue.
			saver.save();
			// 重新读入el表达式
			patch.getElLoader().load();
		}
	}

	/**
	 * 修改了配置文件, 重新加载
	 * 
	 * @throws ConfigException
	 * @throws ConfigPathException
	 */
	public final void reload() throws ConfigException, ConfigPathException {
		// 锁读取操作
		synchronized (lock) {
			// A new patch per reload drops every node and expression recorded before, so removed
			// entries do not linger.
			patch = new Patch(setting, new Storage(), new ReferenceLoader(), new ELloader());
			XmlConfigLoader xmlReader = new XmlConfigLoader(path, patch, new HashSet<String>());
			xmlReader.load();
			// 读取连接
			patch.getReferenceLoader().load();
			// 读入el表达式
			patch.getElLoader().load();
		}
	}

	public String getPath() {
		return path;
	}

}
