/*
 * Holds one table column's id, name and width, filled attribute by attribute; Cell and Table4 read
 * its width to size and place cells.
 */
package unnamed;

public class Column {
	private String selfId;
	private String name;
	private double singleColumnWidth;
//	  <Column Self="uec:0" Name="0" SingleColumnWidth="56.6929133858268" />
	
	public Column() {
	}
	
	/**
	 * Unknown keys are ignored, and a width that fails to parse stays at its previous value, which
	 * is 0 by default.
	 */
	public void setAttribute(String key, String value) {
		try {
			if (key.equals("Self")) {
				selfId = value;
			} else if (key.equals("Name")) {
				name = value;
			} else if (key.equals("SingleColumnWidth")) {
				singleColumnWidth = IdmlUtil.parseDouble(value);
			}
		} catch (Exception x) {
		}
	}

	public String getName() {
		return name;
	}

	public String getSelfId() {
		return selfId;
	}

	public double getSingleColumnWidth() {
		return singleColumnWidth;
	}
}
