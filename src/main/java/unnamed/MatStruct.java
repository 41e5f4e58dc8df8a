package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A MATLAB struct: named fields, each an array (of the first element, for a struct array).
 */
public class MatStruct extends Matrix
{
	/**
	 * A LinkedHashMap keeps the fields in the order they were put in.
	 */
	final Map<String, Matrix> fields = new LinkedHashMap<>();

	public MatStruct(String name, int[] dims)
	{
		// Class code 2 marks a struct.
		super(name, dims, 2, 0);
	}

	/** Null for a field the struct does not have. */
	public Matrix field(String name) { return fields.get(name); }
}
