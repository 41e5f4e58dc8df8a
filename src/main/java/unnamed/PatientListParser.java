/*
 * Extracts patient records from document pages by the position of their texts. Texts are sorted;
 * day-name lines set the current visit date, short numbered labels start records, and the
 * remaining texts are assigned to the record whose box holds them. Only records with a numeric
 * account number are kept. process() runs this over every page, collecting into records, and
 * toString renders them as CSV.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import garrovel.common.Decimals;
import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.StringFilter;
import garrovel.common.collection.TextBuilder;
import garrovel.common.graphics.Canvas;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;

public class PatientListParser
{
	public StringFilter dayNames = new StringFilter( "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday" );
	/**
	 * Grows across parsePage calls; only paint() clears it.
	 */
	public DocumentList<PatientRecord> records = new DocumentList<PatientRecord>();

	public Comparator<OCDText> textOrder;
	public FileRef source = FileRef.file( "clinic/ABC_patient list.ocd" );

	public PatientListParser( FileRef ocdFile )
	{
		if ( ocdFile != null ) source = ocdFile;

		textOrder = createComparator();
	}

	public void paint( Canvas canvas, Board session )
	{
		// Each paint parses session.page again, so only that page's records are drawn.
		records.clear();

		parsePage( session.page );

		for ( PatientRecord r : records )
		{
			r.draw( canvas, session );
		}
	}

	public static Comparator<OCDText> createComparator()
	{
		return new TextPositionComparator();
	}

	public void parsePage( OCDPage page )
	{
		// This local list hides the field: it gathers every candidate on this page, and only those
		// that pass pass 3 are copied into this.records.
		DocumentList<PatientRecord> records = new DocumentList<PatientRecord>();
		String date = "";

		DocumentList<OCDText> texts = page.content().allTexts();

		// The sort order drives the date state, because a date applies only to labels that come
		// after it in textOrder.
		Collections.sort( texts, textOrder );

		// pass 1: find dates & patients
		Iterator<OCDText> it = texts.iterator();
		while ( it.hasNext() )
		{
			OCDText text = it.next();
			String string = text.string().trim();

			// date
			if ( text.x() > 50 && text.x() < 270 )
			{
				// Date candidates lie strictly between x() 50 and 270; the whole trimmed string
				// becomes the date when its first word, lowercased, is a day name, such as
				// "Friday".
				String[] splits = string.split( "\\s+" );

				if ( splits.length > 0 && dayNames.contains( splits[ 0 ].toLowerCase() ) ) date = string;
			}

			// The label range 60..100 lies inside the date range, so one text is checked for both.
			if ( text.x() > 60 && text.x() < 100 )
			{
				// The colon must be the second or third character: "7: x" (index 1) and "12: x"
				// (index 2) qualify, while "123: x" (index 3) does not. Matched labels are removed
				// so that pass 2 can't assign them again.
				int index = -1;

				// patient
				if ( ( index = string.indexOf( ':' ) ) > -1 && ( index == 1 || index == 2 ) )
				{
					records.add( new PatientRecord( date, text ) );
					it.remove();
				}
			}
		}

		// pass 2: sort texts in patient records
		it = texts.iterator();
		while ( it.hasNext() )
		{
			OCDText text = it.next();

			// Each remaining text goes to the first record, in list order, whose box contains its
			// bounds' center. Texts that match no box are ignored.
			for ( PatientRecord rec : records )
			{
				if ( rec.box.contains( text.bounds().center() ) )
				{
					rec.texts.add( text );
					it.remove();
					break;
				}
			}
		}

		// pass 3: extract values
		for ( PatientRecord rec : records )
		{
			rec.extract();

			// Records whose account number is still not numeric after extract's fallback are
			// dropped.
			if ( Decimals.isNumber( rec.accountNumber ) )
			{
				this.records.add( rec );
			}
		}
	}

	public void process()
	{
		// Pages are loaded, parsed and freed one at a time. A dot is printed for each page, and a
		// page-number line whenever number() is a multiple of 50.
		for ( OCDPage page : OCDDocument.open( source ).pageHandler )
		{
			page.ensureInMemory();
			int index = page.number();
			System.out.print( "." );
			if ( index % 50 == 0 ) System.out.println( "\np" + index );
			parsePage( page );

			page.freeFromMemory();
		}
		Log.debug( this, ".process - done" );
	}

	/**
	 * Produces CSV with a header row; names and visit dates containing commas or quotes are written
	 * as quoted fields so the columns stay aligned.
	 */
	public String toString()
	{
		TextBuilder csv = new TextBuilder();
		csv.separator( "," );

		csv.add( "patient name" ).next().add( "account #" ).next().add( "referring physician" ).next().add( "home #" ).next().add( "work #" ).next().add( "DOB" ).next().add( "date of visit" ).newLine();

		for ( PatientRecord rec : records )
		{
			csv.add( csvField( rec.patientName ) ).next().add( rec.accountNumber ).next().add( csvField( rec.referringPhysician ) ).next();
			csv.add( rec.homePhone ).next().add( rec.workPhone ).next().add( rec.dateOfBirth ).next().add( csvField( rec.visitDate ) ).newLine();
		}

		return csv.toString();
	}

	/**
	 * Returns value unchanged (null included) unless it holds a comma, quote, CR or LF. In that
	 * case it is wrapped in quotes with inner quotes doubled, so a"b becomes "a""b".
	 */
	private static String csvField( String value )
	{
		if ( value == null || ( value.indexOf( ',' ) < 0 && value.indexOf( '"' ) < 0 && value.indexOf( '\n' ) < 0 && value.indexOf( '\r' ) < 0 ) ) return value;

		return "\"" + value.replace( "\"", "\"\"" ) + "\"";
	}

	public static void main( String... args )
	{
		// null keeps the default source; the CSV is written next to it with the .csv extension.
		PatientListParser parser = new PatientListParser( null );
		parser.process();

		FileIO.write( parser.source.withExtension( ".csv" ), parser.toString() );
	}
}
