package garrovel.res.dico;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The language of a sentence, from the shipped word lists. */
class LanguageDetectorTest
{
	@Test
	void namesTheLanguageOfASentence()
	{
		assertEquals("fr", LanguageDetector.Detect("Le Conseil fédéral arrête les dispositions suivantes.", "fr", "de", "en"));
		assertEquals("de", LanguageDetector.Detect("Der Bundesrat erlässt die folgenden Bestimmungen.", "fr", "de", "en"));
		assertEquals("en", LanguageDetector.Detect("The council adopts the following rules.", "fr", "de", "en"));
	}

	@Test
	void germanNounsCountAlthoughTheTextIsLowerCased()
	{
		// Artikel and Absatz must still match the German word list once the sentence is
		// lower-cased, or Dutch or English could win.
		assertEquals("de", LanguageDetector.Detect("Artikel 3 Absatz 2 gilt sinngemäss.", "de", "nl", "en"));
	}
}
