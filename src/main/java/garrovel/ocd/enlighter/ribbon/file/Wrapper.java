/*
 * Holds one tab's root container: a scrolling PanelWrapper or a plain Panel, chosen once in the
 * constructor, so exactly one of the two fields is set. root returns whichever exists. component
 * takes the hosted panel from the viewport or from the first child. title prefers that panel's
 * name and falls back to the root's name.
 */
package garrovel.ocd.enlighter.ribbon.file;

import java.awt.Component;

import javax.swing.JComponent;

import garrovel.common.interfaces.Refreshable;

import unnamed.Borders;
import unnamed.Panel;
import unnamed.PanelWrapper;

public class Wrapper {


    protected PanelWrapper scroll;
    protected Panel noscroll;


    public Wrapper(String label, boolean scrollable) {
        if (scrollable)
            scroll = new PanelWrapper(label);
        else
            noscroll = new Panel(label);
    }


    public String name() {
        return root().getName();
    }


    public String title() {
        // A ProcessPanel named "OCD Processing" gives that header text. A null or blank name falls
        // back to the root name.
        String title = hasComponent() ? component().getName() : "" ;
        if (title == null || title.trim().isEmpty())
            title = name();
        return title;
    }


    public JComponent root() {
        return (scroll == null) ? noscroll : scroll;
    }


    public boolean hasComponent() {
        return (scroll != null && scroll.getViewport().getView() != null) ||
               (noscroll != null && noscroll.hasComponent());
    }


    /**
     * Replaces any earlier content, so the root holds a single panel. It then sets a 20-pixel
     * empty border and makes the root transparent.
     */
    public void wrap(WrappedPanel panel) {
        if (scroll != null)
            scroll.setViewportView(panel);
        else {
            if (noscroll.hasComponent())
                noscroll.removeAll();
            noscroll.addCenter(panel);
        }
        JComponent root = root();
        root.setBorder(Borders.empty(20, 20));
        root.setOpaque(false);

    }


    public Component component() {
        return hasComponent() ?
                (scroll != null ? scroll.getViewport().getView() : noscroll.getComponent(0)) :
                null;
    }


    public void refresh() {
        Component comp = component();
        if (comp != null && comp instanceof Refreshable)
            ((Refreshable)comp).refresh();
    }


}
