package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Either method may return null to get the parser's default container for that kind only.
 */
public interface ContainerFactory {
    /**
     *
     * @return A Map instance to store JSON object, or null if you want to
     *         use JsonObject3.
     */
    public Map newMap();

    /**
     *
     * @return A List instance to store JSON array, or null if you want to use
     *         JsonArray2.
     */
    public List newList();

}
