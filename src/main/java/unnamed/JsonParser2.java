package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import garrovel.common.Log;

/**
 * Shortcuts between JSON text, files and the maps of JsonParser3 (JsonObject3, JsonArray2).
 * Text that is no JSON gives an empty object or array, and a warning.
 */
public class JsonParser2
	{
	/** The object as JSON text (see Json). */
	public static String toJson( Object value )
		{
		return Json.toJson( value );
		}


	/** The object again with every nested map and list as JsonObject3 and JsonArray2. */
	public static JsonObject3 toJson( JsonObject3 json )
		{
		// A round trip through text, so nested values come back as the types JsonParser3 builds.
		return parse( Json.toJson( json ) );
		}


	public static JsonObject3 parse( String json )
		{
		Object value = parseValue( json );
		// Text that fails or parses to anything but an object gives a new empty object, never
		// null.
		return value instanceof JsonObject3 ? (JsonObject3) value : new JsonObject3();
		}


	public static JsonObject3 parseObject( String json )
		{
		return parse( json );
		}


	public static JsonArray2 parseArray( String json )
		{
		Object value = parseValue( json );
		// The same for arrays: a failure or an object gives a new empty array.
		return value instanceof JsonArray2 ? (JsonArray2) value : new JsonArray2();
		}


	/** The object of a UTF-8 file; an empty object when it cannot be read. */
	public static JsonObject3 parse( File file )
		{
		try
			{
			// A read error is logged and gives an empty object, like text that is no JSON.
			return parse( new String( Files.readAllBytes( file.toPath() ), StandardCharsets.UTF_8 ) );
			}
		catch( IOException e )
			{
			Log.warn( JsonParser2.class, ".parse - " + file + ": " + e );
			return new JsonObject3();
			}
		}


	private static Object parseValue( String json )
		{
		try
			{
			return new JsonParser3().parse( json );
			}
		catch( JsonParseException | RuntimeException e )
			{
			// RuntimeExceptions are caught too, so any failure of JsonParser3 is logged and gives
			// null instead of reaching the caller.
			Log.warn( JsonParser2.class, ".parse - not JSON: " + e.getMessage() );
			return null;
			}
		}


	/** The map as JSON text; with an indent, one member a line. */
	public static String format( Map<?, ?> map, String indent )
		{
		return Json.format( map, indent );
		}


	public static void write( Map<?, ?> map, Writer out, String indent ) throws IOException
		{
		out.write( format( map, indent ) );
		}


	/** Writes objects as JSON to the file. */
	public static ValueWriter writer( String path )
		{
		return new ValueWriter( path );
		}


	public static class ValueWriter
		{
		private final String path;


		ValueWriter( String path )
			{
			this.path = path;
			}


		/** Writes the value, one member a line; false when the file cannot be written. */
		public boolean _writeValue( Object value )
			{
			try
				{
				// Files.write creates the file or replaces its whole content; the parent directory
				// must already exist.
				Files.write( Paths.get( path ), Json.toJson( value, true ).getBytes( StandardCharsets.UTF_8 ) );
				return true;
				}
			catch( IOException e )
				{
				Log.warn( JsonParser2.class, ".writer - " + path + ": " + e );
				return false;
				}
			}
		}
	}
