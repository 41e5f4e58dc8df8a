package unnamed;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import garrovel.imapro.image.ProImage;

public class FrameBuffer2 {

	public int capacity = 100;
	public Styles2[] slots;
	public int current = 0;
	
	public FrameBuffer2() {
		// The 1000 initial slots are unrelated to capacity, which only sizes each tracker's ring
		// buffer.
		slots = new Styles2[1000];
	}
	
	public Styles2 get(int frame) {
		// Negative or out-of-range frames return null instead of throwing. The frame-1 and frame-2
		// lookups rely on this at frame 0.
		if (frame>=0 && frame<slots.length) {
			return slots[frame];
		}
		return null;
	}
	
	public Styles2 getOrCreate(int frame) {
		Styles2 slot = get(frame);
		if (slot==null) {
			put(frame, slot = new Styles2());
		}
		return slot;
	}
	
	public FrameBuffer2 put(int frame, Styles2 slot) {
		if (frame>=slots.length) {
			// The array grows to at least double its size. For example, putting frame 1500 into
			// 1000 slots yields 2000 slots.
			Styles2[] tmp = new Styles2[Math.max(frame+1, slots.length*2)];
			System.arraycopy(slots, 0, tmp, 0, slots.length);
			slots = tmp;
		}
		// Every put moves current, including the implicit put from getOrCreate.
		current = frame;
		slots[frame] = slot;
		return this;
	}
	
	public Styles2 getCurrent() {
		return getOrCreate(current);
	}

	/** The boxes of the current frame. */
	public Boxes boxes() {
		return new Boxes(getCurrent());
	}

	/** The boxes of one frame, as a list. */
	public static class Boxes implements Iterable<BoxTracker> {
		public final List<BoxTracker> items;

		public Boxes(Styles2 slot) {
			items = new ArrayList<>(slot.entries.values());
		}

		@Override
		public Iterator<BoxTracker> iterator() {
			return items.iterator();
		}
	}
	
	/**
	 * Start tracking a new box at the given current frame position.
	 * 
	 * @param frame The current frame index at which to start tracking this box label.
	 * @param box The current box target.
	 * @param current The current frame image.
	 */
	public BoxTracker trackBox(int frame, BlobRegion box, ProImage current) {
		Styles2 slot = getOrCreate(frame);
		Styles2 prev = get(frame-1);
		Styles2 prev_prev = get(frame-2);
		TrialSet entries = slot.entries;
		BoxTracker tracker = new BoxTracker(box.box(), new RingBuffer2(capacity), entries.randomKey());
		entries.addBlock(tracker);
		return tracker;
	}
	
	public Styles2 advance(int frame, BlobList p, ProImage img1, ProImage img2, ProImage img3, RenderContext2 pro, double stepSize) {
		current = frame;
		Styles2 slot = getOrCreate(frame);
		Styles2 prev = get(frame-1);
		Styles2 prev_prev = get(frame-2);
		if (prev!=null) {
			// Replaces this frame's entries with a copy of the previous frame's entries, dropping
			// any trackers already added to this slot.
			slot.entries = prev.entries.copyAll();
		}
		TrialSet boxes = slot.entries;
		for (BoxTracker track:boxes) {
			BoxTracker prev_track = prev==null ? null : prev.get(track.label);
			BoxTracker prev_prev_track = prev_prev==null ? null : prev_prev.get(track.label);
			if (prev_track!=null) { 
				//continuous movement since we start scanning at the place where the object used to be in the previous frame!
				VectorPoint dir = track.vectorTo(prev_track);
				if (prev_prev_track!=null) {
					// Averages the last two displacements to smooth the predicted movement.
					dir = dir.add((Point2D) prev_track.vectorTo(prev_prev_track)).divide(2.0);
				}
				track.moveAndSnap(dir, pro, stepSize);
			}
		}
		TrialSet copy = new TrialSet(boxes);
		// Runs four relocation passes. A tracker leaves the working copy once relocate returns
		// true, so later passes only handle the remaining trackers.
		for (int i=0; i<4; ++i) {
			//iteratively relocalize the trackers
			NodeIterator3 it = copy.toEntries();
			while (it.hasNext()) {
				BoxTracker t = it.nextTracker();
				if (t.relocate(p, img1, img2, img3, i)) {
					it.remove();
				}
			}
		}
		return slot;
	}
	
}
