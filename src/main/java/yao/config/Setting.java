/*
 * Holds the options that steer config reading and value conversion, fed from two sides. The set
 * method applies option strings read from config files. Each public setter applies a value from
 * code and records the option's name in codeSettings. Once a name is recorded, set ignores that
 * option, so a value given in code wins whether it comes before or after loading. Storage, Value
 * and the XML loaders read the options through the getters.
 */
package yao.config;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

/**
 * 配置项的设置类。
 */
public class Setting extends Patcher{
	
	@Override
	void OnSettedPatch() {
	}
	
/**
 * 设置标识，代码中的设置将优先高于配置中的设置
 */
	private Set<String> codeSettings = new HashSet<>();
/**
 * 验证xml合法性标识
 */
	private boolean validating = true;
/**
 * 解析el表达式标识
 */
	private boolean useElExpression = true;
/**
 * 提交错误忽略标识
 */
	private boolean ignoreErrorInCommit = false;
/**
 * 解析错误忽略标识
 */
	private boolean ignoreParseError = false;
/**
 * 节点不存在错误忽略标识
 */
	private boolean ignoreNodeNotExistsError=false;
/**
 * 节点链接符
 */
	private String nodelink = ".";
/**
 * 日期对象转化格式
 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Has no default; it stays null until config or code gives it a value.
	 */
	private String valueClass = null;
	
	/**
	 * Names not matched below are ignored silently. Boolean.valueOf gives true only for "true" in
	 * any case, so "yes" or null gives false. An invalid dateFormat pattern makes SimpleDateFormat
	 * throw here, and the XML loader wraps that error with the file path.
	 */
	void set(String name, String value){
		if (codeSettings.contains(name)){
			return;
		}
		if (name.equals("validating"))
			validating = Boolean.valueOf(value);
		else if (name.equals("useElExpression"))
			useElExpression = Boolean.valueOf(value);
		else if (name.equals("ignoreErrorInCommit"))
			ignoreErrorInCommit = Boolean.valueOf(value);
		else if (name.equals("ignoreParseError"))
			ignoreParseError = Boolean.valueOf(value);
		else if (name.equals("ignoreNodeNotExistsError"))
			ignoreNodeNotExistsError = Boolean.valueOf(value);
		else if (name.equals("nodelink"))
			nodelink = value;
		else if (name.equals("dateFormat"))
			dateFormat = new SimpleDateFormat(value);
		else if (name.equals("valueClass"))
			valueClass = value;
	}
	
/**
 * 设置是否启用el表达式
 * @param useElExpression
 */
	public void setUseElExpression(boolean useElExpression) {
		// Records the name so that later config entries for this option are skipped by set; the
		// other setters follow the same pattern.
		codeSettings.add("useElExpression");
		this.useElExpression = useElExpression;
	}

/**
 * 设置是否校验xml合法性
 * @param validating
 */
	public void setValidating(boolean validating) {
		codeSettings.add("validating");
		this.validating = validating;
	}
/**
 * 设置提交时否忽略错误
 * @param ignoreErrorInCommit
 */
	public void setIgnoreErrorInCommit(boolean ignoreErrorInCommit) {
		codeSettings.add("ignoreErrorInCommit");
		this.ignoreErrorInCommit = ignoreErrorInCommit;
	}

/**
 * 设置值解析时是否忽略错误
 * @param ignoreParseError
 */
	public void setIgnoreParseError(boolean ignoreParseError) {
		codeSettings.add("ignoreParseError");
		this.ignoreParseError = ignoreParseError;
	}

	/**
	 * Decides whether Storage.getNode throws NodeNotFoundException or returns null for an unknown
	 * name.
	 */
	public void setIgnoreNodeNotExistsError(boolean ignoreNodeNotExistsError) {
		codeSettings.add("ignoreNodeNotExistsError");
		this.ignoreNodeNotExistsError = ignoreNodeNotExistsError;
	}

/**
 * 设置节点链接符
 * @param nodelink
 */
	public void setNodelink(String nodelink) {
		codeSettings.add("nodelink");
		this.nodelink = nodelink;
	}

/**
 * 设置日期格式化对象DateFormat
 * @param dateFormat
 */
	public void setDateFormat(DateFormat dateFormat) {
		// The same DateFormat instance is returned by getDateFormat and is used by Value.dateValue
		// when no format is passed.
		codeSettings.add("dateFormat");
		this.dateFormat = dateFormat;
	}
/**
 * 设置valueClass
 * @param valueClass
 */
	public void setValueClass(String valueClass) {
		codeSettings.add("valueClass");
		this.valueClass = valueClass;
	}
/**
 * 获取设置的是否use el表达式
 * @return
 */
	public boolean isUseElExpression() {
		return useElExpression;
	}
/**
 * 获取设置的是否校验格式
 * @return
 */
	public boolean isValidating() {
		return validating;
	}
/**
 * 获取设置的提交时是否忽略错误
 * @return
 */
	public boolean isIgnoreErrorInCommit() {
		return ignoreErrorInCommit;
	}
/**
 * 获取设置的解析时是否忽略错误
 * @return
 */
	public boolean isIgnoreParseError() {
		return ignoreParseError;
	}

	public boolean isIgnoreNodeNotExistsError() {
		return ignoreNodeNotExistsError;
	}

/**
 * 获取设置的节点链接符
 * @return
 */
	public String getNodelink() {
		// Used to join a parent's full name and a child name, for example in the XML loader's
		// error message for reference nodes.
		return nodelink;
	}
/**
 * 获取设置的日期格式化对象
 * @return
 */
	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getValueClass() {
		return valueClass;
	}
	
	
}
