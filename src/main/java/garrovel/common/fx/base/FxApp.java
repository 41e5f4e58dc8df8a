package garrovel.common.fx.base;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.stage.Stage;

import garrovel.common.Log;

/**
 * A JavaFX application whose window shows the root that fxInit returns, often loaded with load()
 * from the FXML file named after the subclass.
 */
public class FxApp extends Application
{
	/**
	 * Set before start (in init) to put an icon in the system tray, where hide sends the window.
	 */
	public boolean createTrayIcon;

	protected Stage window;
	protected FxScene scene;
	private String title = "";
	private TrayIcon trayIcon;

	/**
	 * Builds the window's content, on the FX thread, once the window exists; a subclass may set
	 * scene itself. Null shows no window.
	 */
	public Parent fxInit()
	{
		return null;
	}

	@Override
	public void start(Stage stage)
	{
		// The window is stored before fxInit runs, so fxInit can already call title, resizable or
		// minSize, which use it.
		window = stage;
		Parent root = fxInit();
		// A scene that fxInit sets itself wins over the root it returns.
		if (scene == null && root != null) scene = new FxScene(root);
		// With neither a scene nor a root the stage is never shown, and no tray icon is made.
		if (scene == null) return;
		stage.setTitle(title);
		stage.setScene(scene);
		// The tray tooltip takes the title as it is now; a later title call does not change it.
		if (createTrayIcon) tray();
		stage.show();
	}

	/**
	 * The icon shows the window again when clicked; the application then ends only with close.
	 */
	private void tray()
	{
		if (!SystemTray.isSupported())
			return;
		try
		{
			trayIcon = new TrayIcon(trayImage(), title);
			trayIcon.setImageAutoSize(true);
			trayIcon.addActionListener(e -> Fx.Run(() -> window.show()));
			SystemTray.getSystemTray().add(trayIcon);
			// Without this, hiding the last window into the tray would end the JavaFX application.
			Platform.setImplicitExit(false);
		}
		catch (Exception e)
		{
			Log.warn(this, ".tray - " + e);
			// With no icon, hide falls back to iconifying, so the window can always be brought
			// back.
			trayIcon = null;
		}
	}

	private static BufferedImage trayImage()
	{
		// A 16x16 grey dot; setImageAutoSize scales it to the tray's icon size.
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.GRAY);
		g.fillOval(1, 1, 14, 14);
		g.dispose();
		return image;
	}

	/**
	 * Loads the FXML file named after the class, next to it, with this as its controller.
	 */
	public <T> T load()
	{
		return Fx.Fxml(this);
	}

	public Stage window()
	{
		return window;
	}

	public void title(String title)
	{
		this.title = title;
		if (window != null) window.setTitle(title);
	}

	public void resizable(boolean resizable)
	{
		window.setResizable(resizable);
	}

	/**
	 * A width or height of -1 leaves that size to the content.
	 */
	public void resizable(boolean resizable, int width, int height)
	{
		resizable(resizable);
		// Any width or height of zero or less, not only -1, leaves that size alone.
		if (width > 0) window.setWidth(width);
		if (height > 0) window.setHeight(height);
	}

	public void minSize(int width, int height)
	{
		window.setMinWidth(width);
		window.setMinHeight(height);
	}

	/**
	 * Goes to the tray when there is a tray icon, else to the task bar.
	 */
	public void hide()
	{
		if (trayIcon != null) window.hide();
		else window.setIconified(true);
	}

	/**
	 * Closes the window and ends the application.
	 */
	public void close()
	{
		if (trayIcon != null) SystemTray.getSystemTray().remove(trayIcon);
		Fx.Run(() -> {
			window.close();
			// Needed because implicit exit is off once a tray icon exists, so closing the window
			// alone would not end the application.
			Platform.exit();
		});
	}
}
