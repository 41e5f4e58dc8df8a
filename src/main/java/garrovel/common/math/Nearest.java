package garrovel.common.math;

// Keeps the candidate at the smallest distance among those offered.

public class Nearest<T>
{
    private T best;
    /**
     * Infinity lets any finite first offer win; a NaN distance never wins, since NaN < x is false.
     */
    private double distance = Double.POSITIVE_INFINITY;

    // The seed is the best until a candidate is offered.
    public Nearest(T seed)
    {
        best = seed;
    }

    // Keeps the candidate when it is nearer than the best so far; the first of equals stays.
    public void offer(double d, T candidate)
    {
        if (d < distance)
        {
            distance = d;
            best = candidate;
        }
    }

    public void add(double d, T candidate)
    {
        offer(d, candidate);
    }

    public T best()
    {
        return best;
    }
}
