package unnamed;

/**
 * The type the converters keep text styles under; TextStyle is one.
 */
public interface FontSpec
{
}
