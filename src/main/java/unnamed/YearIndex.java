/*
 * Maps each year to a three-slot VolumeRecord array indexed by language; a later volume with the
 * same year and language replaces the earlier one.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

class YearIndex extends HashMap<Integer, VolumeRecord[]> {
	
	final ReferenceChecker owner;

	YearIndex(ReferenceChecker owner) {
		super();
		this.owner = owner;
	}



	public void addVolume(VolumeRecord vol) {
		if(!containsKey(vol.year)) {
			put(vol.year, new VolumeRecord[3]);
		}
		get(vol.year)[vol.languageIndex] = vol;
	}



	public Integer[] sortedYears() {
		// Reads the keys through owner.volumes, which ReferenceChecker initialises to this index.
		Integer[] years = owner.volumes.keySet().toArray(new Integer[0]);
		Arrays.sort(years);
		return years;
	}
	
}
