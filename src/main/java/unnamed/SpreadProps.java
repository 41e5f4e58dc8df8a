/*
 * Adds three spread attributes to the parent type. setAttribute parses them from string attributes
 * by exact, case-sensitive name. An integer is parsed for BindingLocation and a boolean for
 * AllowPageShuffle, and every other name goes to the parent.
 */
package unnamed;

public class SpreadProps extends Spread {

	private String  flattenerOverride;
	private int     bindingLocation;
	private boolean allowPageShuffle;

	public SpreadProps(DocumentLoader loader) {
		super(SpreadType.Spread, loader) ;
	}

	public String getFlattenerOverride() {
		return flattenerOverride ;
	}

	public void setFlattenerOverride(String flattenerOverride) {
		this.flattenerOverride = flattenerOverride ;
	}

	public int getBindingLocation() {
		return bindingLocation ;
	}

	public void setBindingLocation(int bindingLocation) {
		this.bindingLocation = bindingLocation ;
	}

	public boolean isAllowPageShuffle() { return allowPageShuffle ; }
	public void setAllowPageShuffle( boolean allowPageShuffle ) { this . allowPageShuffle = allowPageShuffle; }

	@Override
	public void setAttribute(String name, String value)
	throws Exception {
		// An unmatched name goes to super.setAttribute, so inherited attributes still load.
		// FlattenerOverride is stored unparsed.
		if( name.equals("FlattenerOverride") ) this.flattenerOverride = value;
		else if( name.equals("BindingLocation") ) bindingLocation = IdmlUtil.parseInteger(value);
		else if( name.equals("AllowPageShuffle") ) allowPageShuffle = IdmlUtil.parseBoolean(value) ;
		else super.setAttribute( name, value ) ;
	}
}
