package garrovel.common.interfaces;

// Something written as a row of text fields.

public interface Fieldable
{
    /**
     * One value per column, in the order the columns are written.
     */
    String[] fields();
}
