package garrovel.common.fx.beans;

import javafx.beans.property.SimpleStringProperty;

import garrovel.common.collection.IntRanges;
import garrovel.ocd.analysis.model.Value;

import unnamed.Bounds3;

/**
 * A string property, with readers for the forms model settings take: words, a box, number
 * ranges, a value.
 */
public class PString extends SimpleStringProperty
{
	public PString(String value)
	{
		super(value);
	}

	public boolean is(String s)
	{
		// Null equals only null; the comparison is case-sensitive.
		return s == null ? get() == null : s.equals(get());
	}

	/**
	 * True for null, empty or blank text.
	 */
	public boolean isVoid()
	{
		return get() == null || get().trim().isEmpty();
	}

	public boolean hasData()
	{
		return !isVoid();
	}

	/**
	 * True when there is any character, even a blank.
	 */
	public boolean hasChar()
	{
		return get() != null && !get().isEmpty();
	}

	/**
	 * The words between blanks; none for void text.
	 */
	public String[] splitSpace()
	{
		// Null or blank text gives an empty array, not one empty word.
		return splitSpace("");
	}

	/**
	 * The words between blanks and the given separator characters, e.g. "," for "a, b c".
	 */
	public String[] splitSpace(String separators)
	{
		if (isVoid())
			return new String[0];
		StringBuilder regex = new StringBuilder("[\\s");
		// Each separator is escaped, so "." or "-" match only themselves.
		for (char c : separators.toCharArray()) regex.append('\\').append(c);
		// Trimming first keeps a leading blank from giving an empty first word; "a, b c" with ","
		// gives a, b, c.
		return get().trim().split(regex.append("]+").toString());
	}

	/**
	 * The box written as "x y width height", null when the text holds none.
	 */
	public Bounds3 box()
	{
		return Bounds3.fromOCD(get(), null);
	}

	/**
	 * The number ranges written in the text, e.g. "8-12 14".
	 */
	public IntRanges ranges()
	{
		return new IntRanges(get());
	}

	public Value value()
	{
		return new Value(this);
	}
}
