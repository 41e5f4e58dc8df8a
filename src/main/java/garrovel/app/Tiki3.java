/*
 * Launches Tiki under the name "Tiki Pro" after App's shared setup has run. loadFX registers only
 * the Dexter file processor. Every Open variant ends in Launch, which builds a new instance and
 * calls launchFX.
 */
package garrovel.app;

import evvotor.insight.video.Tiki;

import garrovel.common.Level2;
import garrovel.dexter.DexterFx;
import garrovel.insight.interfaces.FxFileProcessor;

import unnamed.FileRef;

public class Tiki3 extends Tiki {

	static {
		App.Need();
	}


	public Tiki3() {
		super("Tiki Pro");
	}

	@Override
	public void loadFX() {

		fileProcessors.addAll(new FxFileProcessor[]{
				DexterFx.PROCESSOR,
		});

	}

	public static void main(String... args) {
		Launch(Level2.DEBUG, args);
	}

	public static void Open(FileRef ref) {
		Open(ref.path());
	}


	/**
	 * Always uses the DEBUG level.
	 */
	public static void Open(String path) {
		Launch(Level2.DEBUG, path);
	}

	public static void Open(Level2 level, String path) {
		Launch(level, path);
	}


	// the arguments go to launchFX, which opens the first one
	public static void Launch(Level2 level, String... args) {
		new Tiki3().launchFX(args);

	}
}
