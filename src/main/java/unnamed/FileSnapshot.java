package unnamed;

public class FileSnapshot {

	/** path */
	public String path ;

	/** time the snapshot was taken */
	public long created   ;

	/** date last modified */
	public long modified ;

	/** size in bytes */
	public long size      ;


	public FileSnapshot (FileRef file) {
		super() ;
		path = file.path() ;
		created = System.currentTimeMillis() ;

		modified = file.lastModified() ;
		size = file.length() ;
		// A directory's size adds its direct children, so files still being copied into it keep it
		// unstable.
		if( file.isDirectory() ) {
			for(FileRef f: file.children()) {
				size += f.length() ;
			}
		}
	}
	
	/**
	 *  true if two subsequent snapshots have the SAME [modified date] and [size]
	 */
	public boolean matches(FileSnapshot snap) {
		// The created time is ignored, so only content changes break a match.
		return( modified == snap.modified
			 && size == snap.size );
	}
}
