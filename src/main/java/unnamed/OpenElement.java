package unnamed;

/**
 * An element that XmlWriter has opened and not yet closed. The state is 0 while nothing is inside
 * it, 1 once a child element or comment is written and 2 once text is.
 */
class OpenElement
  {
    final String name;
    /**
     * Every element opens empty. XmlWriter moves the state on as content is written.
     */
    int state = 0;

    OpenElement(XmlWriter writer, String name)
      {
      this.name = name;
      }
  }
