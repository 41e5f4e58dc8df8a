package garrovel.common.math;

// Routines on probability vectors: the likelihoods of an outcome, and the entropy.

public class Probabilities
{
    // The likelihoods of the outcome: p for a positive one, 1 - p when negated.
    public static double[] likelihoods(boolean negated, double[] p)
    {
        // Cloned either way, so callers may change the result without touching p.
        return negated ? complements(p) : p.clone();
    }

    // The complements 1 - p.
    public static double[] complements(double[] p)
    {
        double[] q = new double[p.length];
        for (int i = 0; i < p.length; i++)
            q[i] = 1.0 - p[i];
        return q;
    }

    // The entropy -sum(p ln p) of a distribution, zeros left out.
    public static double entropy(double[] p)
    {
        // Natural log, so the result is in nats: {0.5, 0.5} gives ln 2, about 0.693; zeros are
        // skipped since Math.log(0) is -Infinity.
        double h = 0;
        for (double v : p)
            if (v > 0)
                h -= v * Math.log(v);
        return h;
    }
}
