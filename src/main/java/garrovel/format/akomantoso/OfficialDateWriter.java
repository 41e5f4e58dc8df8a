package garrovel.format.akomantoso;

/**
 * Writes a text holding a date into a paragraph, any date part marked with its normalized form,
 * such as "Bern, den <date date="1983-03-09">9. März 1983</date>".
 */
public class OfficialDateWriter
{
    /**
     * @param text the text, whose date runs from its first digit to its last
     * @param cleaned the date part alone; not written, the date attribute stands for it
     * @param date the date as yyyy-MM-dd
     */
    public static void write(AkomaEntry paragraph, String text, String cleaned, String date)
    {
        // The date is taken from the first digit to the last: "Bern, den 9. März 1983" keeps "9.
        // März 1983".
        int start = 0, end = text.length();
        while (start < end && !Character.isDigit(text.charAt(start)))
            start++;
        while (end > start && !Character.isDigit(text.charAt(end - 1)))
            end--;
        // The text before the date is written even when it is empty, so every call adds at least
        // one node.
        new AkomaGenericNode("", paragraph).cdata = text.substring(0, start);
        // With no digit, start has run to the end, so the whole text went into the node above and
        // no date node is made.
        if (start == end)
            return;
        AkomaGenericNode node = new AkomaGenericNode("date", paragraph);
        node.addAttribute("date", date);
        node.cdata = text.substring(start, end);
        new AkomaGenericNode("", paragraph).cdata = text.substring(end);
    }

    public static void writeDate(AkomaEntry paragraph, String text, String cleaned, String date)
    {
        write(paragraph, text, cleaned, date);
    }
}
