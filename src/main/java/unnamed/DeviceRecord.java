/*
 * Splits a device label into name and code at its last space and keeps the MAC beside them.
 */
package unnamed;

public class DeviceRecord {

	public String name, code, mac;

	public DeviceRecord(final String code, final String mac) {
		final String n = code.trim();
		// "Desk Lamp A7" gives name "Desk Lamp" and code "A7"; text without a space makes index
		// -1, and substring then throws.
		final int index = n.lastIndexOf(' ');
		this.name = n.substring(0, index).trim();
		this.code = n.substring(index + 1, n.length()).trim();
		this.mac = mac;
	}

	@Override
	public String toString() {
		return name + " - " + code + " - " + mac;
	}
}
