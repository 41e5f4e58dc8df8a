package garrovel.format.ocr.omnipage.batch;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * This handler synchronizes the output directory with the input directory every time a path has changed.
 * Example: if the input directory is changed then the output directory will change as well.
 *
 * @see OmniBatchFx
 */
class InputPathSync implements ChangeListener {
	final OmniBatchFx batchFx;

	InputPathSync(OmniBatchFx batchFx) {this.batchFx = batchFx;}

	public void syncPaths( ObservableValue<? extends String> observable, String oldFxPathString, String newFxPathString ) {
		// A trailing slash is added only when missing, so "in" and "in/" both give the output
		// "in/done/".
		String newFxPath = newFxPathString.endsWith("/") ? newFxPathString : newFxPathString + "/";
		// Setting inField from its own change listener fires this listener again; the second call
		// sees a path that already ends in "/" and sets the same text, which stops the loop.
		batchFx.inField.setText( newFxPath );
		batchFx.outField.setText( newFxPath + "done/" );
	}

	/**
	 * The raw listener type forces a cast; the observed value must be a String or this throws
	 * ClassCastException.
	 */
	@Override public void changed( ObservableValue observable, Object oldFxPathString, Object newFxPathString ) {syncPaths(observable, (String) oldFxPathString, (String) newFxPathString);}
}
