/*
 * Owns the tree's root and finds nodes by splitting a full name into segments and walking down
 * from the root.
 */
package yao.config;

/**
 * 节点集合
 * 
 * 
 */
class NodeMap {

	/** 根节点 */
	private final Node root = new Node(null, "/");
	private Patch patch;

	NodeMap(Patch patch) {
		this.patch = patch;
	}

	/**
	 * 取得节点
	 * 
	 * @param fullname
	 * @return 不存在返回null
	 */
	Node get(String fullname) {
		if ("/".equals(fullname))
			return this.getRoot();
		String[] paths = patch.getNodePath().path(fullname);
		Node node = root;
		// Stops at the first missing segment and returns null.
		for (String name : paths) {
			if (node == null)
				break;
			node = node.getNode(name);
		}
		return node;
	}

	/**
	 * 转向节点
	 * 
	 * @param fullname
	 *            本节点
	 * @param source
	 *            源
	 */
	void ln(String fullname, String source) {
		Node sourceNode = get(source);
		Node parent = get(patch.getNodePath().parentPath(fullname));
		String name = patch.getNodePath().name(fullname);
		// The source node itself is added under the new name, so both names share one object.
		parent.addChild(name, sourceNode);
	}

	Node getRoot() {
		return root;
	}

}
