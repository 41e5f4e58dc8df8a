/*
 * Holds one mutable string value, initially null.
 */
package unnamed;

public class NameHolder {

	private String value ;

	public NameHolder() {
		super() ;
	}

	public void setValue(String value) {
		this.value = value ;
	}

	public String getValue() {
		return value ;
	}
}
