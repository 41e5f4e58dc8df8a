package garrovel.app.validation;

import java.util.ArrayList;

import javafx.scene.control.Button;
import javafx.scene.text.Text;

import garrovel.app.Insight3;

import unnamed.Document3;
import unnamed.FileRef;
import unnamed.PageEntry2;

public class FedLex3Validator extends Insight3
{
    private Document3 document;
    Button previousButton;
    Button nextButton;
    Text currentText;
    Text previousText;
    Text nextText;
    int index = 0; // current page index

    @Override
    public void loadFX()
    {
        document = new Document3(
                "C:\\Users\\user\\Desktop\\PON",
                "C:\\Users\\user\\Desktop\\PON\\akomaNtoso");

        // The dialog constructor creates the buttons and the three Text fields that showPage
        // writes to, so it must run before showPage(0).
        new NavigationDialog(this, window());
        showPage(0);
    }

    /** None: the page of the first act is shown instead. */
    @Override
    public FileRef welcomeFile()
    {
        return null;
    }

    // Load and show the expected page index.
    final void showPage(int pageIndex)
    {
        // An empty entry list clamps pageIndex to -1 and pages.get then throws, so the document
        // must have at least one entry.
        ArrayList<PageEntry2> pages = document.getEntries(); // get the document's table of contents
        if (pageIndex < 0) {
            pageIndex = 0; // ensure in-bounds
        }

        // Clamping here lets the previous and next buttons call with index-1 or index+1 at either
        // end without range checks.
        if (pageIndex >= pages.size()) {
            pageIndex = pages.size() - 1; // ensure in-bounds
        }

        if (pageIndex == 0) {
            previousText.setText("previous: <none>");
        }
        else
        {
            // explain what page is previous in the document
            PageEntry2 entry = pages.get(pageIndex - 1);
            previousText.setText("previous: p." + entry.page + " - " + entry.title);
        }

        if (pageIndex == pages.size() - 1) {
            nextText.setText("next: <none>");
        }
        else
        {
            // explain what page is next in the document
            PageEntry2 entry = pages.get(pageIndex + 1);
            nextText.setText("next: p." + entry.page + " - " + entry.title);
        }

        // Show the selected page (current).
        PageEntry2 entry = pages.get(pageIndex);
        currentText.setText("current act: p." + entry.actPage + " - " + entry.title);
        FileRef file = document.getFile(entry);
        env.loadPage(file, entry.page, null);

        // The index is stored only after the page loads, so a failed load leaves the buttons
        // stepping from the last good page.
        index = pageIndex; // update current page index
    }


    // Main entry point
    public static void main(String... args)
    {
        new FedLex3Validator().launchFX();
    }
}
