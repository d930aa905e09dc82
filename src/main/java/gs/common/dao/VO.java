/*
 * Base value object that reads and writes its own public fields by name through reflection.
 * setValues copies listed fields from another VO through getFieldValue and setFieldValue, and
 * setFieldValue first converts Long, BigDecimal and String values into the target field's type.
 * toString prints every public field as name:value lines.
 */
package gs.common.dao;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;

public class VO {
	public int id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * 打印出所有公开属性的值
	 * 
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// getFields returns only public fields, inherited ones such as id included, in no fixed
		// order.
		Field[] fields = this.getClass().getFields();
		for (int i = 0; i < fields.length; i++) {
			try {
				sb.append(fields[i].getName()).append(":").append(fields[i].get(this)).append("\n");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	/**
	 * 将对象temp中公用属性的值赋与当前对象
	 * 
	 * @param temp
	 *            传入的对象
	 * @param strs
	 *            要移交值的属性字符串，如：a,b,c,d
	 */
	public void setValues(VO temp, String strs) {
		// A null or empty list copies nothing; an empty entry as in "a,,b" fails its lookup and is
		// skipped by the catch in the array form.
		if (strs == null || strs.length() <= 0)
			return;
		String[] _s = strs.split(",");
		setValues(temp, _s);
	}
	/**
	 * 将对象temp中公用属性的值赋与当前对象
	 * 
	 * @param temp
	 * @param strs
	 */
	public void setValues(VO temp, String[] strs) {
		for (int i = 0; i < strs.length; i++) {
			try {
				String key = strs[i].trim();
				// A name the other object lacks, or a value this field can't take, throws; the
				// catch lets the remaining names still copy.
				Object value = temp.getFieldValue(key);
				setFieldValue(key, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public Object getFieldValue(String fieldName) throws Exception {
		Field field = this.getClass().getField(fieldName);
		return field.get(this);
	}
	public void setFieldValue(String attrName, Object value) throws Exception {
		if (attrName == null || attrName.length() <= 0)
			return;
		Field field = this.getClass().getField(attrName);
		Class<?> clsField = field.getType();
		Class<?> clsValue = value == null ? null : value.getClass();
		// Null and "" are assigned as they are, so a field whose type can't hold them, such as
		// int, throws IllegalArgumentException.
		if (value == null||"".equals(value))
			field.set(this, value);
		else if (clsField.equals(Date.class)) {
			// A Date field takes only a Long, read as epoch milliseconds, so 0L gives the start of
			// 1970 UTC; any other value type, a String included, leaves the field unchanged.
			if (clsValue.equals(Long.class)) {
				long longvalue = ((Long) value).longValue();
				Date date = new Date(longvalue);
				field.set(this, date);
			}
		} else if ((clsField.equals(int.class) || clsField.equals(Integer.class)) && clsValue.equals(Long.class)) {
			long longvalue = ((Long) value).longValue();
			field.set(this, (int) longvalue);
		} else if (clsValue.equals(BigDecimal.class)) {
			BigDecimal bigValue = (BigDecimal) value;
			if (clsField.equals(int.class) || clsField.equals(Integer.class)) {
				field.set(this, bigValue.intValue());
			} else if (clsField.equals(float.class) || clsField.equals(Float.class)) {
				field.set(this, bigValue.floatValue());
			} else if (clsField.equals(double.class) || clsField.equals(Double.class)) {
				field.set(this, bigValue.doubleValue());
			} else if (clsField.equals(short.class) || clsField.equals(Short.class)) {
				field.set(this, bigValue.shortValue());
			} else if (clsField.equals(long.class) || clsField.equals(Long.class)) {
				field.set(this, bigValue.longValue());
			} else if (clsField.equals(byte.class) || clsField.equals(Byte.class)) {
				field.set(this, bigValue.byteValue());
			}
		} else if (clsValue.equals(String.class)) {
			if (clsField.equals(String.class)) {
				field.set(this, value);
			} else if (clsField.equals(int.class) || clsField.equals(Integer.class)) {
				field.set(this, Integer.parseInt(value.toString()));
			} else if (clsField.equals(float.class) || clsField.equals(Float.class)) {
				field.set(this, Float.parseFloat(value.toString()));
			} else if (clsField.equals(double.class) || clsField.equals(Double.class)) {
				field.set(this, Double.parseDouble(value.toString()));
			} else if (clsField.equals(short.class) || clsField.equals(Short.class)) {
				field.set(this, Short.parseShort(value.toString()));
			} else if (clsField.equals(long.class) || clsField.equals(Long.class)) {
				field.set(this, Long.parseLong(value.toString()));
			} else if (clsField.equals(byte.class) || clsField.equals(Byte.class)) {
				field.set(this, Byte.parseByte(value.toString()));
			} else if (clsField.equals(boolean.class) || clsField.equals(Boolean.class)) {
				field.set(this, Boolean.parseBoolean(value.toString()));
			}
		} else
			field.set(this, value);
	}
}
