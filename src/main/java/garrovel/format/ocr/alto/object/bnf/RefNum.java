/*
 * Represents a refNum XML entry of an archive, which holds one RnDocument tree. readEntryTry
 * accepts only .xml entries whose root tag is refNum, and then passes this object and the parsed
 * reader to XmlWriter.write. writeAttributes emits fixed namespace and schema-location attributes
 * before returning the children to write. readAttributes consumes those same attributes without
 * storing them. entryPath derives a file name from the document identifier when no explicit path
 * is set.
 */
package garrovel.format.ocr.alto.object.bnf;

import java.io.InputStream;
import java.util.Collection;

import garrovel.common.Decimals;
import garrovel.common.Documented;
import garrovel.common.Log;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.format.ocr.alto.object.AltoEntry;
import garrovel.format.ocr.alto.object.AltoNode;

import unnamed.ArchiveFile;
import unnamed.FileIO;

@Documented(title = RefNum.TAG)
public class RefNum extends AltoEntry
{
    public static final String TAG = "refNum";
    
    @Documented(title = RnDocument.TAG)
    public RnDocument rnDoc = new RnDocument();
    
    public RefNum(AltoNode parentNode)
    {
        // An empty entry path makes entryPath fall back to the identifier-based name.
        super(TAG, parentNode, "");
    }
    
    public RefNum(AltoNode parentNode, ArchiveFile entry)
    {
        // Keeps the archive entry's name as the path, which entryPath returns unchanged unless it
        // equals the tag plus .xml.
        super(TAG, parentNode, entry.getName());
    }
    
    @Override
    public String entryPath()
    {
        // Example: with identifiant "123" and a path that is empty or equal to tag plus ".xml",
        // the result is "X123.xml"; any other path is returned as is.
        if(Decimals.isEmpty(entryPath) || entryPath.equals(tag+".xml"))
            return "X"+rnDoc.identifiant+".xml";
        else return entryPath;
    }
    
    @Override
    public boolean readEntryTry(ArchiveFile entry)
    {
        // A null entry or a non-.xml entry returns false without opening a stream.
        if(entry != null && entry.endsWithAnyIgnoreCase(".xml"))
        {
            InputStream is = entry.openStream();
            XmlReader xmlReader = XmlReader.read(is);
            // A failed parse is only logged; loaded then becomes false below.
            if(xmlReader == null) Log.debug(this, ".readEntryTry - not loaded: "+entry.getFileName());
            
            // Both a parse result and a root tag equal to refNum are needed; any other root leaves
            // this object untouched.
            boolean loaded = xmlReader != null && xmlReader.tag().equals(TAG);
            if(loaded) XmlWriter.write(this, xmlReader);
            // The stream is closed on both the loaded and not-loaded paths, after XmlWriter.write
            // has returned.
            FileIO.closeStream(is);
            return loaded;
        }
        return false;
    }
    
    @Override
    public Collection<? extends XmlChild> writeAttributes(XmlWriter xmlWriter)
    {
        xmlWriter.attribute("xmlns", "http://bibnum.bnf.fr/ns/refNum");
        xmlWriter.attribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        xmlWriter.attribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        xmlWriter.attribute("xsi:schemaLocation", "http://bibnum.bnf.fr/ns/refNum http://bibnum.bnf.fr/ns/refNum.xsd http://bibnum.bnf.fr/ns/detailsOperation http://bibnum.bnf.fr/ns/detailsOperation.xsd");
        
        // The returned children are what the writer goes on to emit inside this element.
        return children();
    }

    @Override
    public void readAttributes(XmlReader xmlReader)
    {
        // namespace attributes are read but not kept
        xmlReader.value("xmlns");
        xmlReader.value("xmlns:xsd");
        xmlReader.value("xmlns:xsi");
        xmlReader.value("xsi:schemaLocation");
    }
    
    
}
