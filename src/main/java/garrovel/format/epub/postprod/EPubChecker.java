/*
 * Checks an EPUB archive and returns its errors as text, one line each. The container file gives
 * the package document's path; that path's folder prefixes each manifest href, and the manifest
 * ids gathered on the way are what the spine references are checked against.
 */
package garrovel.format.epub.postprod;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import garrovel.common.xml.XmlReader;

/**
 * Checks the container of an EPUB: the mimetype entry first and stored, the container pointing at
 * a package document that parses, every manifest item present and every spine item in the
 * manifest.
 */
public class EPubChecker
{
	/** The errors found, one a line, each starting with "ERROR"; empty when there is none. */
	public static String Check(File epub)
	{
		StringBuilder errors = new StringBuilder();
		try(ZipFile zip = new ZipFile(epub))
		{
			Enumeration<? extends ZipEntry> entries = zip.entries();
			// An empty archive has no first entry and fails the mimetype check.
			ZipEntry first = entries.hasMoreElements() ? entries.nextElement() : null;
			if(first == null || !first.getName().equals("mimetype") || first.getMethod() != ZipEntry.STORED
				|| !new String(zip.getInputStream(first).readAllBytes()).equals("application/epub+zip"))
				errors.append("ERROR: mimetype is not the first, uncompressed entry\n");
			XmlReader container = read(zip, "META-INF/container.xml", errors);
			// Without the container there is no package path, so the check stops with the errors
			// found so far.
			if(container == null)
				return errors.toString();
			Element rootfile = (Element)container.element().getElementsByTagName("rootfile").item(0);
			// With no rootfile the path is empty, and read reports it as missing.
			String opfPath = rootfile == null ? "" : rootfile.getAttribute("full-path");
			XmlReader opf = read(zip, opfPath, errors);
			if(opf == null)
				return errors.toString();
			// For "OEBPS/content.opf" the folder is "OEBPS/"; a package at the archive root gives
			// an empty prefix.
			String folder = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
			Set<String> ids = new HashSet<>();
			NodeList items = opf.element().getElementsByTagName("item");
			for(int i = 0; i < items.getLength(); i++)
			{
				Element item = (Element)items.item(i);
				ids.add(item.getAttribute("id"));
				if(zip.getEntry(folder + item.getAttribute("href")) == null)
					errors.append("ERROR: manifest item missing: ").append(folder).append(item.getAttribute("href")).append('\n');
			}
			// Each idref must match an id from the manifest loop above, so this runs after it.
			NodeList refs = opf.element().getElementsByTagName("itemref");
			for(int i = 0; i < refs.getLength(); i++)
				if(!ids.contains(((Element)refs.item(i)).getAttribute("idref")))
					errors.append("ERROR: spine item not in manifest: ").append(((Element)refs.item(i)).getAttribute("idref")).append('\n');
			if(refs.getLength() == 0)
				errors.append("ERROR: empty spine\n");
		}
		catch(IOException e)
		{
			// Any IOException, also one raised while reading an entry, ends the check here with
			// this line.
			errors.append("ERROR: not a zip archive: ").append(e.getMessage()).append('\n');
		}
		return errors.toString();
	}

	private static XmlReader read(ZipFile zip, String path, StringBuilder errors) throws IOException
	{
		ZipEntry entry = zip.getEntry(path);
		// A missing entry gives null, and so does a null from the reader; both are reported alike
		// below.
		XmlReader reader = entry == null ? null : XmlReader.read(zip.getInputStream(entry));
		if(reader == null)
			errors.append("ERROR: missing or unreadable: ").append(path).append('\n');
		return reader;
	}
}
