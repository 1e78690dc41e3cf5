/*
 * Writes staged configuration changes back to their XML files and then into the in-memory nodes.
 * save() works on a copy of the storage's update map. For each config path of an updated node, it
 * reads the document, lets saveElement rewrite the matching node elements and take those names out
 * of the copy, then writes the file. The old values of written nodes are kept per path in
 * rollbackNodes, so that rollback() can restore files already written if a later write fails.
 * commit2Memory runs only after every path is handled, and then empties the update map.
 */
package yao.config;

import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import yao.config.exception.ConfigException;
import yao.config.exception.ReadConfigException;
import yao.config.exception.SaveConfigException;
import yao.config.exception.XmlSettingException;

class XmlConfigSaver {
    /**
     * Supplies the storage, the setting and the node-path linker that every step here reads.
     */
    private Patch patch;

    // 辅助读取XML用
    private XmlConfigReader reader;

    /**
     * Turns each node element into an ENode, whose name, writeable flag and text value decide how
     * the element is changed.
     */
    private ElementParser elementParser;

    // 用于保存失败时需要恢复的节点
    private final Map<ConfigPath, Map<String, Value>> rollbackNodes;

    XmlConfigSaver(Patch patch) {
        this.patch = patch;
        reader = new XmlConfigReader(patch);
        elementParser = new ElementParser(patch.getSetting());
        rollbackNodes = new LinkedHashMap<ConfigPath, Map<String, Value>>();
    }

    private void putRollbackNode(ConfigPath configPath,
            Map<String, Value> saveNodes) {
        rollbackNodes.put(configPath, saveNodes);
    }

    void save() throws SaveConfigException {
        // Files of an earlier save are not this save's to restore.
        rollbackNodes.clear();
        if (patch.getStorage().getUpdateMap().isEmpty()) {
            return;
        }
        // saveElement removes each name it writes from this copy, while the original map stays
        // whole for commit2Memory.
        Map<String, Value> updateMap = (Map<String, Value>) patch.getStorage()
                .getUpdateMap().clone();
        // 收集所有待更新节点所在的配置路径
        LinkedList<ConfigPath> configPaths = new LinkedList<ConfigPath>();
        for (Iterator<String> it = updateMap.keySet().iterator(); it.hasNext();) {
            String nodeName = it.next();
            Node node = patch.getStorage().getNode(nodeName);
            // Nodes that share a file add its path more than once; a repeated path finds no names
            // left in the copy, so it is skipped at the emptiness check below.
            configPaths.addAll(node.getConfigPaths());
        }

        for (ConfigPath configPath : configPaths) {
            // Once every staged name has been placed in some file, the remaining paths are not
            // even read.
            if (updateMap.isEmpty()) {
                break;
            }
            Document dom;
            try {
                dom = reader.readDocument(configPath);
            } catch (ReadConfigException ex) {
                throw new SaveConfigException("Save error.", ex);
            }
            Map<String, Value> saveNodes = saveElement(dom.getRootElement(),
                    null, updateMap);
            // A file with no writable element for any remaining name is left untouched on disk.
            if (saveNodes.isEmpty()) {
                continue;
            }
            try {
                saveFile(configPath, dom);
                putRollbackNode(configPath, saveNodes);
            } catch (SaveConfigException e) {
                // With errors ignored, the failed file stays unchanged but commit2Memory below
                // still applies every staged value to memory.
                if (patch.getSetting().isIgnoreErrorInCommit()) {
                    // 这里忽略保存时的异常就忽略了。
                } else {
                    // Files written so far get their old values back; the update map is not
                    // cleared, so memory keeps the old values too.
                    rollback();
                    throw e;
                }
            }
        }

        try {
            commit2Memory();
        } catch (Exception e) {
            throw new SaveConfigException("Commit to memory error!", e);
        }
    }

    /**
     * Walks the full update map, so names that matched no writable element still get their new
     * value in memory; if setValue throws partway, the map is not cleared.
     */
    private void commit2Memory() throws ConfigException {
        for (Map.Entry<String, Value> ent : patch.getStorage().getUpdateMap()
                .entrySet()) {
            String name = ent.getKey();
            Value value = ent.getValue();
            patch.getStorage()
                    .getNode(name)
                    .setValue(patch.getSetting(), value.stringValue());
        }
        patch.getStorage().getUpdateMap().clear();
    }

    private void saveFile(ConfigPath configPath, Document dom)
            throws SaveConfigException {
        // A path that cannot be written fails before the document is touched, and save() treats
        // this like any other write error.
        if (!configPath.canWrite()) {
            throw new SaveConfigException("Can not save to readonly path: "
                    + '"' + configPath.getPath() + '"' + " -> "
                    + configPath.getResourcPath());
        }
        // The whole document is pretty-printed again in the encoding it declared when read.
        OutputFormat format = OutputFormat.createPrettyPrint();
        XMLWriter writer = null;
        try {
            format.setEncoding(dom.getXMLEncoding());
            writer = new XMLWriter(new FileOutputStream(configPath.getFile()),
                    format);
            writer.write(dom);
        } catch (Exception e) {
            throw new SaveConfigException("Save value error, in "
                    + '"'
                    + configPath.getPath()
                    + '"', e);
        } finally {
            // An error while closing is dropped; this also covers the case where opening the
            // stream failed and writer is still null.
            try {
                writer.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 
     * @param element
     * @param parentFullName
     *            保存上次的完全路径，首次传入null，以后递归;
     * @param updateMap
     *            待保存的值，保存过的节点会从中移除
     * @return 已保存节点保存前的值
     */
    private Map<String, Value> saveElement(Element element,
            String parentFullName, Map<String, Value> updateMap) {
        Map<String, Value> saveNodes = new LinkedHashMap<String, Value>();
        for (Element e : element.elements(PathContants.NODE)) {
            ENode eNode;
            try {
                eNode = elementParser.parseNode(e);
            } catch (XmlSettingException ex) {
                // A malformed node element escapes as an unchecked exception, outside the
                // SaveConfigException handling in save().
                throw new RuntimeException(ex);
            }
            String fullname = parentFullName == null ? eNode.getName()
                    : patch.getNodePath().link(parentFullName,
                            e.attributeValue(PathContants.NAME));
            saveNodes.putAll(saveElement(e, fullname, updateMap));

            // A read-only node keeps its name in updateMap, although its children have already
            // been processed above.
            if (!eNode.isWriteable()) {
                continue;
            }

            // Removing the name means each staged value is written to one file at most.
            Value value = updateMap.remove(fullname);
            if (value == null) {
                continue;
            }

            // Records the node's current in-memory value, which is still the value from before
            // this save, for rollback.
            saveNodes.put(fullname, patch.getStorage().getNode(fullname)
                    .getValue());
            // A null value removes both forms the value can take, the child element and the
            // attribute.
            if (value.isNull()) {
                if (e.element(PathContants.VALUE) != null) {
                    e.remove(e.element(PathContants.VALUE));
                }
                if (e.attribute(PathContants.VALUE) != null) {
                    e.remove(e.attribute(PathContants.VALUE));
                }
            } else {
                // A node whose value sat in a child element keeps it there; otherwise the value
                // goes into the attribute, which is created if it is missing.
                if (eNode.getTextValue() != null) {
                    e.element(PathContants.VALUE).setText(value.stringValue());
                } else {
                    Attribute att = e.attribute(PathContants.VALUE);
                    if (att == null) {
                        e.addAttribute(PathContants.VALUE, value.stringValue());
                    } else {
                        att.setValue(value.stringValue());
                    }
                }
            }
            // Stops scanning siblings at this level once nothing is left to write.
            if (updateMap.isEmpty()) {
                break;
            }
        }
        return saveNodes;
    }

    /**
     * Runs the saved old values through saveElement and writes each recorded file again; a failure
     * on one file is printed and the rest still go ahead.
     */
    private void rollback() {
        for (Map.Entry<ConfigPath, Map<String, Value>> ent : rollbackNodes
                .entrySet()) {
            try {
                Document dom = reader.readDocument(ent.getKey());
                saveElement(dom.getRootElement(), null, ent.getValue());
                saveFile(ent.getKey(), dom);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rollbackNodes.clear();
    }
}
