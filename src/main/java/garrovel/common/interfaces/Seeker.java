package garrovel.common.interfaces;

// Looks at an item: returns what it found, or null to go on seeking.

public interface Seeker<T, R>
{
    /**
     * Null means not found here, so null cannot itself be a found result.
     */
    R seek(T item);
}
