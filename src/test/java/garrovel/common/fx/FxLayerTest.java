package garrovel.common.fx;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.event.Event;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxList;
import garrovel.common.fx.base.FxScene;
import garrovel.common.fx.base.FxToast;
import garrovel.common.fx.beans.PBool;
import garrovel.common.fx.event.FxHandle;
import garrovel.common.fx.event.FxKeyHandler;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.task.FxWorker;
import garrovel.common.fx.task.Taskable;

/**
 * The rules the fx layer adds to JavaFX, run with the FX toolkit (under Xvfb on a server).
 */
class FxLayerTest
{
	@BeforeAll
	static void toolkit()
	{
		Fx.Start();
	}

	static MouseEvent mouse(javafx.event.EventType<MouseEvent> type, boolean ctrl, int clicks)
	{
		return new MouseEvent(type, 5, 7, 50, 70, MouseButton.PRIMARY, clicks, false, ctrl, false, false,
			true, false, false, false, false, false, null);
	}

	static KeyEvent key(javafx.event.EventType<KeyEvent> type, String ch, KeyCode code, boolean ctrl)
	{
		return new KeyEvent(type, ch, "", code, false, ctrl, false, false);
	}

	@Test
	void mouseEventsAreTypedAndClickOnlyGetsClicks()
	{
		Rectangle r = new Rectangle(10, 10);
		List<FxMouse> all = new ArrayList<>(), clicks = new ArrayList<>();
		FxHandle.Get(r).mouse(all::add).click(clicks::add);

		Event.fireEvent(r, mouse(MouseEvent.MOUSE_PRESSED, true, 1));
		Event.fireEvent(r, mouse(MouseEvent.MOUSE_CLICKED, false, 2));
		Event.fireEvent(r, mouse(MouseEvent.MOUSE_EXITED, false, 0));

		assertEquals(3, all.size());
		assertTrue(all.get(0).isDown() && all.get(0).hasCtrl() && all.get(0).isPrimaryBt());
		assertEquals(5, all.get(0).x());
		assertTrue(all.get(1).isClick() && all.get(1).isDoubleClick());
		assertTrue(all.get(2).isOut());
		assertEquals(1, clicks.size());
		assertEquals(50, clicks.get(0).screenXY().getX());
	}

	@Test
	void sceneRoutesKeysToAKeyOnlyHandler()
	{
		Rectangle r = new Rectangle(10, 10);
		FxScene scene = new FxScene(new StackPane(r));
		List<FxKeyboard> keys = new ArrayList<>();
		scene.handleEvents((FxKeyHandler) keys::add);

		Event.fireEvent(r, mouse(MouseEvent.MOUSE_PRESSED, false, 1));
		Event.fireEvent(r, key(KeyEvent.KEY_PRESSED, KeyEvent.CHAR_UNDEFINED, KeyCode.DIGIT7, true));
		Event.fireEvent(r, key(KeyEvent.KEY_RELEASED, KeyEvent.CHAR_UNDEFINED, KeyCode.F3, false));
		Event.fireEvent(r, key(KeyEvent.KEY_TYPED, "a", KeyCode.UNDEFINED, false));

		assertEquals(3, keys.size());
		assertTrue(keys.get(0).isDown() && keys.get(0).isControlDown());
		assertEquals(7, keys.get(0).digit());
		assertEquals(0, keys.get(0).ctrlF());
		assertTrue(keys.get(1).isUp());
		assertEquals(3, keys.get(1).ctrlF());
		assertEquals(-1, keys.get(1).digit());
		assertEquals("typed", keys.get(2).state());
		assertEquals('a', keys.get(2).getChar());
	}

	@Test
	void beanPropertiesFireAndFollowEachOther()
	{
		PBool on = PBool.True();
		List<Boolean> fired = new ArrayList<>();
		on.addListener((o, old, now) -> fired.add(now));
		SimpleBooleanProperty button = new SimpleBooleanProperty(false);

		on.bidi(button);
		assertTrue(button.get());
		button.set(false);
		assertTrue(on.isFalse());
		on.unBidi(button);
		button.set(true);
		assertTrue(on.isFalse());
		assertEquals(List.of(false), fired);
	}

	@Test
	void clearTellsListenersWhatWasRemoved()
	{
		FxList<String> list = new FxList<>();
		list.addAll("a", "b");
		List<String> removed = new ArrayList<>();
		list.addListener((javafx.collections.ListChangeListener<String>) c -> { while (c.next()) removed.addAll(c.getRemoved()); });

		list.clear();
		assertTrue(list.isEmpty());
		assertEquals(List.of("a", "b"), removed);
	}

	@Test
	void aToastStandsAtTheCenterOfItsOwner() throws Exception
	{
		CompletableFuture<Window> toast = new CompletableFuture<>();
		Fx.Run(() -> {
			Stage owner = new Stage();
			owner.setX(100);
			owner.setY(40);
			owner.setWidth(300);
			owner.setHeight(200);
			owner.show();
			FxToast.Get(owner, "Saved", 0, true);
			toast.complete(Window.getWindows().stream().filter(w -> ((Stage) w).getOwner() == owner).findFirst().get());
		});
		Window w = toast.get(10, TimeUnit.SECONDS);
		assertEquals(250, w.getX());
		assertEquals(140, w.getY());
	}

	@Test
	void workerHandsResultOrNullToTaskDoneOnTheFxThread() throws Exception
	{
		assertEquals("IN", run(in -> in.toUpperCase(), "in"));
		assertNull(run(in -> { throw new IllegalStateException("broken"); }, "in"));
	}

	static String run(java.util.function.Function<String, String> work, String input) throws Exception
	{
		CountDownLatch done = new CountDownLatch(1);
		String[] result = { "unset" };
		boolean[] fxThread = { false };
		new FxWorker<String, String>(true, new Taskable<String, String>() {
			public String taskWork(String in) { return work.apply(in); }
			public void taskDone(String out) { result[0] = out; fxThread[0] = javafx.application.Platform.isFxApplicationThread(); done.countDown(); }
		}, input);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertTrue(fxThread[0]);
		return result[0];
	}
}
