/*
 * Receives the new date text, as dd.MM.yy, from DatePicker.notifyListeners.
 */
package unnamed;

public interface Refreshable2 {

	void onDateChanged(String date);

}
