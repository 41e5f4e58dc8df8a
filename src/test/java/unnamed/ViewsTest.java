/*
 * Loads FXML views on the JavaFX thread and checks what they bind. fx hands each step to the
 * toolkit and waits for its result. fillsEveryControl loads a class's view into an instance built
 * without its constructor and checks every @FXML field, and the other tests drive one view each.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import garrovel.common.fx.base.Fx;
import garrovel.format.ocr.omnipage.batch.OmniBatchFx;
import garrovel.insight.ribbon.ebook.EBookRibbon;
import garrovel.insight.ribbon.ebook.side.ObjectPane;
import garrovel.insight.ribbon.toolbox.model.ModelDialog;
import garrovel.ocd.analysis.model.ModelRulePane;
import garrovel.projects.adex.insight.Adex;
import garrovel.projects.adex.insight.dialog.AdexDialog;

/**
 * The views that ship beside their classes: each fills every control its class declares, with
 * the handlers it names (run with the FX toolkit, under Xvfb on a server).
 */
class ViewsTest
{
	@BeforeAll
	static void toolkit() throws Exception
	{
		// Set before the toolkit starts, so preferences live in an empty temporary folder and the
		// AdexDialog test sees fresh settings.
		System.setProperty("garrovel.prefs", Files.createTempDirectory("prefs").toString());
		Fx.Start();
	}

	static <T> T fx(Callable<T> call) throws Exception
	{
		CompletableFuture<T> f = new CompletableFuture<>();
		Fx.RunLater(() -> {
			// An exception passes through the future, so get rethrows it wrapped in an
			// ExecutionException; a call that never runs fails after 20 seconds.
			try { f.complete(call.call()); } catch (Exception e) { f.completeExceptionally(e); }
		});
		return f.get(20, TimeUnit.SECONDS);
	}

	/** The class's view loaded into a bare instance, whose constructor needs a running program. */
	static Object fillsEveryControl(Class<?> type) throws Exception
	{
		Field u = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		u.setAccessible(true);
		// allocateInstance makes the object without running any constructor, so every field stays
		// null until the loader fills it.
		Object controller = ((sun.misc.Unsafe) u.get(null)).allocateInstance(type);
		// The view must lie beside the class under its simple name, e.g. AdexDialog.fxml.
		FXMLLoader loader = new FXMLLoader(type.getResource(type.getSimpleName() + ".fxml"));
		// Set before load so the fields and handlers bind to this instance.
		loader.setController(controller);
		assertNotNull(fx(loader::load), type.getName());
		// Only the fields the class itself declares are checked, not those of its superclasses.
		for (Field f : type.getDeclaredFields())
			if (f.isAnnotationPresent(FXML.class))
			{
				f.setAccessible(true);
				assertNotNull(f.get(controller), type.getSimpleName() + "." + f.getName());
			}
		return controller;
	}

	@Test
	void eachViewFillsItsClass() throws Exception
	{
		for (Class<?> type : new Class<?>[] {AdexDialog.class, OmniBatchFx.class, BridgeWindow.class, VlcBatchConverter.class,
			EBookRibbon.class, ObjectPane.class, ModelDialog.class, ModelRulePane.class})
			fillsEveryControl(type);
	}

	@Test
	void adexConfigOkOnFreshSettingsKeepsTheProgramsValues() throws Exception
	{
		Object dialog = fillsEveryControl(AdexDialog.class);
		for (String step : new String[] {"loadPreferences", "savePreferences"})
		{
			Method m = AdexDialog.class.getDeclaredMethod(step);
			m.setAccessible(true);
			// On the FX thread, load first, so save runs on a dialog that load has filled.
			fx(() -> m.invoke(dialog));
		}
		// On fresh settings, the saved values must be the program's own, not blanks.
		assertEquals("true", Adex.Prefs().get("adex-auto-send"));
		assertEquals("180", Adex.Prefs().get("adex-ftp-keepalive"));
		assertEquals(FileRef.workDir + "/", Adex.LocalPath());
	}

	@Test
	void mainAppViewShowsTheAxis() throws Exception
	{
		Parent root = fx(() -> FXMLLoader.load(MainApp.class.getResource("CrystalGui.fxml")));
		Button axis = (Button) root.lookup("#AxisButton");
		fx(() -> { axis.fire(); return null; });
		// After one fire the button reads "Hide axis".
		assertEquals("Hide axis", axis.getText());
	}

	@Test
	void aBridgePacketIsShownOnTheFxThread() throws Exception
	{
		BridgeWindow window = fx(() -> { BridgeWindow w = new BridgeWindow(); w.loadFxml(false); return w; });
		CompletableFuture<Boolean> onFx = new CompletableFuture<>();
		((TextArea) window.lookup(".text-area")).textProperty().addListener((o, old, now) -> onFx.complete(Platform.isFxApplicationThread()));
		// called on the bridge thread, as the receiver is
		window.appendMessage(new UdpChannel(true, "127.0.0.1:3141") { @Override public String receiveString() { return "hello"; } });
		// The listener completes with whether the text changed on the FX thread; appendMessage is
		// called from the test thread, so true shows the update was handed over.
		assertTrue(onFx.get(20, TimeUnit.SECONDS));
	}
}
