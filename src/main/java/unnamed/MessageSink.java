/*
 * Declares how messages are added, either whole or as text and Severity, and read back, all at
 * once or by severity.
 */
package unnamed;

import java.util.List;

public interface MessageSink {
    
    public void addMessage( Message message );
    public void addMessage( String text, Severity kind );
    public List<Message> getMessages();
    public List<String> getMessagesOf( Severity kind );
    
}
