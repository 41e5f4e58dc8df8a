/*
 * Puts images and text on the system clipboard and reads text back. An image travels wrapped in an
 * instance of this class, offered in the image flavour alone; text goes as a StringSelection.
 */
package garrovel.common.statics;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import garrovel.common.graphics.ArgbBitmap;

// Copies images and text to the system clipboard, and reads text from it.

public class ImageClipboard implements Transferable
{
    private final Image image;

    private ImageClipboard(Image image)
    {
        this.image = image;
    }

    private static Clipboard clipboard()
    {
        return Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    public static void copy(Image image)
    {
        // No owner is passed, so nothing is told when other content later replaces the image.
        clipboard().setContents(new ImageClipboard(image), null);
    }

    public static void copy(ArgbBitmap bitmap)
    {
        copy(bitmap.image());
    }

    public static void copy(String text)
    {
        setText(text);
    }

    public static void setText(String text)
    {
        clipboard().setContents(new StringSelection(text), null);
    }

    // The text on the clipboard, null when it holds none.
    public static String getText()
    {
        try
        {
            // A clipboard busy elsewhere, or content without a text flavour, throws here, and the
            // catch turns that into null.
            return (String) clipboard().getData(DataFlavor.stringFlavor);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] { DataFlavor.imageFlavor };
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return DataFlavor.imageFlavor.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
    {
        // Any flavour other than images is refused with the exception the Transferable contract
        // names.
        if (!isDataFlavorSupported(flavor))
            throw new UnsupportedFlavorException(flavor);
        return image;
    }
}
