/*
 * Orders frame ids by their frames' rightMargin, then by index, both ascending; every id must
 * exist in the document's frames map.
 */
package unnamed;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class FrameOrderComparator implements Comparator {
	FrameOrderComparator(Document2 document) {
		this.document = document;
	}
	
	final Document2 document;

	public int compareFrames(String o1, String o2) {
		Frame2 frame1 = document.frames.get(o1);
		Frame2 frame2 = document.frames.get(o2);
		float diff = frame1.getRightMargin() - frame2.getRightMargin();
		if (diff == 0.0F)
			return frame1.getIndex() - frame2.getIndex();
		// Only the sign is kept, e.g. 2.5 - 2.2 gives 1 rather than truncating 0.3 to 0.
		return (int) (diff / Math.abs(diff));
	}

	@Override
	public int compare(Object they, Object me) {
		return compareFrames((String)they, (String)me);
	}
}
