package garrovel.app;

import garrovel.common.interfaces.Unjammable;
import garrovel.format.epub.replica.Replica;

/**
 * Entry point of Replica, the PDF to EPUB converter: a file converts it, a folder serves it as a
 * hot folder, nothing opens the viewer.
 */
public class Replica3 implements Unjammable {

	static {
		// Runs once as the class loads, before main hands over.
		App.Need();
	}

	public static void main(String... args) {
		Replica.main(args);
	}
}
