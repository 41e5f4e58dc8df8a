package garrovel.common.interfaces;

// Something seen as a vector of real values.

public interface Vectorizable
{
    /**
     * One double per component of the vector the object stands for.
     */
    double[] realValues();
}
