/*
 * Shows log output in a log view. The constructor registers the pane with Logger2 as a global
 * listener. Each entry it receives is formatted as the level, then the source name, then the text,
 * and appended through Fx.Run.
 */
package garrovel.insight.ribbon.file;

import garrovel.common.Level2;
import garrovel.common.Logger2;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.editor.FxLogPane;
import garrovel.common.graphics.Color3;
import garrovel.common.interfaces.Loggable;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.res.icons.Icon;

/**
 * The log of the program since the pane was made, as opening and saving documents write it.
 */
public class LogPane extends FxEnvironmentPane implements Loggable
{
	public static FxPaneLoader LOADER = LogPane::new;

	private final FxLogPane log = new FxLogPane();

	public LogPane(FxEnvironment env)
	{
		super(env, "Log", env.insight.config.logTitle, Icon.Awesome(Icon.LIST, 36, Color3.LIGHT_GRAY));
		setCenter(log);
		Logger2.addGlobalListeners(this);
	}

	@Override
	public Loggable log(Object source, Object text, Level2 level)
	{
		// The line is built at once on the calling thread, and only the change to the view is
		// passed to Fx.Run.
		String line = level + " " + Logger2.sourceName(source) + text;
		Fx.Run(() -> log.log(line));
		return this;
	}
}
