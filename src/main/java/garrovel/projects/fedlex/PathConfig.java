/*
 * Holds a shared base directory for Fedlex data, set once when the class loads.
 */
package garrovel.projects.fedlex;

public class PathConfig {
	public static String dataDir;

	static {
		dataDir = "D:\\Work\\Data\\Fedlex\\";
	}

}
