package garrovel.common.interfaces;

// A filter: true keeps the object.

public interface Keepable
{
    /**
     * False drops the object; the filter takes any Object, so implementers cast.
     */
    boolean doKeep(Object object);
}
