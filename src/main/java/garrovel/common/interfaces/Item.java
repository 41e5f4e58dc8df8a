package garrovel.common.interfaces;

// A marker for the items of a list.

public interface Item
{
}
