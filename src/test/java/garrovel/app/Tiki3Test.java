package garrovel.app;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.common.fx.base.Fx;
import garrovel.ocd.resources.RS_OCD;

/** Tiki3 in a window (under Xvfb on a server). */
class Tiki3Test
{
	@Test
	void opensTheFileItIsGiven(@TempDir Path dir) throws Exception
	{
		System.setProperty("garrovel.prefs", dir.resolve("prefs").toString());
		Path ocd = Files.copy(RS_OCD.WelcomeFile().toPath(), dir.resolve("given.ocd"));
		Tiki3.Open(ocd.toString());
		for (int i = 0; i < 200 && !titles().contains("given.ocd - Tiki Pro"); i++)
			Thread.sleep(100);
		assertTrue(titles().contains("given.ocd - Tiki Pro"), titles());
	}

	static String titles() throws Exception
	{
		CompletableFuture<String> f = new CompletableFuture<>();
		Fx.RunLater(() -> f.complete(Window.getWindows().stream().map(w -> ((Stage) w).getTitle()).collect(Collectors.joining("|"))));
		return f.get(10, TimeUnit.SECONDS);
	}
}
