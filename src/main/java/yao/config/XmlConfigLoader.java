/*
 * Reads one XML config file and merges its contents into the patch's shared storage, then follows
 * its imports. One set of resource paths is shared by every nested loader, so each file is read at
 * most once and import cycles stop. Settings are applied first, then nodes under the root, then
 * imported files, then imported directories. mergeNode joins repeated declarations of the same
 * full name. Reference declarations go to the ReferenceLoader instead of becoming nodes.
 */
package yao.config;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.Element;

import yao.config.exception.ConfigException;
import yao.config.exception.ConfigPathException;
import yao.config.exception.ReadConfigException;
import yao.config.exception.XmlSettingException;
import yao.config.tool.Utils;

class XmlConfigLoader extends XmlConfigReader{
	
	protected ConfigPath configPath;
	/**
	 * The same set instance is passed to every nested loader, which makes it the run-wide record
	 * of loaded resource paths.
	 */
	private Set<String> files;
	private ElementParser elementParser;

	XmlConfigLoader(String path, Patch patch, Set<String> files) throws ReadConfigException, ConfigPathException{
		super(patch);
		configPath =  new ConfigPath(path);
		this.files = files;
		elementParser = new ElementParser(patch.getSetting());
	}
	
	void load() throws ReadConfigException, ConfigPathException{
		// A path that was already loaded is skipped, which keeps files that import each other from
		// recursing forever.
		if (files.contains(configPath.getResourcPath()))
			return;
		files.add(configPath.getResourcPath());
		Document dom = readDocument(configPath);
		Element rootE = dom.getRootElement();
		// The size is 1 only when no other path was recorded before this one, so only that first
		// file's settings are applied. Its document was already read before this step.
		if (files.size() == 1){
			loadSetting(rootE.elements(PathContants.SETTING));
		}
		loadNodes(patch.getStorage().getNode("/"),rootE.elements(PathContants.NODE));
		loadFile(rootE.elements(PathContants.IMPORT_FILE));
		loadDir(rootE.elements(PathContants.IMPORT_DIR));
	}
	
	/**
	 * Both parse failures and failures inside Setting.set are rethrown with this file's path; an
	 * invalid dateFormat pattern is one such failure.
	 */
	private void loadSetting(List<?> listE) throws ReadConfigException{
		if (listE == null || listE.size() == 0)
			return;
		Iterator<?> it = listE.iterator();
		while(it.hasNext()){
			Element e = (Element) it.next();
			ESetting eSetting;
			try {
				eSetting = elementParser.parseSetting(e);
			}catch (XmlSettingException ex) {
				throw new ReadConfigException(configPath.getPath(),ex);
			}
			try {
				patch.getSetting().set(eSetting.getName(), eSetting.getValue());
			} catch (Exception ex) {
				throw new ReadConfigException(configPath.getPath(), new XmlSettingException(ex));
			}
		}
	}
	
	private void loadDir(List<?> listE) throws ReadConfigException, ConfigPathException{
		if (listE == null || listE.size() == 0)
			return;
		Iterator<?> et = listE.iterator();
		while (et.hasNext()){
			Element e = (Element)et.next();
			final String path = e.attributeValue(PathContants.PATH);
			ConfigPath dirConfigPath;
			try {
				dirConfigPath = new ConfigPath(path);
			} catch (ConfigPathException ex) {
				throw new ReadConfigException("Load import-dir error at "+e.asXML()+". in \""+configPath.getPath()+"\"",ex);
			}
			// The import path must be an existing directory.
			if (!dirConfigPath.getFile().isDirectory())
				throw new ReadConfigException("Load import-dir error at "+e.asXML()+". in \""+configPath.getPath()+"\"",new ConfigPathException("import-dir: \""+path+"\" is not a directory! in "));
			final String filenamePattern = e.attributeValue(PathContants.FILENAME_PATTERN);
			// The regex must match the whole file name, for example ".*\.xml" accepts "a.xml".
			// When the pattern attribute is absent, no file is accepted.
			File[] files = dirConfigPath.getFile().listFiles(new FilenameFilter(){
				@Override
				public boolean accept(File dir, String name) {
					if (filenamePattern == null || !name.matches(filenamePattern))
						return false;
					return true;
				}
			});
			// listFiles gives null when the listing fails, and this ends the whole method,
			// including any later import-dir elements.
			if (files == null)
				return;
			for (File file : files){
				// Goes through loadFile, so files that are already in the shared set are skipped.
				loadFile(e, file.getAbsolutePath());
			}
		}
	}
	
	private void loadFile(List<?> listE) throws ReadConfigException, ConfigPathException{
		if (listE == null || listE.size() == 0)
			return;
		Iterator<?> et = listE.iterator();
		while (et.hasNext()){
			Element e = (Element)et.next();
			final String path = e.attributeValue(PathContants.PATH);
			// An import-file element with a blank path is skipped without an error.
			if (Utils.isNullORTrimEmpty(path))
				continue;
			loadFile(e, path);
		}
	}
	
	private void loadFile(Element e, String path) throws ReadConfigException{
		try {
			// The nested loader shares the patch and the path set, so the recursion follows the
			// chain of imports.
			XmlConfigLoader xmlReader = new XmlConfigLoader(path, patch, files);
			xmlReader.load();
		} catch (ConfigPathException ex) {
			throw new ReadConfigException("Load import-file error at "+e.asXML()+". in \""+configPath.getPath()+"\"",ex);
		}
	}
	
	/**
	 * Descends depth-first. mergeNode returns null for a reference, and a reference may not have
	 * child elements.
	 */
	private void loadNodes(Node parent ,List<?> listE) throws ReadConfigException{
		if (listE == null || listE.size() == 0)
			return;
		Iterator<?> it = listE.iterator();
		while (it.hasNext()) {
			Element e = (Element)it.next();
			ENode eNode;
			try {
				eNode = elementParser.parseNode(e);
			} catch (XmlSettingException ex) {
				throw new ReadConfigException(configPath.getPath(),ex);
			}
			Node node = mergeNode(eNode, parent);
			if (node != null)
				loadNodes(node, e.elements(PathContants.NODE));
			else
				if (e.elements(PathContants.NODE).size() > 0)
					throw new ReadConfigException("Can not set child nodes for refrence node "+parent.getFullName()+patch.getSetting().getNodelink()+eNode.getName());
		}
	}
	
	private Node mergeNode(ENode eNode, Node parent) throws ReadConfigException{
		String fullname;
		// Children of the root use their bare name, while deeper nodes are joined to their
		// parent's full name.
		if (parent.isRoot())
			fullname = eNode.getName();
		else
			fullname = patch.getNodePath().link(parent.getFullName(), eNode.getName());
		if (!Utils.isNullORTrimEmpty(eNode.getReference()) && !Utils.isNullORTrimEmpty(eNode.getValue()))
			throw new ReadConfigException("Can not set value for reference node \""+fullname+"\" from \""+configPath.getPath()+"\"");
		Node node = patch.getStorage().getNodeMap().get(fullname);
		// Repeated declarations of one name may give at most one value and at most one writeable
		// flag, and never both a value and a writeable flag.
		if (node != null){
			if (!node.getValue().isNull() && eNode.getValue() != null)
				throw new ReadConfigException("Can not set value to more than two nodes in same name \""+node.getFullName()+"\" from \""+configPath.getPath()+"\"");
			if (node.isWriteable() && eNode.isWriteable())
				throw new ReadConfigException("Cat not set writeable(true) to more than two nodes in same name, in \""+node.getFullName()+"\" from \""+configPath.getPath()+"\"");
			if (!node.getValue().isNull() && eNode.isWriteable())
				throw new ReadConfigException("Cat not set writeable(true) to \""+node.getFullName()+"\", because the node had bean setted value, in \""+configPath.getPath()+"\"");
			if (node.isWriteable() && eNode.getValue() != null)
				throw new ReadConfigException("Cat not set value to \""+node.getFullName()+"\", because the node had bean setted writeable(true), in \""+configPath.getPath()+"\"");				
		}
		if (Utils.isNullORTrimEmpty(eNode.getReference())){
			if (node == null){
				node = new Node(parent, eNode.getName());
				node.setFullName(fullname);
			}
			try {
				// A value, once given, stays when a later declaration gives none.
				if (node.getValue() == null || eNode.getValue() != null)
					node.setValue(patch.getSetting(), eNode.getValue());
			} catch (ConfigException e) {
				throw new ReadConfigException("Set value error.", e);
			}
			// Writeable sticks once any declaration sets it.
			node.setWriteable(node.isWriteable() || eNode.isWriteable());
			// The EL flag is taken only from a declaration that gives a value.
			if (eNode.getValue() != null)
				node.setElDisable(eNode.isElDisable());
			patch.getElLoader().tryCheckIn(node, node.getStringValue());
			// The text follows the same rule as the value: a declaration without a value only
			// fills text that is still missing.
			if (node.getText()==null || eNode.getValue() != null)
				node.setText(eNode.getText());
			node.addConfigPath(configPath);
			// Called for existing nodes too; the child is added again under the same name.
			parent.addChild(node.getName(), node);
		}else{
			// Only the full name, this file's resource path and the source name are stored here;
			// ReferenceLoader.load links them later.
			patch.getReferenceLoader().put(fullname, configPath.getResourcPath(),eNode.getReference());
			return null;
		}
		return node;
	}
}
