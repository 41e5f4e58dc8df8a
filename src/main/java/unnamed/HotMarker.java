package unnamed;

import garrovel.common.reflect.Bean;

/**
 * Marker file stored as a bean beside a processed file, with its last store time.
 */
public class HotMarker
implements HotKeys {

	public int pendingCount = 0 ;
	public int errorCount   = 0 ;

	/** path of the marker file */
	public String path ;
	
	/** time of the last store, in milliseconds */
	public long stamp ;

	public HotMarker () {
		super() ;
		stamp = System.currentTimeMillis() ;
	}

	/**
	 *  Ensures that the path name ends with dot-hot.
	 */
	public HotMarker(String filePath) {
		// For example "a/b.pdf" gets its extension replaced by ".hot", while "a/b.hot" is kept as
		// is.
		path = filePath.endsWith(HOT_EXT)? filePath : FileRef.withExtension(filePath, HOT_EXT) ;
		stamp = System.currentTimeMillis() ;
	}

	public HotMarker(FileRef file) {
		this(file.path()) ;
	}

	public boolean create() {
		FileRef file = new FileRef(path) ;

		// Returns false without writing if the marker already exists, so create succeeds only once
		// per path.
		if(file.exists()) return false ;

		FileRef parent = file.parent() ;
		if(!parent.exists()) {
			parent.mkdirs() ;
		}
		
		store() ;
		return true ;
	}


	public boolean exists() {
		return FileRef.existsAt(path) ;
	}


	public boolean load() {
		// Loads into a fresh instance, so the fields of this marker are left unchanged.
		HotMarker hotData = new HotMarker() ;
		return new Bean(hotData).load(new FileRef(path)) ;
	}


	public boolean store() {
		// The stamp is refreshed before writing, so the stored file carries the time of this
		// store.
		stamp = System.currentTimeMillis() ;
		return new Bean("hotfile", this).store(new FileRef(path)) ;
	}


	/**
	 *  Stores the marker again once the limit has elapsed since the last store.
	 * 
	 *  @param durationLimit (in milliseconds)
	 *  @return always false
	 */
	public boolean touchIfOlder(int durationLimit) {
		// Compares against the last store time, so repeated calls rewrite at most once per limit.
		long delta = System.currentTimeMillis() - stamp ;
		if(delta > durationLimit) {
			store() ;
		}
		return(false) ;
	}


	public boolean delete() {
		return( new FileRef(path).delete() ) ;
	}

}
