/*
 * Resolves a configuration location string into either a local file or a URL. The constructor
 * chooses by substring: "classpath:" goes through the class loader, "http:" or "https:" becomes a
 * URL, and anything else is a file that must exist. useFile and useUrl set the type and resolved
 * path and null the other handle, so each instance keeps just one of file and url.
 */
package yao.config;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import yao.config.exception.ConfigPathException;

public final class ConfigPath {

	public enum PathType {
		FILE, URL
	}

	/** 路径 */
	private String path;
	/** 真实路径 */
	private String resourcPath;
	/** 文件路径类型 */
	private PathType pathType;
	/** 文件 */
	private File file;
	/** url */
	private URL url;

	public boolean canWrite() {
		if (this.pathType == PathType.FILE && file.canWrite())
			return true;
		else
			return false;
	}

	ConfigPath(String path) throws ConfigPathException {
		if (path == null || (path = path.trim()).equals(""))
			throw new ConfigPathException("Illegal config path: \"" + path + "\"");
		this.path = path;
		// The prefixes are matched anywhere in the string, and classpath is tested first; e.g.
		// "classpath:http:a.xml" goes to the class loader.
		if (path.indexOf("classpath:") != -1)
			loadClasspath();
		else if (path.indexOf("http:") != -1 || path.indexOf("https:") != -1)
			loadURL();
		else
			loadFile();
	}

	private void loadFile() throws ConfigPathException {
		this.file = new File(path);
		if (!file.exists()) {
			throw new ConfigPathException("Not exists \"" + path + "\"");
		}
		useFile();
	}

	private void loadURL() throws ConfigPathException {
		try {
			url = new URL(path);
		} catch (MalformedURLException e) {
			throw new ConfigPathException("Illegal config path: \"" + path + "\"", e);
		}
		useUrl();
	}

	private void loadClasspath() throws ConfigPathException {
		String _path = path.replaceFirst("classpath:", "").trim();
		if (_path.equals("")) {
			throw new ConfigPathException("Illegal config path: \"" + path + "\"");
		}
		url = this.getClass().getClassLoader().getResource(_path);
		if (url == null) {
			throw new ConfigPathException("Illegal class path \"" + path + "\"");
		}
		// A resource whose URL path is not a readable file, such as one inside an archive, is kept
		// as a URL instead.
		file = this.toFile(url);
		if (file.canRead()) {
			useFile();
		} else {
			useUrl();
		}
	}

	private void useUrl() {
		this.file = null;
		this.resourcPath = url.getPath();
		this.pathType = PathType.URL;
	}

	private void useFile() {
		this.url = null;
		this.resourcPath = file.getAbsolutePath();
		this.pathType = PathType.FILE;
	}

	private File toFile(URL url) throws ConfigPathException {
		String filename = url.getPath();
		try {
			// The path is percent-decoded so escaped characters map to the real file name; if
			// decoding is unsupported, the raw path is kept.
			filename = URLDecoder.decode(url.getPath(), "utf8");
		} catch (UnsupportedEncodingException e) {
		}
		return new File(filename);
	}

	public String getPath() {
		return path;
	}

	public File getFile() {
		return file;

	}

	@Override
	public String toString() {
		return path;
	}

	public PathType getPathType() {
		return pathType;
	}

	public URL getUrl() {
		return url;
	}

	public String getResourcPath() {
		return resourcPath;
	}

}
