package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import garrovel.projects.fedlex.FedlexDocument;

/**
 * The table of contents of converted OCD files, read from their Akoma Ntoso acts: the akoma folder
 * holds a folder per OCD file, named after it, with its acts NAME_1.xml, NAME_2.xml and so on. An
 * act starts on the OCD page its first printed page gives, counted from the first act of the file.
 */
public class Document3 {

	/**
	 * The folder that getFile searches, to three levels below it, for the .ocd file named by an
	 * entry's source.
	 */
	private final FileRef ocdFolder;
	private final ArrayList<PageEntry2> entries = new ArrayList<PageEntry2>();

	public Document3(String ocdFolder, String akomaFolder) {
		this.ocdFolder = FileRef.of(ocdFolder);
		for (FileRef folder : FileRef.of(akomaFolder).listDirs()) {
			FileRef[] acts = folder.files(".xml");
			// Sorted by the number after the last underscore, so NAME_10 comes after NAME_9 and
			// not after NAME_1; a name without a number there throws NumberFormatException.
			Arrays.sort(acts, Comparator.comparingInt(Document3::actNumber));
			int firstPage = 0;
			for (FileRef file : acts) {
				FedlexDocument act = new FedlexDocument(file);
				// Only the first act of the file sets the base page that every act in the file is
				// counted from.
				if (file == acts[0])
					firstPage = act.firstPage;
				// The OCD page is the act's first printed page less the first act's, plus one: a
				// file whose first act starts at printed page 101 puts an act starting at 117 on
				// page 17.
				entries.add(new PageEntry2(folder.getName(), act.firstPage - firstPage + 1, act.firstPage, act.docTitle));
			}
		}
	}

	private static int actNumber(FileRef file) {
		String name = file.name(true);
		return Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
	}

	public ArrayList<PageEntry2> getEntries() {
		return entries;
	}

	/** The OCD file of the entry, searched in the OCD folder and the folders below it. */
	public FileRef getFile(PageEntry2 entry) {
		for (FileRef file : ocdFolder.files(3, ".ocd"))
			if (file.name(true).equals(entry.source))
				return file;
		// Null when no .ocd file within three levels of the OCD folder has the entry's source as
		// its name.
		return null;
	}
}
