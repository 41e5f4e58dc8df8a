/*
 * Passes dropped files from a JavaFX scene to a callback as a typed drag-and-drop value. Handle
 * installs two scene listeners: drag-over offers a copy only when files are present, and drop
 * wraps each file in a FileRef and hands them, in one FileDnD, to a FileDroppable. Instances then
 * answer extension and path queries over the dropped refs.
 */
package garrovel.common.fx.dnd;

import java.io.File;

import javafx.scene.Scene;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ExtensionFilter;

import unnamed.FileRef;

public class FileDnD extends DnD<FileRef>
{
	public FileDnD(DragEvent event, FileRef... fileRefs)
	{
		super(event, fileRefs);
	}

	public boolean hasExt(String... ext)
	{
		// The size check comes first so value() is never reached when nothing was dropped.
		return size()>0 && value().hasExtension(ext);
	}

	public FileRef file()
	{
		return value();
	}

	public FileRef[] files(String... ext)
	{
		// With no extensions given, every dropped ref is returned unfiltered.
		if(ext == null || ext.length == 0)
			return data();
		else
			return new ExtensionFilter(data()).withExtensions(ext).files();
	}

	
	public String[] filePaths()
	{
		FileRef[] refs = data();
		String[] paths = new String[refs.length];
		for(int i=0; i<refs.length; i++)
			paths[i] = refs[i] == null ? "" : refs[i].path();
		return paths;
	}
	
	
	
	public static void Handle(Scene scene, FileDroppable drop)
	{
		scene.setOnDragOver(event -> {
			if(event.getDragboard().hasFiles())
				event.acceptTransferModes(TransferMode.COPY);
		});

		scene.setOnDragDropped(event -> {
			Dragboard d = event.getDragboard();
			boolean dropped = false;

			// The drop counts as completed whenever the dragboard has files, even if no callback
			// ends up being made.
			if(d.hasFiles())
			{
				dropped = true;
				DocumentList<FileRef> docs = new DocumentList<FileRef>();

				for(File file : d.getFiles())
					docs.add(new FileRef(file));

				if(docs.isPopulated())
					drop.fileDropped(new FileDnD(event, docs.toArray(new FileRef[0])));
			}
	        event.setDropCompleted(dropped);
	      	// Consuming stops the drop event from reaching other handlers.
	      	event.consume();
		});
		
	}

}
