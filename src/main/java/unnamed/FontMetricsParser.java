package unnamed;

import java.io.FileInputStream;

import garrovel.common.collection.ByteArrayBuilder;

/**
 * Der Parser wandelt eine JSon Datei mit Font Metrics in FontMetrics2 um
 * <p>
 * Die Datei fängt mit einem '{' an. Darin folgen die Schriftfamilien, pro Familie die
 * Schriftschnitte ("normal_normal", "italic_normal", "normal_bold", "italic_bold") und pro
 * Schriftschnitt eine Liste mit Einträgen aus "char" (Zeichen) und "width" (Breite).
 */

public class FontMetricsParser
	{
	private int pos;

	private byte[] data;

	private FontMetrics2 metrics = new FontMetrics2();
	private Reporter log;


	public FontMetricsParser( Reporter log, FileRef file ) throws Exception
		{
		this.log = log;

		FileInputStream fin = new FileInputStream( file );
		this.data = new byte[(int) file.length()];
		byte[] buffer = new byte[1024];
		int n = 0;
		int index = 0;
		while( ( n = fin.read( buffer ) ) > 0 ) 
			{
			System.arraycopy( buffer, 0, this.data, index, n );
			index += n;
			}

		fin.close();

		parseFile();
		}

	/**
	 * Gibt die geparsten Metriken zurück
	 */
	public FontMetrics2 getMetrics()
		{
		return metrics;
		}

	/**
	 * Geht alle Schriftarten durch
	 */
	private void parseFile() throws Exception
		{
		// Suche nach Anfang
		pos = 0;
		while( data[pos] != '{' )
			pos++;

		pos++;

		// Gehe alle Familien durch
		while( data[pos] != '}' )
			{
			parseFamily();
			}
		}

	/**
	 * Geht eine Schriftart komplett durch
	 */
	private void parseFamily() throws Exception
		{
		// Suche nach Beginn des Schriftart-Namens und lies ihn
		String familyName = "";
		while( data[pos] != '"' )
			pos++;
		pos++;
		while( data[pos] != '"' )
			{
			familyName += (char) data[pos];
			pos++;
			}
		familyName = familyName.toLowerCase();
		familyName = familyName.replaceAll( "-", " " );

		// Suche nach Beginn der Liste mit Schriftschnitten
		while( data[pos] != '{' )
			pos++;

		// Gehe alle Schriftschnitte durch
		while( data[pos] != '}' )
			{
			parseStyle( familyName );
			skipSpace();
			if( data[pos] != ',' )
				{
				pos++;
				skipSpace();
				}
			}

		// Gehe weiter, andere Schriftart kann jetzt beginnen
		pos++;
		skipSpace();
		}

	/**
	 * Lies Zeichendaten eines bestimmten Stils ein
	 */
	private void parseStyle( String familyName ) throws Exception
		{
		// Suche nach Beginn und lies Schriftschnitt
		String styleName = "";
		while( data[pos] != '"' )
			pos++;
		pos++;
		while( data[pos] != '"' )
			{
			styleName += (char) data[pos];
			pos++;
			}

		// Schriftschnitt identifizieren
		int style = -1;
		switch( styleName )
			{
		case "normal_normal":
			style = 0;
			break;
		case "italic_normal":
			style = 2;
			break;
		case "normal_bold":
			style = 1;
			break;
		case "italic_bold":
			style = 3;
			break;
		default:
			log.warn( this + " unknown font style " + styleName );
			break;
			}

		// Suche nächste Liste und lies alle Zeichen ein
		while( data[pos] != '[' )
			pos++;

		pos++;

		while( data[pos] != ']' )
			{
			parseChar( familyName, style );
			skipSpace();
			if( data[pos] != ',' )
				{
				pos++;
				skipSpace();
				}
			}
		}

	/**
	 * Erzeugt die Daten für einen Buchstaben
	 */
	private void parseChar( String familyName, int style ) throws Exception
		{
		final byte anfzei = 0x22;
		String keyword = "";
		String number = "";

		// Schlüsselwort filtern. Das muss immer "char" sein...
		while( data[pos] != anfzei )
			pos++;
		pos++;

		while( data[pos] != anfzei )
			{
			keyword += (char) data[pos];
			pos++;
			}
		pos++;

		if( !keyword.equals( "char" ) )
			throw new Exception( this + " invalid keyword '" + keyword + "', expected 'char'" );

		// Komplizierter Fall: Auf den "char"-String folgt der Zeichenwert.
		// Ist das Zeichen ein Anführungszeichen, wird es escaped: \"
		// Das Zeichen muss ein String bleiben, wir bauen ihn zuerst aber raw als Bytearray auf.
		while( data[pos] != anfzei )
			pos++;
		pos++;

		byte c = -1;
		byte ld = -1;
		ByteArrayBuilder buffer = new ByteArrayBuilder();

		while( true )
			{
			c = data[pos];
			if( c == anfzei && ld != '\\' )
				break;

			buffer.append( new byte[]
				{ c } );

			if( c == '\\' && ld == '\\' )
				ld = -1;
			else
				ld = c;

			pos++;
			}
		pos++;

		// Das Zeichen wurde jetzt aus UTF-8 gelesen, noch ist es ein bloßer String.
		String ch = new String( buffer.toArray(), "UTF-8" );
		if( ch.equals( "\\\"" ) )
			ch = "\"";

		// JSon speichert Unicode-Zeichen speziell. Man kann sie nicht als Binärwert (wie in UTF-8
		// in diesem Fall) speichern, sondern nur numerisch als \u0000 ... sowas. Falls sowas hier
		// vorkommt, muss der Char. auf eine andere Weise betrachtet werden.
		if( ch.startsWith( "\\u" ) )
			{
			// Ziffern raus holen, als Hex parsen, in einen Unicode-Char ändern, casten
			int unicode = Integer.parseInt( ch.substring( 2 ), 16 );
			ch = Character.toChars( unicode )[0] + "";
			}

		// Als mach wir das mit der Breite:
		keyword = "";
		while( data[pos] != anfzei )
			pos++;
		pos++;

		while( data[pos] != anfzei )
			{
			keyword += (char) data[pos];
			pos++;
			}
		pos++;

		if( !keyword.equals( "width" ) )
			throw new Exception( this + " invalid keyword '" + keyword + "', expected 'width'" );

		// Lese Breite ein. Da nur Zahlen kommen hier auch Zahlen ein.
		while( data[pos] != ':' )
			pos++;

		pos++;

		while( data[pos] != '}' )
			{
			number += (char) data[pos];
			pos++;
			}

		// Und füge alles zusammen!
		metrics.addCharWidth( log, familyName, style, ch, (float) Double.parseDouble( number ) );
		}

	/**
	 * Durchsucht das Array ab der aktuellen Position und springt auf das nächste Zeichen, das kein
	 * Leerzeichen enthält.
	 */
	private final void skipSpace()
		{
		while( ( data[pos] == 32 || data[pos] == 9 || data[pos] == 10 || data[pos] == 13 ) && pos < data.length )
			pos++;
		}
	}
