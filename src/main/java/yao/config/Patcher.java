/*
 * Base for patch parts: setPatch stores the patch, then runs the OnSettedPatch hook.
 */
package yao.config;

/**
 * 补丁专用类
 * 
 * 
 */
abstract class Patcher {
	private Patch patch;

	void setPatch(Patch patch) {
		this.patch = patch;
		this.OnSettedPatch();
	}

	abstract void OnSettedPatch();

	Patch getPatch() {
		return patch;
	}

}
