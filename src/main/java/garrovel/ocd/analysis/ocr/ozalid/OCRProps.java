/*
 * Holds the tuning values for the Ozalid OCR steps as a Bean tagged "oz-props". contour sorts a
 * component size into one of four bands, and distance uses that band to set how many pixel
 * mismatches a seed comparison may allow.
 */
package garrovel.ocd.analysis.ocr.ozalid;

import garrovel.common.reflect.Bean;

/**
 * <p>The property store for the Ozalid algorithms.</p>
 */
public class OCRProps extends Bean
  {
	public static final String TAG = "oz-props";

	//
	// POSITIONING
	//

	public double baseline                          = 0.50;

	public double sameFontsize                      = 0.50;
	public double sameRun                           = 0.20;

	// MERGE
	public double mergeToken                        = 0.25;
	public double mergeLine                         = 2.00;
  public double mergeBlock 	                      = 1.20;


	public boolean matchOCR                         = true;


	//
	// CUSTOM CC MATCHER
	//

	public int    ccDist                            = 64;

	public int    ccCont                            = 128;
	public int    ccMin                             = 8;


	public double ccRatio                           = 0.5;

	public double seedRatio                         = 0.4;

	public int    steps                             = 10;


	public OCRProps()
		{
		super(TAG);
		}

	public int contour(int ccSize)
		{
		// Bands with the default ccCont of 128: a size below 128 gives 0, below 256 gives 1, below
		// 512 gives 2, and anything larger gives 3.
		if (ccSize < ccCont)
			return 0;


		if (ccSize < 2* ccCont)
			return 1;


		if (ccSize < 4*ccCont)
			return 2;


		return 3;

		}

	public int distance(int ccSize)
		{
		int contour = contour(ccSize);

		// Uses integer division. With defaults, size 200 gives contour 1 and (200/64 + 1)/2 = 2;
		// size 50 gives (0 + 1)/1 = 1.
		return ((ccSize/ccDist) + 1) / (1+contour);
		}


	@Override
	public void copyTo(Bean other)
		{
		super.copyTo(other);
		}


	public OCRProps copy()
		{
		OCRProps copy = new OCRProps();

		this.copyTo(copy);

		return copy;
		}

  }
