/*
 * Holds one log message with its level, text and line number, fixed at construction.
 */
package garrovel.projects.fedlex.akoma;

public class LogMessage
{
	public static final int LEVEL_INFO = 0;
	public static final int LEVEL_ERROR = 1;
	public static final int LEVEL_WARNING = 2;

	private int level;
	private int line;
	private String text;

	public LogMessage( int level, String text, int line) {
		// These defaults are overwritten at once by the arguments.
		this.level = LEVEL_INFO;
		this.line = -1;
		this.text = "";

		this.level = level;
		this.text = text;
		this.line = line;
	}

	public int getLevel() { return level; }

	public String getLevelName() {
		// Any level other than LEVEL_ERROR or LEVEL_WARNING, including unknown values, reports
		// "INFO".
		switch(level) {
			case LEVEL_ERROR:
				return "ERROR";

			case LEVEL_WARNING:
				return "WARNING";
		}

		return "INFO";
	}

	public int getLine() { return line; }

	public String getText() { return text; }
}
