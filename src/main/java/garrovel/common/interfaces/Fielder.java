package garrovel.common.interfaces;

// Takes rows of fields, such as a CSV writer.

public interface Fielder
{
    /**
     * Takes one row per call; the row's fields() give its columns.
     */
    void fields(Fieldable fields);
}
