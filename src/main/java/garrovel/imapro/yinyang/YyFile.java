/*
 * Wraps a File with helpers for the YinYang tools: name and extension checks, image reading, text
 * reading, listing children by extension and measuring the share of light pixels. Static helpers
 * write images, choosing PNG or JPEG from the path, and test extensions on plain Files. main runs
 * the filter over a test folder after deleting earlier _YY results.
 */
package garrovel.imapro.yinyang;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

import javax.imageio.ImageIO;

public class YyFile {
	
	
	File file;
	
	public YyFile (String path) {
		this.file = new File(path);
	}
	
	public YyFile (File file) {
		this.file = file;
	}
	
	public String filename () {
		return file.getName();
	}
	
	/**
	 * Strips only the last extension, so a.b.png gives a.b. Because the dot index must be above 0,
	 * a name like .hidden is returned whole.
	 */
	public String name () {
		String filename = file.getName();
		int i = filename.lastIndexOf(".");
		return i > 0 ? filename.substring(0, i) : filename;
	}

	public boolean isImageFile () {
		String[] extensions = new String[]{ ".jpg", ".png", ".bmp" };
		String s = file.getName().toLowerCase();
		for (String e : extensions) {
			if (s.endsWith(e)) { return true;}
		}
		return false;
	}
	
	public BufferedImage readImage () {
		try {
			return ImageIO.read(file);
		} catch (Exception ex) {
			ex.printStackTrace(); return null;
		}
	}
	
	/**
	 * Proportion of non-black pixels, where band 0 below 128 counts as black. A 10x10 image with
	 * 25 dark pixels gives 0.75.
	 */
	public double computeImagePW () {
		int pixelBlackCount = 0;
		BufferedImage im = this.readImage();
		for (int y = 0; y < im.getHeight(); y++) {
			for (int x = 0; x < im.getWidth(); x++) {
				if (im.getRaster().getSample(x, y, 0) < 128) {
					pixelBlackCount++;
				}
			}
		}
		double area = im.getWidth() * im.getHeight();
		return (area - pixelBlackCount) / area;
	}
	
	/**
	 * Lines are joined with newlines. A read failure is printed, and whatever was read up to that
	 * point is returned. With collapseSpaces, every whitespace run becomes one space and both ends
	 * are trimmed.
	 */
	public String readText (boolean collapseSpaces) {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line; while ((line = reader.readLine()) != null) {
				sb.append(line); sb.append("\n");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally  {
			if (reader != null) {
				try { reader.close(); } catch (Exception ex) {}
			}
		}
		String text = sb.toString();
		if (collapseSpaces) {
			text = text.replaceAll("[\\t\\n\\r]+"," ").replaceAll("\\s+"," ").trim();
		}
		return text;
	}
	
	/**
	 * Extensions are matched against the lower-cased name, so they must be given in lower case. A
	 * file matching two listed extensions is added twice.
	 */
	public YyFile[] listFiles (String... extensions) {
		LinkedList<YyFile> list = new LinkedList<>();
		for (File f: file.listFiles()) {
			String s = f.getName().toLowerCase();
			for (String e : extensions) if (s.endsWith(e)) list.add(new YyFile(f));
		}
		return list.toArray(new YyFile[] {});
	}

	
	
    // write image
    // --------------------------------------------------------------------------
    
	public static void writeImage (BufferedImage bufImage, File outFile) {
		writeImage(bufImage, outFile, null);
	}
	
	/**
	 * Does nothing if the image or the file is null. A non-empty suffix is appended after .png,
	 * .jpg and .bmp are removed from the path, so the suffix carries its own extension: a.png with
	 * "_YY.png" gives a_YY.png. The format is PNG whenever the path contains ".png", and JPEG
	 * otherwise.
	 */
	public static void writeImage (BufferedImage bufImage, File outFile, String addToFilename) {
		if (bufImage == null || outFile == null) return;
		if (addToFilename != null && !addToFilename.isEmpty()) {
			String f = outFile.getAbsolutePath().replace(".png", "").replace(".jpg", "").replace(".bmp", "")+addToFilename;
			outFile = new File(f);
		} 
		try {
			ImageIO.write(bufImage, outFile.getPath().contains(".png") ? "png" : "jpg", outFile);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	
	public static boolean isImageFile (File file) {
		String[] extensions = new String[]{ ".jpg", ".png", ".bmp" };
		String s = file.getName().toLowerCase();
		for (String e : extensions) {
			if (s.endsWith(e)) { return true;}
		}
		return false;
	}
	
	
	public static String getFilename (File file) {
		String filename = file.getName();
		int i = filename.lastIndexOf(".");
		return i > 0 ? filename.substring(0, i) : filename;
	}

	
	
    /** 
     * For debugging if the YinYang filter works as expected
     * 
     */
    public static void main (String ... args) {
    	YyConfig config = new YyConfig();
        config.mode = YyConfig.MODE_UPSAMPLED_BINARIZATION;
        config.doDebug = false;
        config.doPrintTimes = true;
    	
    	File inFolder = args.length > 0 ? new File(args[0]) : new File("C:/Projects/YinYang/Datasets/"+"SetTest");
    	if (!inFolder.exists()) {
    		System.out.println("Folder not found: "+inFolder);return;
    	}
    	
    	// remove old results
    	for (File f : inFolder.listFiles()) {
    		// Deleting these first stops earlier outputs from being read as inputs by the loop
    		// below.
    		if (isImageFile(f) && getFilename(f).endsWith("_YY")) {
    			f.delete();
    		}
    	}
    	
    	// apply filter
    	for (File f : inFolder.listFiles()) {
    		if (isImageFile(f) && !getFilename(f).endsWith("_YY")) {
    			BufferedImage bufIm = YinYang.filter(f, config);
    			// The white-proportion setting times 1000 goes into the output name, so 0.0 gives
    			// a_0_YY.png. The _YY ending lets both checks above recognise the file as output.
    			int w = (int)Math.round(config.whiteProportionEvaluation*1000);
    			YyFile.writeImage(bufIm, new File(inFolder,getFilename(f)+"_"+w+"_YY.png"));
    		}
    	}
    }

}
