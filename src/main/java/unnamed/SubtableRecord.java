package unnamed;

/**
 * A record of a font subtable, listed by SubtableEntry.
 */
public class SubtableRecord
{
}
