package garrovel.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ArrayUtilTest
{
    @Test
    void slicesWithANegativeEndCountingFromTheEnd()
    {
        String[] a = { "k", "v", "a", "1", "b", "2" };
        assertArrayEquals(new String[] { "a", "1", "b", "2" }, ArrayUtil.slice(a, 2, -1));
        assertArrayEquals(new String[] { "a", "1", "b" }, ArrayUtil.slice(a, 2, -2));
        assertArrayEquals(new String[] { "v" }, ArrayUtil.slice(a, 1, 2));
        assertArrayEquals(new int[] { 3, 4 }, ArrayUtil.subArray(new int[] { 3, 4, 0 }, 0, 2));
    }

    @Test
    void combinesAndLimitsValues()
    {
        assertArrayEquals(new float[] { 1, 2, 3 }, ArrayUtil.concat(new float[][] { { 1 }, {}, { 2, 3 } }));
        assertArrayEquals(new float[] { 0, 0.5f, 1 }, ArrayUtil.clamp(new float[] { -2, 0.5f, 7 }));
        assertArrayEquals(new float[] { 0.5f, 2 }, ArrayUtil.divide(new float[] { 1, 4 }, new float[] { 2, 2 }));
        assertEquals(5f, ArrayUtil.norm(new float[] { 3, 4 }));
        assertEquals(", b", ArrayUtil.join(new Object[] { "", "b" }));
    }

    @Test
    void copiesRowsOfMatrices()
    {
        float[][] m = { { 1, 2 } };
        float[][] c = ArrayUtil.copy(m);
        c[0][0] = 9;
        assertEquals(1, m[0][0]);
    }
}
