/*
 * Checked ConfigException for an XML configuration that is set up wrongly, built from either a
 * message or a cause.
 */
package yao.config.exception;

/**
 * XML设置有误
 */
public class XmlSettingException extends ConfigException {
    private static final long serialVersionUID = -5870565468954003893L;

    public XmlSettingException(String msg) {
        super(msg);
    }

    public XmlSettingException(Throwable t) {
        super(t);
    }
}
