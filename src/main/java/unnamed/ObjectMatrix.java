/*
 * A Matrix with no added storage; the no-argument form is unnamed and 0 by 0.
 */
package unnamed;

public class ObjectMatrix extends Matrix {

	public ObjectMatrix() {
		this(null);
	}

	public ObjectMatrix(String name) {
		this(name, new int[] { 0, 0 }, 6, 0);
	}

	public ObjectMatrix(String name, int[] dim, int type, int MEM_POLICY) {
		super(name, dim, type, MEM_POLICY);
	}

}
