/*
 * Provides a tabbed pane with its tabs on the left, drawn by a custom UI. Every tab is a fixed 120
 * by 50 pixels. Each tab gets a horizontal gradient background and a half-transparent outline,
 * while text, focus and tab area painting are left to the basic look.
 */
package garrovel.ocd.enlighter.ribbon.file;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import garrovel.common.graphics.Color3;
import garrovel.ocd.enlighter.GUI;

import unnamed.Bounds3;

@SuppressWarnings("serial")
public class FileTabbedPane extends JTabbedPane {

	public FileTabbedPane() {
		super(LEFT);

		// Replaces the default look with TabUI.
		setUI(new TabUI(this));
	}

	static public class TabUI extends BasicTabbedPaneUI {

		final FileTabbedPane pane;

		public TabUI(FileTabbedPane pane) {
			super();
			this.pane = pane;
		}

		protected void paintTabArea(Graphics graphics, int tabPlacement, int selectedIndex) {
			super.paintTabArea(graphics, tabPlacement, selectedIndex);
		}

		/**
		 * The gradient runs left to right from dust white to white on the selected tab and to
		 * light gray on all other tabs, whether enabled or not.
		 */
		protected void paintTabBackground(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int w, int h,
		                boolean isSelected) {
			Graphics2D g2 = (Graphics2D) graphics;

			if (isSelected) {
				g2.setPaint(new GradientPaint(x, y, Color3.DUST_WHITE, x + w, y, Color3.WHITE));
			}
			else if (tabPane.isEnabled() && tabPane.isEnabledAt(tabIndex)) {
				g2.setPaint(new GradientPaint(x, y, Color3.DUST_WHITE, x + w, y, Color3.LIGHT_GRAY));
			}
			else {
				g2.setPaint(new GradientPaint(x, y, Color3.DUST_WHITE, x + w, y, Color3.LIGHT_GRAY));
			}

			// The fill starts one pixel below the tab's top and is one pixel shorter.
			g2.fill(new Bounds3(x, y + 1, w, h - 1));
		}

		protected void paintText(Graphics graphics, int tabPlacement, Font font, FontMetrics metrics, int tabIndex,
		                String title, Rectangle textRect, boolean isSelected) {
			super.paintText(graphics, tabPlacement, font, metrics, tabIndex, title, textRect, isSelected);
		}

		protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
			// The fixed width ignores the title's length, so long titles are not given more room.
			return 120;
		}

		protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
			return 50;
		}

		protected void paintTabBorder(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int w, int h,
		                boolean isSelected) {

			Graphics2D g2 = (Graphics2D) graphics;

			// The outline uses the menu background color at 50% alpha.
			g2.setColor(GUI.MENU_BG.alpha(0.5));

			g2.draw(new Bounds3(x, y, w, h));
		}

		protected void paintFocusIndicator(Graphics graphics, int tabPlacement, Rectangle[] rects, int tabIndex,
		                Rectangle iconRect, Rectangle textRect, boolean isSelected) {
			super.paintFocusIndicator(graphics, tabPlacement, rects, tabIndex, iconRect, textRect, isSelected);
		}
	}

}
