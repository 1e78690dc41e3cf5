/*
 * Keeps one patch's node index and its pending value updates. Both maps are created in
 * OnSettedPatch, so they exist only after a patch has been set. getNode looks up names in the node
 * map and applies the ignoreNodeNotExistsError option. setValue checks that a node exists and is
 * writeable, then records the new string in the update map and passes it to the EL loader.
 */
package yao.config;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import yao.config.exception.ConfigException;
import yao.config.exception.NodeNotFoundException;
import yao.config.tool.Utils;

class Storage extends Patcher{
	
	@Override
	void OnSettedPatch() {
		// Every time a patch is set, fresh maps are created and any earlier nodes and pending
		// updates are dropped.
		nodeMap = new NodeMap(getPatch());
		updateMap = new LinkedHashMap<>();
	}
	
/**
 * 节点对象索引
 */
	private NodeMap nodeMap;
/**
 * 保存要更新节点的新值
 */
	private LinkedHashMap<String, Value> updateMap;
	
/**
 * 判断是否包含属性name的节点
 * @param name
 * @return
 */
	boolean contains(String name) {
		if (nodeMap.get(name) != null)
			return true;
		return false;
	}
/**
 * 获取属性name的节点对象
 * @param name
 * @return
 */
	Node getNode(String name){
		Node node = nodeMap.get(name);
		// Returns null only when the setting says to ignore missing nodes; otherwise the lookup
		// throws.
		if (node == null && !getPatch().getSetting().isIgnoreNodeNotExistsError())
			throw new NodeNotFoundException(name);
		return node;
	}
	
/**
 * 获取属性为name的子节点，name为"*"时获取所有叶子节点
 * @param name
 * @return
 */
	Collection<Node> getNodes(String name){
		// The name "*" collects every leaf below the root "/" depth-first, and the LinkedHashSet
		// keeps that order and drops repeats.
		if ("*".equals(name)){
			Set<Node> nodes = new LinkedHashSet<>();
			Node node = getNode("/");
			fillNodes(nodes, node);
			return nodes;
		}else{
			Node node = getNode(name);
			if (node == null)
				return null;
			return node.getNodes();
		}
	}
	
/**
 * 收集node下的所有叶子节点
 * @param nodes
 * @param node
 */
	private void fillNodes(Set<Node> nodes, Node node){
		// A node whose children list is null counts as a leaf, while a node with an empty list
		// adds nothing.
		if (node.getNodes() != null){
			for (Node child : node.getNodes())
				fillNodes(nodes, child);
		}else{
			nodes.add(node);
			}
	}
	
/**
 * 设置属性名为name的节点的值，只有在节点可写时才能生效
 * @param name
 * @param value 新值
 * @throws ConfigException
 */
	void setValue(String name, Object value) throws ConfigException{
		Node node = getNode(name);
		// getNode can return null under the ignore setting, yet writing still requires an existing
		// node.
		if (node == null)
			throw new NodeNotFoundException(name);
		if (!node.isWriteable()){
			throw new ConfigException("The node \""+name+"\" is not writeable");
		}
		// Keyed by name, so a second write to the same node replaces the earlier pending value.
		updateMap.put(name, new Value(Utils.toString(value)));
		getPatch().getElLoader().tryCheckIn(node, Utils.toString(value));
	}
/**
 * 获取节点索引对象
 * @return
 */
	NodeMap getNodeMap(){
		return nodeMap;
	}
/**
 * 获取更改捕捉对象
 * @return
 */
	LinkedHashMap<String, Value> getUpdateMap() {
		return updateMap;
	}
}
