package garrovel.common.interfaces;

// A function from A to B.

public interface Fct<A, B>
{
    /**
     * A plain generic function, so a one-argument lambda implements it.
     */
    B evaluate(A a);
}
