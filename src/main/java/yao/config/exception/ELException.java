/*
 * Checked ConfigException that carries a message, a cause or both, each passed unchanged to the
 * superclass constructor.
 */
package yao.config.exception;

public class ELException extends ConfigException {
    private static final long serialVersionUID = -5661141944866954690L;

    public ELException(String message) {
        super(message);
    }

    public ELException(Throwable e) {
        super(e);
    }

    public ELException(String messag, Throwable e) {
        super(messag, e);
    }
}
