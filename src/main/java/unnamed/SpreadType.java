/*
 * Tells ordinary spreads from master spreads; fromName throws on an unknown name.
 */
package unnamed;

public enum SpreadType {

	Spread,
	MasterSpread;

	public static SpreadType[] copyValues() {
		
		return values().clone();
	}

	public static SpreadType fromName(String name) {
		
		return Enum.valueOf(SpreadType.class, name);
	}
}
