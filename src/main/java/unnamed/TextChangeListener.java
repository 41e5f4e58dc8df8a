/*
 * Callback from CheckedTextField.fireChange, receiving the field and the event that triggered it.
 */
package unnamed;

public interface TextChangeListener {
    void changed(CheckedTextField field, Object source);
}
