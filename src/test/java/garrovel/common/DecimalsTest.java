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
        }
        finally
        {
            Locale.setDefault(Locale.Category.FORMAT, old);
        }
    }

    @Test
    void parsesNumbersWithFallbackAndMergesReferencesOwnFirst()
    {
        assertEquals(12, Decimals.asInt(" 12 ", 0));
        assertEquals(-1, Decimals.asInt("1a", -1));
        assertTrue(Decimals.isNumber("-3.5"));
        assertFalse(Decimals.isNumber("12a"));
        assertEquals("b a c", Decimals.mergeRefs("b a", " a c"));
        assertEquals("x", Decimals.mergeRefs(null, "x"));
    }
}
