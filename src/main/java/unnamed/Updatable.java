/*
 * Single-method contract for objects that can be asked to update.
 */
package unnamed;

public interface Updatable
{
	void update();
}
