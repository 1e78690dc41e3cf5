/*
 * Checked ConfigException for a configuration resource path that is wrong; every constructor
 * passes its message or cause to the superclass.
 */
package yao.config.exception;

/**
 * 配置资源路径有误
 */
public final class ConfigPathException extends ConfigException {
	private static final long serialVersionUID = -6354310504834469853L;

	public ConfigPathException(String msg) {
		super(msg);
	}

	public ConfigPathException(String messag, Throwable e) {
		super(messag, e);
	}

	public ConfigPathException(Throwable e) {
		super(e);
	}
}
