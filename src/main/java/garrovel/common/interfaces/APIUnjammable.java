package garrovel.common.interfaces;

// A marker interface with no members, for the API classes.

public interface APIUnjammable
{
}
