/*
 * Builds the File ribbon tab: a painted header above a tabbed pane, with one tab per panel factory
 * passed to the constructor. init creates each panel, wraps it in a Wrapper stored under the panel
 * label, and selects the first one. Every tab change goes through retab, which records the
 * selected wrapper, refreshes its panel and repaints the header that reads selected. Selecting the
 * ribbon tab hides the board scroll and status panel and maximizes the ribbon, and unselecting
 * restores them. Dropped files are loaded as metadata or as a cover image, depending on the panel
 * on show.
 */
package garrovel.ocd.enlighter.ribbon.file;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import garrovel.common.Log;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.BaseValueList;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.ocd.enlighter.GUI;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.OldEnvironment.Wrappable;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.file.icons.IconsFile;

import unnamed.DropHandler;
import unnamed.FileRef;
import unnamed.FontFile;
import unnamed.Panel;

public class RibbonFile extends RibbonTab {


    FileTabbedPane tabs;


    private Panel rootPanel;
    private JLabel titlePanel;

    /**
     * Factories are kept until init, because panels can only be built once the environment is
     * known.
     */
    private ItemList<Wrappable> wrapped = new ItemList<>();
    BaseValueList<Wrapper> wrappers = new BaseValueList<>();
    /**
     * Stays null until init's retab. select and dropped dereference it, so they rely on init
     * having run first.
     */
    Wrapper selected = null;



    public RibbonFile(Wrappable ... wrappers) {
        super("File", IconsFile.class);
        setLayout(new BorderLayout());
        isRenderingTab = false;

        wrapped.addAll(wrappers);
    }



    @Override
    public void init(OldEnvironment environment) {
        super.init(environment);
        titlePanel = new TitleLabel(this);
        rootPanel = new Panel();

        tabs = new FileTabbedPane();
        // Finds the wrapper whose root is the shown tab component by identity, then retabs to it.
        tabs.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Component comp = tabs.getSelectedComponent();
                if (comp != null) {
                    for (Wrapper wrapper : wrappers) {
                        if (wrapper.root() == comp) {
                            retab(wrapper);
                        }
                    }
                }
            }
        });
        for (Wrappable wrapper : wrapped) {
            initTab(wrapper.panel(environment));
        }
        rootPanel.addNorth(titlePanel);
        rootPanel.addCenter(tabs);
        add(rootPanel);

        // The pane's first tab is selected without a user action, so selected is set explicitly
        // here.
        retab(wrappers.firstValue());
    }



    private Wrapper initTab(WrappedPanel panel) {
        Wrapper wrapper = new Wrapper(panel.label, panel.scroll);
        // The tab text gets three leading spaces. The wrapper is stored under the bare label,
        // which is also the key used for lookups.
        tabs.addTab("   " + panel.label, panel.icon, wrapper.root());
        wrappers.put(panel.label, wrapper);
        wrapper.wrap(panel);
        return wrapper;
    }


    final void retab(Wrapper wrapper) {
        selected = wrapper;
        if (wrapper.hasComponent()) {
            wrapper.refresh();

        } else {
            Log.debug(this, ".retab - component not found");
        }
        titlePanel.repaint();
    }



    /**
     * Refreshing on every selection makes each panel reload its state whenever the File tab is
     * shown again.
     */
    @Override public void select() {
        super.select();
        env.gui.boardScroll.setVisible(false);
        env.gui.statusPanel.setVisible(false);
        env.ribbon.setMaximumSize();
        selected.refresh();
    }


    @Override public void unselect() {
        super.unselect();
        env.gui.boardScroll.setVisible(true);
        env.gui.statusPanel.setVisible(true);
        env.ribbon.setStandardSize();
        env.ribbon.repaint();
    }


    /**
     * Keeps the ribbon filling the window after a resize and blanks the status text.
     */
    @Override
    public void guiResized(GUI gui) {
        env.ribbon.setMaximumSize();
        gui.statusPanel.setText("");
        revalidate();
    }


    /**
     * Acts only on the currently shown panel. Metadata panels accept .meta or .xml files, and only
     * if loading succeeds. Cover panels accept .jpg, .jpeg or .png files. Any other file is left
     * unaccepted.
     */
    @Override
    public void dropped(DropHandler fileDrop) {
        Component comp = selected.component();
        if (comp != null) {
            for (FileRef file : fileDrop.getDroppedFiles()) {
                if (comp instanceof MetadataPanel && file.hasExtension("meta", "xml")) {
                    if (env.ocd.metadata().load(file)) {
                        ((MetadataPanel)comp).refresh();
                        fileDrop.acceptExtension(file);
                    }
                }

                else if (comp instanceof CoverPanel && file.hasExtension("jpg", "jpeg", "png")) {
                    CoverPanel cp = ((CoverPanel)comp);
                    cp.setCoverImage(file);
                    // The page index is set to -1 after the dropped image is set as the cover.
                    cp.setPageIndex(-1);
                    cp.refresh();
                    fileDrop.acceptExtension(file);
                }
            }
        }
    }


    /**
     * Header strip with a preferred size of 800×50. It paints a gradient from anthracite at x=0 to
     * dust white at x=1000, and draws the selected wrapper's title at (150, 35) in a 30-point
     * font.
     */
    public static class TitleLabel extends JLabel {

        final RibbonFile owner;

        public TitleLabel(RibbonFile owner) {
            super();
            this.owner = owner;
            setPreferredSize(new Dimension(800, 50));
        }

        @Override
        public void paintComponent(Graphics g) {
            Canvas can = new Canvas(g, getSize());
            can.fill(new GradientPaint(0,0, Color3.ANTHRACITE, 1000, 0, Color3.DUST_WHITE));
            can.drawString((owner.selected == null) ? "" : owner.selected.title(), 150, 35, FontFile.DEFAULT.font(30), Color3.DUST_WHITE);
        }


    }


}
