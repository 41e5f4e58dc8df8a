package garrovel.common.reflect;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import garrovel.common.xml.XmlNodeProps;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

/**
 * The public fields of an object (numbers, texts, booleans and enums; static and transient ones
 * left out), read and written by reflection and stored as the attributes of one XML element. A
 * subclass made with only a tag is its own object.
 */
public class Bean
{
	private final transient String tag;
	private final transient Object object;

	/**
	 * The tag is the simple class name, so an object of class Options is stored as element
	 * Options.
	 */
	public Bean(Object object) { this(object.getClass().getSimpleName(), object); }
	public Bean(String tag, Object object)
	{
		this.tag = tag;
		this.object = object;
	}
	protected Bean(String tag)
	{
		this.tag = tag;
		// A subclass stores its own public fields.
		this.object = this;
	}

	/** The fields of the object, those of its superclasses first (Bean's own left out). */
	private List<Field> fields()
	{
		List<Field> fields = new ArrayList<>();
		// Stopping at Bean keeps the subclass's tag and object out of the fields.
		for(Class<?> c = object.getClass(); c != null && c != Bean.class && c != Object.class; c = c.getSuperclass())
		{
			List<Field> own = new ArrayList<>();
			for(Field f : c.getDeclaredFields())
			{
				int m = f.getModifiers();
				if(Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isTransient(m) && isValue(f.getType()))
					own.add(f);
			}
			// Inserting each class's fields at the front puts superclass fields first; within a
			// class, getDeclaredFields gives no fixed order.
			fields.addAll(0, own);
		}
		return fields;
	}

	private static boolean isValue(Class<?> type)
	{
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class || type.isEnum();
	}

	public Object get(Field field)
	{
		try
		{
			return field.get(object);
		}
		catch(IllegalAccessException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	public void set(Field field, Object value)
	{
		try
		{
			field.set(object, value);
		}
		catch(IllegalAccessException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	public String string(Field field)
	{
		Object value = get(field);
		return value == null ? null : value.toString();
	}
	/**
	 * Null or any non-Boolean value reads as false.
	 */
	public boolean getBoolean(Field field) { return Boolean.TRUE.equals(get(field)); }
	/**
	 * A null wrapper field throws NullPointerException here.
	 */
	public float getFloat(Field field) { return ((Number)get(field)).floatValue(); }
	public Integer getInt(Field field) { return ((Number)get(field)).intValue(); }

	/** Sets the field from text, converted to its type; text that does not convert leaves it. */
	private void setText(Field field, String text)
	{
		Class<?> t = field.getType();
		try
		{
			// Numbers and enums are trimmed and texts kept as they are; Boolean.valueOf gives
			// false for any text but "true", so it never keeps the old value.
			if(t == String.class)
				set(field, text);
			else if(t == boolean.class || t == Boolean.class)
				set(field, Boolean.valueOf(text.trim()));
			else if(t == int.class || t == Integer.class)
				set(field, Integer.valueOf(text.trim()));
			else if(t == long.class || t == Long.class)
				set(field, Long.valueOf(text.trim()));
			else if(t == float.class || t == Float.class)
				set(field, Float.valueOf(text.trim()));
			else if(t == double.class || t == Double.class)
				set(field, Double.valueOf(text.trim()));
			else if(t.isEnum())
				set(field, Enum.valueOf((Class)t, text.trim()));
		}
		catch(RuntimeException e)
		{
			// the field keeps its value
		}
	}

	/** Copies the fields into the other bean's object, which must have them. */
	public void copyTo(Bean other)
	{
		// Each field is set on the other's object, which must be an instance of the field's class,
		// or set throws IllegalArgumentException.
		for(Field field : fields())
			other.set(field, get(field));
	}

	/** Writes the fields as the attributes of an element named by the tag; false when it fails. */
	public boolean store(File file)
	{
		XmlNodeProps node = new XmlNodeProps(tag);
		// Null fields are not written, so a later load leaves them as they are.
		for(Field field : fields())
			if(get(field) != null)
				node.addAttribute(field.getName(), string(field));
		return XmlWriter.write(node, file);
	}

	/** Reads the fields that the file holds; the others keep their values. False when it cannot be read. */
	public boolean load(File file)
	{
		XmlReader reader = file.exists() ? XmlWriter.read(file) : null;
		if(reader == null)
			return false;
		for(Field field : fields())
			if(reader.has(field.getName()))
				setText(field, reader.value(field.getName()));
		return true;
	}
}
