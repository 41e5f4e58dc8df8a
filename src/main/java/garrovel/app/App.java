/*
 * Entry point and shared start-up for the applications in this package. The static initializer
 * forces UTF-8 as file.encoding, registers the TIFF reader and writer with the ImageIO registry,
 * and adds a conversion updater and a font resource class to global lists. Other launchers call
 * Need() first so that this setup runs before their own code. The run* helpers start outside work
 * and report failure by printing the stack trace and returning false instead of throwing.
 */
package garrovel.app;

import com.github.jaiimageio.impl.plugins.tiff.TIFFImageReaderSpi;
import com.github.jaiimageio.impl.plugins.tiff.TIFFImageWriterSpi;

import java.awt.Desktop;
import java.net.URI;

import javax.imageio.spi.IIORegistry;

import garrovel.common.collection.KeyList;
import garrovel.common.interfaces.Unjammable;
import garrovel.dexter.ConversionDialog;
import garrovel.insight.Insight;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.projects.adex.fx.AdFx;
import garrovel.res.fonts.FONTS;

import unnamed.CommandLine;
import unnamed.FontFile;

public class App implements Unjammable {

	public static final String RUN = "run";
	public static final String REPLICA = "Replica";
	public static final String WORDEX = "Wordex";

	/**
	 * Single licence instance for the process; Licence.lic() reads it and Licence.WriteLicense
	 * overwrites its fields.
	 */
	public static final Licence licence = new Licence();

	static {
		try {
			System.setProperty("file.encoding", "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Registering both providers lets ImageIO read and write TIFF files.
		IIORegistry registry = IIORegistry.getDefaultInstance();
		registry.registerServiceProvider(new TIFFImageWriterSpi());
		registry.registerServiceProvider(new TIFFImageReaderSpi());

		OldEnvironment.UPDATERS.add(ConversionDialog.UPDATER);
		FontFile.resourceClasses.add(FONTS.class);
	}

	/**
	 * Calling this only ensures that the static initialization of this class has run.
	 */
	public static final void Need() {
	}

	public static boolean runExe(String cmd, String[] args) {
		try {
			Runtime.getRuntime().exec(cmd, args);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean runBrowser(String url) {
		try {
			URI uri = new URI(url);
			Desktop.getDesktop().browse(uri);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Example: runJar("tool.jar", 512, 128, "x") starts "java -Xmx512m -Xms128m -jar tool.jar x";
	 * it returns true once the process starts, without waiting for it to end.
	 */
	public static boolean runJar(String jar, int maxHeap, int minHeap, String... args) {
		try {
			KeyList list = new KeyList();
			list.add("java");
			list.add("-Xmx" + maxHeap + "m");
			list.add("-Xms" + minHeap + "m");
			list.add("-jar");
			list.add(jar);
			for (String arg : args) {
				list.add(arg);
			}

			ProcessBuilder processBuilder = new ProcessBuilder(list);
			processBuilder.start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void main(String... args) {

		CommandLine cl = new CommandLine(args);
		// Any run value other than ADEX or Replica, including no run option at all, opens Insight.
		if (cl.optionEquals(RUN, "ADEX")) {
			AdFx.main();

		} else if (cl.optionEquals(RUN, REPLICA)) {
			Replica3.main(args);
		} else {
			Insight.main(args);
		}
	}

}
