package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;

import garrovel.common.collection.FluentString;
import garrovel.common.graphics.ArgbBitmap;

/**
 * Entries order by normalized name, so two entries whose raw zip names normalize alike compare as
 * equal.
 */
public class ArchiveFile implements Comparable
{
	public Archive archive;
	public ZipEntry zipEntry;

	/** Private data members. */
	private String cachedName;


	/**
	 * Constructs a new {@code ArchiveFile} object.
	 */
	public ArchiveFile(Archive archive, ZipEntry zipEntry)
	{
		this.archive = archive;
		this.zipEntry = zipEntry;
	}

	/**
	 *
	 * @return  false if this is a representation of a non-existing file
	 */
	public boolean hasEntry()
	{
		// A null entry stands for a file that does not exist; size, stream and name calls then
		// fail.
		return zipEntry != null;
	}

	public boolean isInArchive()
	{
		// Looks the normalized name up in the archive, so it can be false for an entry that was
		// built by hand.
		return archive.contains(getName());
	}

	public int getIntSize()
	{
		// Narrows to int, so an entry over 2 GB wraps, and an unknown size of -1 stays -1.
		return (int) getSize();
	}

	public long getSize()
	{
		return zipEntry.getSize();
	}

	public boolean matchesFilter(FileRef filter)
	{
		// The stream is handed to the filter, which takes the true flag along with it.
		return filter.accepts(openStream(), true);
	}

	public BufferedInputStream openBuffered()
	{
		final InputStream inputStream = openStream();

		// Wraps only when needed, so an already buffered stream is never buffered twice.
		return (inputStream instanceof BufferedInputStream)
			? (BufferedInputStream) inputStream
			: (new BufferedInputStream(inputStream));
	}

	public InputStream openStream()
	{
		return archive.getInputStream(zipEntry);
	}

	public InputStream inputStream()
	{
		return openStream();
	}

	/** Writes the entry to the file, with the folders it needs; false when it can not. */
	public boolean extractTo(FileRef target)
	{
		byte[] data = readBytes();
		return data != null && FileIO.write(target, data);
	}

	public byte[] readBytes()
	{
		return FileIO.readBytes(openStream());
	}

	public String readText()
	{
		return FileIO.readText(openStream());
	}

	public String[] readLines()
	{
		// Any run of CR and LF splits, so blank lines are dropped and CRLF counts as one break.
		return FluentString.split(readText(), "[\r\n]+");
	}

	public ArgbBitmap readImage()
	{
		InputStream inputStream = openStream();
		final ArgbBitmap bitmap = ArgbBitmap.read(inputStream);
		// The stream is closed here once the bitmap is read, unlike readBytes and readText, which
		// leave that to FileIO.
		FileIO.close(inputStream);
		return bitmap;
	}

	public boolean startsWithAny(String... includeFolders)
	{
		boolean matches = false;
		String path = getName();

		for (final String prefix : includeFolders)
			if (path.startsWith(prefix))
			{
				matches = true;
				break;
			}

		return matches;
	}

	/** Normalized entry name, computed once and cached. */
	public String getName()
	{
		final String name;

		// Normalized only on the first call; zipEntry must not be swapped afterwards or the cached
		// name goes stale.
		if (cachedName == null)
			cachedName = name = FileRef.normalizePath(zipEntry.getName());
		else
			name = cachedName;

		return name;
	}

	public String path()
	{
		return getName();
	}

	public String entryName()
	{
		return getName();
	}

	public boolean hasFileName(String name)
	{
		return getFileName().equals(name);
	}

	public String getFileName()
	{
		return FileRef.fileName(getName());
	}

	public String getNamePath(boolean includeExtension)
	{
		return FileRef.namePath(getName(), !includeExtension);
	}

	public String getParentPath()
	{
		return FileRef.parentPath(getName());
	}

	/**
	 * Tests if this file has a particular path component in its absolutePath.
	 * @param component String to test against; may or may not contain
	 * path separators (/). If provided, leading and trailing separators are removed.
	 * @return true if the specified segment was found in this file's absolutePath.
	 */
	public boolean hasPathSegment(String component)
	{
		boolean match = false;

		// Strips one separator at each end only, so "a/b" never equals a single segment and always
		// fails.
		component = component.startsWith("/")
			? component.substring(1)
			: component;

		component = component.endsWith("/")
			? component.substring(0, component.length() - 1)
			: component;

		for (final String part : getName().split("/"))
			if (component.equals(part))
			{
				match = true;
				break;
			}

		return match;
	}

	/**
	 * Tests if this file ends with one of a list of possible extensions.
	 * @param extensions String array of file extensions to possibly match.
	 * may or may not contain leading (.)
	 * @return boolean, true if this file ends with one of the given extensions,
	 * ignoring case.
	 */
	public boolean endsWithAnyIgnoreCase(String... extensions)
	{
		return endsWithAny(true, extensions);
	}

	public boolean endsWithAny(boolean ignoreCase, String... extensions)
	{
		final String path = ignoreCase
			? getName().toLowerCase()
			: getName();

		boolean match = false;

		for (final String str : extensions)
		{
			final String ext = ignoreCase ? str.toLowerCase() : str;

			// An empty extension matches only names that have no extension at all.
			if (ext.isEmpty() && FileRef.extension(path, false).isEmpty())
			{
				match = true;
				break;
			}

			// A leading dot is added when missing, so "png" and ".png" both test for ".png".
			if (path.endsWith(ext.startsWith(".") ? ext : "." + ext))
			{
				match = true;
				break;
			}
		}

		return match;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		final String zipName = zipEntry.getName();
		// Shows the raw name, and the normalized one as well when they differ.
		return zipName.equals(getName())
			? zipName
			: zipName + " - " + getName();
	}

	/** {@inheritDoc} */
	@Override
	public int compareTo(Object other)
	{
		return compareNames((ArchiveFile) other);
	}

	/** @param other */
	public int compareNames(ArchiveFile other)
	{
		return getName().compareTo(other.getName());
	}
}
