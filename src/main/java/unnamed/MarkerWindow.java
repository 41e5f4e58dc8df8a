/*
 * Stores marker samples in a growable array at caller-chosen indexes and reads them back by
 * position or as per-component series. Only set and clear change currentIndex and size:
 * currentIndex is the last slot written, while size is one past the highest slot ever written, so
 * out-of-order writes can leave null holes below size. first, middle, last and extract read the
 * array directly and assume the slots they touch are filled.
 */
package unnamed;

import org.apache.commons.math3.util.FastMath;

import garrovel.common.Log;
import garrovel.common.Utils;

/**
 * Indexed buffer of {@link Marker2} position samples.
 *
 * <p>{@link #currentIndex} tracks the most recently written slot and {@link #size}
 * the number of slots in use; the buffer grows when a sample is set beyond its length.</p>
 */
public class MarkerWindow
{
    /** Keys for extracting component values from a marker via {@link #extract(String, int, int)} */
    public static final String
        X_KEY = "x",
        Y_KEY = "y",
        Z_KEY = "z",
        QX_KEY = "qx",
        QY_KEY = "qy",
        QZ_KEY = "qz",
        QW_KEY = "qw",
        QT_KEY = "qt";

    public int
        currentIndex = 0,
        size = 0; // not length!
    public Marker2[] markers;

    public MarkerWindow(int maxSize)
    {
        this.markers = new Marker2[maxSize];
    }

    public MarkerWindow(Marker2... markers)
    {
        // The given array is used directly, and size stays 0 until set is called.
        this.markers = markers;
    }

    public void clear()
    {
        currentIndex = 0;
        size = 0;
        for(int i = 0; i < markers.length; i++)
        {
            markers[i] = null;
        }
    }

    public double[] extract(String key, int startInclusive, int endInclusive)
    {
        // Both ends are inclusive: start 2 and end 5 give four values; an unrecognized key leaves
        // its entries at 0.0.
        final var output = new double[endInclusive - startInclusive + 1];
        for (int i = startInclusive; i <= endInclusive; i++) {
            final var v3 = markers[i];
            final var outI = i - startInclusive;
            switch (key) {
                case X_KEY: output[outI] = v3.x; break;
                case Y_KEY: output[outI] = v3.y; break;
                case Z_KEY: output[outI] = v3.z; break;
                case QX_KEY: output[outI] = v3.rotation[0]; break;
                case QY_KEY: output[outI] = v3.rotation[1]; break;
                case QZ_KEY: output[outI] = v3.rotation[2]; break;
                case QW_KEY: output[outI] = v3.rotation[3]; break;
                // acos(qw)/pi is half the rotation angle over pi: qw 0 gives 0.5 and qw 1 gives 0.
                case QT_KEY: output[outI] = FastMath.acos(v3.rotation[3]) / Math.PI; break;
            }
        }
        return output;
    }

    public boolean isFilledTo(int size)
    {
        if (this.size < size) return false;
        // Scans every used slot, not only the count asked for; after set(3, m) on an empty window
        // size is 4 but slots 0 to 2 are null, so this returns false.
        for(int i = 0; i < this.size; i++){
            if(markers[i] == null)
                return false;
        }
        return true;
    }

    public Marker2 current() {
        return markers[currentIndex];
    }

    public void set(int index, Marker2 marker)
    {
        if(index < 0)
        {
            Log.warn(this, ".set - negative index: " + index);
            return;
        }
        currentIndex = index;
        if(index >= markers.length)
        {
            ensureCapacity(index);
        }
        markers[index] = marker;
        // size only grows: rewriting a lower index moves currentIndex back but keeps size.
        if(index >= size) size = index+1;
    }

    public Marker2 first()
    {
        return markers[0];
    }

    public Marker2 middle() {
        // Sizes 5 and 4 both pick index 2.
        return markers[size / 2];
    }

    public Marker2 middleOffset(int offset) {
        return markers[size / 2 + offset];
    }

    public Marker2 last() {
        return markers[size-1];
    }

    public void ensureCapacity(int capacity)
    {
        if(capacity >= markers.length)
        {
            // Example: with length 4, setting index 10 grows the array to (10+2)*2 = 24 slots,
            // with the earlier slots copied over.
            final int expanded = (capacity+2) * 2;
            final Marker2[] copied = new Marker2[expanded];
            Utils.copyArray(markers, copied, markers.length);
            markers = copied;
        }
    }

}// end MarkerWindow
