/*
 * Callback that receives each SerialSensor value passed to it.
 */
package unnamed;

public interface ValueListener {
	public void valueReceived(SerialSensor value);
}
