/*
 * Drives a full Insight window with only the Edit ribbon loaded, and open gives each test its own
 * copy of the welcome document. The tests work on the FX thread through InsightTest.fx: they pick
 * texts with the ribbon's selector, press its controls or send keys, and read the styles back from
 * the OCDText and OCDTextBlock models. Effects of Robot keys are awaited with InsightTest.waitFor.
 */
package garrovel.insight;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.paint.Color;
import javafx.scene.robot.Robot;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.insight.core.FxEnvironment;
import garrovel.insight.ribbon.textedit.EditRibbon;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.resources.RS_OCD;

/**
 * The Edit ribbon's bar styles the texts picked in a flow, Ctrl+Z and Ctrl+Y take each step
 * back and again, and the bar shows the style at the caret.
 */
class EditRibbonTest
{
	/**
	 * The folder is static and shared by the three tests, so each test copies the document under
	 * its own name, because Files.copy throws if the target already exists.
	 */
	@TempDir
	static File dir;

	/** Insight with the Edit ribbon, on a copy of the welcome document. */
	static FxEnvironment open(String title, String name) throws Exception
	{
		// The preference file is placed in the temporary folder before the Insight is built.
		System.setProperty("garrovel.prefs", new File(dir, "prefs").getPath());
		Insight insight = new Insight(title);
		insight.ribbonLoaders.add(EditRibbon.LOADER);
		FxEnvironment env = insight.env;
		File doc = new File(dir, name);
		Files.copy(RS_OCD.WelcomeFile().toPath(), doc.toPath());
		insight.launchFX(doc.getPath());
		// open returns only once a page is shown, so the tests can use env.page at once.
		InsightTest.waitFor(() -> env.page != null);
		return env;
	}

	@Test
	void theBarStylesThePickedTextsStepByStepAndShowsTheStyleAtTheCaret() throws Exception
	{
		FxEnvironment env = open("Edit Test", "doc.ocd");
		EditRibbon edit = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(0);
			EditRibbon ribbon = (EditRibbon) env.ribbon();
			ribbon.pleaseInteract(env.page.blocks().get(1));
			OCDFlow flow = ribbon.selector.flow;
			// The selection runs from text 4 to text 6. The asserts find text 6 styled and text 4
			// untouched, so the start text itself is outside the styled run.
			ribbon.selector.select(flow, flow.textAt(4), flow.textAt(6));
			ribbon.boldBt.fire();
			ribbon.fontBox.setValue("DejaVu Serif");
			ribbon.sizeField.setText("16");
			ribbon.sizeField.fireEvent(new ActionEvent());
			ribbon.underBt.fire();
			ribbon.fillPicker.setValue(Color.RED);
			ribbon.fillPicker.fireEvent(new ActionEvent());
			// This size is not a number. The asserts still find 16, and the undos below show that
			// it added no step.
			ribbon.sizeField.setText("big");
			ribbon.sizeField.fireEvent(new ActionEvent());
			return ribbon;
		});
		OCDFlow flow = edit.selector.flow;
		OCDText picked = flow.textAt(6), caret = flow.textAt(4);
		assertEquals("DejaVu Serif-Bold", picked.fontname());
		assertEquals(16, picked.fontsize());
		assertEquals("underline", picked.decoration());
		assertEquals("FF0000", picked.fillColor().hexValue());
		assertEquals("Times", caret.fontname(), "the caret stands after the text it is in");
		assertEquals(12, caret.fontsize());

		// The steps were bold, family, size, underline and fill. Two Ctrl+Z take back the fill and
		// the underline, so the size stays 16 and the fill turns black again.
		InsightTest.fx(() -> {
			Robot robot = new Robot();
			robot.keyPress(KeyCode.CONTROL);
			robot.keyType(KeyCode.Z);
			robot.keyType(KeyCode.Z);
			robot.keyRelease(KeyCode.CONTROL);
			return null;
		});
		// Robot keys land after the fx call returns, so the check has to wait.
		InsightTest.waitFor(() -> picked.decoration() == null);
		assertEquals("000000", picked.fillColor().hexValue());
		assertEquals(16, picked.fontsize());
		// One Ctrl+Y redoes only the underline, and the fill stays black.
		InsightTest.fx(() -> { new Robot().keyPress(KeyCode.CONTROL); new Robot().keyType(KeyCode.Y); new Robot().keyRelease(KeyCode.CONTROL); return null; });
		InsightTest.waitFor(() -> "underline".equals(picked.decoration()));
		assertEquals("000000", picked.fillColor().hexValue());

		// A one-text selection makes the bar show that text's style. The caret text is plain at
		// 12; the picked text is bold, underlined and in the picked family, shown without its
		// -Bold suffix.
		InsightTest.fx(() -> { edit.selector.select(flow, caret, caret); return null; });
		assertFalse(edit.boldBt.isSelected());
		assertEquals("12", edit.sizeField.getText());
		InsightTest.fx(() -> { edit.selector.select(flow, picked, picked); return null; });
		assertTrue(edit.boldBt.isSelected() && edit.underBt.isSelected());
		assertEquals("DejaVu Serif", edit.fontBox.getValue());

		// a space typed goes in after the caret, and its press leaves the page view where it was
		double view = InsightTest.fx(() -> { new Robot().keyType(KeyCode.SPACE); return env.gui.boardScroll.getVvalue(); });
		InsightTest.waitFor(() -> " ".equals(edit.selector.end.string()));
		assertEquals(view, InsightTest.fx(env.gui.boardScroll::getVvalue));
	}

	@Test
	void eachCharacterTypedIsAStepThatCtrlZTakesBackAndCtrlYPutsAgain() throws Exception
	{
		FxEnvironment env = open("Typing Test", "typing.ocd");
		OCDFlow flow = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(0);
			EditRibbon ribbon = (EditRibbon) env.ribbon();
			ribbon.pleaseInteract(env.page.blocks().get(1));
			// The caret sits on text 4 with nothing selected, so the typed letters go in as texts
			// 5 and 6.
			ribbon.selector.select(ribbon.selector.flow, ribbon.selector.flow.textAt(4), ribbon.selector.flow.textAt(4));
			return ribbon.selector.flow;
		});
		String text = flow.blocks().first().string();
		// Q and R typed, R taken back, S typed after the Q
		InsightTest.fx(() -> {
			// Letters are sent as KEY_TYPED, and z stands for a Ctrl+Z press, since the JavaFX
			// KeyEvent's sixth argument is control down. Q lands at 5 and R at 6; the undo removes
			// R, and S takes its place at 6.
			for (String k : new String[] { "Q", "R", "z", "S" })
				env.gui.board.fireEvent(k.equals("z") ? new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.Z, false, true, false, false)
					: new KeyEvent(KeyEvent.KEY_TYPED, k, "", KeyCode.UNDEFINED, false, false, false, false));
			return null;
		});
		assertEquals("QS", flow.textAt(5).string() + flow.textAt(6).string());
		InsightTest.fx(() -> {
			// Ctrl+Z twice takes back S and then Q, and Ctrl+Y puts Q back, so the block's text is
			// the original with Q at index 5.
			for (KeyCode k : new KeyCode[] { KeyCode.Z, KeyCode.Z, KeyCode.Y })
				env.gui.board.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", k, false, true, false, false));
			return null;
		});
		assertEquals(text.substring(0, 5) + "Q" + text.substring(5), flow.blocks().first().string());
	}

	@Test
	void aParagraphKeepsItsLineSpacingAfterASizeChangeAndItsUndo() throws Exception
	{
		FxEnvironment env = open("Spacing Test", "spacing.ocd");
		// the body's four 12 pt lines stand 15.6 apart: a spacing of 15.6 / 14.4
		OCDTextBlock body = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(0);
			EditRibbon ribbon = (EditRibbon) env.ribbon();
			ribbon.pleaseInteract(env.page.blocks().get(1));
			OCDFlow flow = ribbon.selector.flow;
			ribbon.selector.select(flow, flow.blocks().first().firstText(), flow.blocks().first().allTexts().last());
			ribbon.sizeField.setText("15");
			ribbon.sizeField.fireEvent(new ActionEvent());
			return flow.blocks().first();
		});
		// The block keeps its spacing ratio at the new size: 15.6 / 14.4 × 1.2 × 15 = 19.5 between
		// each pair of lines.
		for (int i = 1; i < body.children().size(); i++)
			assertEquals(15.6 / 14.4 * 1.2 * 15, body.children().get(i).first().y() - body.children().get(i - 1).first().y(), 1e-3);
		// One Ctrl+Z undoes the size, and the four lines stand again at 160, 175.6, 191.2 and
		// 206.8.
		InsightTest.fx(() -> { env.gui.board.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.Z, false, true, false, false)); return null; });
		for (int i = 0; i < 4; i++)
			assertEquals(160 + 15.6 * i, body.children().get(i).first().y(), 1e-3);
	}
}
