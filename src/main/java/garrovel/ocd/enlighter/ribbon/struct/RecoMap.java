/*
 * Keeps one RecoGroup per group node, keyed by id. Each entry holds the group's view bounds, a pin
 * placed left of the box and the id of the group that follows it in reading order. update()
 * rebuilds the map from a list of paintables, then detectJam() fills jam with the groups of the
 * first reading loop it finds, or otherwise with groups that share a next target. RecoGroup.hasJam
 * reports whether a group is in that set.
 */
package garrovel.ocd.enlighter.ribbon.struct;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.EntryMap;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.StringFilter;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDPaintable;

import unnamed.Bounds3;
import unnamed.LineSegment;
import unnamed.Pin;

public class RecoMap extends EntryMap<String, RecoMap.RecoGroup>
{
	public class RecoGroup
	{
		public OCDGroup node;
		public String ref;
		public String next;
		public Bounds3 box;
		public Pin pin;
		private LineSegment itemLine;

		RecoGroup( OCDGroup node ) {
			this.node = node;
			ref = node.id();
			next = node.get( "next", null );
			box = node.viewBounds();
			// The pin's centre sits pinRadius + 1 left of the box's left edge; with minX 100 and
			// radius 8, x is 91.
			pin = new Pin( box.minX() - pinRadius - 1, box.centerY(), pinRadius );
		}

		public RecoGroup next() {
			return RecoMap.this.get( next, null );
		}

		public LineSegment itemLine() {
			if( itemLine == null ) {
				// Built lazily and cached: a vertical segment 2 units left of the box, inset by 1
				// at the top and bottom.
				itemLine = new LineSegment( box.x - 2, box.y + 1, box.x - 2, box.y + box.height - 1 );
			}
			return itemLine;
		}

		public boolean hasJam() {
			return jam.contains( this );
		}
	}

	public ItemList<RecoGroup> jam = new ItemList<>();

	public int pinRadius = 8;


	/// CONSTRUCTOR ///

	public RecoMap() {
	}


	/// CONTROLLER ///

	public void add( OCDGroup node ) {
		put( node.needID(), new RecoGroup( node ) );
	}

	/**
	 * Clears before refilling, so groups no longer in the list drop out; detectJam runs on the
	 * fresh entries.
	 */
	public synchronized void update( DocumentList<OCDPaintable> paintables ) {
		clear();
		for( OCDPaintable paintable : paintables ) {
			if( paintable.isGroup() ) {
				add( paintable.asGroup() );
			}
		}
		detectJam();
	}


	/// CONTROLLER ///

	private void detectJam() {
		jam.clear();

		// detect Reading loops, and fill Jam with the reachable items

		for( String id : keySet() ) {
			StringFilter outs = new StringFilter( id );
			String out = id;
			RecoGroup rt;
			// Follows next links from id until a group is missing or has no next. For a->b->a,
			// outs is {a,b} when a comes up again, so the groups reachable from a go into jam.
			while( (rt = get( out ))!=null && (out = rt.next) != null ) {
				if( outs.contains( out ) ) {
					for( String eid : outs.reachableFrom( out ) ) {
						jam.include( get( eid, null ) );
					}
					// Returning on the first loop found skips the shared-target check entirely.
					return;
				}
				outs.add( out );
			}
		}

		// second step, fill in Jam the over-linked nodes

		for( RecoGroup rt : values() ) { // loop on all nodes
			// jam is cleared for each candidate, so only the first group whose next is shared
			// keeps its set.
			jam.clear();
			if( rt.next != null ) {
				for( RecoGroup ert : values() ) {
					if( ert != rt && ert.next != null && ert.next.equals( rt.next ) ) {
						jam.add( ert );
					}
				}
			}
			// When isJammed holds, rt joins the groups that share its next target and the search
			// stops.
			if( jam.isJammed() ) {
				jam.add( rt );
				return;
			}
		}
	}
}
