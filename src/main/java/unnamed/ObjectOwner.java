package unnamed;

/**
 * What writes the objects whose locations object references record.
 */
public interface ObjectOwner
{
}
