package garrovel.common.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A field of an object, private ones included, with its value.
 */
public class ClassField
{
	private final Field field;
	private final Object owner;

	private ClassField(Field field, Object owner)
	{
		this.field = field;
		this.owner = owner;
		// Made accessible once here so private fields can be read and written; modules may refuse
		// with InaccessibleObjectException.
		field.setAccessible(true);
	}

	/**
	 * The non-static fields of the object's class, and with inherited also those of its
	 * superclasses.
	 */
	public static List<ClassField> Get(Object object, boolean inherited)
	{
		List<ClassField> fields = new ArrayList<>();
		// Without inherited the step gives null, so only the object's own class is read; subclass
		// fields come first.
		for(Class<?> c = object.getClass(); c != null && c != Object.class; c = inherited ? c.getSuperclass() : null)
			for(Field f : c.getDeclaredFields())
				if(!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic())
					fields.add(new ClassField(f, object));
		return fields;
	}

	/** The fields of Get by name; a subclass field wins over a superclass field of the same name. */
	public static ClassFieldMap Map(Object object, boolean inherited)
	{
		ClassFieldMap map = new ClassFieldMap();
		for(ClassField f : Get(object, inherited))
			if(!map.containsKey(f.name()))
				map.put(f.name(), f);
		return map;
	}

	public String name() { return field.getName(); }

	public Object object()
	{
		try
		{
			return field.get(owner);
		}
		catch(IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}
	public Object obj() { return object(); }

	/** If the value is of the class. */
	public boolean isClass(Class<?> type) { return type.isInstance(object()); }

	/** If the field holds a float or a double. */
	public boolean isReal()
	{
		Class<?> t = field.getType();
		return t == double.class || t == float.class || t == Double.class || t == Float.class;
	}

	/** Sets the value; a number is converted to the field's number type. */
	public void set(Object value)
	{
		Class<?> t = field.getType();
		// Numbers are narrowed by the usual casts: 3.7 into an int gives 3, and 300 into a byte
		// gives 44; other values go in unchanged.
		if(value instanceof Number && (t == float.class || t == Float.class))
			value = ((Number)value).floatValue();
		else if(value instanceof Number && (t == double.class || t == Double.class))
			value = ((Number)value).doubleValue();
		else if(value instanceof Number && (t == int.class || t == Integer.class))
			value = ((Number)value).intValue();
		else if(value instanceof Number && (t == long.class || t == Long.class))
			value = ((Number)value).longValue();
		else if(value instanceof Number && (t == short.class || t == Short.class))
			value = ((Number)value).shortValue();
		else if(value instanceof Number && (t == byte.class || t == Byte.class))
			value = ((Number)value).byteValue();
		try
		{
			field.set(owner, value);
		}
		catch(IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
