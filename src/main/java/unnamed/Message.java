/*
 * Pairs a message text with its Severity; both are set once in the constructor and only read
 * afterwards.
 */
package unnamed;

public class Message {

    private String text;

    public String getText() {
        return text;
    }

    private Severity kind;

    public Severity getKind() {
        return kind;
    }

    public Message(String text, Severity kind) {
        this.text = text;
        this.kind = kind;
    }

}
