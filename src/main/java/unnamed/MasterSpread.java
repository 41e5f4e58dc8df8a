/*
 * A Spread of type MasterSpread that also keeps its Name, NamePrefix and BaseName. setAttribute
 * takes these three keys itself and hands every other key on to Spread.setAttribute.
 */
package unnamed;

public class MasterSpread extends Spread {

	private String name            ;
	private String namePrefix      ;
	private String baseName        ;

	public MasterSpread (DocumentLoader loader) {
		super(SpreadType.MasterSpread, loader) ;
	}


	public String getName() {
		return name ;
	}

	public void setName(String name) {
		this.name = name ;
	}


	public String getNamePrefix() {
		return namePrefix ;
	}

	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix ;
	}


	public String getBaseName() {
		return baseName ;
	}

	public void setBaseName(String baseName) {
		this.baseName = baseName ;
	}


	@Override
	public void setAttribute(String name, String value)
	throws Exception {
		// The parameter shadows the name field, hence this.name; keys match exactly.
		if( name.equals("Name") )                    this . name = value;
		else if( name.equals("NamePrefix") )         this . namePrefix = value;
		else if( name.equals("BaseName") )           this . baseName = value;
		else super . setAttribute( name, value ) ;
	}
}
