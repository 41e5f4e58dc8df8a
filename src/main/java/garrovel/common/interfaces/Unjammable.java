package garrovel.common.interfaces;

// Something that may hold resources to let go once it is done with; by default it holds none.

public interface Unjammable
{
    /**
     * Empty by default, so implementers without resources need not override it.
     */
    default void dispose()
    {
    }
}
