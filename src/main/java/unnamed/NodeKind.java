package unnamed;

/**
 * The kinds of node in a parsed PDF: the object types of the file syntax, plus the operators of a
 * content stream and the rectangles made from arrays.
 */
public enum NodeKind
{
	/**
	 * A number is one kind, integer or real.
	 */
	Null, Boolean, Number, String, Name, Array, Dictionary, IndirectReference, Operator, Rectangle, Other
}
