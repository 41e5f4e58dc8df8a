/*
 * A text message made of an optional type name and a value, written as "type value", or as just
 * the value when there is no type. A non-string object becomes a message typed with its simple
 * class name and carrying a JSON value. valueAs reverses this only when the stored type matches
 * the simple name of the requested class.
 */
package unnamed;

import garrovel.common.collection.FluentString;

public class UdpMessage {

    public String type, value;

    // Used for string serialization
    public UdpMessage( ) { }

    public UdpMessage(String string) {
        type = null;
        value = (string == null) ? "" : string;
    }

    public UdpMessage(Object object) {
        if (object == null) {
            type = null;
            value = "";
        } else if (object.getClass().equals(String.class)) {
            type = null;
            value = object.toString();
        } else {
            type = typeOf(object);
            value = Json.toJson(object);
        }
    }

    public UdpMessage(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public boolean isType(Class clazz) {
        return isType(clazz.getSimpleName());
    }

    public boolean isType(String typeName) {
        return FluentString.isAnyOf(type, typeName);
    }

    public <T> T valueAs(Class<T> clazz) {
        return (value == null || clazz == null || !isType(clazz)) ? null : Json.fromJson(value, clazz);
    }

    /* PRIVATE METHODS */

    private UdpMessage parseInto(String string) {
        // Splits at the first space: "Pos {...}" gives type "Pos" with the rest as the value. A
        // single word becomes the type, with a null value.
        if (string == null || (string = string.trim()).isEmpty()) return this;
        int i = string.indexOf(" ");
        if (i > 0) {
            type = string.substring(0, i).trim();
            value = string.substring(i + 1).trim();
        } else {
            type = string.trim();
            value = null;
        }
        return this;
    }

    @Override
    public String toString() {
        // A message with no type prints only its value.
        return (type == null) ? value : type + " " + value;
    }

    /* PUBLIC STATIC METHODS */

    public static UdpMessage parse(String s) {
        return (s == null) ? null : new UdpMessage().parseInto(s);
    }

    public static String typeOf(Object object) {
        return (object == null) ? null : object.getClass().getSimpleName();
    }
}
