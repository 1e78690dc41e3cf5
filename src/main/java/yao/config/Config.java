package yao.config;

import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import yao.config.exception.ConfigException;

/**
 * 
 * 配置内存管理
 * 
 */
public class Config extends BaseConfig {

	/**
	 * BaseConfig replaces the null Setting with a default one.
	 */
	public Config(String path) throws ConfigException {
		super(path, null);
	}

	public Config(String path, Setting setting) throws ConfigException {
		super(path, setting);
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点找不到或为null, 返回null
	 */
	public String getString(String fullname) {
		// Null comes only from a missing node. Any failure in Value's conversion is not caught in
		// the one-argument getters and reaches the caller.
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.stringValue();
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param def
	 *            获取失败的默认值
	 * @return 节点找不到或为null, 返回def
	 */
	public String getString(String fullname, String def) {
		// Every getter that takes a default catches any exception from lookup or conversion. A
		// value that cannot be converted therefore yields def, the same as a missing node.
		try {
			String val = this.getString(fullname);
			if (val != null)
				return val;
			else
				return def;
		} catch (Exception e) {
			// nothing to do
		}
		return def;
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点找不到或为null, 返回null
	 */
	public Character getCharacter(String fullname) {
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.characterValue();
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param def
	 *            获取失败的默认值
	 * @return 节点找不到或为null, 返回def
	 */
	public Character getCharacter(String fullname, Character def) {
		try {
			Character val = this.getCharacter(fullname);
			if (val != null)
				return val;
			else
				return def;
		} catch (Exception e) {
			// nothing to do
		}
		return def;
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点找不到或为null, 返回null
	 */
	public Long getLong(String fullname) {
		// Conversion is left to Value.longValue, so the same node can be read through several
		// typed getters.
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.longValue();
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param def
	 *            获取失败的默认值
	 * @return 节点找不到或为null, 返回def
	 */
	public Long getLong(String fullname, Long def) {
		// A null def is allowed; then both a missing node and a failed conversion return null.
		try {
			Long val = this.getLong(fullname);
			if (val != null)
				return val;
			else
				return def;
		} catch (Exception e) {
			// nothing to do
		}
		return def;
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点找不到或为null, 返回null
	 */
	public Double getDouble(String fullname) {
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.doubleValue();
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param def
	 *            获取失败的默认值
	 * @return 节点找不到或为null, 返回def
	 */
	public Double getDouble(String fullname, Double def) {
		try {
			Double val = this.getDouble(fullname);
			if (val != null)
				return val;
			else
				return def;
		} catch (Exception e) {
			// nothing to do
		}
		return def;
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点找不到或为null, 返回null
	 */
	public Float getFloat(String fullname) {
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.floatValue();
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param def
	 *            获取失败的默认值
	 * @return 节点找不到或为null, 返回def
	 */
	public Float getFloat(String fullname, Float def) {
		try {
			Float val = this.getFloat(fullname);
			if (val != null)
				return val;
			else
				return def;
		} catch (Exception e) {
			// nothing to do
		}
		return def;
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点找不到或为null, 返回null
	 */
	public Integer getInteger(String fullname) {
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.integerValue();
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param def
	 *            获取失败的默认值
	 * @return 节点找不到或为null, 返回def
	 */
	public Integer getInteger(String fullname, Integer def) {
		try {
			Integer val = this.getInteger(fullname);
			if (val != null)
				return val;
			else
				return def;
		} catch (Exception e) {
			// nothing to do
		}
		return def;
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点找不到或为null, 返回null
	 */
	public Short getShort(String fullname) {
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.shortValue();
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param def
	 *            获取失败的默认值
	 * @return 节点找不到或为null, 返回def
	 */
	public Short getShort(String fullname, Short def) {
		try {
			Short val = this.getShort(fullname);
			if (val != null)
				return val;
			else
				return def;
		} catch (Exception e) {
			// nothing to do
		}
		return def;
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点找不到或为null, 返回null
	 */
	public Boolean getBoolean(String fullname) {
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.booleanValue();
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param def
	 *            获取失败的默认值
	 * @return 节点找不到或为null, 返回def
	 */
	public Boolean getBoolean(String fullname, Boolean def) {
		try {
			Boolean val = this.getBoolean(fullname);
			if (val != null)
				return val;
			else
				return def;
		} catch (Exception e) {
			// nothing to do
		}
		return def;
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点找不到或为null, 返回null
	 */
	public Byte getByte(String fullname) {
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.byteValue();
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param def
	 *            获取失败的默认值
	 * @return 节点找不到或为null, 返回def
	 */
	public Byte getByte(String fullname, Byte def) {
		try {
			Byte val = this.getByte(fullname);
			if (val != null)
				return val;
			else
				return def;
		} catch (Exception e) {
			// nothing to do
		}
		return def;
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点找不到或为null, 返回null
	 */
	public Date getDate(String fullname) {
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.dateValue();
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param df
	 *            日期格式
	 * @return 节点找不到或为null, 返回null
	 */
	public Date getDate(String fullname, DateFormat df) {
		// The format is passed straight to Value.dateValue. A null df here is not replaced by the
		// default parsing.
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.dateValue(df);
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param df
	 *            日期格式
	 * @param def
	 *            获取失败的默认值
	 * @return 节点找不到或为null, 返回def
	 */
	public Date getDate(String fullname, DateFormat df, Date def) {
		try {
			// A null df falls back to Value's own date parsing instead of passing null on.
			Date val = df == null ? this.getDate(fullname) : this.getDate(fullname, df);
			if (val != null)
				return val;
			else
				return def;
		} catch (Exception e) {
			// nothing to do
		}
		return def;
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点找不到或为null, 返回null
	 */
	public File getFile(String fullname) {
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.fileValue();
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param def
	 *            获取失败的默认值
	 * @return 节点找不到或为null, 返回def
	 */
	public File getFile(String fullname, File def) {
		// Failure to build the File, like a missing node, returns def.
		try {
			File f = this.getFile(fullname);
			if (f != null)
				return f;
			else
				return def;
		} catch (Exception e) {
			// nothing to do
		}
		return def;
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @return 节点找不到或为null, 返回null
	 */
	public URL getURL(String fullname) {
		Value v = this.getValue(fullname);
		if (v == null)
			return null;
		else
			return v.urlValue();
	}

	/**
	 * 获取指定名称节点的值
	 * 
	 * @param fullname
	 * @param def
	 *            获取失败的默认值
	 * @return 节点找不到或为null, 返回def
	 */
	public URL getURL(String fullname, URL def) {
		try {
			URL val = this.getURL(fullname);
			if (val != null)
				return val;
			else
				return def;
		} catch (Exception e) {
			// nothing to do
		}
		return def;
	}

}
