/*
 * A name and string value pair that the bridge sends as a JSON message, with numeric and boolean
 * conversions of the value handed to NumberParser.
 */
package unnamed;

import garrovel.common.xml.NumberParser;

public class UdpProperty {

    public static final String ELEMENT_NAME = "UDPProperty";

    public String name, value;

    public UdpProperty() { }

    public UdpProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    // Common methods for value conversions
    public int asInt() {
        return NumberParser.parseInt(value);
    }

    public float asFloat() {
        return NumberParser.parseFloat(value);
    }

    public boolean asBoolean() {
        return NumberParser.parseBoolean(value);
    }
}
