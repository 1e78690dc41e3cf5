/*
 * Unchecked exception whose message is the missing node's name prefixed with "Node name: ".
 */
package yao.config.exception;

/**
 * 找不到节点。
 */
public class NodeNotFoundException extends RuntimeException {
    private static final long serialVersionUID = -8500237040061741851L;

    public NodeNotFoundException(String name) {
        super("Node name: " + name);
    }
}
