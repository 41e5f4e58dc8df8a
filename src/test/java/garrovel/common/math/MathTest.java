package garrovel.common.math;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MathTest
{
    @Test
    void predictionsLikelihoodsAndEntropy()
    {
        assertTrue(Curves.logistic(500, 400, 100) > 0.7);
        double[][] p = h.a(new int[] { 400, 500 }, new int[][] { { 400, 100 }, { 500, 50 } });
        assertEquals(0.5, p[0][0], 1e-12);
        assertEquals(0.5, p[1][1], 1e-12);
        assertTrue(p[1][0] > p[0][0]);
        assertArrayEquals(new double[] { 0.75, 0.0 }, l.a(true, new double[] { 0.25, 1 }), 1e-12);
        assertArrayEquals(new double[] { 0.25, 1 }, l.a(false, new double[] { 0.25, 1 }), 1e-12);
        assertEquals(Math.log(4), l.c(new double[] { 0.25, 0.25, 0.25, 0.25 }), 1e-12);
        assertEquals(0, l.c(new double[] { 1, 0 }), 1e-12);
    }

    @Test
    void nearestKeepsTheSeedUntilACloserOne()
    {
        Nearest<String> n = new Nearest<>("seed");
        assertEquals("seed", n.best());
        n.offer(3, "a");
        n.add(1, "b");
        n.offer(1, "c");
        assertEquals("b", n.best());
    }
}
