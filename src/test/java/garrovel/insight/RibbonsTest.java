/*
 * Opens one Insight window for the whole class, on a copy of the welcome document. The Toolbox,
 * Quiz, Mailing and Edit ribbons are loaded in that order, and a one-rule text-style model is
 * named in the preferences. The tab index each test selects follows that loading order, from 0 to
 * 3. All tests share the window and its page: the two table tests remove their tables, and the
 * second Mailing test removes the blocks it adds. FX work runs through InsightTest.fx, and effects
 * that land later are awaited with InsightTest.waitFor.
 */
package garrovel.insight;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.ToggleButton;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseButton;
import javafx.scene.robot.Robot;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.xml.XmlWriter;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.ISTextBlock;
import garrovel.insight.ribbon.mailing.MailingRibbon;
import garrovel.insight.ribbon.quiz.QuizRibbon;
import garrovel.insight.ribbon.quiz.render.QuizAnnot;
import garrovel.insight.ribbon.textedit.EditRibbon;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.insight.ribbon.toolbox.model.ModelDialog;
import garrovel.insight.ribbon.toolbox.table.TableAct;
import garrovel.insight.ribbon.toolbox.render.ToolPager;
import garrovel.insight.ribbon.toolbox.render.ToolTextLine;
import garrovel.ocd.analysis.model.ModelRule;
import garrovel.ocd.analysis.model.OCDModeler;
import garrovel.ocd.analysis.model.table.CellModel;
import garrovel.ocd.analysis.model.table.TableModel;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.resources.RS_OCD;

import unnamed.Bounds3;
import unnamed.FileRef;

/**
 * The ribbons of the whole Insight on a document: the Toolbox picks and deletes blocks and styles
 * them by the model of the setting, the Quiz
 * ribbon adds quizzes, Mailing fills the marks from a dropped sheet, Edit styles the texts selected.
 */
class RibbonsTest
{
	@TempDir
	static File dir;
	static Insight insight;
	static FxEnvironment env;

	@BeforeAll
	static void window() throws Exception
	{
		System.setProperty("garrovel.prefs", new File(dir, "prefs").getPath());
		insight = new Insight("Ribbons Test");
		File model = new File(dir, "law.imdl");
		// The model has one active rule, of type Text Style, named title and coloured FF8000. Its
		// path goes into the ocd-model preference before the window opens.
		Files.writeString(model.toPath(), "<modeler name='law' active='true'><rules><rule type='Text Style' name='title' color='FF8000'/></rules></modeler>");
		insight.prefs.put("ocd-model", (Object) model.getPath());
		insight.ribbonLoaders.addAll(new FxRibbonLoader[]{ToolboxRibbon.LOADER, QuizRibbon.LOADER, MailingRibbon.LOADER, EditRibbon.LOADER});
		env = insight.env;
		File doc = new File(dir, "doc.ocd");
		Files.copy(RS_OCD.WelcomeFile().toPath(), doc.toPath());
		insight.launchFX(doc.getPath());
		InsightTest.waitFor(() -> env.page != null);
	}

	@Test
	void aBlockClickedInTheToolboxIsPickedAndTheDeleteKeyRemovesIt() throws Exception
	{
		// Clicks the centre of the first ISTextBlock on the board with a Robot, as a user would,
		// and hands that node back.
		ISTextBlock block = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(0);
			for (Node n : env.gui.board.content.getChildren())
				if (n instanceof ISTextBlock)
				{
					Bounds b = n.localToScreen(n.getBoundsInLocal());
					Robot robot = new Robot();
					robot.mouseMove(b.getCenterX(), b.getCenterY());
					robot.mouseClick(MouseButton.PRIMARY);
					return (ISTextBlock) n;
				}
			return null;
		});
		// This is the OCDTextBlock model behind the clicked node, which the later checks look for.
		OCDTextBlock model = block.node;
		ToolPager pager = (ToolPager) env.ribbon().pager;
		// The Robot click is handled after the fx call returns, so the test waits until the
		// pager's selection holds the model.
		InsightTest.waitFor(() -> pager.selected().contains(model));
		assertTrue(block.getChildren().stream().anyMatch(n -> n instanceof ToolTextLine), "the toolbox draws the lines");

		// DELETE acts on the picked block, which then leaves the page's content.
		InsightTest.fx(() -> { new Robot().keyType(KeyCode.DELETE); return null; });
		InsightTest.waitFor(() -> !env.page.content().children().contains(model));
	}

	@Test
	void theToolboxAppliesTheModelOfTheSettingListsItsStylesAndSavesTheRuleIds() throws Exception
	{
		ToolboxRibbon toolbox = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(0);
			return (ToolboxRibbon) env.ribbon();
		});
		assertTrue(toolbox.stylePane.stylesList.getItems().contains("title"));
		OCDTextBlock block = env.page.blocks().get(0);
		// the model styles the blocks that have no class, once the dialog's Active toggle updates
		InsightTest.fx(() -> {
			// With every class cleared, update lets the model style the blocks again. The first
			// block comes back as ^title, and classnamed still finds it under the plain rule name.
			env.page.blocks().forEach(b -> b.setClassname(null));
			toolbox.update();
			return null;
		});
		assertEquals("^title", block.classname());
		assertTrue(env.page.content().blocks().classnamed("title").contains(block), "found by its style, as TitleCheck asks");
		assertNotEquals(FxOCDNode.GLASS, InsightTest.fx(() -> toolbox.pager.fxNodeOf(block).box.getFill()), "drawn in the style's colour");

		// a rule edited in the dialog, whose rule pane then refreshes the tab
		ModelRule rule = env.modeler.rules.get(0);
		// Renaming the rule and refreshing restyles the block as ^note and lists the new name, so
		// the class follows the rule's name.
		rule.name.set("note");
		InsightTest.fx(() -> { toolbox.refresh(); return null; });
		assertEquals("^note", block.classname());
		assertTrue(toolbox.stylePane.stylesList.getItems().contains("note"));

		File file = new File(dir, "saved.imdl");
		// The modeler is written out and read back into a new OCDModeler, and the rule's id has to
		// survive the round trip.
		XmlWriter.write(env.modeler, file);
		assertEquals(rule.id(), new OCDModeler("read").load(FileRef.of(file)).rules.get(0).id());
	}

	@Test
	void aClosedModelDialogNoLongerDrivesTheModelsActiveFlag() throws Exception
	{
		ToolboxRibbon toolbox = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(0);
			return (ToolboxRibbon) env.ribbon();
		});
		// Firing modelBt opens the dialog and stores it in toolbox.modelDialog.
		ModelDialog dialog = InsightTest.fx(() -> { toolbox.modelBt.fire(); return toolbox.modelDialog; });
		boolean active = env.modeler.isActive();
		InsightTest.fx(() -> {
			// The Active toggle is flipped after the close, in the same call. The flag keeping its
			// old value shows the closed dialog no longer writes to the modeler, and modelDialog
			// is cleared.
			dialog.close();
			((ToggleButton) dialog.getScene().lookup("#activeBt")).setSelected(!active);
			return null;
		});
		assertNull(toolbox.modelDialog);
		assertEquals(active, env.modeler.isActive());
	}

	@Test
	void theEmptyTableActionMakesAOneCellTableOnTheFramedRegion() throws Exception
	{
		OCDTable table = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(0);
			ToolboxRibbon toolbox = (ToolboxRibbon) env.ribbon();
			int before = env.page.content().tables().size();
			// Frames a region, then runs the first table action on it. The table count is compared
			// first, so a table already on the page is not taken for the new one.
			toolbox.pager.interactor.restart(new Bounds3(300, 600, 100, 50));
			TableAct.Trigger(toolbox, 0);
			return env.page.content().tables().size() > before ? env.page.content().tables().last() : null;
		});
		assertNotNull(table, "Ctrl+T adds a table");
		assertEquals(1, table.rows() * table.cols());
		// The table is removed so that later tests see the page's tables as they were.
		InsightTest.fx(() -> { table.remove(); return null; });
	}

	@Test
	void aPastedTableModelMakesARowCellBetweenEachRowSplit() throws Exception
	{
		OCDTable table = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(0);
			for (int y : new int[] { 650, 690 })
			{
				// Two new lines that start with Zqx, at y 650 and 690, are placed for the cell to
				// split.
				OCDTextLine line = env.page.content().newBlock().newLine();
				OCDText text = new OCDText(line, "Zqx " + y, "Times", 12);
				text.setXY(320, y);
				line.add(text);
			}
			TableModel model = new TableModel("m");
			CellModel cell = new CellModel(model);
			cell.box = new Bounds3(300, 600, 150, 20);
			// Each Zqx line matches rowSplitRegex, and the test expects one row per match: two
			// rows and one column.
			cell.rowSplitRegex = "^Zqx";
			model.endChild(cell);
			int before = env.page.content().tables().size();
			model.paste((ToolboxRibbon) env.ribbon());
			return env.page.content().tables().size() > before ? env.page.content().tables().last() : null;
		});
		assertNotNull(table);
		assertEquals(2, table.rows());
		assertEquals(1, table.cols());
		InsightTest.fx(() -> { table.remove(); return null; });
	}

	@Test
	void aQuizAddedOverTheFramedRegionIsAnAnnotationOfTypeQuizThatTheRibbonDraws() throws Exception
	{
		QuizRibbon quiz = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(1);
			QuizRibbon ribbon = (QuizRibbon) env.ribbon();
			// Frames a region and adds a quiz over it. Afterwards the page holds one Quiz
			// annotation, the board draws a QuizAnnot, and the pager no longer has the frame.
			ribbon.pager.interactor.restart(new Bounds3(60, 400, 200, 150));
			ribbon.addQuiz();
			return ribbon;
		});
		assertEquals(1, env.page.annots().type("Quiz").children().size());
		assertTrue(InsightTest.fx(() -> env.gui.board.annots.getChildren().stream().anyMatch(n -> n instanceof QuizAnnot)));
		assertFalse(quiz.pager.hasInteractor());
	}

	@Test
	void aSheetDroppedOnTheMailingRibbonFillsTheMarkedBlocksWithItsDataRows() throws Exception
	{
		File xlsx = new File(dir, "mail.xlsx");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xlsx)))
		{
			// This is a minimal xlsx. Cells with t="s" hold indexes into sharedStrings, so A1
			// reads name and A2 reads Ada.
			zip.putNextEntry(new ZipEntry("xl/sharedStrings.xml"));
			zip.write("<sst><si><t>name</t></si><si><t>Ada</t></si></sst>".getBytes());
			zip.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
			zip.write("<worksheet><sheetData><row><c r=\"A1\" t=\"s\"><v>0</v></c></row><row><c r=\"A2\" t=\"s\"><v>1</v></c></row></sheetData></worksheet>".getBytes());
		}
		OCDTextLine[] lines = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(2);
			// The first lines of blocks 0 and 1 get the $name$ mark. The sheet has one data row
			// under its header, so only block 0 is filled.
			OCDTextLine[] marked = { env.page.blocks().get(0).firstLine(), env.page.blocks().get(1).firstLine() };
			for (OCDTextLine line : marked)
				line.retext("Dear $name$");
			insight.fileDropped(new FileDnD(null, FileRef.of(xlsx)));
			return marked;
		});
		assertEquals("Dear Ada", lines[0].string(), "the first data row, not the column names");
		assertEquals("Dear $name$", lines[1].string(), "no row is left for the second block");
	}

	@Test
	void aBlockOfTwoMarkedLinesTakesOneDataRowAndTheNextBlockTheNextRow() throws Exception
	{
		File xlsx = new File(dir, "rows.xlsx");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(xlsx)))
		{
			zip.putNextEntry(new ZipEntry("xl/sharedStrings.xml"));
			zip.write("<sst><si><t>name</t></si><si><t>Ada</t></si><si><t>Bob</t></si></sst>".getBytes());
			zip.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
			zip.write(("<worksheet><sheetData><row><c r=\"A1\" t=\"s\"><v>0</v></c></row><row><c r=\"A2\" t=\"s\"><v>1</v></c></row>"
				+ "<row><c r=\"A3\" t=\"s\"><v>2</v></c></row></sheetData></worksheet>").getBytes());
		}
		// two blocks put before the page's own: the first with two marked lines, the second with one
		List<OCDTextLine> lines = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(2);
			OCDPaintable first = env.page.content().children().get(0);
			List<OCDTextLine> marked = new ArrayList<>();
			for (int n : new int[] { 2, 1 })
			{
				OCDTextBlock block = new OCDTextBlock(env.page.content());
				// Each new block goes in before the page's first child. The two-line block, added
				// first, therefore ends up ahead of the one-line block.
				env.page.content().add(block, first, true);
				for (int i = 0; i < n; i++)
				{
					OCDTextLine line = block.newLine();
					line.add(new OCDText(line, "Dear $name$", "Times", 12));
					marked.add(line);
				}
			}
			insight.fileDropped(new FileDnD(null, FileRef.of(xlsx)));
			// The added blocks are removed after the drop, which leaves the page as it was for
			// later tests.
			marked.forEach(line -> line.textBlock().remove());
			return marked;
		});
		assertEquals("Dear Ada", lines.get(0).string());
		assertEquals("Dear Ada", lines.get(1).string());
		assertEquals("Dear Bob", lines.get(2).string(), "the second block takes the second data row");
	}

	static void click(EditRibbon edit, double x, double y, boolean shift) throws Exception
	{
		InsightTest.fx(() -> {
			// Turns the page point into screen space through the board's page node and clicks it
			// with the Robot, holding Shift around the click when asked.
			Point2D p = edit.pager.board.page.localToScreen(x, y);
			Robot robot = new Robot();
			if (shift)
				robot.keyPress(KeyCode.SHIFT);
			robot.mouseMove(p);
			robot.mouseClick(MouseButton.PRIMARY);
			if (shift)
				robot.keyRelease(KeyCode.SHIFT);
			return null;
		});
	}

	@Test
	void aShiftClickInTheEditRibbonSelectsFromTheCaretBackToTheTextClickedForTheCommands() throws Exception
	{
		EditRibbon edit = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(3);
			return (EditRibbon) env.ribbon();
		});
		OCDTextLine line = env.page.blocks().last().firstLine();
		Bounds3 box = line.bounds();
		// Puts the caret three quarters of the way along the last block's first line.
		click(edit, box.x + box.width * 3 / 4, box.cy(), false);
		InsightTest.waitFor(() -> edit.selector.end != null);
		// the line is cut into glyphs as its flow is edited
		List<OCDText> texts = line.children();
		// a glyph wide enough that a click in its right part is on it, not on the glyph before
		OCDText a = texts.stream().skip(texts.size() / 4).filter(t -> t.bounds().width > 7).findFirst().get(), b = edit.selector.end;
		click(edit, a.bounds().x + a.bounds().width * 3 / 4, a.bounds().cy(), true);
		InsightTest.waitFor(() -> edit.selector.start == a);
		// the texts after the caret that EditTextFlow.command styles, as the glass marks them
		List<OCDText> selected = new ArrayList<>();
		// textIt(true) runs from the start of the selection, and skip drops a itself.
		edit.selector.textIt(true).skip().forEach(selected::add);
		// The styled run goes from just after a up to and including b, and the glass draws one
		// mark for each text in it.
		assertEquals(texts.subList(texts.indexOf(a) + 1, texts.indexOf(b) + 1), selected);
		assertEquals(selected.size(), (int) InsightTest.fx(() -> edit.pager.board.glass.getChildren().size()));
	}
}
