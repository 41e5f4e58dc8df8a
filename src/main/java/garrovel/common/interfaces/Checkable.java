package garrovel.common.interfaces;

// A condition to check, such as the validity of a field.

public interface Checkable
{
    /**
     * True when the condition holds; unlike Checker, nothing is shown.
     */
    boolean check();
}
