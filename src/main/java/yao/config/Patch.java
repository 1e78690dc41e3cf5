/*
 * Bundles one Setting, Storage, ReferenceLoader and ELloader for a single load, and gives each of
 * them a back-reference to the bundle.
 */
package yao.config;

/**
 * 补丁
 * 
 * 
 */
class Patch {
	private Setting setting;
	private Storage storage;
	/** 连接路径 */
	private ReferenceLoader referenceLoader;
	/** el表达式加载 */
	private ELloader elLoader;
	/** 节点路径分析 */
	private NodePathAnalyser nodePath;

	Patch(Setting setting, Storage storage, ReferenceLoader referenceLoader, ELloader elLoader) {
		this.setting = setting;
		this.storage = storage;
		this.referenceLoader = referenceLoader;
		this.elLoader = elLoader;
		// Each part gets the patch before nodePath exists, so a hook run by setPatch cannot use
		// getNodePath.
		this.setting.setPatch(this);
		this.storage.setPatch(this);
		this.referenceLoader.setPatch(this);
		this.elLoader.setPatch(this);
		this.nodePath = new NodePathAnalyser(this.setting);
	}

	Storage getStorage() {
		return storage;
	}

	ReferenceLoader getReferenceLoader() {
		return referenceLoader;
	}

	ELloader getElLoader() {
		return elLoader;
	}

	Setting getSetting() {
		return setting;
	}

	NodePathAnalyser getNodePath() {
		return nodePath;
	}

}
