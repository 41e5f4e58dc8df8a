/*
 * An AWT cursor that also maps the same integer type codes onto JavaFX nodes, so Swing and JavaFX
 * code can share one cursor code. The codes are the AWT predefined cursor constants 0 to 13, and
 * NAMES is indexed by them, so typeOf and nameOf convert between codes and lowercase names. The
 * apply methods set a cursor on an AWT Component or a JavaFX Node, the new methods build
 * instances, and the hasType methods read a component's or node's current cursor back as a code.
 * Equality and hashing depend only on the cursor type.
 */
package unnamed;

import java.awt.Component;
import java.awt.Cursor;

import javafx.scene.Node;

public class ExtendedCursor extends Cursor {
	/**
	 * Order must follow the AWT cursor constants, because position i holds the name for code i;
	 * for example, index 12 is "hand" because HAND_CURSOR is 12. Reordering or inserting entries
	 * breaks both typeOf and nameOf.
	 */
	private static final String NAMES[]={
		"default","crosshair","text","wait","sw-resize","se-resize","nw-resize",
		"ne-resize","n-resize","s-resize","w-resize","e-resize","hand","move"};
	/**
	 * Returned by typeOf for an unknown name; applied to a Node it gives the default cursor.
	 */
	public static final int NONE=-1;
	public static final int DEFAULT=Cursor.DEFAULT_CURSOR;
	public static final int CROSSHAIR=Cursor.CROSSHAIR_CURSOR;
	public static final int TEXT=Cursor.TEXT_CURSOR;
	public static final int WAIT=Cursor.WAIT_CURSOR;
	public static final int SW_RESIZE=Cursor.SW_RESIZE_CURSOR;
	public static final int SE_RESIZE=Cursor.SE_RESIZE_CURSOR;
	public static final int NW_RESIZE=Cursor.NW_RESIZE_CURSOR;
	public static final int NE_RESIZE=Cursor.NE_RESIZE_CURSOR;
	public static final int N_RESIZE=Cursor.N_RESIZE_CURSOR;
	public static final int S_RESIZE=Cursor.S_RESIZE_CURSOR;
	public static final int W_RESIZE=Cursor.W_RESIZE_CURSOR;
	public static final int E_RESIZE=Cursor.E_RESIZE_CURSOR;
	public static final int HAND=Cursor.HAND_CURSOR;
	public static final int MOVE=Cursor.MOVE_CURSOR;
	/**
	 * The type must be an AWT predefined cursor code from 0 to 13, because the AWT Cursor
	 * constructor throws IllegalArgumentException for any other value, including NONE.
	 */
	public ExtendedCursor(int type) {super(type);}
	/**
	 * Runs a case-insensitive linear search over NAMES, and the index found is the cursor code, so
	 * "N-Resize" gives 8. An unknown name gives NONE, and a null name throws NullPointerException
	 * at equalsIgnoreCase.
	 */
	public static int typeOf(String name) {
		for(int i=0;i<NAMES.length;i++)
			if(name.equalsIgnoreCase(NAMES[i]))
				return i;
		return NONE;
	}
	/**
	 * Inverse of typeOf for codes 0 to 13; any other code maps to "custom". For example,
	 * nameOf(13) is "move" and nameOf(-1) is "custom".
	 */
	public static String nameOf(int type) {return (type>-1&&type<NAMES.length)?NAMES[type]:"custom";}
	public int currentType() {return getType();}
	public static ExtendedCursor create(int type) {return new ExtendedCursor(type);}
	/**
	 * Builds a new cursor object on every call and sets it on the component.
	 */
	public static void applyCursor(Component component,int type) {component.setCursor(create(type));}
	/**
	 * Maps each code to the JavaFX cursor of the same name. NONE and any code outside 0 to 13 fall
	 * back to DEFAULT, so unlike the Component overload this one accepts any code.
	 */
	public static void applyCursor(Node node,int type) {
		switch(type) {
		case NONE: node.setCursor(javafx.scene.Cursor.DEFAULT);break;
		case DEFAULT: node.setCursor(javafx.scene.Cursor.DEFAULT);break;
		case CROSSHAIR: node.setCursor(javafx.scene.Cursor.CROSSHAIR);break;
		case TEXT: node.setCursor(javafx.scene.Cursor.TEXT);break;
		case WAIT: node.setCursor(javafx.scene.Cursor.WAIT);break;
		case SW_RESIZE: node.setCursor(javafx.scene.Cursor.SW_RESIZE);break;
		case SE_RESIZE: node.setCursor(javafx.scene.Cursor.SE_RESIZE);break;
		case NW_RESIZE: node.setCursor(javafx.scene.Cursor.NW_RESIZE);break;
		case NE_RESIZE: node.setCursor(javafx.scene.Cursor.NE_RESIZE);break;
		case N_RESIZE: node.setCursor(javafx.scene.Cursor.N_RESIZE);break;
		case S_RESIZE: node.setCursor(javafx.scene.Cursor.S_RESIZE);break;
		case W_RESIZE: node.setCursor(javafx.scene.Cursor.W_RESIZE);break;
		case E_RESIZE: node.setCursor(javafx.scene.Cursor.E_RESIZE);break;
		case HAND: node.setCursor(javafx.scene.Cursor.HAND);break;
		case MOVE: node.setCursor(javafx.scene.Cursor.MOVE);break;
		default: node.setCursor(javafx.scene.Cursor.DEFAULT);break;
		}
	}
	/**
	 * One shortcut per named code for AWT components; each call creates a fresh ExtendedCursor
	 * through create.
	 */
	public static void applyDefault(Component component) {applyCursor(component, DEFAULT);}
	public static void applyCrosshair(Component component) {applyCursor(component, CROSSHAIR);}
	public static void applyText(Component component) {applyCursor(component, TEXT);}
	public static void applyWait(Component component) {applyCursor(component, WAIT);}
	public static void applySwResize(Component component) {applyCursor(component, SW_RESIZE);}
	public static void applySeResize(Component component) {applyCursor(component, SE_RESIZE);}
	public static void applyNwResize(Component component) {applyCursor(component, NW_RESIZE);}
	public static void applyNeResize(Component component) {applyCursor(component, NE_RESIZE);}
	public static void applyNResize(Component component) {applyCursor(component, N_RESIZE);}
	public static void applySResize(Component component) {applyCursor(component, S_RESIZE);}
	public static void applyWResize(Component component) {applyCursor(component, W_RESIZE);}
	public static void applyEResize(Component component) {applyCursor(component, E_RESIZE);}
	public static void applyHand(Component component) {applyCursor(component, HAND);}
	public static void applyMove(Component component) {applyCursor(component, MOVE);}
	/**
	 * The same shortcuts for JavaFX nodes, all routed through the switch in applyCursor.
	 */
	public static void applyDefault(Node node) {applyCursor(node, DEFAULT);}
	public static void applyCrosshair(Node node) {applyCursor(node, CROSSHAIR);}
	public static void applyText(Node node) {applyCursor(node, TEXT);}
	public static void applyWait(Node node) {applyCursor(node, WAIT);}
	public static void applySwResize(Node node) {applyCursor(node, SW_RESIZE);}
	public static void applySeResize(Node node) {applyCursor(node, SE_RESIZE);}
	public static void applyNwResize(Node node) {applyCursor(node, NW_RESIZE);}
	public static void applyNeResize(Node node) {applyCursor(node, NE_RESIZE);}
	public static void applyNResize(Node node) {applyCursor(node, N_RESIZE);}
	public static void applySResize(Node node) {applyCursor(node, S_RESIZE);}
	public static void applyWResize(Node node) {applyCursor(node, W_RESIZE);}
	public static void applyEResize(Node node) {applyCursor(node, E_RESIZE);}
	public static void applyHand(Node node) {applyCursor(node, HAND);}
	public static void applyMove(Node node) {applyCursor(node, MOVE);}
	/**
	 * Factories that build a new instance on each call instead of sharing one.
	 */
	public static ExtendedCursor newDefault() {return new ExtendedCursor(DEFAULT);}
	public static ExtendedCursor newCrosshair() {return new ExtendedCursor(CROSSHAIR);}
	public static ExtendedCursor newText() {return new ExtendedCursor(TEXT);}
	public static ExtendedCursor newWait() {return new ExtendedCursor(WAIT);}
	public static ExtendedCursor newSwResize() {return new ExtendedCursor(SW_RESIZE);}
	public static ExtendedCursor newSeResize() {return new ExtendedCursor(SE_RESIZE);}
	public static ExtendedCursor newNwResize() {return new ExtendedCursor(NW_RESIZE);}
	public static ExtendedCursor newNeResize() {return new ExtendedCursor(NE_RESIZE);}
	public static ExtendedCursor newNResize() {return new ExtendedCursor(N_RESIZE);}
	public static ExtendedCursor newSResize() {return new ExtendedCursor(S_RESIZE);}
	public static ExtendedCursor newWResize() {return new ExtendedCursor(W_RESIZE);}
	public static ExtendedCursor newEResize() {return new ExtendedCursor(E_RESIZE);}
	public static ExtendedCursor newHand() {return new ExtendedCursor(HAND);}
	public static ExtendedCursor newMove() {return new ExtendedCursor(MOVE);}
	/**
	 * Compares the code of the cursor the component currently reports with the given type.
	 */
	public static boolean hasType(int type,Component component) {return component.getCursor().getType() == type;}
	/**
	 * JavaFX cursors carry no integer code, so the node's cursor is compared against each of the
	 * fourteen mapped constants in turn, and the first match decides. Any other JavaFX cursor,
	 * such as an image cursor, gives false for every type.
	 */
	public static boolean hasType(int type,Node node) {
		javafx.scene.Cursor cursor=node.getCursor();
		if(cursor.equals(javafx.scene.Cursor.CROSSHAIR)) return type==CROSSHAIR;
		if(cursor.equals(javafx.scene.Cursor.TEXT)) return type==TEXT;
		if(cursor.equals(javafx.scene.Cursor.HAND)) return type==HAND;
		if(cursor.equals(javafx.scene.Cursor.MOVE)) return type==MOVE;
		if(cursor.equals(javafx.scene.Cursor.WAIT)) return type==WAIT;
		if(cursor.equals(javafx.scene.Cursor.E_RESIZE)) return type==E_RESIZE;
		if(cursor.equals(javafx.scene.Cursor.S_RESIZE)) return type==S_RESIZE;
		if(cursor.equals(javafx.scene.Cursor.W_RESIZE)) return type==W_RESIZE;
		if(cursor.equals(javafx.scene.Cursor.N_RESIZE)) return type==N_RESIZE;
		if(cursor.equals(javafx.scene.Cursor.NE_RESIZE)) return type==NE_RESIZE;
		if(cursor.equals(javafx.scene.Cursor.NW_RESIZE)) return type==NW_RESIZE;
		if(cursor.equals(javafx.scene.Cursor.SE_RESIZE)) return type==SE_RESIZE;
		if(cursor.equals(javafx.scene.Cursor.SW_RESIZE)) return type==SW_RESIZE;
		if(cursor.equals(javafx.scene.Cursor.DEFAULT)) return type==DEFAULT;
		// Reached only for cursors outside the fourteen mapped ones.
		return false;
	}
	/**
	 * Checks this cursor's own code, unlike the static hasType overloads, which read it from a
	 * component or node.
	 */
	public boolean isType(int type) {return getType() == type;}
	/**
	 * Equal to any AWT Cursor with the same code, not only to an ExtendedCursor; for example, new
	 * ExtendedCursor(HAND) equals Cursor.getPredefinedCursor(Cursor.HAND_CURSOR).
	 */
	@Override public boolean equals(Object o) {
		if(o != null && o instanceof Cursor)
			return currentType() == ((Cursor)o).getType();
		return false;
	}
	/**
	 * Uses the code itself so that ExtendedCursors that are equal have the same hash.
	 */
	@Override public int hashCode() {return currentType();}
}
