/*
 * Plain holder of a name, code and description, all as public fields with no checks.
 */
package unnamed;

public class Record {

    public String name;

    public String code;

    public String description;

}
