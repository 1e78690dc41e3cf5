/*
 * Copies every node that config.getNodes("*") returns into this Properties, each under its full
 * name, once at construction. Later changes to the Config do not show up here. A null string value
 * is stored as "", because a Properties map cannot hold null.
 */
package yao.config.tool;

import java.util.Collection;
import java.util.Properties;

import yao.config.Config;
import yao.config.Node;

/**
 * 把Config包装成Properties对象
 * 
 * 可以把Config对应到Properties的各个api上
 */
public class PropertiesAdapter extends Properties {

	private static final long serialVersionUID = -2781118649952003081L;

	public PropertiesAdapter(Config config) {
		Collection<Node> ns = config.getNodes("*");
		for (Node n : ns) {
			setProperty(n.getFullName(), n.getStringValue() == null?"":n.getStringValue());
		}
	}
}
