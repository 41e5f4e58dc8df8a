package unnamed;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JToggleButton;

import garrovel.common.graphics.Color3;

/**
 * A JToggleButton that adds itself as an action listener next to any listeners passed to its
 * constructors, so every action also calls onAction. onAction is an empty hook that subclasses can
 * override. Fluent setters fix the size or set margins and return this for chaining.
 * createIconButton builds a flat variant: a SelectableToggleButton with no painted border, focus
 * or fill, whose fill is switched by HoverMouseAdapter and by selection.
 */
public class IconToggleButton extends JToggleButton implements ActionListener {

    public IconToggleButton(String label, ActionListener... actionListeners) {
        super(label);
        addActionListener(this);

        for (ActionListener l : actionListeners)
            addActionListener(l);
    }

    public IconToggleButton(String text, boolean selected, ActionListener... actionListeners) {
        super(text, selected);
        addActionListener(this);

        for (ActionListener l : actionListeners)
            addActionListener(l);
    }

    public IconToggleButton(String text, Icon icon, boolean selected, ActionListener... actionListeners) {
        super(text, icon, selected);
        addActionListener(this);

        for (ActionListener l : actionListeners)
            addActionListener(l);
    }

    public IconToggleButton(AbstractAction action, ActionListener... actionListeners) {
        super(action);
        addActionListener(this);

        for (ActionListener l : actionListeners)
            addActionListener(l);
    }

    public IconToggleButton setFixedSize(int width, int height) {
        return setFixedSize(new Dimension(width, height));
    }

    /**
     * Sets minimum, preferred and maximum to the same size, so a layout that honours these bounds,
     * such as BoxLayout, can neither stretch nor shrink the button.
     */
    public IconToggleButton setFixedSize(Dimension dim) {
        setMinimumSize(dim);
        setPreferredSize(dim);
        setMaximumSize(dim);
        return this;
    }

    /**
     * Uses one value for all four sides: setUniformMargin(4) gives Insets(4, 4, 4, 4).
     */
    public IconToggleButton setUniformMargin(int uniformMargin) {
        return setMarginsSymmetric(uniformMargin, uniformMargin);
    }

    /**
     * setMarginsSymmetric(2, 6) gives top 2, left 6, bottom 2 and right 6. setMargins takes its
     * values in Insets order: top, left, bottom, right.
     */
    public IconToggleButton setMarginsSymmetric(int marginTopBottom, int marginLeftRight) {
        return setMargins(marginTopBottom, marginLeftRight, marginTopBottom, marginLeftRight);
    }

    public IconToggleButton setMargins(int marginTop, int marginLeft, int marginBottom, int marginRight) {
        setMargin(new Insets(marginTop, marginLeft, marginBottom, marginRight));
        return this;
    }

    /**
     * Clears the text so only the action's icon, if it has one, is left. The action's name becomes
     * the tooltip, and the content area starts unfilled until hover or selection fills it.
     */
    public static IconToggleButton createIconButton(IconAction action, int margin) {
        IconToggleButton b = new SelectableToggleButton(action);
        b.addMouseListener(new HoverMouseAdapter(b));
        b.setContentAreaFilled(false);
        b.setFocusPainted(false);
        b.setFocusable(false);
        b.setBorderPainted(false);
        b.setBackground(Color3.TRANSPARENT);
        b.setText("");
        b.setToolTipText(action.name());
        b.setUniformMargin(margin);
        return b;
    }

    public void select() {
        setSelected(true);
    }

    public void deselect() {
        setSelected(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        onAction(this, e);
    }

    /**
     * Called from actionPerformed with this button and the event. Override it to react to clicks
     * without adding a separate listener.
     */
    public void onAction(IconToggleButton button, ActionEvent event) {
    }

}
