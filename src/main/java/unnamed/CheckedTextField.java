/*
 * A text field that passes every document edit and every action, such as Enter, to its own
 * TextChangeListener set, calling each with the field and the event that caused it. Each
 * constructor first adds any listeners it was given and then calls installListeners, which adds
 * the document and action bridges that call fireChange. A separate static helper wires any
 * JTextField to a ColorChecker, which recolours the field on each edit or action.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

import garrovel.common.interfaces.Checkable;
import garrovel.common.interfaces.Checker;

public class CheckedTextField extends JTextField {

    /**
     * LinkedHashSet keeps registration order for fireChange and ignores a listener that is added
     * twice.
     */
    private java.util.LinkedHashSet<TextChangeListener> changeListeners = new java.util.LinkedHashSet<TextChangeListener>();

    public CheckedTextField(String text, int columns, ActionListener... actions) {

        super(text, columns);
        for (ActionListener action : actions)
            addActionListener(action);

        installListeners();
    }

    public CheckedTextField(String text, ActionListener... actions) {

        super(text);
        for (ActionListener action : actions)
            addActionListener(action);

        installListeners();
    }

    public CheckedTextField(String text, KeyListener listener) {
        super(text);
        addKeyListener(listener);

        installListeners();
    }

    private void installListeners() {

        getDocument().addDocumentListener(new FieldDocumentListener(this));

        addActionListener(new FieldActionListener(this));
    }

    /**
     * Called by FieldDocumentListener with a DocumentEvent and by FieldActionListener with an
     * ActionEvent. Listeners run in the order they were added.
     */
    public void fireChange(Object source) {
        for (TextChangeListener listener : changeListeners) {
            listener.changed(this, source);
        }
    }

    public void addChangeListener(TextChangeListener listener) {
        changeListeners.add(listener);
    }

    public CheckedTextField setFixedSize(int width, int height) {
        return setFixedSize(new Dimension(width, height));
    }

    public CheckedTextField setFixedSize(Dimension dim) {
        setMinimumSize(dim);
        setPreferredSize(dim);
        setMaximumSize(dim);
        return this;
    }

    /**
     * The returned checker is not run here, so the field keeps its current background until the
     * first edit, the first action or an explicit doCheck.
     */
    public static Checker attachChecker(final JTextField field, final Checkable checker) {
        ColorChecker result = new ColorChecker(field, checker);

        // attach to document changes
        field.getDocument().addDocumentListener(
                new CheckerDocumentListener(result));

        // attach to action
        field.addActionListener(new CheckerActionListener(result));

        return result;
    }
}
