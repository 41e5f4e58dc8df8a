/*
 * Orders DocumentEntry objects by ascending volume, which OcdIndexWriter needs to number a year's
 * pages across volumes in sequence.
 */
package garrovel.projects.fedlex;

import java.util.Comparator;

class VolumeComparator implements Comparator {

	final OcdIndexWriter owner;

	VolumeComparator(OcdIndexWriter initOwner) {
		owner = initOwner;
	}

	public int volumeComparator(DocumentEntry entry1, DocumentEntry entry2) {
		return entry1.volume - entry2.volume;
	}

	@Override
	public int compare(Object p1, Object p2) {
		return volumeComparator((DocumentEntry)p1, (DocumentEntry)p2);
	}
}
