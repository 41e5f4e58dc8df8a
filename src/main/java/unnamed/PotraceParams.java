/*
 * Holds tracing parameters as a map from string keys to floats. Int and boolean values are stored
 * as floats (true as 1, false as 0) and read back by rounding, flooring or a 0.5 threshold. The
 * constructor fills defaults through putDefault, which never overwrites a key that is already
 * present.
 */
package unnamed;

import java.util.HashMap;

/**
 * Class to store parameter sets.
 */
public class PotraceParams extends HashMap<String,Float> {

	
	//
	// available parametr names
	//
	
	public static String debugKey = "debug";
	public static String scaleKey = "scale";
	public static String lineThresholdKey = "ltres";
	public static String quadThresholdKey = "qtres";
	public static String pathOmitKey = "pathomit";
	public static String colorSamplingKey = "colorsampling";
	public static String colorCountKey = "numberofcolors";
	public static String minColorRatioKey = "mincolorratio";
	public static String colorQuantCyclesKey = "colorquantcycles";
	public static String simplifyToleranceKey = "simplifytolerance";
	public static String roundCoordsKey = "roundcoords";
	public static String lineCurvePenaltyKey = "lcpr";
	public static String quadCurvePenaltyKey = "qcpr";
	public static String descriptionKey = "desc";
	public static String viewBoxKey = "viewbox";
	public static String blurRadiusKey = "blurradius";
	public static String blurDeltaKey = "blurdelta";
	
	public static String widthKey = "width";
	public static String heightKey = "height";

	

	/**
	 * Create a parameter set with default values.
	 */
	public PotraceParams() {
		resetDefaults();
	}
	
	/**
	 * Assign default parameters. No action for overridden custom parameters.
	 */
	public PotraceParams resetDefaults() {
		
		// Width and height start at 0, and traceFile sets them from the cropped image; debugKey
		// has no default, so getBoolean reports false for it until it is set.
		putDefault(widthKey, 0f);
		putDefault(heightKey, 0f);
		putDefault(lineThresholdKey, 1f);
		putDefault(quadThresholdKey, 1f);
		putDefault(pathOmitKey, 8f);	
		putDefault(colorSamplingKey, 1f);
		putDefault(colorCountKey, 16f);
		putDefault(minColorRatioKey, 0.02f);
		putDefault(colorQuantCyclesKey, 3f);
		putDefault(scaleKey, 1f);
		putDefault(simplifyToleranceKey, 0f);
		putDefault(roundCoordsKey, 2f);
		putDefault(lineCurvePenaltyKey, 0f);
		putDefault(quadCurvePenaltyKey, 0f);
		putDefault(descriptionKey, 1f);
		putDefault(viewBoxKey, 0f);
		putDefault(blurRadiusKey, 0f);
		putDefault(blurDeltaKey, 20f);
		
		return this;
	}
	
	public PotraceParams putInt(String key, int val) {
		super.put(key, (float)val);
		return this;
	}
	
	
	public PotraceParams putBoolean(String key, boolean val) {
		super.put(key, val ? 1f : 0f);
		return this;
	}
	
	
	public boolean getBoolean(String key) {
		return getBooleanOr(key, false);
	}

	/**
	 * Example: a stored 0.4 reads as false and 0.6 as true; a missing key yields def.
	 */
	public boolean getBooleanOr(String key, boolean def) {
		return getFloatOr(key, def ? 1f : 0f) > 0.5f;
	}
	
	public float getFloatOr(String key, float def) {
		Float ret = this.get(key);
		if(ret == null) return def;
		return ret;
	}

	public int getIntOr(String key, int def) {
		Float ret = this.get(key);
		if(ret == null) return def;
		return Math.round(ret);
	}

	/**
	 * Floors instead of rounding: a stored 2.7 gives 2 here but 3 from getIntOr, and the key must
	 * be present because no default applies.
	 */
	public int getInt(String key) {
		return (int)Math.floor(this.get(key));
	}

	
	
	/**
	 * Assign default value only if this parameter isn't already present.
	 * @param key Parameter name
	 * @param val Default value
	 */
	private void putDefault(String key, float val) {

		// A key mapped to null still counts as present and is left unchanged.
		if(!this.containsKey(key)) this.put(key, val);
		
	}
	
}
