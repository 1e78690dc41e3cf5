package yao.config;

import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import yao.config.exception.ValueParseException;

/**
 * 配置项节点的字符串值对象
 *
 */
public class Value{
	
/**
 * 设置本对象所持有的setting对象
 * @param setting
 */
	final void setSetting(Setting setting){
		this.setting = setting;
	}	
	
	public Value(String value){
		this.value = value;
	}
	
/**
 * 字符串值
 */
	private String value;
/**
 * 本对象持有的setting对象
 */
	private Setting setting;
	
/**
 * 获取原始字符串值
 * @return
 */
	public final String stringValue(){
		return value;
	}
/**
 * 获取Character值
 * @return
 */
	public Character characterValue() {
		if (isNull()) {
			return null;
		}
		if (value.length() >= 1) {
			return value.charAt(0);
		}
		return Character.valueOf('\u0000');
	}
	
/**
 * 获取Long值
 * @return
 */
	public Long longValue(){
		if (isNull())
			return null;
		try {
			return new Long(value);
		} catch (Exception ex) {
			if (setting.isIgnoreParseError())
				return null;
			else
				throw new ValueParseException("Parse error!",ex);
		} 
	}
/**
 * 获取Double值
 * @return
 */
	public Double doubleValue(){
		if (isNull())
			return null;
		try {
			return new Double(value);
		} catch (Exception ex) {
			if (setting.isIgnoreParseError())
				return null;
			else
				throw new ValueParseException("Parse error!",ex);
		} 
	}
/**
 * 获取Float值
 * @return
 */
	public Float  floatValue(){
		if (isNull())
			return null;
		try {
			return new Float(value);
		} catch (Exception ex) {
			if (setting.isIgnoreParseError())
				return null;
			else
				throw new ValueParseException("Parse error!",ex);
		} 
	}
/**
 * 获取Integer值
 * @return
 */
	public Integer integerValue(){
		if (isNull())
			return null;
		try {
			return new Integer(value);
		} catch (Exception ex) {
			if (setting.isIgnoreParseError())
				return null;
			else
				throw new ValueParseException("Parse error!",ex);
		} 
	}
/**
 * 获取Short值
 * @return
 */
	public Short  shortValue(){
		if (isNull())
			return null;
		try {
			return new Short(value);
		} catch (Exception ex) {
			if (setting.isIgnoreParseError())
				return null;
			else
				throw new ValueParseException("Parse error!",ex);
		} 
	}
/**
 * 获取Boolean值
 * @return
 */
	public Boolean booleanValue(){
		if (isNull())
			return null;
		try {
			return new Boolean(value);
		} catch (Exception ex) {
			if (setting.isIgnoreParseError())
				return null;
			else
				throw new ValueParseException("Parse error!",ex);
		} 
	}
/**
 * 获取Byte值
 * @return
 */
	public Byte         byteValue(){
		if (isNull())
			return null;
		try {
			return new Byte(value);
		} catch (Exception ex) {
			if (setting.isIgnoreParseError())
				return null;
			else
				throw new ValueParseException("Parse error!",ex);
		} 
	}
	
/**
 * 获取日期值，使用自定义格式
 * @param format
 * @return
 */
	public Date dateValue(DateFormat format){
		if (value == null)
			return null;
		try {
			return format.parse(value);
		} catch (Exception ex) {
			if (setting.isIgnoreParseError())
				return null;
			else
				throw new ValueParseException("Parse error!",ex);
		} 
	}
/**
 * 获取日期值
 * @return
 */
	public Date dateValue(){
		return dateValue(setting.getDateFormat());
	}

/**
 * 获取File值
 * @return
 */
	public File fileValue() {
		if (value == null)
			return null;
		try{
			return new File(value);
		} catch (Exception ex) {
			if (setting.isIgnoreParseError())
				return null;
			else
				throw new ValueParseException("Parse error!",ex);
		} 
	}

	/**
	 * 获取URL值
	 * 
	 * @return
	 */
	public URL urlValue() {
		if (value == null)
			return null;
		try {

			return new URL(value);
		} catch (Exception ex) {
			if (setting.isIgnoreParseError())
				return null;
			else
				throw new ValueParseException("Parse error!",ex);
		}
	}
	
/**
 * 检查字符是否为null或空''
 * @return
 */
	public final boolean isNullOrEmpty(){
		if (this.value == null || this.value.isEmpty())
			return true;
		else
			return false;
	}

/**
 * 检查去空格后字符是否为null或空''
 * @return
 */
	public final boolean isNullOrTrimEmpty(){
		if (this.value == null || this.value.trim().isEmpty())
			return true;
		else
			return false;
	}
	
	/**
	 * 检查字符是否为null
	 * 
	 * @return
	 */
	public final boolean isNull(){
		if (this.value == null)
			return true;
		else
			return false;
	}
	
}
