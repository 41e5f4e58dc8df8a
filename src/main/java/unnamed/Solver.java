/*
 * Finds which of four tracked markers form two pairs and orders them. Three ValidatedStep
 * candidates cover the three ways to split four markers into two pairs; solve scores and sorts
 * them and, if the best is valid, adopts its markers, orders them within and between pairs,
 * restyles them large/small red and large/small green, and marks the state solved. SolverView
 * feeds samples through update or updateAll, raises stableCount, and calls solve once isReady
 * holds. refreshView then places the marker spheres, the pair spheres and two angle indicators.
 */
package unnamed;

import java.util.Arrays;

import javafx.scene.paint.Color;

import garrovel.common.Log;
import garrovel.common.collection.ArrayUtils;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.fx.virtual.shapes.FxSphere;
import garrovel.common.xml.NumberParser;

/**
 * Pair off wands 
 *
 */
public class Solver 
{	
	/**
	 * One candidate per split of four markers: 0-1 with 2-3, 0-3 with 2-1, 0-2 with 1-3.
	 */
	private final ValidatedStep[] symmetries = new ValidatedStep[3];
	/**
	 * After solve the order carries meaning: 0 and 1 form the first pair, 2 and 3 the second.
	 */
	final Marker3[] markers = new Marker3[4];
	double solutionAngle = 0;
	long lastUpdate = garrovel.common.Utils.currentTimeMillis();
	boolean searching = true;
	boolean solved = false;
	int stableCount = 0;
	/**
	 * Also used as each marker's trail length in the constructor.
	 */
	int requiredStable;
	
	/**
	 * s[0] and s[1] sit at head and tail points built from pair 0-1, s[2] and s[3] from pair 2-3.
	 */
	private FxSphere s[] = {
			new FxSphere(0.05d, Color.RED),
			new FxSphere(0.05d, Color.DARKRED),
			new FxSphere(0.05d, Color.GREEN),
			new FxSphere(0.05d, Color.DARKGREEN),
	};
	
	/**
	 * Place the rotated y values from computeAngles on the z axis.
	 */
	private FxSphere lp[] = {
			new FxSphere(0.05d, Color.RED),
			new FxSphere(0.05d, Color.GREEN)
	};
	
	FxGroup group = new FxGroup();
	
	public Solver(SolverView solverView, int stabilityCount)
	{
		this.requiredStable = stabilityCount;
		for (int i = 0; i < markers.length; i++) {

			markers[i] = new Marker3(solverView, this.requiredStable);
			group.add(markers[i].sphere);
		}
		
		// The steps keep references to the Marker3 objects, so later swaps in the array leave the
		// candidates as they were built.
		symmetries[0] = new ValidatedStep(solverView, 0, markers[0], markers[1]).chainNext(markers[2], markers[3]); 
		symmetries[1] = new ValidatedStep(solverView, 1, markers[0], markers[3]).chainNext(markers[2], markers[1]); 
		symmetries[2] = new ValidatedStep(solverView, 2, markers[0], markers[2]).chainNext(markers[1], markers[3]);
		
		group.add(s);
		group.add(lp);
	}

	public void reset() {
		forEachMarker(m -> m.reset());
		solved = false;
		searching = true;
		stableCount = 0;
	}
	
	public boolean isReady()
	{
		// Needs more than requiredStable frames: with 10 it first holds on the 11th count after a
		// reset.
		return searching && stableCount > requiredStable;
	}
	
	public void updateAll(int frameNumber, MarkerList markers)
	{
		for (int i = 0; i < this.markers.length; i++) {
			// The list must hold at least four markers; marker i takes candidate i along with its
			// id.
			this.markers[i].assign(frameNumber, markers.get(i)); 
		}
	}
	
	public void update(int frameId, Marker2 m) {

		for (int i = 0; i < markers.length; i++) {
			// Only markers with a matching tag take the sample; an unmatched id is dropped.
			if(m.markerId == markers[i].tagId)
			{
				markers[i].assign(frameId, m);
			}
		}		
		
	}

	
	public void setActive(boolean value)
	{
		forEachMarker(x -> x.active=value);
	}

	public void forEachMarker(MarkerVisitor visitor)
	{
		for (Marker3 marker : markers) {
			visitor.doIt(marker);
		}
	}

	public boolean allActive()
	{
		for (Marker3 m : markers) {
			if(!m.active)
				return false;
		}
		return true;
	}
	
	private void swap(int a, int b)
	{
		Marker3 t = markers[a];
		markers[a] = markers[b];
		markers[b] = t;
	}
	
	// the main solution step
	public void solve()
	{
		for (int i = 0; i < symmetries.length; i++) 
			symmetries[i].computeValidity();

		// The ValidatedStep ordering decides which candidate is first; only symmetries[0] is
		// checked.
		Arrays.sort(symmetries);
		ValidatedStep s = symmetries[0];
		// take the best-ranked pairing if it is valid
		if( s.valid ) {
			markers[0] = s.left;
			markers[1] = s.right;
			markers[2] = s.next.left;
			markers[3] = s.next.right;
			solutionAngle = s.score;
			lastUpdate = garrovel.common.Utils.currentTimeMillis();
			
			// orderMarkers runs first, since orderPairs reads the pairs as 0-1 and 2-3 after the
			// swaps within them.
			orderMarkers();
			orderPairs();
			
			Fx.Run(() -> {
				markers[0].style(0.15, Color.RED);
				markers[1].style(0.1, Color.RED);
				markers[2].style(0.15, Color.GREEN);
				markers[3].style(0.1, Color.GREEN);
			});
			
			Log.debug(this, ".findSolution - solution found: pairID=" + symmetries[0].index);
			// isReady stays false from here until reset sets searching again, so solve acts once
			// per search.
			searching = false;
			solved = true;
		}
	}
	
	private void orderMarkers()
	{
		// left, right pairs..
		Marker3 a = markers[0];
		Marker3 b = markers[1];
		
		Marker2 left1 = a.tail();
		Marker2 right1 = b.tail();
		Marker2 left2 = a.head();
		Marker2 right2 = b.head();
		
		Vec3 vh1 = Vec3.between(left1, right1);
		Vec3 vh2 = Vec3.between(left2, right2);
		
		Marker3 c = markers[2];
		Marker3 d = markers[3];
		
		Marker2 left3 = c.tail();
		Marker2 right3 = d.tail();
		Marker2 left4 = c.head();
		Marker2 right4 = d.head();
	
		Vec3 vh3 = Vec3.between(left3, right3);
		Vec3 vh4 = Vec3.between(left4, right4);
		
		// Heads of pair 0-1 are measured against vh1, heads of pair 2-3 against vh3.
		double angleAltRight = vh1.angleTo(left2);
		double angleAltLeft = vh1.angleTo(right2);
		double angleRight = vh3.angleTo(left4);
		double angleLeft = vh3.angleTo(right4);
		
		// re-order markers
		int altPair = ArrayUtils.argMax(new double[] { angleAltRight, angleAltLeft, angleRight, angleLeft });
		// An even winner swaps that marker with its partner: argMax 2 swaps markers 2 and 3, while
		// 1 or 3 swaps nothing.
		if(NumberParser.isEven(altPair)) {
			swap(altPair, altPair+1);
		}
		
		// re-order pairs
		if(altPair < 2) {
			Vec3 vDiff = vh4.join(vh2.relativeTo(vh1));
			double aL = vDiff.angleTo(left4);
			double aR = vDiff.angleTo(right4);
			// If aL is the smaller angle (argMin 0), markers 2 and 3 trade places.
			if(NumberParser.isEven(ArrayUtils.argMin(new double[] {aL, aR}))) {
				swap(2, 3);
			}
		} else {
			Vec3 vDiff = vh2.join(vh4.relativeTo(vh3));
			double aL = vDiff.angleTo(left2);
			double aR = vDiff.angleTo(right2);
			if(NumberParser.isEven(ArrayUtils.argMin(new double[] {aL, aR}))) {
				swap(0, 1);
			}
		}
	}
	
	/**
	 * Swaps the two pairs depending on the angles computed at the trail
	 * position where the pairs are best aligned.
	 */
	private void orderPairs()
	{
		Marker3 a = markers[0];
		Marker3 b = markers[1];
		Marker3 c = markers[2];
		Marker3 d = markers[3];
		
		double sfv0 = Marker3.combine(0, a, b).angleTo(Marker3.combine(0, c, d));
		
		int fMin = 0;
		// Finds the trail slot where the two pairs' vectors make the smallest angle; ties keep the
		// earlier slot.
		for (int i = 1; i < b.points.length; i++) {
			
			double sfv1 = Marker3.combine(i, a, b).angleTo(Marker3.combine(i, c, d));
			if(sfv1 < sfv0) {
				sfv0 = sfv1;
				fMin = i;
			}
		}
		
		double[] angles = computeAngles(fMin);
		// The pairs trade places as wholes when marker 1's rotated y exceeds marker 3's.
		if(angles[1] > angles[3]) {
			swap(0, 2);
			swap(1, 3);
		}
	}
	
	private double[] computeAngles(int frame)
	{
		// Only a negative slot is clamped, to 0.
		if(frame < 0)
			frame = 0;
		
		Vec3 v1 = markers[1].points[frame].toVec3();
		Vec3 v3 = markers[3].points[frame].toVec3();
		
		Vec3 md = Vec3.between(v1, v3);
		Vec3 nd = Vec3.between(md, Vec3.between(markers[0].points[frame], markers[2].points[frame]));
		
		v1.relativeTo(nd);
		v3.relativeTo(nd);
		md.relativeTo(nd);
		
		// set baseline angle
		double aB = Math.atan2(md.y, md.x);
		// marker angles
		double a1 = Math.atan2(v1.y, v1.x);
		double a3 = Math.atan2(v3.y, v3.x);
		
		// vector lengths
		double l1 = v1.length();
		double l3 = v3.length();
		
		// rotate both vectors relative to the baseline angle
		double x1 = Math.cos(a1 - aB) * l1;
		double y1 = Math.sin(a1 - aB) * l1;
		
		double x3 = Math.cos(a3 - aB) * l3;
		double y3 = Math.sin(a3 - aB) * l3;
		
		return new double[] {x1, y1, x3, y3};
	}



	public void refreshView() {
		// Marker 0's current slot is used for the angles of every marker.
		int f = markers[0].index;
		
		double[] angles = computeAngles(f);
		
		Fx.Run(() -> {
			for(Marker3 m : markers) {
				m.refreshSphere();
			}
			 
			// The pair spheres and indicators show only while solved.
			Fx.Visible( solved, s[0], s[1], s[2], s[3], lp[0], lp[1]);

			s[0].setXYZ(Vec3.between(markers[0].head(), markers[1].head()));
			s[1].setXYZ(Vec3.between(markers[0].tail(), markers[1].tail()));
			
			s[2].setXYZ(Vec3.between(markers[2].head(), markers[3].head()));
			s[3].setXYZ(Vec3.between(markers[2].tail(), markers[3].tail()));
			
			lp[0].setXYZ(0, 0, angles[1]);
			lp[1].setXYZ(0, 0, angles[3]);
		});
	}
}
