package garrovel.ocd.object;

/**
 * The encoded pixels of an image, an entry of the document's images (or thumbnails) under its
 * name; read from the file when first asked for.
 */
public class OCDImageEntry
{
	final OCDDocument.Images handler;
	final String name;
	private byte[] data;
	private final OCDImage image;

	public OCDImageEntry(OCDDocument.Images handler, byte[] data, String name)
	{
		this.handler = handler;
		this.data = data;
		this.name = name;
		this.image = null;
	}

	/** The entry of the image's pixels, under its file name. */
	public OCDImageEntry(OCDDocument.Images handler, OCDImage image)
	{
		this.handler = handler;
		// The name is taken now; renaming the image later does not move the entry.
		this.name = image.filename();
		this.image = image;
	}

	public OCDImageEntry(OCDPage page, OCDImage image)
	{
		this(page.document().imageHandler, image);
	}

	public String name()
	{
		return name;
	}

	public String entryPath()
	{
		return handler.folder + name;
	}

	public OCDDocument.Images handler()
	{
		return handler;
	}

	public byte[] data()
	{
		// Bytes given at construction come first, then the image's own bytes, then the handler's
		// file. Whatever is found is kept, so the file is read at most once once it gives bytes.
		if (data == null && image != null) data = image.data;
		if (data == null) data = handler.read(name);
		return data;
	}
}
