/*
 * Builds an XmlDocument tree from a UTF-8 byte stream with a hand-written, single-pass reader.
 * parse pulls chars through readChar, which refills a 1024-char buffer, and parseMarkup dispatches
 * on each '<': declarations and processing instructions are skipped, comments become comment
 * nodes, CDATA becomes text, a DOCTYPE is skipped, and tags open or close elements by moving the
 * current element down or up. Text between tags is decoded with XmlUtil and added to the current
 * element. The buffer state, root and current element sit in fields that parse does not reset, so
 * one instance reads one stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Thread unsafe
 */
public class XmlReader {

    private static final int BUFFER_SIZE = 1024;
    private static final char EOF = (char) -1;
    private static final char TAG_OPEN = '<';
    private static final char TAG_CLOSE = '>';
    private static final char QUOTE = '\"';
    private static final char EQUALS = '=';
    private static final char QUESTION = '?';
    private static final char BANG = '!';
    private static final char SLASH = '/';
    private static final char DASH = '-';
    private static final char BRACKET_CLOSE = ']';
    private static final char NEWLINE = '\n';
    private static final char CARRIAGE_RETURN = '\r';
    private static final char SPACE = ' ';
    private static final char TAB = '\t';

    private InputStreamReader reader;

    private char[] buffer = new char[BUFFER_SIZE];
    /**
     * Starting past the end of the empty buffer makes the first readChar fill it.
     */
    private int bufferPos = BUFFER_SIZE;
    private int bufferLen;

    /**
     * The first element opened; stays null for input without elements, and the document then gets
     * a null root.
     */
    private XmlElement root;
    /**
     * Element that new children go to; null before the first element opens.
     */
    private XmlElement current;

    public XmlDocument parse(InputStream stream, boolean cursorsEnabled) throws ParseException2 {
        try {
            reader = new InputStreamReader(stream, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new ParseException2("Unable to read the XML input stream");
        }

        XmlDocument document = new XmlDocument();

        char c;
        // Each pass handles one construct: parseMarkup and the readers it calls consume the chars
        // of a whole tag, comment or text run before returning here.
        while ((c = readChar()) != EOF) {
            parseMarkup(c, cursorsEnabled);
        }

        document.setRoot(root);
        return document;
    }

    public XmlDocument parse(InputStream stream) throws ParseException2 {
        return parse(stream, false);
    }

    private char readChar() throws ParseException2 {
        // Once the stream has reported its end, EOF is returned on every later call. The buffer is
        // refilled whenever the chars of the last read are used up, whatever their count.
        if (bufferLen == -1) {
            return EOF;
        }

        if (bufferPos >= bufferLen) {
            try {
                bufferLen = reader.read(buffer);
                if (bufferLen == -1) {
                    return EOF;
                }
            } catch (IOException ex) {
                throw new ParseException2("Unable to read the XML file");
            }
            bufferPos = 0;
        }

        // bufferPos now points at the next unread char, which readText relies on when it steps
        // back one place.
        return buffer[bufferPos++];
    }

    private void parseMarkup(char c, boolean cursorsEnabled) throws ParseException2 {
        switch (c) {
            case TAG_OPEN:

                char next = readChar();
                switch (next) {
                    case QUESTION:
                        skipHeader();
                        break;
                    case BANG:
                        readSpecial();
                        break;
                    case SLASH:
                        readClosingTag();
                        break;
                    default:
                        readOpeningTag(next);
                        break;
                }
                break;
            default:
                readText(c);
        }
    }

    /**
     * Collects chars up to the next '<' or the end of input.
     */
    private void readText(char c) throws ParseException2 {
        String content = "" + c;

        char current;
        while ((current = readChar()) != TAG_OPEN && current != EOF) {
            content += current;
        }

        if (current != EOF) {
            // Steps back over the '<' so the next readChar returns it to parse, which hands it to
            // parseMarkup as a tag start. This works because that char was just taken from the
            // current buffer, so bufferPos is at least 1.
            --bufferPos;
        }

        if (this.current == null) {
            // E.g. whitespace characters
            return;
        }

        // Entities in text are decoded by XmlUtil; attribute values and CDATA are kept raw.
        this.current.addChild(new XmlText(this.current, XmlUtil.decodeText(content)));
    }

    /**
     * The name is everything up to '>', spaces included, so "</a >" yields "a " and fails the
     * match.
     */
    private void readClosingTag() throws ParseException2 {
        String name = "";
        char current;
        while ((current = readChar()) != TAG_CLOSE) {
            if (current == EOF) {
                throw new ParseException2("Unexpected end of file reached while reading a new element");
            }
            name += current;
        }

        if (!this.current.getName().equals(name)) {
            throw new ParseException2("The closing tag '" + name + "' does not correspond to the element '" + this.current.getName());
        } else {
            // Closing the element moves new children back to its parent.
            this.current = this.current.getParent();
        }
    }

    /**
     * c is the char right after '<', already read by parseMarkup.
     */
    private void readOpeningTag(char c) throws ParseException2 {
        String name = "" + c;

        char current;
        // Read tag name
        while (!isWhitespace((current = readChar())) && current != TAG_CLOSE && current != SLASH) {
            if (current == EOF) {
                throw new ParseException2("Unexpected end of file reached while reading a new element");
            }
            name += current;
        }

        // The element is made with the current element as parent before its attributes are read.
        XmlElement element = new XmlElement(this.current, name);

        // Read attributes
        String attributeName = "";
        String attributeValue = "";
        // Each pass reads one name="value" pair. The update reads the char after the closing
        // quote; if that is not whitespace, '>' or '/', the skip loop below reads past it, so
        // attributes are expected to be separated by whitespace.
        for (; current != TAG_CLOSE && current != SLASH; current = readChar()) {
            // Read the first character of the attribute name, skipping whitespaces before it
            while (isWhitespace((current = readChar()))) {

            }
            if (current == EOF) {
                throw new ParseException2("Unexpected end of file reached while reading an element : " + name);
            } else if (current == SLASH || current == TAG_CLOSE) {
                break;
            }

            attributeName += current;
            // Whitespace before '=' lands in the name and is removed by trim below, so a = "v" is
            // read as attribute a.
            while ((current = readChar()) != EQUALS) {
                if (current == EOF) {
                    throw new ParseException2("Unexpected end of file reached while reading an attribute of the element : " + name);
                }
                attributeName += current;
            }

            // Skip whitespaces before the starting quotes
            // If quotes are not found, the XML document is badly formed
            while (isWhitespace((current = readChar()))) {

            }
            // Only double quotes delimit values; a single quote throws here.
            if (current != QUOTE) {
                throw new ParseException2("Quotes expected while reading the element : " + name + " ; '" + current + "' found");
            }

            // Read attribute value
            while ((current = readChar()) != QUOTE) {
                if (current == EOF) {
                    throw new ParseException2("Unexpected end of file reached while reading an attribute of the element : " + name);
                }
                attributeValue += current;
            }
            element.addAttribute(new XmlAttribute(attributeName.trim(), attributeValue));

            attributeValue = "";
            attributeName = "";
        }

        // The first element opened becomes the root; every later one is added to the current
        // element.
        if (root == null) {
            root = element;
        } else {
            this.current.addChild(element);
        }

        // A self-closing tag is added but not entered, so the current element stays the parent;
        // the '/' must be followed directly by '>'.
        if (current == SLASH) {
            if (readChar() != TAG_CLOSE) {
                throw new ParseException2("Invalid end of the element : " + this.current.getName());
            }
            return;
        }

        this.current = element;
    }

    /**
     * Called after "<!"; handles comments, DOCTYPE and CDATA, and throws for anything else.
     */
    private void readSpecial() throws ParseException2 {
        char c = readChar();
        if (c == DASH) {
            char after = readChar();
            if (after == DASH) {
                // Comment is beginning
                String content = "";
                String token = "";

                char current;
                while (true) {
                    if ((current = readChar()) == EOF) {
                        throw new ParseException2("Unexpected end of file reached while reading a comment : " + content);
                    }
                    // token holds a possible start of "-->"; once it stops matching it goes into
                    // the content. For "a--b-->", "--b" stops matching and is appended, giving the
                    // comment text "a--b".
                    if (token.length() > 0) {
                        token += current;
                        if (token.equals("-->")) {
                            break;
                        } else if (!"-->".startsWith(token)) {
                            content += token;
                            token = "";
                        }
                    } else {
                        if (current == DASH) {
                            token += DASH;
                        } else {
                            content += current;
                        }
                    }
                }

                // A comment outside any element has no current element to attach to and is dropped.
                if (this.current != null) {
                    this.current.addChild(new XmlCommentNode(this.current, content));
                }
                return;
            } else {
                throw new ParseException2("Unknown XML syntax : '<!-" + after + "'");
            }
        }

        String name = "" + c;

        char current;
        // The keyword runs up to the first whitespace, or ends once "[CDATA[" has been read.
        while (!name.equals("[CDATA[") && !isWhitespace((current = readChar()))) {
            if (current == EOF) {
                throw new ParseException2("Unexpected end of file reached while reading XML special content  : '" + name + "'");
            }
            name += current;
        }

        // Skip Doctype tag
        if (name.equals("DOCTYPE")) {
            while ((current = readChar()) != TAG_CLOSE) {
                if (current == EOF) {
                    throw new ParseException2("Unexpected end of file reached while reading DOCTYPE");
                }
            }
            return;
        } else if (name.startsWith("[CDATA")) {
            // Read CDATA block
            String token = "";

            // Stops at the first "]]", then consumes the closing '>'. EOF just
            // returns here instead of throwing.
            while (true) {
                if ((current = readChar()) == EOF) {
                    return;
                }
                // token marks one pending ']'; a second in a row ends the block before being added
                // to name, and a single ']' followed by anything else stays in the content.
                if (current == BRACKET_CLOSE) {
                    if (token.length() == 0) {
                        token += BRACKET_CLOSE;
                    } else {
                        break;
                    }
                } else if (token.length() > 0) {
                    token = "";
                }

                name += current;
            }

            // Consumes the '>' that follows "]]".
            readChar();
            name += BRACKET_CLOSE;
            // The content between "[CDATA[" and "]]" is added to the current element; outside any
            // element it is dropped.
            if (this.current != null) {
                // Example: "<![CDATA[x]]>" leaves name as "[CDATA[x]]", and cutting the seven-char
                // prefix and the two brackets yields "x".
                this.current.addChild(new XmlText(this.current, name.substring(7, name.length() - 2)));
            }
            return;
        }

        throw new ParseException2("Unknown XML syntax : '<!" + name + "'");
    }

    /**
     * Skips everything up to "?>", as used for the XML declaration and processing instructions.
     */
    private void skipHeader() throws ParseException2 {
        char current;

        do {
            current = readChar();
            if (current == EOF) {
                throw new ParseException2("Unexpected end of file reached while reading the header");
            }
            if (current == QUESTION) {
                current = readChar();
                if (current == TAG_CLOSE) {
                    return;
                }
            }
        } while (true);
    }

    private boolean isLineBreak(char c) {
        return (c == NEWLINE || c == CARRIAGE_RETURN || c == TAB);
    }

    /**
     * The four whitespace characters XML allows between tokens.
     */
    private boolean isWhitespace(char c) {
        return (c == SPACE || c == NEWLINE || c == CARRIAGE_RETURN || c == TAB);
    }
}
