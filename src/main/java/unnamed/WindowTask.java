/*
 * Carries a console's size and font settings and, when run, passes them to its buildWindow;
 * Console runs it with SwingUtilities.invokeAndWait.
 */
package unnamed;

class WindowTask implements Runnable // builds the console window when run
{
	final int rows;
	final int columns;
	final int fontSize;
	final Console console;
	
	WindowTask(Console console, int rows, int columns, int fontSize)
	{
		this.console = console;
		this.rows = rows;
		this.columns = columns;
		this.fontSize = fontSize;
	}
	@Override
	public void run()
	{
		this.console.buildWindow(this.rows, this.columns, this.fontSize);
	}
}
