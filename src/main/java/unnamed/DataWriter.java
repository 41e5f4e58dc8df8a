/*
 * Thin subclass of DataOutputStream that adds no behavior, only the single-stream constructor.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

// ----------------------------------------------------------------------------
public class DataWriter
extends
	DataOutputStream
{

	public DataWriter(OutputStream out)
	{
		super(out);
	}

}
