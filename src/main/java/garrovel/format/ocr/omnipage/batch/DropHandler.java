/*
 * Turns a file drop on the batch window into a DnD of FileRefs passed to OmniBatchFx.fileDropped,
 * and reports the drop as completed only when files were present.
 */
package garrovel.format.ocr.omnipage.batch;

import java.io.File;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.fx.dnd.DnD;

import unnamed.FileRef;

class DropHandler implements EventHandler
	{
		final OmniBatchFx batchFx;

		DropHandler(OmniBatchFx batchFx)
		{
			this.batchFx = batchFx;
		}

		public void onDrop(final DragEvent event)
		{
			Log.debug(this, ".handler - drop");
			// Look for files present in the drag-board:
			final Dragboard db = event.getDragboard();
			boolean success = false;

			if (db.hasFiles())
			{
				success = true;

				DocumentList<FileRef> list = new DocumentList<>();
				for (File file : db.getFiles())
				{
					list.add(new FileRef(file));
				}
				batchFx.fileDropped(new DnD<FileRef>(event, list.toArray(new FileRef[0])));
			}

			// Tells the drag source whether the drop succeeded; consuming stops other handlers
			// from acting on it.
			event.setDropCompleted(success);
			event.consume();
		}

		@Override
		public void handle(Event arg0)
		{
			onDrop((DragEvent)arg0);
		}
	}
