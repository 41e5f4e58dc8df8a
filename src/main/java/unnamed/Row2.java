/*
 * Holds one table row's id, name, heights and auto-grow flag as parsed attributes; layout code
 * takes the larger of the single-row and minimum heights as the row's drawn height.
 */
package unnamed;

public class Row2 {
	private String selfId;
	private String name;
	private double singleRowHeight;
	private double minimumHeight;
	private boolean autoGrow;
	
	/**
	 * Unknown keys are ignored; a value that fails to parse leaves its field unchanged.
	 */
	public void setAttribute(String key, String value) {
		try {
			if (key.equals("Self")) {
				selfId = value;
			} else if (key.equals("Name")) {
				name = value;
			} else if (key.equals("SingleRowHeight")) {
				singleRowHeight = IdmlUtil.parseDouble(value);
			} else if (key.equals("MinimumHeight")) {
				minimumHeight = IdmlUtil.parseDouble(value);
			} else if (key.equals("AutoGrow")) {
				autoGrow = IdmlUtil.parseBoolean(value);
			}
		} catch (Exception x) {
		}
	}

	public String getSelfId() {
		return selfId;
	}

	public String getName() {
		return name;
	}

	public double getSingleRowHeight() {
		return singleRowHeight;
	}

	public double getMinimumHeight() {
		return minimumHeight;
	}

	public boolean isAutoGrow() {
		return autoGrow;
	}
}
