package garrovel.projects.fedlex.akoma;

/**
 * The date rules of the Akoma Ntoso export: those of DateNormalizer.
 */
public class AkomaDates extends DateNormalizer
{
}
