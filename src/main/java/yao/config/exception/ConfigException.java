/*
 * A checked exception built from a message, a cause, or both; each constructor passes its
 * arguments straight to Exception.
 */
package yao.config.exception;

/**
 * 配置出错, 其他配置异常的基类
 */
public class ConfigException extends Exception {
	private static final long serialVersionUID = 4418395410475427713L;

	public ConfigException(String msg) {
		super(msg);
	}

	public ConfigException(String messag, Throwable e) {
		super(messag, e);
	}

	public ConfigException(Throwable e) {
		super(e);
	}
}
