/*
 * Unchecked exception carrying a message and an optional cause, so callers need not declare it.
 */
package yao.config.exception;

public class ValueParseException extends RuntimeException {
    private static final long serialVersionUID = 3077521726716058439L;

    public ValueParseException(String msg) {
        super(msg);
    }

    public ValueParseException(String msg, Throwable t) {
        super(msg, t);
    }
}
