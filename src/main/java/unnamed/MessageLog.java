/*
 * Keeps each message twice, once as a Message in arrival order and once as text in a list per
 * Severity, and prints it with a severity prefix while printing is on. The getters return the
 * internal lists themselves, so callers see later additions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageLog implements MessageSink {

    private HashMap<Severity, List<String>> messagesByKind;
    private List<Message> messages;
    private boolean printing = true;

    public boolean isPrinting() {
        return printing;
    }

    public void setPrinting(boolean printing) {
        this.printing = printing;
    }

    public MessageLog() {
        super();

        messagesByKind = new HashMap();
        // Every Severity value gets a list up front, so lookups by a non-null kind always find
        // one.
        messagesByKind.put(Severity.failure, new ArrayList());
        messagesByKind.put(Severity.information, new ArrayList());
        messagesByKind.put(Severity.warning, new ArrayList());
        messages = new ArrayList();
    }

    @Override
    public void addMessage(String text, Severity kind) {

        Message message = new Message(text, kind);

        messages.add(message);
        // A null kind fails here with NullPointerException after the message was already appended
        // to messages.
        messagesByKind.get(kind).add(text);

        if (!printing) {
            return;
        }

        switch (kind) {
            case warning:

                System.out.println("warning: " + text);

                break;
            case failure:

                System.out.println("failure: " + text);

                break;
            case information:

                System.out.println("information: " + text);

                break;
        }

    }

    @Override
    public void addMessage(Message message) {
        // Stores a new Message built from the given one's fields, not the passed object.
        this.addMessage(message.getText(), message.getKind());
    }

    @Override
    public List<Message> getMessages() {
        return messages;
    }

    @Override
    public List<String> getMessagesOf(Severity kind) {
        return messagesByKind.get(kind);
    }

}
