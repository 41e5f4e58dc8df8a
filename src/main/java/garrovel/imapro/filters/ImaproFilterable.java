package garrovel.imapro.filters;

/**
 * Marker interface for Imapro filters
 */
public interface ImaproFilterable
{

}
