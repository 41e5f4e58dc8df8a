package unnamed;

/**
 * User roles.
 */
public enum Role {
	/**
	 * Declaration order is the rank order used by atLeast, from owner (highest) down to guest.
	 */
	owner, admin, manager, member, guest;

	/**
	 * @return all constants, in declaration order
	 */
	public static Role[] all() {
		return values().clone();
	}
	
	/**
	 * @param s string
	 * @return enum constant
	 */
	public static Role parse( String s ) {
		// Case-sensitive. Unknown names throw IllegalArgumentException and null throws
		// NullPointerException; lookup returns guest instead.
		return Enum.valueOf( Role.class, s );
	}
	
	/**
	 * @param r other constant
	 * @return true if same
	 */
	public boolean is( Role r ) {
		return this.equals( r );
	}
	
	/**
	 * @param r other constant
	 * @return true if this constant is declared at or before the given one
	 */
	public boolean atLeast( Role r ) {
		// Earlier means higher rank: admin.atLeast( member ) is true, member.atLeast( admin ) is
		// false, and null gives false.
		return r != null && compareTo( r ) <= 0;
	}
	
	/**
	 * @param s string
	 * @return true if same constant
	 */
	public boolean isExactly( String s ) {
		return is( lookup( s ));
	}
	
	/**
	 * @param s string 
	 * @return true if this constant is declared at or before the given one
	 */
	public boolean atLeast( String s ) {
		// Unknown or null text maps to guest, so every role is at least it.
		return atLeast( lookup( s ));
	}
	
	/**
	 * @param s string, will accept any case
	 * @return the matching constant, guest if none found
	 */
	public static Role lookup( String s ) {
		if( s != null ) {
			for( Role r : all()) {
				if( r.name().equalsIgnoreCase( s )) {
					return r;
				}
			}
		}
		return guest;
	}
}
