/*
 * Splits and joins full node names on the setting's node link, matched literally rather than as a
 * regex.
 */
package yao.config;

import java.util.regex.Pattern;

/**
 * 节点名称分析
 * 
 * 
 */
class NodePathAnalyser {
	private Setting setting;

	NodePathAnalyser(Setting setting) {
		this.setting = setting;
	}

	/**
	 * 各个节点名称集合
	 * 
	 * @param fullname
	 * @return
	 */
	String[] path(String fullname) {
		return fullname.split(Pattern.quote(setting.getNodelink()));
	}

	/**
	 * 获取节点名称
	 * 
	 * @param fullname
	 * @return
	 */
	String name(String fullname) {
		// With a link of ".", "a.b.c" gives name "c" and parent "a.b", while "a" gives name "a"
		// and parent "/", the root's name.
		if (-1 == fullname.indexOf(setting.getNodelink())) {
			return fullname;
		} else {
			return fullname.substring(fullname.lastIndexOf(setting.getNodelink()) + setting.getNodelink().length(),
					fullname.length());
		}
	}

	/**
	 * 获得父节点名称
	 * 
	 * @param fullname
	 * @return
	 */
	String parentPath(String fullname) {
		if (-1 == fullname.indexOf(setting.getNodelink())) {
			return "/";
		} else {
			return fullname.substring(0, fullname.lastIndexOf(setting.getNodelink()));
		}
	}

	/**
	 * 关系连接器
	 * 
	 * @param parentName
	 * @param name
	 * @return
	 */
	String link(String parentName, String name) {
		return parentName + setting.getNodelink() + name;
	}
}
