/*
 * Starts a single Insight window for the whole class and drives it from the test thread. Each
 * action and each read of window state goes through fx on the FX thread, and waitFor polls a
 * condition until background work such as saving or converting is done. The tests cover opening
 * and failing to open files, saving under a new name and again, and choosing the processor a
 * dropped file goes to.
 */
package garrovel.insight;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.common.fx.base.Fx;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxFileProcessor;
import garrovel.insight.ribbon.file.FileRibbon;
import garrovel.insight.ribbon.file.MetadataPane;
import garrovel.ocd.format.writer.Image2OCDFx;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.resources.RS_OCD;

import unnamed.FileRef;

/**
 * The Insight shell in a window (under Xvfb on a server): opening, saving, and the processor a
 * file goes to.
 */
class InsightTest
{
	@TempDir
	static File dir;
	/**
	 * These are static and shared by every test, since the window is launched once in window().
	 */
	static Insight insight;
	static FxEnvironment env;

	/**
	 * Runs the call on the FX thread and returns its result or rethrows its exception, waiting no
	 * more than 20 s.
	 */
	static <T> T fx(Callable<T> call) throws Exception
	{
		CompletableFuture<T> f = new CompletableFuture<>();
		Fx.RunLater(() -> {
			try { f.complete(call.call()); } catch (Exception e) { f.completeExceptionally(e); }
		});
		return f.get(20, TimeUnit.SECONDS);
	}

	/**
	 * Evaluates the condition on the FX thread up to 200 times, 100 ms apart, about twenty
	 * seconds. The final assert makes a condition that never holds fail the test.
	 */
	static void waitFor(BooleanSupplier condition) throws Exception
	{
		for (int i = 0; i < 200 && !fx(condition::getAsBoolean); i++)
			Thread.sleep(100);
		assertTrue(fx(condition::getAsBoolean));
	}

	/**
	 * Each test works on its own copy of the bundled welcome document. REPLACE_EXISTING lets a
	 * name be copied again.
	 */
	static FileRef copyOfWelcome(String name) throws Exception
	{
		File to = new File(dir, name);
		Files.copy(RS_OCD.WelcomeFile().toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return FileRef.of(to);
	}

	@BeforeAll
	static void window() throws Exception
	{
		System.setProperty("garrovel.prefs", new File(dir, "prefs").getPath());
		FileRef first = copyOfWelcome("first.ocd");
		// The loadFX override registers only the image processor and the metadata pane, so
		// processor choice and the file ribbon's pane are predictable.
		insight = new Insight("Insight Test") {
			@Override
			public void loadFX()
			{
				fileProcessors.add(Image2OCDFx.PROCESSOR);
				insighters.add(MetadataPane.LOADER);
			}
		};
		env = insight.env;
		insight.launchFX(first.path());
		// Launching returns before the document is loaded, so setup waits until the page is shown
		// and first.ocd is current.
		waitFor(() -> env.page != null && env.ocd.fileName().equals("first.ocd"));
	}

	@Test
	void opensAnOcdFileAndShowsItsPage() throws Exception
	{
		FileRef other = copyOfWelcome("other.ocd");
		fx(() -> { env.load(other); return null; });
		assertEquals(other.getAbsolutePath(), new File(env.ocd.filePath()).getAbsolutePath());
		assertEquals(1, env.page.number());
		assertFalse(fx(() -> env.gui.board.content.getChildren().isEmpty()), "the page's nodes are on the board");
		assertTrue(fx(() -> insight.window().getTitle().startsWith("other.ocd")));
		FileRibbon file = (FileRibbon) env.ribbon();
		// MetadataPane is the only insighter registered, so it is the pane the file ribbon shows.
		assertTrue(file.shown() instanceof MetadataPane);
		// a file that is missing is reported and the document shown stays
		fx(() -> { env.load(FileRef.of(new File(dir, "missing.ocd"))); return null; });
		assertEquals("other.ocd", env.ocd.fileName());
		assertTrue(env.gui.statusPanel.getText().contains("missing.ocd"));
	}

	@Test
	void savesUnderANewNameThatTheDocumentThenStandsFor() throws Exception
	{
		fx(() -> { env.load(copyOfWelcome("tosave.ocd")); return null; });
		int pages = env.ocd.nbOfPages();
		env.ocd.metadata().elements().first().value = "Saved Title";
		File saved = new File(dir, "saved.ocd");
		// Constructed on the FX thread. The save finishes later, and the wait ends once saved.ocd
		// exists and the environment's path has switched to it.
		fx(() -> { new garrovel.insight.core.SaveOCDFx(env, FileRef.of(saved), env.ribbon(), null); return null; });
		waitFor(() -> saved.exists() && saved.getAbsolutePath().equals(new File(env.ocd.filePath()).getAbsolutePath()));
		OCDDocument back = OCDDocument.open(saved);
		assertEquals(pages, back.nbOfPages());
		assertEquals("Saved Title", back.metadata().elements().first().value);
		assertNotNull(back.page(1));
		// saving again writes over that file
		fx(() -> { env.saveOCD(env.ribbon()); return null; });
		// The status text confirms that the plain save wrote to saved.ocd, the name adopted by the
		// previous save.
		waitFor(() -> env.gui.statusPanel.getText().equals("Saved saved.ocd"));
	}

	@Test
	void aFileGoesToTheFirstProcessorThatTakesItsExtension() throws Exception
	{
		File png = new File(dir, "scan.png");
		BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
		img.createGraphics().setColor(Color.RED);
		ImageIO.write(img, "png", png);
		File txt = new File(dir, "notes.txt");
		Files.writeString(txt.toPath(), "text");

		// Accepts only files with the txt extension. Because it is added after
		// Image2OCDFx.PROCESSOR, the PNG must still go to the image processor.
		FxFileProcessor text = (e, f, more) -> f.hasExtension("txt");
		insight.fileProcessors.add(text);
		try
		{
			// process returns the processor that took the file, or null when none takes it.
			assertSame(Image2OCDFx.PROCESSOR, fx(() -> env.process(FileRef.of(png))));
			// The PNG is turned into a one-page document named scan.ocd.
			waitFor(() -> env.ocd != null && env.ocd.fileName().equals("scan.ocd"));
			assertEquals(1, env.ocd.nbOfPages());
			assertSame(text, fx(() -> env.process(FileRef.of(txt))));

			// a kind no processor takes is reported; the document and the window stay
			File odd = new File(dir, "data.xyz");
			Files.writeString(odd.toPath(), "?");
			assertNull(fx(() -> env.process(FileRef.of(odd))));
			fx(() -> { env.load(FileRef.of(odd)); return null; });
			assertEquals("scan.ocd", env.ocd.fileName());
			assertTrue(env.gui.statusPanel.getText().contains("data.xyz"));
			assertTrue(fx(() -> insight.window().isShowing()));
		}
		finally
		{
			// Removed in finally so the shared window does not keep the extra processor for the
			// other tests.
			insight.fileProcessors.remove(text);
		}
	}
}
