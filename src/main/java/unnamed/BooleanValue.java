/*
 * Boolean node parsed from a token, with a shared false DEFAULT that has no owner; only the exact
 * token "true" gives true, so "True" or "TRUE" give false.
 */
package unnamed;

public class BooleanValue extends Node2 {


	public static final BooleanValue DEFAULT = new BooleanValue();


	private final boolean value;


	private BooleanValue() {
		super(NodeKind.Boolean);
		this.value = false;
	}


	public BooleanValue(Node2 owner, String token) {
		super(NodeKind.Boolean, owner);
		// Enforce case sensitivity
		this.value = token.equals("true");
	}


	@Override
	public boolean getValue() {
		return value;
	}


	@Override
	public String describe() {
		return Boolean.toString(value);
	}


	@Override
	public String toString() {
		return Boolean.toString(value);
	}


	@Override
	public String sticker() {
		return this.prefix() + "Boolean[" + Boolean.toString(value) + "]";
	}


}
