package garrovel.common.interfaces;

// Something named by a tag, such as an XML element name.

public interface Taggable
{
    /**
     * The tag names the object, such as the element it is written as.
     */
    String tag();
}
