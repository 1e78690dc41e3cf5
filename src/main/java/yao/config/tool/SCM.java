package yao.config.tool;

import yao.config.Config;
import yao.config.Setting;
import yao.config.exception.ConfigException;
import yao.config.exception.ConfigPathException;

/**
 * SCM 用于存放全应用程序的Config对象
 * 
 */
public class SCM {
	/**
	 * Set only by the first successful init. Later init calls with other paths or settings are
	 * ignored.
	 */
	private static volatile Config config;

	/**
	 * 指定路径和配置项，因为第一个初始化的参数有后续取得的Config使用，所以也有一定的影响。
	 * 
	 * @param path
	 *            配置资源路径
	 * @param setting
	 *            配置项
	 * @throws ConfigException
	 * @throws ConfigPathException
	 */
	public static synchronized void init(String path, Setting setting)
			throws ConfigException, ConfigPathException {
		if (config == null) {
			config = new Config(path, setting);
		}
	}

	/**
	 * 指定路径
	 * 
	 * @param path
	 *            配置资源路径
	 * @throws ConfigException
	 * @throws ConfigPathException
	 */
	public static synchronized void init(String path) throws ConfigException,
			ConfigPathException {
		if (config == null) {
			config = new Config(path);
		}

	}

	/**
	 * 使用默认 Setting、默认路径'classpath:config.xml'，把配置项存入配置中
	 * @throws ConfigException
	 * @throws ConfigPathException
	 */
	public static void init() throws ConfigException, ConfigPathException {
		// Not synchronized itself, but delegates to the synchronized init(String).
		init("classpath:config.xml");
	}

	/**
	 * 取得SCM中的配置项实例
	 * 
	 * @return 配置实例
	 */
	public static Config getConfig() {
		// Null until some init has succeeded.
		return config;
	}
}
