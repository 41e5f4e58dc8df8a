package garrovel.common.math;

// The predictions of a logistic model over a grid of its parameters.

public class LogisticGrid
{
    // For each candidate x and each grid point {x0, s}, the chance of a positive outcome, which
    // falls as x passes x0, 1 - Curves.logistic(x, x0, s): one row per candidate, one column per
    // grid point.
    public static double[][] predictions(int[] candidates, int[][] grid)
    {
        double[][] p = new double[candidates.length][grid.length];
        for (int c = 0; c < candidates.length; c++)
            for (int k = 0; k < grid.length; k++)
                p[c][k] = 1 - Curves.logistic(candidates[c], grid[k][0], grid[k][1]);
        return p;
    }
}
