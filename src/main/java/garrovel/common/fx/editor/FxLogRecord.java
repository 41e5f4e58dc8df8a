/*
 * One log row: text shown in a text field in the center, plus a red file-icon button on the left
 * when the text contains ".ocd".
 */
package garrovel.common.fx.editor;

import garrovel.common.fx.containers.FxBorderPane;
import garrovel.common.fx.controls.FxButton;
import garrovel.common.fx.controls.FxTextField;
import garrovel.common.graphics.Color3;
import garrovel.res.icons.Icon;

public class FxLogRecord extends FxBorderPane
{
	private FxTextField field;
	private FxButton button;
	
	public FxLogRecord()
	{
		super();
	}

	public FxLogRecord text(String str)
	{
		// Each call builds a new field; a button from an earlier call stays if the new text lacks
		// ".ocd".
		field = new FxTextField(str);
		field.getStyleClass().add("log-record");
		setCenter(field);
		
		if(str.contains(".ocd"))
		{
			button = new FxButton("");
			button.getStyleClass().add("log-button");
			button.setGraphic(Icon.FILE.get(24).fill(Color3.RED));
			setLeft(button);
		}
		
		return this;
	}
	
}
