/*
 * Applies one font, background, foreground or enabled state to a component and then, depth first,
 * to every component nested inside it, returning the root so calls can be chained.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

public class ComponentUtils {

	public static Component setFontRecursive(Component root, Font font) {
		root.setFont(font);
		
		// Only containers have children, and in Swing that includes built-in parts such as a
		// spinner's editor or a scroll pane's bars, so the setting reaches those too.
		if(root instanceof Container)
			for(Component child : ((Container) root).getComponents())
				setFontRecursive(child, font);
		
		return root;
	}

	public static Component setBackgroundRecursive(Component root, Color color) {
		root.setBackground(color);
		
		if(root instanceof Container)
			for(Component child : ((Container) root).getComponents())
				setBackgroundRecursive(child, color);
		
		return root;
	}

	public static Component setForegroundRecursive(Component root, Color color) {
		root.setForeground(color);
		
		if(root instanceof Container)
			for(Component child : ((Container) root).getComponents())
				setForegroundRecursive(child, color);
		
		return root;
	}

	public static Component setEnabledRecursive(Component root, boolean enabled) {
		root.setEnabled(enabled);
		
		if(root instanceof Container)
			for(Component child : ((Container) root).getComponents())
				setEnabledRecursive(child, enabled);
		
		return root;
	}

}
