/*
 * Holds an ordered, mutable list of Marker2 samples with id lookups, z bounds, nearest and
 * farthest searches, sorting and in-place filtering on top of DocumentList. Most mutators return
 * this same list so calls can be chained, and filter, truncate, subtract, the sorts and the remove
 * methods change this list rather than a copy. Radius, nearest, farthest and distance-sort queries
 * compare squared 3D distances, which orders markers the same as true distance without taking a
 * root. sampleSpaced is the exception that works on a copy.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.IntMap;
import garrovel.common.collection.IntSet;

public class MarkerList extends DocumentList<Marker2>
{
    public MarkerList()
    {

    }

    public MarkerList(Marker2... markers)
    {
        addMarkers(markers);
    }

    public MarkerList(Iterable<Marker2> markers)
    {
        appendEach(markers);
    }

    public MarkerList addMarkers(Marker2... markers)
    {
        // Calls the superclass add so this does not dispatch back into the add(Marker2[]) override
        // below, which would recurse without end.
        super.add(markers);
        return this;
    }

    public MarkerList addIfAbsent(Marker2 marker)
    {
        // Matches on markerId alone by a linear scan, so a different object carrying an id already
        // present is not added.
        for (Marker2 m : this)
        {
            if (m.markerId == marker.markerId)
            {
                return this;
            }
        }
        add(marker);
        return this;
    }

    @Override
    public MarkerList resize(int maxSize)
    {
        return truncate(maxSize);
    }

    @Override
    public MarkerList remove(Marker2[] elements)
    {
        return removeMarkers(elements);
    }

    /**
     * Overridden to narrow the return type to MarkerList for chaining.
     */
    @Override
    public MarkerList add(Marker2[] elements)
    {
        return addMarkers(elements);
    }

    public MarkerList removeMarkers(Marker2... markers)
    {
        // Uses the superclass remove for the same reason addMarkers uses super.add: the override
        // above would call back into this method.
        super.remove(markers);
        return this;
    }

    public MarkerList subtract(MarkerList snapshot)
    {
        // Subtracting the list from itself is handled by clearing, so removeAll is never handed
        // the list it is removing from.
        if (MarkerList.this == snapshot)
        {
            clear();
        }
        else
        {
            removeAll(snapshot);
        }
        return this;
    }

    public MarkerList truncate(int size)
    {
        // A size at or above the current size leaves the list unchanged; otherwise elements are
        // dropped from the end.
        while (size() > size)
        {
            removeLast();
        }
        return this;
    }

    public int[] sortedIds()
    {
        // ids always returns a fresh array, so sorting it changes nothing shared; duplicate ids
        // are kept.
        final int[] ids = ids();
        Arrays.sort(ids);
        return ids;
    }

    public int[] ids()
    {
        return toIds((int[]) null);
    }

    public int[] toIds(int[] buffer)
    {
        final int size = size();
        // The buffer is reused only when its length equals the size exactly; for 3 markers a
        // buffer of length 5 is replaced by a new int[3].
        buffer = buffer == null || buffer.length != size ? new int[size] : buffer;
        int i = 0;
        for (Marker2 m : this)
        {
            buffer[i++] = m.markerId;
        }
        return buffer;
    }

    public IntSet idSet()
    {
        IntSet out = new IntSet();
        for (Marker2 m : this)
        {
            out.add(m.markerId);
        }
        return out;
    }

    public IntMap<Marker2> toIdMap()
    {
        final var out = new IntMap<Marker2>();
        for (Marker2 m : this)
        {
            out.put(m.markerId, m);
        }
        return out;
    }

    public double maxZ()
    {
        // An empty list yields 0.0, which cannot be told apart from a real maximum of 0.
        if (isEmpty()) return 0.0;
        double maxV = first().z;
        for (Marker2 m : this)
        {
            if (m.z > maxV) maxV = m.z;
        }
        return maxV;
    }

    /** @return the lowest z-position value among the markers in this list */
    public double minZ()
    {
        if (isEmpty()) return 0.0;
        double minV = first().z;
        for (Marker2 p1 : this)
        {
            if (p1.z < minV)
                minV = p1.z;
        }
        return minV;
    }

    public boolean anyWithinRadius(Marker2 centroid, double radius)
    {
        // Squared once so each squared distance compares without a root; a radius of 2 becomes 4,
        // and a marker exactly on the boundary counts as inside.
        radius *= radius;
        for (Marker2 marker : this)
        {
            if (marker.distanceSquaredTo(centroid) <= radius)
            {
                return true;
            }
        }
        return false;
    }

    public Marker2 nearest(Marker2 anchor)
    {
        return findNearest(anchor, true);
    }

    public Marker2 farthest(Marker2 anchor)
    {
        return findNearest(anchor, false);
    }

    public Marker2 findNearest(Marker2 anchor, boolean findNearest)
    {
        // An empty list returns null; otherwise the first element seeds the best distance.
        if (isEmpty()) return null;
        final Iterator<Marker2> iter = iterator();
        Marker2 closest = iter.next();
        double bestDistance = anchor.distanceSquaredTo(closest);
        double dist;
        while (iter.hasNext())
        {
            Marker2 next = iter.next();
            // Strict comparisons keep the earliest element on ties; dist is assigned inside
            // whichever branch of the condition runs.
            if ((findNearest && ((dist = anchor.distanceSquaredTo(next)) < bestDistance)) || (!findNearest && ((dist = anchor.distanceSquaredTo(next)) > bestDistance)))
            {
                bestDistance = dist;
                closest = next;
            }
        }
        return closest;
    }

    public Marker2 removeNearest(Marker2 anchor)
    {
        final Marker2 nearest = nearest(anchor);
        remove(nearest);
        return nearest;
    }

    public Marker2 removeFarthest(Marker2 anchor)
    {
        final Marker2 nearest = farthest(anchor);
        remove(nearest);
        return nearest;
    }

    public Marker2 removeFarthestFromCentroid()
    {
        // The centroid of an empty list is the origin, and the search then returns null.
        return removeFarthest(centroid());
    }

    /** Sorts markers by distance to the given marker (ascending) */
    public MarkerList sortByDistanceTo(Marker2 p1)
    {
        sort(Comparator.comparingDouble(p2 -> p2.distanceSquaredTo(p1)));
        return this;
    }

    /** Sorts markers by X coordinate (ascending) */
    public MarkerList sortByX()
    {
        sort(Comparator.comparingDouble(marker -> marker.x));
        return this;
    }

    /** Sorts markers by Y coordinate (ascending) */
    public MarkerList sortByY()
    {
        sort(Comparator.comparingDouble(marker -> marker.y));
        return this;
    }

    /** Sorts markers by Z coordinate (ascending) */
    public MarkerList sortByZ()
    {
        sort(Comparator.comparingDouble(marker -> marker.z));
        return this;
    }

    /** Filters markers to only keep those at or above the given Y value */
    public MarkerList filterAboveY(double anchor)
    {
        // Inclusive: a marker exactly at the anchor height is kept.
        return filter(marker -> marker.y >= anchor);
    }

    public MarkerList filter(MarkerFilter filter)
    {
        final var iter = iterator();
        while (iter.hasNext())
        {
            if (!filter.doKeep(iter.next()))
            {
                // Removing through the iterator lets elements be dropped during the scan.
                iter.remove();
            }
        }
        return this;
    }

    public Marker2[] toArrayCopy()
    {
        return toArray(new Marker2[0]);
    }

    /** @return a shallow copy of this collection */
    public MarkerList copy()
    {
        return new MarkerList(this);
    }

    /**
     * Selects a chain of markers in list order: each next marker lies above the previous one
     * by a Y delta within (minDeltaY, maxDeltaY) and within the given XZ radius of it.
     *
     * @return the selected markers, or null if no complete chain is found
     */
    public Marker2[] sampleSpaced(int dimension, double radius, double minDeltaY, double maxDeltaY)
    {
        // Works on a copy so the removals below leave this list untouched.
        final MarkerList clone = this.copy();
        final Marker2[] out = new Marker2[dimension];
        double rSquared = radius * radius; // avoid sqrt or pow
        // Each pass takes the next remaining marker as the chain start and scans the rest in list
        // order; passes stop once fewer than dimension markers remain.
        while (clone.size() >= dimension)
        {
            int j = 0;
            out[j] = clone.removeFirst();
            for (Marker2 marker : clone)
            {
                // Both Y bounds are strict and measured from the last chosen marker, so each
                // accepted marker becomes the reference for the next; the radius check ignores
                // height.
                if (marker.y - out[j].y > minDeltaY && marker.y - out[j].y < maxDeltaY
                        && marker.distanceSquaredXZ(out[j]) < rSquared)
                {
                    out[++j] = marker;
                }
                // Checked after every candidate, so the chain returns as soon as dimension slots
                // are filled.
                if (j+1 == out.length)
                {
                    return out;
                }
            }
        }
        return null;
    }// end sampleSpaced

    /** Retries {@link #sampleSpaced} with the radius divided by maxDepth, then by smaller divisors down to 1 */
    public Marker2[] sampleSpacedRetry(int maxDepth, int dimension, double radius, double minDeltaY, double maxDeltaY)
    {
        Marker2[] out = null;
        // Example: maxDepth 3 and radius 6 try radii 2, 3 and 6 in that order and stop at the
        // first chain found; maxDepth 0 or less tries nothing and returns null.
        for (int i = maxDepth; i > 0; i--)
        {
            if ((out = sampleSpaced(dimension, radius / i, minDeltaY, maxDeltaY)) != null)
                break;
        }
        return out;
    }

    public Marker2 centroid()
    {
        Marker2 out = new Marker2();
        for (Marker2 p1 : this)
        {
            out.add(p1);
        }
        // scaleCopy by the reciprocal of size gives the mean; an empty list returns the origin.
        return isEmpty() ? out : out.scaleCopy(1.0 / size());
    }
}
