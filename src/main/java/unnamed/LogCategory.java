/*
 * Categories that tag log messages; IdmlUtil.log prints only Story messages. fromName throws on an
 * unknown name.
 */
package unnamed;

public enum LogCategory {
	
	General, // Undefined
	Story, 
	Spread, 
	Item,
	Properties,
	TextWrapPreference,
	TextFramePreference,
	TextCommonProperties;
	
	public static LogCategory[] copyValues() {
		
		return values().clone();
	}

	public static LogCategory fromName ( String name ){
		
		return Enum.valueOf(LogCategory.class, name);
	}
}
