package unnamed;

/**
 * Writes the syntax of PDF objects: objects, dictionaries and their entries. Subclasses put the
 * text somewhere (a file, a buffer) or only count it.
 */
public abstract class ObjectWriter
{
	/** Entry kinds of writeEntry. */
	public static final int NUMBER = 1, STRING = 3, NAME = 5, REFERENCE = 7, NUMBERS = 8, IDS = 10;

	public abstract void write(long i);

	public abstract void write(Float f);

	public abstract void write(String s);

	public abstract void write(byte b);

	public abstract void write(byte[] buffer, int size);

	/** The number of bytes written so far. */
	public abstract long size();

	public void beginObject(int number)
	{
		// The generation number is always 0.
		write(number + " 0 obj\n");
	}

	public void endObject()
	{
		write("endobj\n");
	}

	public void beginDictionary()
	{
		write("<<\n");
	}

	public void endDictionary()
	{
		write(">>\n");
	}

	/**
	 * Writes "/key value" with the value as its kind tells: a number, a string, a name, a reference
	 * to the object of that number, an array of numbers, or an array of hex strings (IDs).
	 */
	public void writeEntry(String key, Object value, int kind)
	{
		write("/" + key + " " + format(value, kind) + "\n");
	}

	static String format(Object value, int kind)
	{
		switch (kind)
		{
			case STRING:
				// The backslash is escaped first, so the backslashes added before parentheses are
				// not doubled.
				return "(" + String.valueOf(value).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ")";
			case NAME:
				return "/" + value;
			case REFERENCE:
				return value + " 0 R";
			case NUMBERS:
			case IDS:
				StringBuilder s = new StringBuilder("[");
				// For NUMBERS and IDS the value must be an Object[]; a primitive array fails this
				// cast.
				for (Object o : (Object[]) value)
					s.append(s.length() > 1 ? " " : "").append(kind == IDS ? "<" + o + ">" : String.valueOf(o));
				return s.append("]").toString();
			default:
				return String.valueOf(value);
		}
	}
}
