/*
 * Serialisation runs in two stages: tree reduces a value to plain maps, lists, texts, numbers,
 * booleans and nulls, and append renders that tree as text. Reading runs the other way, with
 * JsonParser3 producing a tree that convert walks against the target Type, creating objects
 * through no-argument constructors and setting the fields that fields returns. The many public
 * entry points all end in toJson or fromJson. The IdentityHashMap passed through tree holds the
 * objects on the current recursion path.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.beans.value.ObservableValue;

import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.IntMap;

/**
 * Objects to JSON text and back, by reflection over their fields (private ones included, static
 * and transient ones left out). Maps become objects, collections and arrays become arrays (so do
 * the value lists BaseValueList and IntMap, whose values carry their keys: their values), enums
 * their names, bean properties their values; other classes of the JDK are written as their text. Reading needs a constructor
 * without arguments, and fills the fields that the text names.
 */
public class Json
	{
	public static String toJson( Object value )
		{
		// The defaults are one line of output, with null fields left out.
		return toJson( value, false, false );
		}


	public static String toJson( Object value, boolean pretty )
		{
		return toJson( value, pretty, false );
		}


	/**
	 * @param pretty one member a line, indented
	 * @param nulls also write the fields that are null
	 */
	public static String toJson( Object value, boolean pretty, boolean nulls )
		{
		// Pretty output indents by two spaces per level, and an empty indent keeps everything on
		// one line.
		return text( tree( value, nulls, new IdentityHashMap<>() ), pretty ? "  " : "" );
		}


	public static String stringify( Object value )
		{
		return toJson( value );
		}


	public static String stringify( Object value, boolean pretty, boolean nulls )
		{
		return toJson( value, pretty, nulls );
		}


	public static String format( Object value, boolean pretty, boolean nulls )
		{
		return toJson( value, pretty, nulls );
		}


	/** The JSON text of the value, each level indented once more by the indent (none: one line). */
	static String format( Object value, String indent )
		{
		return text( tree( value, false, new IdentityHashMap<>() ), indent );
		}


	public static String write( Object value, boolean pretty )
		{
		return toJson( value, pretty );
		}


	public static String toJsonArray( Object[] values )
		{
		return toJson( values );
		}


	/** A new object of the class filled from the text; throws when the text is no JSON. */
	public static <T> T fromJson( String json, Class<T> type )
		{
		try
			{
			return type.cast( convert( new JsonParser3().parse( json ), type ) );
			}
		catch( JsonParseException e )
			{
			// The checked parse error becomes an unchecked one that keeps its message.
			throw new IllegalArgumentException( e.getMessage(), e );
			}
		}


	public static <T> T read( String json, Class<T> type )
		{
		return fromJson( json, type );
		}


	public static <T> T parse( String json, Class<T> type )
		{
		return fromJson( json, type );
		}


	// --- writing ---

	/** The value as maps, lists, texts, numbers, booleans and nulls. */
	private static Object tree( Object value, boolean nulls, Map<Object, Object> path )
		{
		if( value == null || value instanceof String || value instanceof Number || value instanceof Boolean )
			return value;
		// An enum is written as its name() and a Character as one-character text.
		if( value instanceof Character || value instanceof Enum )
			return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
		// A bean property is unwrapped without entering the path, so only its value is checked for
		// cycles.
		if( value instanceof ObservableValue )
			return tree( ((ObservableValue<?>) value).getValue(), nulls, path );
		// An object already on the path is a cycle and is written as null. The same object
		// appearing twice side by side is still written twice, because the finally block removes
		// it again.
		if( path.containsKey( value ) )
			return null;
		path.put( value, value );
		try
			{
			// Keys go through String.valueOf, so key 3 becomes "3".
			if( value instanceof Map && !(value instanceof BaseValueList || value instanceof IntMap) )
				{
				Map<String, Object> map = new LinkedHashMap<>();
				for( Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet() )
					map.put( String.valueOf( e.getKey() ), tree( e.getValue(), nulls, path ) );
				return map;
				}
			List<Object> list = new ArrayList<>();
			// BaseValueList and IntMap reach this branch as Maps, and only their values are
			// written.
			if( value instanceof Collection || value instanceof Map )
				{
				for( Object item : value instanceof Map ? ((Map<?, ?>) value).values() : (Collection<?>) value )
					list.add( tree( item, nulls, path ) );
				return list;
				}
			if( value.getClass().isArray() )
				{
				for( int i = 0; i < Array.getLength( value ); i++ )
					list.add( tree( Array.get( value, i ), nulls, path ) );
				return list;
				}
			// A parsed JsonValue goes back to the tree form it came from.
			if( value instanceof JsonValue )
				return JsonParser.tree( (JsonValue) value );
			// Any class whose name starts with "java", which includes javafx ones, is written as
			// its toString text.
			if( value.getClass().getName().startsWith( "java" ) )
				return value.toString();
			Map<String, Object> map = new LinkedHashMap<>();
			for( Field f : fields( value.getClass() ) )
				{
				// A null, including one that stands for a cycle, is left out unless nulls is set.
				Object v = tree( f.get( value ), nulls, path );
				if( v != null || nulls )
					map.put( f.getName(), v );
				}
			return map;
			}
		catch( IllegalAccessException e )
			{
			throw new IllegalStateException( e );
			}
		finally
			{
			path.remove( value );
			}
		}


	/** The fields that are written and read, those of the superclasses first. */
	private static List<Field> fields( Class<?> type )
		{
		List<Field> fields = new ArrayList<>();
		for( Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass() )
			{
			List<Field> own = new ArrayList<>();
			for( Field f : c.getDeclaredFields() )
				if( !Modifier.isStatic( f.getModifiers() ) && !Modifier.isTransient( f.getModifiers() ) && !f.isSynthetic() && f.trySetAccessible() )
					own.add( f );
			// Inserting at 0 puts superclass fields first, so for B extends A the fields of A come
			// before those of B. Fields that trySetAccessible cannot open are skipped.
			fields.addAll( 0, own );
			}
		return fields;
		}


	/** The JSON text of a tree; with an indent, one member a line. */
	static String text( Object tree, String indent )
		{
		StringBuilder b = new StringBuilder();
		append( b, tree, indent, "" );
		return b.toString();
		}


	private static void append( StringBuilder b, Object tree, String indent, String at )
		{
		if( tree instanceof Map || tree instanceof Collection )
			{
			boolean map = tree instanceof Map;
			Collection<?> items = map ? ((Map<?, ?>) tree).entrySet() : (Collection<?>) tree;
			String inner = at + indent;
			String sep = indent.isEmpty() ? "," : ",\n";
			b.append( map ? '{' : '[' );
			int i = 0;
			for( Object item : items )
				{
				b.append( i++ == 0 ? "" : sep );
				if( !indent.isEmpty() )
					b.append( i == 1 ? "\n" : "" ).append( inner );
				if( map )
					{
					Map.Entry<?, ?> e = (Map.Entry<?, ?>) item;
					quote( b, String.valueOf( e.getKey() ) );
					b.append( indent.isEmpty() ? ":" : ": " );
					item = e.getValue();
					}
				append( b, item, indent, inner );
				}
			// The closer goes on its own line at the outer indent only when something was written
			// inside.
			if( i > 0 && !indent.isEmpty() )
				b.append( '\n' ).append( at );
			b.append( map ? '}' : ']' );
			}
		else if( tree instanceof Double || tree instanceof Float )
			{
			double d = ((Number) tree).doubleValue();
			// A whole value below 1e15 loses its fraction, so 2.0 gives 2, while 0.5 stays 0.5 and
			// 1e15 gives 1.0E15. NaN and the infinities become null because JSON has no literal
			// for them.
			b.append( Double.isFinite( d ) ? (d == Math.rint( d ) && Math.abs( d ) < 1e15 ? Long.toString( (long) d ) : tree.toString()) : "null" );
			}
		else if( tree == null || tree instanceof Number || tree instanceof Boolean )
			b.append( tree );
		else
			quote( b, tree.toString() );
		}


	private static void quote( StringBuilder b, String text )
		{
		b.append( '"' );
		for( char c : text.toCharArray() )
			{
			if( c == '"' || c == '\\' )
				b.append( '\\' ).append( c );
			else if( c == '\n' )
				b.append( "\\n" );
			else if( c < ' ' )
				b.append( String.format( "\\u%04x", (int) c ) );
			else
				b.append( c );
			}
		b.append( '"' );
		}


	// --- reading ---

	/** The tree converted to the type: values, arrays, collections, maps and objects. */
	private static Object convert( Object tree, Type type )
		{
		Class<?> c = raw( type );
		if( tree == null )
			return c == boolean.class ? Boolean.FALSE : c.isPrimitive() ? convert( 0L, c ) : null;
		// Values that already fit are returned as they are, but collections and maps are always
		// rebuilt so their elements are converted as well.
		if( c == Object.class || (c.isInstance( tree ) && !(tree instanceof Collection) && !(tree instanceof Map)) )
			return tree;
		if( c == String.class || c == Character.class || c == char.class )
			return c == String.class ? tree.toString() : (Object) tree.toString().charAt( 0 );
		if( c.isPrimitive() || Number.class.isAssignableFrom( c ) || c == Boolean.class )
			return value( tree, c );
		if( c.isEnum() )
			return Enum.valueOf( (Class) c, tree.toString() );
		if( c.isArray() )
			{
			List<?> list = (List<?>) tree;
			Object array = Array.newInstance( c.getComponentType(), list.size() );
			for( int i = 0; i < list.size(); i++ )
				Array.set( array, i, convert( list.get( i ), c.getComponentType() ) );
			return array;
			}
		if( Collection.class.isAssignableFrom( c ) )
			{
			// Set interfaces get a LinkedHashSet and other collection interfaces an ArrayList.
			// Elements take the first type argument, or Object for a raw type.
			Collection<Object> out = c.isInterface() ? (Set.class.isAssignableFrom( c ) ? new LinkedHashSet<>() : new ArrayList<>()) : (Collection<Object>) create( c );
			for( Object item : (List<?>) tree )
				out.add( convert( item, argument( type, 0 ) ) );
			return out;
			}
		if( Map.class.isAssignableFrom( c ) )
			{
			Map<Object, Object> out = c.isInterface() ? new LinkedHashMap<>() : (Map<Object, Object>) create( c );
			for( Map.Entry<?, ?> e : ((Map<?, ?>) tree).entrySet() )
				out.put( convert( e.getKey(), argument( type, 0 ) ), convert( e.getValue(), argument( type, 1 ) ) );
			return out;
			}
		// Members the text does not name keep their constructor values, and final fields are never
		// set.
		Object object = create( c );
		Map<?, ?> members = (Map<?, ?>) tree;
		try
			{
			for( Field f : fields( c ) )
				if( members.containsKey( f.getName() ) && !Modifier.isFinal( f.getModifiers() ) )
					f.set( object, convert( members.get( f.getName() ), f.getGenericType() ) );
			}
		catch( IllegalAccessException e )
			{
			throw new IllegalStateException( e );
			}
		return object;
		}


	private static Object value( Object tree, Class<?> c )
		{
		if( c == boolean.class || c == Boolean.class )
			return tree instanceof Boolean ? tree : Boolean.valueOf( tree.toString() );
		// Texts are parsed as doubles, so "12.7" read as int gives 12. Narrowing follows Number's
		// conversions, so 300 read as a byte gives 44.
		Number n = tree instanceof Number ? (Number) tree : Double.valueOf( tree.toString() );
		if( c == int.class || c == Integer.class ) return n.intValue();
		if( c == long.class || c == Long.class ) return n.longValue();
		if( c == float.class || c == Float.class ) return n.floatValue();
		if( c == short.class || c == Short.class ) return n.shortValue();
		if( c == byte.class || c == Byte.class ) return n.byteValue();
		return n.doubleValue();
		}


	private static Class<?> raw( Type type )
		{
		// Type variables, wildcards and array generics are treated as Object.
		return type instanceof Class ? (Class<?>) type : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
		}


	private static Type argument( Type type, int index )
		{
		return type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments().length > index
			? ((ParameterizedType) type).getActualTypeArguments()[ index ] : Object.class;
		}


	private static Object create( Class<?> c )
		{
		try
			{
			Constructor<?> constructor = c.getDeclaredConstructor();
			// setAccessible lets private no-argument constructors be used too.
			constructor.setAccessible( true );
			return constructor.newInstance();
			}
		catch( ReflectiveOperationException e )
			{
			throw new IllegalArgumentException( c.getName() + " cannot be made without arguments", e );
			}
		}
	}
