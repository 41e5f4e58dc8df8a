/*
 * Finds the nearest neighbouring block of a page to the north, east, south or west. A neighbour
 * must overlap the block's box on the other axis, and the closest one is picked by comparing box
 * centres. Each neighbour found is cached in one map per direction. update loads a page's blocks,
 * clears the caches and refreshes the rulers, and it has to run before the compass queries,
 * because they scan the current block list and trust any cached entry. Other helpers build on this
 * one-step lookup: chains of neighbours, filtering by the gap to the northern neighbour, and
 * merging vertically adjacent blocks.
 */
package garrovel.ocd.analysis.model;


import garrovel.common.Log;
import java.util.Iterator;

import garrovel.common.collection.EntryMap;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.lists.OCDBlocks;

import unnamed.Bounds3;

public class OCDPageAnalyser implements Iterable<OCDTextBlock>
{
	public static class OCDBlockMap extends EntryMap<OCDTextBlock, OCDTextBlock> { }

	public OCDPageAnalyser(){}

	public OCDPageAnalyser(OCDBlocks blocks){ this.blocks = blocks; }

	public OCDBlocks blocks(){ return blocks; }

	/**
	 * Needed after blocks change, for example after verticalMergeWithNext: compass returns any
	 * cached neighbour without checking it, so stale entries would point at blocks that have been
	 * merged away.
	 */
	public OCDPageAnalyser clearCompassMaps(){
		norths.clear();
		souths.clear();
		easts.clear();
		wests.clear();
		return this;
	}

	/**
	 * Keeps a block if it has no northern neighbour, or if its top is at least minDist past that
	 * neighbour's bottom; with minY 120, neighbour maxY 100 and minDist 15, the gap of 20 keeps
	 * it.
	 */
	public OCDBlocks minNorthDist(double minDist){
		OCDBlocks blocks = new OCDBlocks();
		OCDTextBlock north = null;
		for(OCDTextBlock block : this){
			if((north = north(block)) == null || block.bounds().minY()-north.bounds().maxY()>=minDist){
				blocks.add(block);
			}
		}
		return blocks;
	}

	public OCDBlocks norths(OCDTextBlock block){ return compasses(block, 0); }

	public OCDBlocks souths(OCDTextBlock block){ return compasses(block, 2); }

	public OCDBlocks easts(OCDTextBlock block){ return compasses(block, 1); }

	public OCDBlocks wests(OCDTextBlock block){ return compasses(block, 3); }

	/**
	 * Each step moves strictly farther by centre coordinate, so the list is ordered nearest first
	 * and ends at a block with no neighbour in that direction.
	 */
	public OCDBlocks compasses(OCDTextBlock block, int orientation){
		OCDBlocks norths = new OCDBlocks();
		while((block = compass(block, orientation))!=null){
			norths.add(block);
		}
		return norths;
	}

	public OCDTextBlock north(OCDTextBlock block){ return compass(block, 0); }

	public OCDTextBlock south(OCDTextBlock block){ return compass(block, 2); }

	public OCDTextBlock east(OCDTextBlock block){ return compass(block, 1); }

	public OCDTextBlock west(OCDTextBlock block){ return compass(block, 3); }

	// orientation: 0 = north, 1 = east, 2 = south, 3 = west
	public OCDTextBlock compass(final OCDTextBlock block, int boolOrientation){
		// Only the flag for the requested direction is set; an orientation outside 0 to 3 sets
		// none and then reads past the four-element result, throwing.
		final OCDTextBlock[] compass = compass(block,
			boolOrientation==0,
			boolOrientation==1,
			boolOrientation==2,
			boolOrientation==3
		);
		return compass[boolOrientation];
	}

	/**
	 * Flags are read in the order north, east, south, west, so the array needs at least four
	 * entries.
	 */
	public OCDTextBlock[] compass(final OCDTextBlock block, final boolean[] bools){
		return compass(block, bools[0], bools[1], bools[2], bools[3]);
	}

	/**
	 * Returns neighbours in the order north, east, south, west, with null where none exists or
	 * none was requested; a null block only logs a warning and yields four nulls.
	 */
	public OCDTextBlock[] compass(final OCDTextBlock block, boolean north, boolean east, boolean south, boolean west) {
		if(block==null){
			garrovel.common.Log.warn(OCDPageAnalyser.class,".compass - null block !");
			return new OCDTextBlock[4];
		}

		final Bounds3 b1 = block.bounds();

		OCDTextBlock northBlock = null;
		OCDTextBlock eastBlock = null;
		OCDTextBlock southBlock = null;
		OCDTextBlock westBlock = null;

		// Taken from the flags as requested, before cache hits clear them; this only decides which
		// axis overlap test runs.
		final boolean searchEastWest   = (east||west);
		final boolean searchNorthSouth = (south||north);

		// A cache hit clears the flag, so the scan skips this direction and the entry is not
		// stored again.
		if(north && (northBlock=norths.get(block))!=null){
			north = false;
		}

		if(south && (southBlock=souths.get(block))!=null){
			south = false;
		}

		if(east && (eastBlock=easts.get(block))!=null){
			east = false;
		}

		if(west && (westBlock=wests.get(block))!=null){
			west = false;
		}

		if(north || south || east || west){
			for(final OCDTextBlock other : blocks){
				final Bounds3 b2 = other.bounds();
				// Vertical candidates must overlap horizontally; with b1 centre y 50 and
				// candidates at 80 and 65, south ends as 65. The block itself has an equal centre
				// and is never chosen.
				if(searchNorthSouth && b1.hasOverlapX(b2)){
					if(south && b1.cy()<b2.cy()){
						if(southBlock==null || b2.cy()< southBlock.bounds().cy() ){
							southBlock = other;
						}
					}else if(north && b1.cy()>b2.cy()){
						if(northBlock==null || b2.cy()> northBlock.bounds().cy() ){
							northBlock = other;
						}
					}
				}

				// Same selection on the other axis, using centre x and vertical overlap.
				if(searchEastWest && b1.hasOverlapY(b2)){
					if(east && b1.cx()<b2.cx()){
						if(eastBlock==null || b2.cx()< eastBlock.bounds().cx() ){
							eastBlock = other;
						}
					}else if(west && b1.cx()>b2.cx()){
						if(westBlock==null || b2.cx()> westBlock.bounds().cx() ){
							westBlock = other;
						}
					}
				}

			}
		}

		// Only directions that were scanned are stored, and a missing neighbour is not cached, so
		// a block with no neighbour is scanned again on every call.
		if(north && northBlock!=null) norths.put(block, northBlock);
		if(south && southBlock!=null) souths.put(block, southBlock);
		if(east  && eastBlock!=null) easts.put(block, eastBlock);
		if(west  && westBlock!=null) wests.put(block, westBlock);

		return new OCDTextBlock[]{northBlock, eastBlock, southBlock, westBlock};
	}

	public OCDPageAnalyser update(OCDPage page){
		this.page = page;
		norths.clear();
		souths.clear();
		easts.clear();
		wests.clear();
		// Blocks come from the page content, replacing whatever list this analyser held.
		blocks = page.content().blocks();

		updateRulers(page);

		return this;
	}

	public void updateRulers(final OCDPage page) { rulers.update(page); }

	/**
	 * Takes the first block in list order, which need not be the nearest, that starts below this
	 * one. Its first line must overlap this block's last line horizontally by more than .5 and lie
	 * closer than distRatio times their mean height: heights 10 and 12 with distRatio 0.5 allow a
	 * gap under 5.5. With doWeigh, rounded font size and font name must also match. Returns the
	 * absorbed block or null; the compass caches are not cleared here.
	 */
	public OCDTextBlock verticalMergeWithNext(OCDTextBlock block, boolean doWeigh, double distRatio){
		for(OCDTextBlock next : blocks){
			if(next!=block && next.firstY()>block.firstY()){
				OCDTextLine lb = block.last(); // last line of block
				OCDTextLine fn = next.first(); // first line of next
				Bounds3 lbb = lb.bounds();
				Bounds3 fnb = fn.bounds();
				double overlapX = lbb.overlapX(fnb);
				if(overlapX > .5){
					double lowDist = lbb.distance(fnb);
					double maxDist = (lbb.height()+fnb.height()) / 2d;
					if(lowDist<maxDist*distRatio){
						if( !doWeigh || (lb.roundFontsize()==fn.roundFontsize() && lb.fontName().equals(fn.fontName()) )){
							block.merge(next).reblock();
							return next;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Iterates the current block list, which minNorthDist walks.
	 */
	@Override public Iterator<OCDTextBlock> iterator(){ return blocks.iterator(); }

	public OCDPage page;

	public OCDBlocks  blocks = new OCDBlocks();
	/**
	 * Each map sends a block to its cached neighbour in one direction; update and clearCompassMaps
	 * empty them.
	 */
	public OCDBlockMap norths = new OCDBlockMap();
	public OCDBlockMap souths = new OCDBlockMap();
	public OCDBlockMap easts  = new OCDBlockMap();
	public OCDBlockMap wests  = new OCDBlockMap();

	/**
	 * Refreshed from the page on each update.
	 */
	public LineRulers rulers = new LineRulers();
}
