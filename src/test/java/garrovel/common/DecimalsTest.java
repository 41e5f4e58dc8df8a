package garrovel.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class DecimalsTest
{
    @Test
    void formatsFixedDecimalsWithADotWhateverTheLocale()
    {
        Locale old = Locale.getDefault(Locale.Category.FORMAT);
        Locale.setDefault(Locale.Category.FORMAT, Locale.GERMANY);
        try
        {
            assertEquals("2.35", Decimals.format(2.346, 2));
            assertEquals("-0.500", Decimals.format(-0.5, 3));
            assertEquals("", Decimals.format(null));
        }
        finally
        {
            Locale.setDefault(Locale.Category.FORMAT, old);
        }
    }

    @Test
    void parsesNumbersWithFallback()
    {
        assertEquals(12, Decimals.asInt(" 12 ", 0));
        assertEquals(-1, Decimals.asInt("1a", -1));
        assertEquals(5, Decimals.asInt(null, 5));
        assertTrue(Decimals.isNumber("-3.5"));
        assertFalse(Decimals.isNumber("12a"));
        assertFalse(Decimals.isNumber(null));
    }

    @Test
    void mergesReferencesOwnFirstWithoutRepeats()
    {
        assertEquals("b a c", Decimals.mergeRefs("b a", " a c"));
        assertEquals("x", Decimals.mergeRefs(null, "x"));
        assertEquals("", Decimals.mergeRefs("", null));
    }

    @Test
    void tellsEmptyFromBlankText()
    {
        assertFalse(TextUtil.isEmpty(" "));
        assertTrue(Decimals.isBlank(" "));
        assertFalse(TextUtil.hasText(null));
        assertEquals("", TextUtil.clean(null));
        assertEquals("a b", TextUtil.clean(" a b "));
        assertEquals("d", Decimals.orDefault("", "d"));
        assertEquals("", Decimals.valueOr("", "d"));
        assertFalse(Decimals.isUsable(" ", true));
        assertTrue(Decimals.isUsable(" ", false));
        assertTrue(Decimals.matchesAny("arial bold", new String[] { "swiss", "arial" }));
        assertFalse(Decimals.matchesAny(null, new String[] { "arial" }));
    }
}
