/*
 * Accepts a drag over the scene as a copy only when the dragboard holds files, so the drop handler
 * is reached only for file drags.
 */
package garrovel.format.ocr.omnipage.batch;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

class DragOverHandler implements EventHandler
	{
		final OmniBatchFx batchFx;

		DragOverHandler(OmniBatchFx batchFx)
		{
			this.batchFx = batchFx;
		}

		public void onDragOver(final DragEvent event)
		{
			final Dragboard db = event.getDragboard();
			if (db.hasFiles())
			{
				event.acceptTransferModes(TransferMode.COPY);
			}
		}

		@Override
		public void handle(Event arg0)
		{
			// Installed through setOnDragOver, so every event it gets is a DragEvent.
			onDragOver((DragEvent)arg0);
		}
	};
