package unnamed;

/**
 * <p>
 * An int value together with a boolean flag.
 * </p>
 */
public class DecodedNumber{

    /**
     * Both fields are set only by the constructor and have no setters.
     */
    private int value;
    private boolean enabled;

    public DecodedNumber(int value, boolean enabled){
        this.value = value;
        this.enabled = enabled;
    }

    public int getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
