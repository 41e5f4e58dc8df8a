package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into JsonValue objects: objects, arrays, texts (JsonKey), numbers, booleans and null.
 */
public class JsonParser
	{
	/** The value of the text, or null when it is no JSON. */
	private static JsonValue parse( String text )
		{
		try
			{
			return value( new JsonParser3().parse( text ) );
			}
		catch( JsonParseException e )
			{
			System.err.println( "JsonParser.parse - " + e.getMessage() );
			return null;
			}
		}


	/** The value of the UTF-8 file, or null when it is no JSON. */
	public JsonValue parse( File file ) throws IOException
		{
		return parse( new String( Files.readAllBytes( file.toPath() ), StandardCharsets.UTF_8 ) );
		}


	private static JsonValue value( Object item )
		{
		if( item instanceof Map )
			{
			JsonObject object = new JsonObject();
			for( Map.Entry<?, ?> e : ((Map<?, ?>) item).entrySet() )
				object.put( new JsonKey( (String) e.getKey() ), value( e.getValue() ) );
			return object;
			}
		if( item instanceof List )
			{
			JsonArray array = new JsonArray();
			for( Object o : (List<?>) item )
				array.add( value( o ) );
			return array;
			}
		if( item instanceof String )
			return new JsonKey( (String) item );
		if( item instanceof Number )
			return new JsonNumber( ((Number) item).doubleValue() );
		if( item instanceof Boolean )
			return new JsonBoolean( (Boolean) item );
		return new JsonNull();
		}


	/** The value back as maps, lists and plain values, as Json writes them. */
	static Object tree( JsonValue value )
		{
		if( value instanceof JsonObject )
			{
			Map<String, Object> map = new LinkedHashMap<>();
			for( JsonKey key : ((JsonObject) value).keys() )
				map.put( key.getName(), tree( ((JsonObject) value).get( key ) ) );
			return map;
			}
		if( value instanceof JsonArray )
			{
			List<Object> list = new ArrayList<>();
			for( int i = 0; i < ((JsonArray) value).size(); i++ )
				list.add( tree( ((JsonArray) value).get( i ) ) );
			return list;
			}
		if( value instanceof JsonKey )
			return ((JsonKey) value).getName();
		if( value instanceof JsonNumber )
			return ((JsonNumber) value).getValue();
		if( value instanceof JsonBoolean )
			return ((JsonBoolean) value).getValue();
		return null;
		}
	}
