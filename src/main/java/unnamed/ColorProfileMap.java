/*
 * Maps CMYK colour profile names to ICC file names; IdmlUtil.setProfileName looks names up here.
 */
package unnamed;

import java.util.HashMap;

final class ColorProfileMap extends HashMap<String, String> {

	ColorProfileMap() {
		this.put("U.S. Web Coated (SWOP) v2", "USWebCoatedSWOP.icc");
		// This key ends with a space, so a lookup must include it.
		this.put("US Web Uncoated v2 ", "USWebUncoated.icc");
		this.put("Coated FOGRA27", "CoatedFOGRA27.icc");
		this.put("Uncoated FOGRA29", "UncoatedFOGRA29.icc");
	}
}
