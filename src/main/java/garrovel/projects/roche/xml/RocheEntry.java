/*
 * Extends RocheNode with a path naming the archive entry the node is read from and written to,
 * plus a map of explicit attributes. The path defaults to the tag plus ".xml", and it can be
 * replaced whole, by file name or by directory. readEntry and writeEntry hand streams to readNode
 * and writeNode. writeAttributes writes explicit attributes before reflected attribute fields.
 */
package garrovel.projects.roche.xml;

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

public class RocheEntry extends RocheNode {

    @Documented
    public String id = "";

    public String entryPath = "";

    /**
     * A key here wins over a field of the same name in writeAttributes.
     */
    private HashMap<String, String> attributes = new HashMap<>();

    public RocheEntry(Object o, RocheEntry parent) {
        this(o, parent, "");
    }

    /**
     * Inserts at posInsert among the parent's children; the path is always the tag plus ".xml"
     * here.
     */
    public RocheEntry(Object o, RocheEntry parent, int posInsert) {
        super(o, parent, posInsert);
        entryPath = tag + ".xml";
    }

    public RocheEntry(Object o, RocheEntry parent, ArchiveFile entryDocument) {
        this(o, parent, entryDocument.getName());
    }

    public RocheEntry(Object o, RocheEntry parent, String xmlPathName) {
        super(o, parent);
        // A null or empty name falls back to the tag plus ".xml", e.g. "section.xml".
        entryPath = !(xmlPathName==null || xmlPathName.isEmpty()) ? xmlPathName : tag + ".xml";
    }

    public boolean isEntry(String name) {
        return entryPath.equals(name);
    }

    public String entryPath() {
        return entryPath;
    }

    public void setEntryPath(String entryPath) {
        this.entryPath = entryPath;
    }

    public void setEntryFilename(String filename) {
        // Keeps the current directory and replaces only the file name.
        entryPath = entryDirectory() + filename;
    }

    public String entryFilename() {
        return FileRef.filename(entryPath);
    }

    public void setEntryDirectory(String directory) {
        // Keeps the current file name and prefixes the given directory as is.
        entryPath = directory + entryFilename();
    }

    public String entryDirectory() {
        return FileRef.directory(entryPath);
    }

    public void writeEntry(OutputStream os) {
        writeNode(os);
    }


    public void readEntry(InputStream is) {
        // A null stream is ignored; the in-memory flag is set only when readNode reports success.
        if (is != null) {
            if (readNode(is))
                setInMemory(true);
        }
    }

    /**
     * Returns true whenever the archive name matches, whether or not the read succeeded.
     */
    public boolean readEntryTry(ArchiveFile entryDocument) {
        if (entryDocument != null && isEntry(entryDocument.getName())) {
            readEntry(entryDocument.openStream());
            return true;
        }
        return false;
    }

    public RocheEntry modify() {
        setModified(true);
        return this;
    }

    public void addAttribute(String key, String value) {
        attributes.put(key, value);
    }

    @Override
    public NodeCollection<? extends RocheNode> writeAttributes(XmlWriter w) {
        List<String> writtenAtts = new ArrayList<>();
        for (String key : attributes.keySet()) {
            if (!writtenAtts.contains(key)) {
                w.writeAttribute(key, attributes.get(key));
                writtenAtts.add(key);
            }
        }


        for (Field field : fields()) {
            if (isAttribute(field) && !writtenAtts.contains(field.getName())) {
                w.writeFieldAttribute(field, this);
                writtenAtts.add(field.getName());
            }
        }
        return children();
    }

}
