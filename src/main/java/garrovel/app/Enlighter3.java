/*
 * Launches the Enlighter editor on a PDF or OCD document. main takes the first existing argument
 * with one of those extensions and falls back to a bundled welcome file. It builds five ribbon
 * tabs, the File tab carrying six panel wrappers, and passes the version string, document, tabs
 * and raw arguments to Enlighter.open.
 */
package garrovel.app;

import garrovel.ocd.enlighter.Enlighter;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.edit.RibbonEdit;
import garrovel.ocd.enlighter.ribbon.file.CoverPanel;
import garrovel.ocd.enlighter.ribbon.file.FontPanel;
import garrovel.ocd.enlighter.ribbon.file.MetadataPanel;
import garrovel.ocd.enlighter.ribbon.file.PrintPanel;
import garrovel.ocd.enlighter.ribbon.file.ProcessPanel;
import garrovel.ocd.enlighter.ribbon.file.RibbonFile;
import garrovel.ocd.enlighter.ribbon.media.RibbonMedia;
import garrovel.ocd.enlighter.ribbon.reader.RibbonReader;
import garrovel.ocd.enlighter.ribbon.struct.RibbonStruct;
import garrovel.ocd.resources.RS_OCD;

import unnamed.Version;
import unnamed.FileRef;
import unnamed.CommandLine;

public class Enlighter3 {

    static {
        // Runs App's static setup, including TIFF and font registration, before this class's
        // fields are built.
        App.Need();
    }


    public static final Version VERSION = new Version(
            "2\u1d41\u1d3e",
            "2014-07-09",
            1, 0);

    public static void main(String... args) {
        CommandLine cl = new CommandLine(args);
        FileRef source = cl.firstExisting(".pdf", ".ocd");

        // Panels for the File tab, in the order they are handed to RibbonFile.
        OldEnvironment.Wrappable[] panels = {
                garrovel.ocd.enlighter.ribbon.file.newdoc.NewPanel.WRAP,
                PrintPanel.WRAP,
                FontPanel.WRAP,
                CoverPanel.WRAP,
                MetadataPanel.WRAP,
                ProcessPanel.WRAP
        };

        RibbonTab[] pages = new RibbonTab[]{
                new RibbonFile(panels),
                new RibbonMedia(),
                new RibbonEdit(),
                new RibbonReader(),
                new RibbonStruct(),
        };

        // Covers both the case where no argument matched and the case where the matched reference
        // does not exist.
        if (source == null || !source.exists()) {
            source = RS_OCD.WelcomeFile();
        }
        Enlighter.open(VERSION.toString(), source, pages, args);
    }

}
