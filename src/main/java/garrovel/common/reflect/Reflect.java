package garrovel.common.reflect;

import java.lang.reflect.Constructor;

/**
 * Making objects by reflection.
 */
public class Reflect
{
	/**
	 * A new instance made with the first public constructor that takes the arguments; null when
	 * none does or it fails.
	 */
	public static Object Instance(Class<?> type, Object... args)
	{
		// Only public constructors, in no fixed order, so when two fit, which one is chosen is not
		// fixed.
		for(Constructor<?> c : type.getConstructors())
		{
			Class<?>[] params = c.getParameterTypes();
			if(params.length != args.length)
				continue;
			boolean fits = true;
			for(int i = 0; i < params.length && fits; i++)
				fits = args[i] == null ? !params[i].isPrimitive() : wrap(params[i]).isInstance(args[i]);
			if(fits)
				try
				{
					return c.newInstance(args);
				}
				catch(ReflectiveOperationException e)
				{
					System.err.println("Reflect.Instance - " + type.getName() + ": " + e);
					return null;
				}
		}
		return null;
	}

	private static Class<?> wrap(Class<?> type)
	{
		if(!type.isPrimitive())
			return type;
		if(type == int.class) return Integer.class;
		if(type == double.class) return Double.class;
		if(type == float.class) return Float.class;
		if(type == long.class) return Long.class;
		if(type == boolean.class) return Boolean.class;
		if(type == char.class) return Character.class;
		if(type == short.class) return Short.class;
		return Byte.class;
	}
}
