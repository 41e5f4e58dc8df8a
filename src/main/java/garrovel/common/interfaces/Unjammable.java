package garrovel.common.interfaces;

// A marker interface with no members.

public interface Unjammable
{
}
