package garrovel.format.akomantoso;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garrovel.common.Documented;
import garrovel.common.xml.NodeCollection;
import garrovel.common.xml.XmlWriter;

import unnamed.ArchiveFile;
import unnamed.FileRef;

/**
 * Node that also maps to an archive path and carries extra attributes written as XML attributes.
 */
public class AkomaEntry extends AkomaNode
{

    /** Id of this entry. */
    @Documented
    public String id = "";
    /**
     * Filled in by every constructor; a null or empty path falls back to the tag plus ".xml".
     */
    public String entryPath = "";

    private HashMap<String, String> attributes = new HashMap<>();

    /**
     * Construct a new {@code AkomaEntry} with the given name and parent.
     *
     * @param entryName   The name of this entry.
     * @param parentEntry The parent of this entry.
     */
    public AkomaEntry(Object entryName, AkomaEntry parentEntry)
    {
        // The empty path makes the main constructor fall back to the tag plus ".xml".
        this(entryName, parentEntry, "");
    }


    public AkomaEntry(Object entryName, AkomaEntry parentEntry, int index)
    {
        super(entryName, parentEntry, index);
        // The index constructor always uses the default path derived from the tag.
        entryPath = tag + ".xml";
    }


    /**
     * Constructs a new {@code AkomaEntry} with the given name, parent and
     * {@link ArchiveFile}.
     *
     * @param entryName   The name of this entry.
     * @param parentEntry The parent of this entry.
     * @param file        {@link ArchiveFile} for this
     *                    entry.
     */
    public AkomaEntry(Object entryName, AkomaEntry parentEntry, ArchiveFile file)
    {
        this(entryName, parentEntry, file.path());
    }


    /**
     * Constructs a new {@code AkomaEntry} with the given path, name, and a
     * parent.
     *
     * @param name        The name of the node.
     * @param parentEntry The parent of this entry.
     * @param entryPath   The entry's path.
     */
    public AkomaEntry(Object name, AkomaEntry parentEntry, String entryPath)
    {
        super(name, parentEntry);

        // Both null and empty map to the default, so "heading" gives "heading.xml".
        if (entryPath == null || entryPath.isEmpty())
            entryPath = tag + ".xml";

        this.entryPath = entryPath;
    }


    /**
     * Whether or nor the given path is this entry's.
     *
     * @param entryPath The path to check.
     * @return Whether or nor the given path is this entry's.
     */
    public boolean isEntry(String entryPath)
    {
        return this.entryPath.equals(entryPath);
    }


    /**
     * Get this entry's associated path.
     *
     * @return The archive path of this entry.
     */
    public String entryPath()
    {
        return entryPath;
    }


    /**
     * Declares the entry path for this tag.
     *
     * @param path The full path of this tag.
     */
    public void setEntryPath(String path)
    {
        entryPath = path;
    }


    /**
     * Declares the filename portion of this entry path.
     *
     * @param filename Name of the file.
     */
    public void setEntryFilename(String filename)
    {
        // Keeps the current directory and replaces only the file part.
        entryPath = entryDirectory() + filename;
    }


    /**
     * Get the exclusive filename associated with this path.
     *
     * @return Name of file portion of this entry's archive path.
     */
    public String entryFilename()
    {
        return FileRef.filename(entryPath);
    }


    /**
     * Declares the directory portion of this entry path.
     *
     * @param directory Entry path directory name.
     */
    public void setEntryDirectory(String directory)
    {
        // Keeps the current file name and replaces only the directory part.
        entryPath = directory + entryFilename();
    }


    /**
     * Get the exclusive directory name associated with this path.
     *
     * @return Directory portion of entry path.
     */
    public String entryDirectory()
    {
        return FileRef.directory(entryPath);
    }


    /**
     * Writes this entry's data to the output stream.
     *
     * @param out The stream to write this entry's node data to.
     */
    public void writeEntry(OutputStream out)
    {
        writeNode(out);
    }


    /**
     * Read in from the stream.
     *
     * @param in Input stream.
     */
    public void readEntry(InputStream in)
    {
        // A null stream or a failed read leaves the in-memory flag untouched.
        if (in != null && readNode(in))
            setInMemory(true);
    }


    /**
     * Attempt to read from archive by looking up path. If the path matches this
     * path, this node will attempt to read data at the associated path.
     *
     * @param file Archive file to read from.
     * @return True if this entry could be read from the archive.
     */
    public boolean readEntryTry(ArchiveFile file)
    {
        // Only the archive file whose path exactly equals this entry's path is read.
        if (file != null && isEntry(file.path()))
        {
            readEntry(file.inputStream());
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Marks this entry as modified.
     *
     * @return This entry.
     */
    public AkomaEntry modify()
    {
        setModified(true);
        return this;
    }

    public void addAttribute(String key, String value)
    {
        attributes.put(key, value);
    }

    /**
     * Map attributes are written before field attributes; a field sharing a name with a map key is
     * skipped, so the map value wins.
     */
    @Override
    public NodeCollection writeAttributes(XmlWriter writer)
    {
        List<String> attributeNames = new ArrayList<String>();
        for (String attribute : attributes.keySet())
        {
            if(!attributeNames.contains(attribute))
            {
                writer.writeAttribute(attribute, attributes.get(attribute));
                attributeNames.add(attribute);
            }
        }
        for (Field field : fields())
        {
            if (isAttribute(field))
            {
                if(!attributeNames.contains(field.getName()))
                {
                    writer.writeField(field, this);
                    attributeNames.add(field.getName());
                }
            }
        }
        // Returns the children so the writer can continue with them after the attributes.
        return children();
    }
}
