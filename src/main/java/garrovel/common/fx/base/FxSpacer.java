/*
 * Empty region that only reserves space through its preferred width and height.
 */
package garrovel.common.fx.base;

import javafx.scene.layout.Region;

/**
 * A blank space between elements within a layout.
 */
public class FxSpacer extends Region {

	
	/*  *******************************************************************************
	 *
	 *   Construction 
	 *
	 * ******************************************************************************* */


	public FxSpacer(int px) {
		// A single value gives a square spacer.
		this(px, px);
	}


	public FxSpacer(int width, int height) {
		setPrefWidth(width);
		setPrefHeight(height);
	}
}
