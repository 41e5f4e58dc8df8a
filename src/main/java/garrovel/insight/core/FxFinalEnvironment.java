package garrovel.insight.core;

/**
 * A task of an Insight window, such as saving or converting a document, that keeps the
 * environment it works for.
 */
public class FxFinalEnvironment
{
	/**
	 * Protected, so tasks reach the document, gui and messages of the window.
	 */
	protected final FxEnvironment env;

	public FxFinalEnvironment(FxEnvironment env)
	{
		this.env = env;
	}
}
