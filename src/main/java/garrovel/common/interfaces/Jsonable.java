package garrovel.common.interfaces;

// A marker for classes written to and read from JSON.

public interface Jsonable
{
}
