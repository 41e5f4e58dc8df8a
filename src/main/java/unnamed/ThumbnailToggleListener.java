/*
 * On each action, reads the toolbar's thumbnails checkbox and sends a UseThumbnail command through
 * the toolbar's controller. The command has no target and carries the checkbox state as the
 * Boolean property "useThumbnail".
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThumbnailToggleListener implements ActionListener {

	final WordSpaceToolbar toolBar;
	
	ThumbnailToggleListener(WordSpaceToolbar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		StyleCommand command = new StyleCommand(StyleAction.UseThumbnail,null);
		command.addProperty(new Property2(PropertyType.Boolean,"useThumbnail",toolBar.thumbnailsBox.isSelected()));
		toolBar.controller.fireCommand(command);
	}
}
