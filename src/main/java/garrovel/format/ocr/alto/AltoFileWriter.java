/*
 * Writes an Alto document into a zip archive through a temporary file that replaces the target
 * only when every entry succeeds. The constructor resolves the target, forces the .zip extension,
 * points the document at it and picks a uniquely suffixed temporary file. writeFile then calls
 * writeHeader to open the stream and write the mimetype, writes each page between the listener's
 * callbacks, writes refNum last, and calls closeFile. Entries go through writtenPaths so each path
 * is written once, and unmodified entries can be copied from the source archive. closeFile nulls
 * the stream and document, so a writer serves one write.
 */
package garrovel.format.ocr.alto;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;

import garrovel.common.Log;
import garrovel.common.collection.StringFilter;
import garrovel.format.ocr.alto.object.AltoDocument;
import garrovel.format.ocr.alto.object.AltoEntry;
import garrovel.format.ocr.alto.object.AltoPage;

import unnamed.Base64Codec;
import unnamed.AppContext;
import unnamed.FileIO;
import unnamed.FileRef;
import unnamed.PageDistillerBase;
import unnamed.ProjectConfig;

public class AltoFileWriter
{
	public static final int BUFFER_SIZE = 8192;

	/**
	 * Paths already placed in the current archive; it is cleared when the file is closed.
	 */
	public StringFilter writtenPaths = new StringFilter();
	public ProjectConfig zipStream;
	public FileRef headerFile, outputFile;
	public AltoDocument document;
	public PageDistillerBase progress;
	public AltoPageListener pageListener;
	/**
	 * When true, unmodified entries that exist in the source archive are copied byte for byte
	 * instead of serialized again.
	 */
	public boolean doUpdate;

	public AltoFileWriter(AltoDocument document, File outputFile, boolean overwrite)
	{
		this.document = document;
		doUpdate = overwrite;

		// A null output falls back to the document's own path.
		if (outputFile == null) this.outputFile = new FileRef(document.filePath());
		else if (outputFile instanceof FileRef) this.outputFile = (FileRef)outputFile;
		else this.outputFile = new FileRef(outputFile);

		this.outputFile = this.outputFile.resetExt(Alto.EXT);
		this.outputFile.prepare();

		this.document.setFilePath(this.outputFile.getAbsolutePath());

		// the archive is first written to a temporary file next to the target
		this.headerFile = new FileRef(FileRef.suffixed(this.outputFile.getAbsolutePath(),"_"+ AppContext.timeStamp() + Base64Codec.INSTANCE.nextId()));
		progress = new PageDistillerBase("Writing Alto File - "+ this.outputFile.getAbsolutePath());
		// The total is sized from the page count plus two.
		progress.setTotal(document.pager.nbOfPages()+2);
	}

	public AltoFileWriter(AltoDocument document, File outputFile, boolean overwrite, AltoPageListener listener)
	{
		this(document,outputFile,overwrite);
		pageListener = listener;
	}

	public AltoFileWriter setListener(AltoPageListener listener) {pageListener = listener; return this;}

	public PageDistillerBase getProgress() {return progress;}

	/**
	 * The replacement tracker takes over the current tracker's name before it is swapped in.
	 */
	public void setProgress(PageDistillerBase progress_) {progress_.setProgressName(progress.progressName()); progress = progress_;}

	public void completeProgress() {progress.complete();}

	public AltoFileWriter writeFile()
	{
		progress.begin("Writing Alto file - "+ outputFile.getAbsolutePath());
		writeHeader();

		try
		{
			int r = 0;
			boolean ok = true;
			for (AltoPage child: document)
			{
				r++;

				if (pageListener != null) pageListener.beforePage(child);
				// A failed page does not stop the loop; it only marks the whole write as failed,
				// which later discards the temporary file.
				if (!writeEntry(child)) ok = false;
				if (pageListener != null) pageListener.afterPage(child);

				progress.step("Writing Alto Page "+ r +"/"+ child.nbOfPages());
			}

			// refNum is written with copying disabled, so it is always serialized from memory.
			if (!writeEntryWithCopy(document.refNum,false)) ok = false;

			// The target is replaced only if every entry succeeded and progress was not
			// interrupted; otherwise the temporary file is deleted.
			closeFile(ok && !progress.isInterrupted());

			progress.step(progress.isInterrupted() ? "Alto file writing has been interrupted" :
				"Alto file written successfully - "+ headerFile.getAbsolutePath());
			progress.finish();
		}
		catch (Exception err) {
			Log.warn(AltoFileWriter.class,".write - Some problem occured during Alto file writing operation: "+ err);
			err.printStackTrace();
		}

		return this;
	}

	public static AltoFileWriter write(AltoDocument source, File outputFile, boolean overwrite, AltoPageListener pageListener)
	{
		return new AltoFileWriter(source,outputFile,overwrite,pageListener).writeFile();
	}

	/**
	 * Must run before any entry is written, since it creates the temporary file and the zip stream
	 * every entry uses; it returns false on an IO error and leaves zipStream unset.
	 */
	public boolean writeHeader()
	{
		try {
			headerFile.create(false);
			zipStream = new ProjectConfig(headerFile);
			zipStream.writeMimetype(" application/alto+zip ");
			return true;
		}
		catch (IOException err) {
			Log.warn(this,".writeHeader - write error: "+ err);
			err.printStackTrace();
			return false;
		}
	}

	public boolean writeEntry(AltoEntry entry) {return writeEntryWithCopy(entry,true);}

	public boolean writeEntryWithCopy(AltoEntry entry, boolean canCopy)
	{
		String path = entry.entryPath();
		boolean debug = false;
		Log.debug(debug,this,".writeAltoEntry - "+ path +": doUpdate="+ doUpdate +", isModified="+ entry.isModified());

		try
		{
			InputStream in;
			OutputStream out;
			int len;

			// A path already written counts as success without writing again, so each path appears
			// once in the archive.
			if (writtenPaths.contains(path)) {
				Log.debug(debug,this,".writeAltoEntry - duplicate entry: "+ path);
				return true;
			}

			// unmodified entries are copied as is from the source archive
			if (doUpdate && canCopy && !entry.isModified() && document.existsZipEntry(path))
			{
				Log.debug(debug,this,".writeAltoEntry - copying entry: path="+ path +", node="+ entry.tag());

				in = document.zipFile().inputStream(path);
				zipStream.putNextEntry(new ZipEntry(path));

				out = zipStream;
				// The copy buffer is sized from the input stream, and the loop below stops as soon
				// as a read returns zero or less.
				byte[] buffer = new byte[FileIO.bufferSize(in)];
				while ((len = in.read(buffer)) > 0) out.write(buffer,0,len);
				out.flush();
				in.close();
				zipStream.closeEntry();

				writtenPaths.add(path);
			}
			else
			{
				Log.debug(debug,this,".writeAltoEntry - writing entry: path="+ path +", node="+ entry.tag());

				zipStream.putNextEntry(new ZipEntry(path));
				// The entry serializes itself into the open zip entry.
				entry.writeEntry(zipStream);
				zipStream.flush();
				zipStream.closeEntry();

				writtenPaths.add(path);
			}

			return true;
		}
		catch (Exception err) { Log.warn(this,".writeAltoEntry - "+ err +": "+ entry); err.printStackTrace(); return false; }
	}

	/**
	 * Closes as completed, replacing the target with the temporary file.
	 */
	public void finish() {closeFile(true);}

	public void closeFile(boolean completed)
	{
		zipStream.closeZip();
		// Cleared so a later archive does not treat these paths as duplicates.
		writtenPaths.clear();

		if (completed)
		{
			document.close();

			// The old target is deleted before the rename; because of the short-circuit, a failed
			// delete skips the rename, logs an error and leaves the temporary file in place.
			if (!outputFile.prepare().delete() || !headerFile.prepare().renameTo(outputFile))
				Log.error(this,".overwrite - unable to write Alto file at "+ outputFile.getAbsolutePath() +". The file must be locked by another process !");

			Log.info(AltoFileWriter.class,".write - Alto file written successfully: "
				+ outputFile.getAbsolutePath());
		}
		else {
			headerFile.delete();
			Log.info(AltoFileWriter.class,".write - Alto file writing interrupted");
		}

		// Both references are dropped, so writing more entries after this point fails.
		zipStream = null;
		document = null;
	}
}
