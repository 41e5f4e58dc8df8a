/*
 * Base panel for File ribbon pages. It carries the environment, the tab label, the header title,
 * the scroll choice and the icon, which RibbonFile.initTab and Wrapper read.
 */
package garrovel.ocd.enlighter.ribbon.file;

import javax.swing.Icon;
import javax.swing.JPanel;

import garrovel.common.graphics.Color3;
import garrovel.common.interfaces.Refreshable;
import garrovel.ocd.enlighter.OldEnvironment;

public class WrappedPanel extends JPanel implements Refreshable {

    public OldEnvironment env;
    public String label = "";
    public String title = "";
    public boolean scroll = false;
    public Icon icon = null;

    public WrappedPanel(OldEnvironment environment, String label, String title, boolean scrollable, Icon icon) {
        env = environment;
        this.label = label;
        this.title = title;
        scroll = scrollable;
        this.icon = icon;

        // The title is stored as the component name so that Wrapper.title can show it in the
        // header.
        setName(title);
        setBackground(Color3.black);
    }


    /**
     * Subclasses override this to reload their contents when Wrapper.refresh reaches them.
     */
    @Override public void refresh() {}


}
