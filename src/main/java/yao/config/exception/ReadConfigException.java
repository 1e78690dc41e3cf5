/*
 * Checked ConfigException for a configuration resource whose content cannot be read; each
 * constructor forwards its message or cause unchanged.
 */
package yao.config.exception;

/**
 * 配置资源路径无法读取内容。
 */
public final class ReadConfigException extends ConfigException {
	private static final long serialVersionUID = -6354310504834469853L;

	public ReadConfigException(String msg) {
		super(msg);
	}

	public ReadConfigException(String messag, Throwable e) {
		super(messag, e);
	}

	public ReadConfigException(Throwable e) {
		super(e);
	}
}
