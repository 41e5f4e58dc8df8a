package garrovel.common;

import java.util.Arrays;

// Routines on arrays of numbers: copies, conversions, element-wise arithmetic, norms and text.

public class ArrayUtil
{
    // The given values as an array.
    public static int[] array(int... a)
    {
        // Returns the varargs array itself, not a copy: an array passed in is the very one
        // returned.
        return a;
    }

    public static float[] array(float... a)
    {
        return a;
    }

    public static double[] array(double... a)
    {
        return a;
    }

    @SafeVarargs
    public static <T> T[] array(T... a)
    {
        return a;
    }

    public static double[] doubles(double... a)
    {
        return a;
    }

    public static float[] floats(double... a)
    {
        // Each value is narrowed to float and may lose precision.
        float[] f = new float[a.length];
        for (int i = 0; i < a.length; i++)
            f[i] = (float) a[i];
        return f;
    }

    public static int[] copy(int[] a)
    {
        return a.clone();
    }

    public static float[] copy(float[] a)
    {
        return a.clone();
    }

    public static double[] copy(double[] a)
    {
        return a.clone();
    }

    // A deep copy: the rows are copied too.
    public static float[][] copy(float[][] a)
    {
        // A null row throws.
        float[][] c = new float[a.length][];
        for (int i = 0; i < a.length; i++)
            c[i] = a[i].clone();
        return c;
    }

    public static int[] copyOf(int[] a)
    {
        return a.clone();
    }

    public static boolean[] copyOf(boolean[] a)
    {
        return a.clone();
    }

    // The entries from index from up to, not including, index to.
    public static int[] subArray(int[] a, int from, int to)
    {
        // A from past to throws; a to past the end pads the result with zeros.
        return Arrays.copyOfRange(a, from, to);
    }

    // The entries from index from up to, not including, index to; a negative to counts from the
    // end, -1 being the end itself.
    public static <T> T[] slice(T[] a, int from, int to)
    {
        // For example, with five entries a to of -1 gives 5 and -2 gives 4.
        return Arrays.copyOfRange(a, from, to < 0 ? a.length + 1 + to : to);
    }

    // The arrays one after the other.
    public static float[] concat(float[][] arrays)
    {
        // First sums the lengths to size the result, then copies each array in turn.
        int n = 0;
        for (float[] a : arrays)
            n += a.length;
        float[] c = new float[n];
        n = 0;
        for (float[] a : arrays)
        {
            System.arraycopy(a, 0, c, n, a.length);
            n += a.length;
        }
        return c;
    }

    public static float[] fromInts(int[] a)
    {
        float[] f = new float[a.length];
        for (int i = 0; i < a.length; i++)
            f[i] = a[i];
        return f;
    }

    public static float[] toFloatArray(int[] a)
    {
        return fromInts(a);
    }

    public static float[] toFloatArray(long[] a)
    {
        float[] f = new float[a.length];
        // Longs beyond 2^24 in size may round to the nearest float.
        for (int i = 0; i < a.length; i++)
            f[i] = a[i];
        return f;
    }

    public static double[] toDoubles(float[] a)
    {
        double[] d = new double[a.length];
        for (int i = 0; i < a.length; i++)
            d[i] = a[i];
        return d;
    }

    // Limits each value to [0, 1], in place.
    public static float[] clamp(float[] a)
    {
        // NaN stays NaN, as Math.min and Math.max pass it through.
        for (int i = 0; i < a.length; i++)
            a[i] = Math.max(0f, Math.min(1f, a[i]));
        return a;
    }

    // Element-wise arithmetic into a new array; b is as long as a, at least.
    public static float[] add(float[] a, float[] b)
    {
        float[] c = new float[a.length];
        for (int i = 0; i < a.length; i++)
            c[i] = a[i] + b[i];
        return c;
    }

    public static float[] subtract(float[] a, float[] b)
    {
        float[] c = new float[a.length];
        for (int i = 0; i < a.length; i++)
            c[i] = a[i] - b[i];
        return c;
    }

    public static float[] multiply(float[] a, float[] b)
    {
        float[] c = new float[a.length];
        for (int i = 0; i < a.length; i++)
            c[i] = a[i] * b[i];
        return c;
    }

    /** A by b, item by item; a single b divides every item. */
    public static float[] divide(float[] a, float[] b)
    {
        // A b of length 1 divides every item by b[0]; a zero divisor gives Infinity or NaN, not an
        // exception.
        float[] c = new float[a.length];
        for (int i = 0; i < a.length; i++)
            c[i] = a[i] / b[b.length == 1 ? 0 : i];
        return c;
    }

    public static double[] square(double[] a)
    {
        double[] c = new double[a.length];
        for (int i = 0; i < a.length; i++)
            c[i] = a[i] * a[i];
        return c;
    }

    public static float squaredNorm(float[] a)
    {
        // Sums in float; an empty array gives 0.
        float s = 0f;
        for (float v : a)
            s += v * v;
        return s;
    }

    public static float norm(float[] a)
    {
        return (float) Math.sqrt(squaredNorm(a));
    }

    public static boolean equal(double[] a, double[] b)
    {
        // Compares as Double.equals does: NaN equals NaN, but 0.0 and -0.0 differ. Two nulls are
        // equal.
        return Arrays.equals(a, b);
    }

    public static boolean sameValues(int[] a, int[] b)
    {
        return Arrays.equals(a, b);
    }

    // The values joined by ", ".
    public static String join(Object[] a)
    {
        StringBuilder b = new StringBuilder();
        // An empty array gives ""; null items show as "null".
        for (int i = 0; i < a.length; i++)
            b.append(i == 0 ? "" : ", ").append(a[i]);
        return b.toString();
    }

    // "[a, b, c]"
    public static String toString(Object[] a)
    {
        return Arrays.toString(a);
    }

    public static String toText(int[] a)
    {
        return Arrays.toString(a);
    }

    public static String format(float[] a)
    {
        return Arrays.toString(a);
    }
}
