/*
 * Watches a hot folder for PDFs and converts each one to an EPUB with Replica. doProcess claims a
 * file by creating a marker, but only when no marker exists yet and the file is a PDF. process
 * then moves the PDF and any same-named XML to the done folder, converts them there with a copy of
 * the folder's options, and deletes the marker.
 */
package garrovel.format.epub.replica;

import garrovel.common.Log;
import garrovel.common.Utils;

import unnamed.CommandLine;
import unnamed.FileChooser;
import unnamed.FileRef;
import unnamed.HotFolder;
import unnamed.HotMarker;
import unnamed.PdfChecker;

public class ReplicaHotFolder extends HotFolder
{
	public final static String
	NAME = "Replica";

	public static String
	hotFolderPath = FileRef.relative("hotfolder/").absolutePath(true);

	public
	ReplicaHotFolder(String... paths)
	{
		this(new CommandLine(paths));
	}

	public
	ReplicaHotFolder(CommandLine cmd)
	{
		super(NAME);
		props.putAll(cmd.options);
		if (cmd.hasPositional())
		 {
			 init(cmd,".pdf");
			// hot_delay defaults to 10 when the option is absent.
			start(cmd.options.integer("hot_delay",10));
		 }
		else
		Log.warn(this," - hot folder not defined");
	}

	public static void
	launch()
	{
		if (!FileRef.exists(hotFolderPath))
			FileRef.makeDirs(hotFolderPath);
		// A folder is only created when none is registered yet, so repeated launches do not start
		// duplicates.
		if (HOTFOLDERS.isEmpty())
			new ReplicaHotFolder(hotFolderPath);
		boolean running = FileRef.exists(hotFolderPath);
		Log.debug(ReplicaHotFolder.class,".launch - "+hotFolderPath+(running?" is now running":" is not in service")+", size="+HOTFOLDERS.size());
	}

	@Override
	public synchronized boolean
	doProcess(FileRef file)
	{
		HotMarker marker = null;
		if (!(marker=hotFile(file)).exists())
			if (PdfChecker.isPdf(file))
				return marker.create();

		return false;
	}

	@Override
	public void
	process(FileRef pdfPath)
	{
		String done = donePath();
		FileRef xml = pdfPath.replaceExtension(".xml");
		if (!rootPath.equals(done))
		{
			// The claimed PDF and its XML leave the todo folder for the done folder first.
			pdfPath.moveTo(doneFile());
			if (xml.exists()) xml.moveTo(doneFile());
			// After the move, both references are pointed at the done folder so that the
			// conversion reads the moved files.
			xml = xml.resolve(done + xml.name());
			pdfPath = pdfPath.resolve(done + pdfPath.name());
		}
		HotMarker marker = hotFile(pdfPath);
		Replica.Convert(pdfPath,new FileRef(pdfPath.replaceExtension(".epub")),props.copy(),xml);
		if (marker.exists())
			marker.delete();
	}

public static void
startHotFolder(String... args)
{
	CommandLine cmd = new CommandLine(args);
	if (!cmd.hasPositional())
	{
		// Let the user choose the hot folder
		Utils.useSystemLookAndFeel();
		FileChooser chooser = new FileChooser();
		chooser.dirsOnly();
		if (chooser.showOpen()) {
			String path = chooser.chosenFile().path();
			// A trailing slash is added so that the path names a folder.
			if (!path.endsWith("/")) path += "/";
			new ReplicaHotFolder(path, null);
		}
	}
	else
	{
		// Hot folder given on the command line
		new ReplicaHotFolder(cmd);
	}
}

}
