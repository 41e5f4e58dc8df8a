package garrovel.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ArrayUtilTest
{
    @Test
    void slicesWithANegativeEndCountingFromTheEndAndCopiesRows()
    {
        String[] a = { "k", "v", "a", "1", "b", "2" };
        assertArrayEquals(new String[] { "a", "1", "b", "2" }, ArrayUtil.slice(a, 2, -1));
        assertArrayEquals(new String[] { "a", "1", "b" }, ArrayUtil.slice(a, 2, -2));
        assertArrayEquals(new String[] { "v" }, ArrayUtil.slice(a, 1, 2));
        float[][] m = { { 1, 2 } };
        ArrayUtil.copy(m)[0][0] = 9;
        assertEquals(1, m[0][0]);
        assertArrayEquals(new float[] { 1, 2 }, ArrayUtil.divide(new float[] { 2, 4 }, new float[] { 2 }));
    }
}
