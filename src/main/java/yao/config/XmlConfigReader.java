/*
 * Parses a config path into a dom4j Document with a SAXReader. The reader validates the XML when
 * the setting asks for it. Resolution of external general and parameter entities is switched off.
 * The path's type decides whether the file or the URL is read.
 */
package yao.config;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import yao.config.exception.ReadConfigException;

class XmlConfigReader {
	
	protected Patch patch;
	
	XmlConfigReader(Patch patch){
		this.patch=patch;
	}

	Document readDocument(ConfigPath configPath) throws ReadConfigException{
		// The validating option is read on every call, so a setting applied after one file is read
		// affects the files read after it.
		SAXReader sax = new SAXReader(patch.getSetting().isValidating());
		// external entities are not resolved
		try {
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			throw new ReadConfigException("Read config file \""+configPath.getPath()+"\" error.", e);
		}
		Document dom = null;
		try {
			// A path type other than FILE or URL reads nothing, and null is returned.
			if (configPath.getPathType() == ConfigPath.PathType.FILE)
				dom = sax.read(configPath.getFile());
			else if(configPath.getPathType() == ConfigPath.PathType.URL)
				dom = sax.read(configPath.getUrl());
		} catch (DocumentException e) {
			throw new ReadConfigException("Read config file \""+configPath.getPath()+"\" error.", e);
		}
		return dom;
	}
}
