package garrovel.dexter;

import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.metadata.dc.DC;

import unnamed.Attribute;
import unnamed.Document4;

/**
 * Carries the information dictionary of a PDF into the Dublin Core metadata of an OCD document:
 * Title, Author, Subject, Keywords, Creator, Producer and the creation date (as yyyy-mm-dd).
 */
final class MetadataMapper
{
	private MetadataMapper()
	{
	}

	static void map(Document4 pdf, OCDDocument ocd)
	{
		Attribute info = pdf.info();
		set(ocd, DC.title, info.get("Title").stringOr(""));
		set(ocd, DC.creator, info.get("Author").stringOr(""));
		set(ocd, DC.subject, info.get("Subject").stringOr(""));
		set(ocd, DC.description, info.get("Keywords").stringOr(""));
		set(ocd, DC.publisher, info.get("Creator").stringOr(""));
		set(ocd, DC.contributor, info.get("Producer").stringOr(""));
		String date = info.get("CreationDate").stringOr("");
		// Only the first eight digits after an optional "D:" prefix are kept, as year, month and
		// day. A shorter value, or one with non-digits there, sets no date.
		if (date.startsWith("D:"))
			date = date.substring(2);
		if (date.length() >= 8 && date.substring(0, 8).chars().allMatch(Character::isDigit))
			set(ocd, DC.date, date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
		set(ocd, DC.format, "application/pdf");
	}

	private static void set(OCDDocument ocd, DC dc, String value)
	{
		// A blank value leaves the existing entry as it is. Others are trimmed.
		if (value != null && !value.isBlank())
			ocd.metadata().set(dc, value.trim());
	}
}
