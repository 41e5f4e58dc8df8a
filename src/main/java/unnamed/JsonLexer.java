/*
 * Turns a character stream into tokens one at a time, never reading more than one character ahead.
 * peek and read share the ahead slot, and read counts position. next skips whitespace and then
 * chooses punctuation, text, number or a keyword from the next character. setInput resets this
 * state so one lexer can be reused.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Splits JSON text into tokens for JsonParser3. Texts come out as String, whole numbers as Long,
 * other numbers as Double, and true, false and null as themselves.
 */
public class JsonLexer
	{
	private Reader in;
	private int position;
	/** The character read ahead, or -2 when there is none. */
	private int ahead = -2;


	public JsonLexer( Reader in )
		{
		setInput( in );
		}


	public void setInput( Reader in )
		{
		this.in = in;
		position = 0;
		ahead = -2;
		}


	/** The number of characters read so far. */
	public int position()
		{
		return position;
		}


	/** The next token, or null at the end of the text. */
	public JsonToken next() throws IOException, JsonParseException
		{
		int c = peek();
		while( c == ' ' || c == '\t' || c == '\n' || c == '\r' )
			{
			read();
			c = peek();
			}
		if( c < 0 )
			return null;
		// Punctuation tokens get types 1 to 6 in the order of this string, so ':' gives 6. A
		// character outside it gives -1+1, which is 0, the type every value token also uses.
		int type = "{}[],:".indexOf( c ) + 1;
		if( type > 0 )
			{
			read();
			return new JsonToken( type, null );
			}
		if( c == '"' )
			return new JsonToken( 0, string() );
		if( c == '-' || (c >= '0' && c <= '9') )
			return new JsonToken( 0, number() );
		if( Character.isLetter( c ) )
			{
			// Only letters are taken, so "nullx" is read whole and rejected.
			String word = take( "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" );
			switch( word )
				{
				case "true": return new JsonToken( 0, Boolean.TRUE );
				case "false": return new JsonToken( 0, Boolean.FALSE );
				case "null": return new JsonToken( 0, null );
				default: throw new JsonParseException( position, 0, word );
				}
			}
		throw new JsonParseException( position, 0, (char) c );
		}


	private int peek() throws IOException
		{
		// The empty marker is -2 because Reader.read already uses -1 for the end of input.
		if( ahead == -2 )
			ahead = in.read();
		return ahead;
		}


	private int read() throws IOException
		{
		int c = peek();
		ahead = -2;
		if( c >= 0 )
			position++;
		return c;
		}


	/** The characters from the set that come next. */
	private String take( String set ) throws IOException
		{
		StringBuilder b = new StringBuilder();
		while( peek() >= 0 && set.indexOf( peek() ) >= 0 )
			b.append( (char) read() );
		return b.toString();
		}


	private Object number() throws IOException, JsonParseException
		{
		// Taking is greedy: "12" gives Long 12 and "1.5e3" gives Double 1500.0. "1-2", or a whole
		// number too large for a long, fails to parse and is reported as a parse error.
		String text = take( "-+0123456789.eE" );
		try
			{
			return text.matches( "-?\\d+" ) ? (Object) Long.valueOf( text ) : (Object) Double.valueOf( text );
			}
		catch( NumberFormatException e )
			{
			throw new JsonParseException( position, 0, text );
			}
		}


	private String string() throws IOException, JsonParseException
		{
		// Skips the opening quote.
		read();
		StringBuilder b = new StringBuilder();
		while( true )
			{
			int c = read();
			if( c < 0 || c < ' ' )
				throw new JsonParseException( position, 0, c < 0 ? "end of input in a text" : "control character" );
			if( c == '"' )
				return b.toString();
			if( c != '\\' )
				{
				b.append( (char) c );
				continue;
				}
			// A backslash at the end of input yields -1 here and ends in the default error.
			c = read();
			switch( c )
				{
				case '"': case '\\': case '/': b.append( (char) c ); break;
				case 'b': b.append( '\b' ); break;
				case 'f': b.append( '\f' ); break;
				case 'n': b.append( '\n' ); break;
				case 'r': b.append( '\r' ); break;
				case 't': b.append( '\t' ); break;
				case 'u':
					String hex = "";
					// If the input ends inside the four digits, -1 is cast to char and is no hex
					// digit, so the parse fails.
					for( int i = 0; i < 4; i++ )
						hex += (char) read();
					try
						{
						b.append( (char) Integer.parseInt( hex, 16 ) );
						}
					catch( NumberFormatException e )
						{
						throw new JsonParseException( position, 0, "\\u" + hex );
						}
					break;
				default: throw new JsonParseException( position, 0, "\\" + (char) c );
				}
			}
		}
	}
