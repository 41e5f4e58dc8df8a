/*
 * Ribbon action "Group as Graphics" bound to Ctrl+G; it keeps the bounds passed to its constructor
 * and exposes a group field.
 */
package garrovel.ocd.enlighter.ribbon.struct;

import java.awt.event.KeyEvent;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.resources.icons.shared.IconsDolores;

import unnamed.Bounds3;

public class GraphicsGroupA3 extends EnlighterAction<RibbonTab>
{
	private Bounds3 bounds;

	/**
	 * Marked transient, so Java serialization of the action skips this field.
	 */
	public transient OCDGroup group;


	public GraphicsGroupA3( RibbonTab tab, Bounds3 bounds ) {
		super( tab, "Group as Graphics", IconsDolores.class, "graphics-24.png" );
		this.bounds = bounds;
		setCtrlAccelerator( KeyEvent.VK_G );
	}

	@Override
	public void syncAct() {
	}
}
