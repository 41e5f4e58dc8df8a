/*
 * Accepts copy drops on a Swing component and hands each accepted drop to registered
 * DropListeners, which then read the dropped files. A second constructor builds a detached handler
 * with no live transfer and only a preset array of objects; its files are served through the same
 * query methods. Both sources feed getDroppedFiles. It merges them and keeps only the names that
 * the extension filter accepts.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.List;

import javax.swing.TransferHandler;

import garrovel.common.collection.ItemList;
import garrovel.common.collection.StringFilter;

// ----------------------------------------------------------------------------
public class DropHandler
extends
		TransferHandler
{
	private final ItemList<DropListener> listeners = new ItemList<DropListener>();
	private final StringFilter extensionFilter = new StringFilter();

	/**
	 * Set by importData and null for a detached handler; every query checks it first.
	 */
	public TransferSupport support;

	public Object data;
	/**
	 * Preset drop contents for detached use; only File elements are used, and everything else is
	 * skipped.
	 */
	public Object[] files;

	// --------------------------------------------------------------------------
	// ctor
	public DropHandler(DropListener listener)
	{
		// Only this constructor registers a listener; a detached handler notifies no one, even if
		// it is installed on a component.
		listeners.add(listener);
	}

	//--------------------------------------------------------------------------
	// ctor
	public DropHandler(Object data, Object... files)
	{
		this.data = data;
		this.files = files;
	}

	// --------------------------------------------------------------------------
	@Override
	public boolean canImport(TransferSupport support)
	{

		// Rejects clipboard pastes; only drag-and-drop transfers pass.
		if (!support.isDrop())
		{
			return false;
		}

		// The source must offer copy; for example, copy-or-move passes and the action is forced to
		// copy, while a move-only source is refused.
		if ((TransferHandler.COPY & support.getSourceDropActions()) == TransferHandler.COPY)
		{
			support.setDropAction(TransferHandler.COPY);
			return true;
		}
		else
		{
			return false;
		}
	}

	// --------------------------------------------------------------------------
	@Override
	public boolean importData(TransferSupport support)
	{
		// The filter is emptied at the start of each import, so only extensions added after this
		// point, such as from inside dropped(), apply to this drop.
		extensionFilter.clear();
		// Stored before the check and the callbacks, so listeners can query this transfer from
		// within dropped().
		this.support = support;

		if (!canImport(support))
		{
			return false;
		}

		for (DropListener listener : listeners)
		{
			listener.dropped(this);
		}

		return true;
	}

	public boolean isDetached()
	{
		// True when no live transfer has been recorded, as with the preset-files constructor
		// before any drop.
		return (support == null);
	}

	// --------------------------------------------------------------------------
	public VectorPoint getDropLocation()
	{
		// Null for a detached handler; otherwise the drop point is wrapped as a VectorPoint.
		return (support == null) ? null : new VectorPoint(support.getDropLocation().getDropPoint());
	}

	// --------------------------------------------------------------------------
	public DropHandler acceptExtension(Object o)
	{
		// Calls can be chained, and any object's toString is added to the filter.
		extensionFilter.add(o.toString());
		return this;
	}

	// --------------------------------------------------------------------------
	public boolean hasFlavor(DataFlavor flavor)
	{
		if (support != null)
		{
			// Matches against every flavor the live transferable offers.
			for (DataFlavor df : support.getTransferable().getTransferDataFlavors())
			{
				if (flavor.match(df))
				{
					return true;
				}
			}
		}

		if (files != null)
		{
			// The preset array answers only for the file-list flavor, and only when it holds at
			// least one File.
			if (flavor.match(DataFlavor.javaFileListFlavor))
			{
				for (Object o : files)
				{
					if (o instanceof File)
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	//--------------------------------------------------------------------------
	// Assembles a list of FileRef instances of all valid file matches in the
	// drop operation. A valid file match is one that passes the acceptance
	// filter of this handler.
	public FileRef[] getDroppedFiles()
	{
		try
		{
			ItemList<FileRef> r = new ItemList<FileRef>();

			if (hasFlavor(DataFlavor.javaFileListFlavor))
			{
				if (support != null)
				{
					// Asks the live transfer for its file list; a failure here, such as an
					// unsupported flavor, falls to the catch and yields an empty array.
					List<File> fileList = (List<File>)support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
					for (File f : fileList)
					{
						FileRef fd = new FileRef(f);
						if (extensionFilter.accepts(fd.toString()))
						{
							r.add(fd);
						}
					}
				}

				// Preset File objects are appended after the live ones and pass the same extension
				// filter.
				if (files != null)
				{
					for (Object o : files)
					{
						if (o instanceof File)
						{
							FileRef fd = new FileRef((File)o);
							if (extensionFilter.accepts(fd.toString()))
							{
								r.add(fd);
							}
						}
					}
				}
			}

			return r.toArray(new FileRef[0]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Reached only after an exception; files gathered before the failure are discarded and an
		// empty array is returned.
		return new FileRef[0];
	}

	// --------------------------------------------------------------------------
	public FileRef getFirstFile()
	{
		FileRef[] files = getDroppedFiles();

		// Null when nothing passed the filter; otherwise the first accepted file.
		return (files.length > 0) ? files[0] : null;
	}
}
