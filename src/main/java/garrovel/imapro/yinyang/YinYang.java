/*
 * Entry points of the YinYang filter. Every overload ends in filter(File, YyConfig), which reads
 * the image with ImageIO, passes it to a YyImage built from the config, logs the elapsed time and
 * returns the filtered image. The File-to-File overload creates the output's parent folders and
 * writes the result through YyFile.writeImage. The String overloads only wrap paths and pick a
 * mode, and main filters either one file or every image in a folder.
 */
package garrovel.imapro.yinyang;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class YinYang {
	public static void print(String s) { System.out.println("YinYang - "+s); }

	/**
	 * Returns null when the file is missing or reading fails. A null config is replaced by the
	 * default upsampled-binarization config.
	 */
	public static BufferedImage filter (File file, YyConfig config) {
		try {
			if (!file.exists()) {
				print("file not found: "+file.getPath()); return null;
			}
			if (config == null) {
				config = new YyConfig();
			}
    		YyImage image = new YyImage(config);	
    		image.debugFile = config.doDebug ? file : null;
    		BufferedImage result = image.filter(ImageIO.read(file));
			print("processed "+file.getAbsolutePath()+" in "+image.processingMillis+" ms"+(config.doDebug ? image.debugMessage+"\n" : ""));
			return result;
		} catch (IOException ex) {
			ex.printStackTrace(); return null;
		}
	}
	
	/**
	 * Returns false when the input is missing or any exception is thrown, and true otherwise.
	 */
	public static boolean filter (File file, File outputFile, YyConfig config) {
		try {
			if (!file.exists()) {
				print("file not found: "+file.getPath()); return false;
			}
			
			// getParentFile is null for a bare file name, so mkdirs runs only when the path has a
			// folder part.
			File parent = outputFile.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			
			BufferedImage result = filter(file, config);
			
			YyFile.writeImage(result, outputFile);
			
			return true;
			
		} catch (Exception ex) {
			ex.printStackTrace(); return false;
		}
	}
	
	
	public static boolean filter (String inFilePath, String outFilePath, YyConfig config) {
		return filter(new File(inFilePath), new File(outFilePath), config);
	}
	
	/**
	 * Without a config this shortcut uses plain binarization, unlike the no-argument YyConfig,
	 * whose default is upsampled binarization.
	 */
	public static boolean filter (String inFilePath, String outFilePath) {
		return filter(new File(inFilePath), new File(outFilePath), new YyConfig(YyConfig.MODE_BINARIZATION));
	}
	
	public static boolean filterUsingUpsampling (String inFilePath, String outFilePath) {
		return filter(new File(inFilePath), new File(outFilePath), new YyConfig(YyConfig.MODE_UPSAMPLED_BINARIZATION));
	}
	
	public static boolean filterUsingTernarization (String inFilePath, String outFilePath) {
		return filter(new File(inFilePath), new File(outFilePath), new YyConfig(YyConfig.MODE_TERNARIZATION));
	}
	

    
	/** 
	 * @param args arguments
	 * - JPG or PNG is supported
	 * - JPG images else will be converted to PNG
	 */
	public static void main (String... args) {
		if (args.length == 2) {
			File file = new File(args[0]);
			if (!file.exists()) {
				print("file not found: "+args[0]); return;
			}
            YyConfig config = new YyConfig();
            // The same mode as the default.
            config.mode = YyConfig.MODE_UPSAMPLED_BINARIZATION;
            File outFile = new File(args[1]);
            
            if (!file.isDirectory()) {
	            filter(file, outFile, config);
            } else  {
            	// In folder mode the second argument is the output folder, and only .jpg, .png and
            	// .bmp files are filtered. A .jpg name is written as .png, so a.jpg becomes
            	// out/a.png. A .bmp name keeps no ".png", so writeImage stores it as JPEG.
            	for (File imFile : file.listFiles()) {
            		if (YyFile.isImageFile(imFile)) {
            			filter(imFile, new File(outFile, imFile.getName().replace(".jpg", ".png")), config);
            		}
            	}
            }
			
		} else {
			print("main method must have two file paths as arguments (e.g. \"c:/test/image_source.jpg c:/test/image_result.png\")");
		}
	}
}
