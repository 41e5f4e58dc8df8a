/*
 * Checks that Board maps page coordinates to view coordinates as (p − view box origin) × scale,
 * and maps back inversely. The listener does nothing, because only the coordinate transforms are
 * exercised.
 */
package garrovel.ocd.enlighter;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import garrovel.common.graphics.Canvas;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

import unnamed.Bounds3;
import unnamed.KeyInputState;
import unnamed.MouseInput;
import unnamed.VectorPoint;

class BoardTest
{
	private final Board board = new Board(new Board.Listener()
	{
		@Override public void boardKeyState(KeyInputState key, Board board) {}
		@Override public void boardMouseState(MouseInput mouse, Board board) {}
		@Override public void boardState(BoardState state, Board board) {}
		@Override public void boardPaint(Canvas canvas, Board board) {}
	});

	@Test
	void viewAndPageCoordinatesAreInverseAroundTheViewBox()
	{
		OCDDocument doc = new OCDDocument();
		OCDPage page = doc.addPage("page-1", 1, 200, 100);
		page.setSizeViewBoxesAndClip();
		// The view box origin is (50, 20), with scale 2.
		page.setViewBox(new Bounds3(50, 20, 100, 60));
		doc.viewProps.scale = 2;
		board.updatePage(page);

		assertEquals(new VectorPoint(0, 0), board.toView(new VectorPoint(50, 20)));
		// The x of 60 gives (60 − 50) × 2 = 20, and the size 20 by 10 doubles to 40 by 20.
		assertEquals(new Bounds3(20, 0, 40, 20), board.toView(new Bounds3(60, 20, 20, 10)));
		VectorPoint back = board.fromView(new VectorPoint(30, 40));
		// View point (30, 40) maps back to 30 / 2 + 50 = 65 and 40 / 2 + 20 = 40.
		assertEquals(65, back.x, 1e-6);
		assertEquals(40, back.y, 1e-6);
	}
}
