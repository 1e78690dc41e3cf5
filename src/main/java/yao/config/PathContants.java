package yao.config;

/**
 * 路径, xml元素, 属性值的约定
 * 
 * 
 */
final class PathContants {

	/** 节点名称 */
	final static String NAME = "name";
	/** 节点属性值值 */
	final static String VALUE = "value";
	/** 节点名称 */
	final static String NODE = "node";
	/** 节点文本 */
	final static String TEXT = "text";
	/** 引用 */
	final static String REFRENCE = "refrence";
	/** 可写 */
	final static String WRITEABLE = "writeable";
	/** 引入文件 */
	final static String IMPORT_FILE = "import-file";
	/** 引入目录 */
	final static String IMPORT_DIR = "import-dir";
	/** 路径 */
	final static String PATH = "path";
	/** 文件名匹配模式 */
	final static String FILENAME_PATTERN = "filename-pattern";
	/** 设置 */
	final static String SETTING = "setting";
	/** 禁止el表达式 */
	final static String EL_DISABLE = "el-disable";
}
