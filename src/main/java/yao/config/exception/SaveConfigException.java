/*
 * Checked ConfigException thrown when writing configuration fails; XmlConfigSaver also wraps read
 * and commit errors in it during a save.
 */
package yao.config.exception;

/**
 * 保存出错
 */
public final class SaveConfigException extends ConfigException {
    private static final long serialVersionUID = -6354310504834469853L;

    public SaveConfigException(String msg) {
        super(msg);
    }

    public SaveConfigException(String messag, Throwable e) {
        super(messag, e);
    }

    public SaveConfigException(Throwable e) {
        super(e);
    }
}
