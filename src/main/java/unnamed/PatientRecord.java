/*
 * Holds one patient entry built from a label text. The constructor places a box relative to that
 * label, the parser adds the texts falling inside it, and extract() splits those texts into fields
 * by position. draw() outlines the box and fills each text's bounds.
 */
package unnamed;

import garrovel.common.Decimals;
import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.Tokens;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.object.OCDText;

public class PatientRecord
{
	public DocumentList<OCDText> texts = new DocumentList<OCDText>();
	public Bounds3 box = null;

	public String patientName = "";
	public String accountNumber = "";
	public String referringPhysician = "";
	public String homePhone = "";
	public String workPhone = "";
	public String dateOfBirth = "";
	public String visitDate = "";

	public PatientRecord( String date, OCDText text )
	{
		visitDate = date;

		texts.add( text );

		// The box comes from fixed numbers relative to the label's y(); the parser tests other
		// texts' centers against it.
		box = new Bounds3( 60, text.y() - 7, 690, 19 );
	}

	public void extract()
	{
		for ( OCDText text : texts )
		{
			Bounds3 b = text.bounds();
			String string = text.string();
			float y = b.cy(), x = b.cx();

			// Texts with b.cy() less than box.cy() fill name, account and physician, and the
			// others fill the phones and date of birth. Within each group, fixed x ranges pick the
			// field, and several matching pieces are joined in list order with no separator.
			if ( y < box.cy() )
			{
				if ( x > 65 && x < 210 ) patientName += string;
				if ( x > 210 && x < 260 ) accountNumber += string;

				if ( x > 540 && x < 650 ) referringPhysician += string;
			} else
			{
				if ( x > 100 && x < 200 ) homePhone += string;
				if ( x > 200 && x < 295 ) workPhone += string;

				if ( x > 550 && x < 630 ) dateOfBirth += string;
			}
		}

		int index = patientName.indexOf( ':' );
		if ( index < 0 ) Log.debug( this, ".extract - patient: " + patientName );
		else
		{
			// Drops the colon and the five characters after it: "12:abcdefXYZ" (index 2) becomes
			// "fXYZ". A name no longer than index + 6 is kept as is.
			if ( patientName.length() > index + 6 ) patientName = patientName.substring( index + 6 ).trim();
		}

		homePhone = afterColon( homePhone );
		workPhone = afterColon( workPhone );
		dateOfBirth = afterColon( dateOfBirth );

		// Fallback when no account text was found: a digits-only last word of the name moves to
		// the account, so "Name 4711" gives account 4711 and name "Name". replace removes every
		// occurrence of those digits from the name.
		if ( Decimals.isEmpty( accountNumber ) && !Decimals.isEmpty( patientName ) )
		{
			FluentString token = Tokens.splitWhitespace( patientName ).lastToken();

			if ( token.isDigitsOnly() )
			{
				accountNumber = token.getText().trim();
				patientName = patientName.replace( accountNumber, "" ).trim();
			}
		}
	}

	public String afterColon( String string )
	{
		int index = string.indexOf( ':' );
		// A colon at position 0, or no colon, leaves the string whole; "H: 123" gives "123".
		return index > 0 ? string.substring( index + 1 ).trim() : string;
	}

	public synchronized void draw( Canvas canvas, Board session )
	{
		canvas.draw( box, Color3.RED.alpha( 0.8 ), 1 );

		for ( OCDText text : texts )
		{
			canvas.fill( text.bounds(), Color3.GREEN.alpha( 0.5 ) );
		}
	}

	public String toString()
	{
		return patientName + " " + accountNumber + " " + referringPhysician + " " + homePhone + " " + workPhone + " " + dateOfBirth + " " + visitDate;
	}
}
