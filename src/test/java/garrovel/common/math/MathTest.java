package garrovel.common.math;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MathTest
{
    @Test
    void predictionsLikelihoodsAndEntropy()
    {
        assertTrue(Curves.logistic(500, 400, 100) > 0.7);
        double[][] p = LogisticGrid.predictions(new int[] { 400, 500 }, new int[][] { { 400, 100 }, { 500, 50 } });
        assertEquals(0.5, p[0][0], 1e-12);
        assertEquals(0.5, p[1][1], 1e-12);
        // a positive outcome grows less likely as x passes the midpoint
        assertTrue(p[1][0] < p[0][0]);
        assertArrayEquals(new double[] { 0.75, 0.0 }, Probabilities.likelihoods(true, new double[] { 0.25, 1 }), 1e-12);
        assertArrayEquals(new double[] { 0.25, 1 }, Probabilities.likelihoods(false, new double[] { 0.25, 1 }), 1e-12);
        assertEquals(Math.log(4), Probabilities.entropy(new double[] { 0.25, 0.25, 0.25, 0.25 }), 1e-12);
        assertEquals(0, Probabilities.entropy(new double[] { 1, 0 }), 1e-12);
    }

    @Test
    void theSearchSettlesBetweenThePositivesAndTheNegatives()
    {
        // ParameterSearch's demo data: positive below about 470, negative above
        int[] data = { 442, 468, -587, 485, -460, -568, -526, -516, -464, 407, -479, 432, -686, 336, 427, -463, -526, -462, 399, 524, 395, 393, 513, 278, 529, -462, 437, 419, 418 };
        unnamed.ParameterSearch search = new unnamed.ParameterSearch();
        for (int x : data)
            search.observe(Math.abs(x), x > 0);
        int midpoint = search.bestParams()[0];
        assertTrue(midpoint > 460 && midpoint < 520, "" + midpoint);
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
