/*
 * Shows log text as a list, one row per line of input, backed by its own observable list. log
 * splits text on line breaks and adds a record for each piece through addRecord.
 */
package garrovel.common.fx.editor;

import garrovel.common.fx.base.FxList;
import garrovel.common.fx.controls.FxListView;

public class FxLogPane extends FxListView<FxLogRecord>
{
	private FxList<FxLogRecord> list;

	public FxLogPane()
	{
		list = new FxList<>();
		getStyleClass().add("log-pane");
		setItems(list);
	}

	
	
	public FxLogRecord addRecord()
	{
		FxLogRecord record = new FxLogRecord();
		list.add(record);
		return record;
	}

	public FxLogRecord log(String str)
	{
		// Split drops trailing empty pieces, so a string made only of line breaks yields no
		// records and null is returned; "a\nb" adds two rows and returns the one for "a".
		String[] toks = str.split("\\n");
		
		FxLogRecord record = null;
		for(String s : toks)
		{
			FxLogRecord ll = addRecord().text(s);
			if(record == null)
				record = ll;
		}
		return record;
	}
	
}
