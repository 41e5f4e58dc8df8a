package garrovel.imapro.yinyang;

public class YyConfig {
	
	/** filter mode value to use binarization only */
	public static final int MODE_BINARIZATION = 0;
	/** filter mode value to use ternarization */
	public static final int MODE_TERNARIZATION = 1;
	/** filter mode value to use upsampled-binarization (default) */
	public static final int MODE_UPSAMPLED_BINARIZATION = 2;

	
	/** the filter mode (default = MODE_UPSAMPLED_BINARIZATION) */
	public int mode = MODE_UPSAMPLED_BINARIZATION;
	
    /** dont read every
     * pixel of histogram, default = 24 */
    public int regionPixelSkip = 24;
    /** size of mean and standard deviation grid (default = 8) */
    public int bgGridSize = 8;
    /** size of the area used to compute the image background (default = 64)*/
    public int bgRegionSize = 64;
    /** size of the Otsu threshold grid (default = 64) */
    public int otsuGridSize = 64;
    /** size of the area used to compute the local Otsu threshold (default = 256) */
    public int otsuRegionSize = 256;
	
    
    /** region is considered white if mean gray value is >= this threshold (default = 248) */
    public int whiteLuminosityThreshold = 248;
    /** region is considered white if standard deviation is <= this threshold (default = 8) */
    public int whiteStandardDeviationThreshold = 8;
    /** region is considered white if proportion of white pixels is >= this value (default = 0) */
    public double whiteProportionEvaluation = 0.0;
    
    
    
    // debug section
    
    public boolean doDebug = false;
    
    /**
     * Only the default constructor chains here, so both constructors keep the same field defaults.
     */
    public boolean doPrintTimes = false;
    
	public YyConfig () {
		this(MODE_UPSAMPLED_BINARIZATION);
	}
	
	public YyConfig (int mode) {
		this.mode = mode;
	}
	
}
