package garrovel.common.interfaces;

// A condition on an object.

public interface ObjectTester<T>
{
    /**
     * A typed form of Tester: the object under test is the argument.
     */
    boolean condition(T object);
}
