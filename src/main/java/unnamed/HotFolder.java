package unnamed;

import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import garrovel.common.Decimals;
import garrovel.common.Level2;
import garrovel.common.Log;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.PropertyMap;
import garrovel.common.interfaces.Seeker;
import garrovel.common.xml.NumberParser;
import garrovel.common.xml.XmlWriter;

/**
 *  <p> Generic hot folder manager.
 */
public class HotFolder extends TimerTask
implements HotKeys {

	/**
	 * Registry of started hot folders: start adds to it, and stop and kill remove from it.
	 */
	public static ItemList<HotFolder> HOTFOLDERS = new ItemList<HotFolder>() ;

	public static String TODO_FOLDER = "./todo/" ;
	public static String DONE_FOLDER = "./done/" ;
	
	protected ThreadPoolExecutor pool ;
	protected SnapshotCache snaps = new SnapshotCache(10000) ;
	protected Timer timer ;	

	protected String scheduleTime = "" ;
	/**
	 * Length of the daily window that opens at scheduleTime.
	 */
	protected long scheduleSpan = 1000 * 60 * 60  ;  // 1 hour in milliseconds

	protected String rootPath = "" ;

	protected String todoFolder = TODO_FOLDER ;
	protected String doneFolder = DONE_FOLDER ;
	protected String logLevel = null ;

	protected int level   = 0 ;  // how many levels deep to search
	protected int threads = 1 ;

	protected final PropertyMap props ;


	protected boolean kill = false ;   // application was killed ?

	protected String name = "HotFolder" ;
	protected boolean debug = false ;


	/**
	 *  @param name the process name
	 */
	public HotFolder(String name) {
		super() ;
		this.name = name ;
		props = new PropertyMap() ;
		props.doUnfold(true) ;
		props.put((Object) RUN_KEY, name) ;
	}
	
	public void init(CommandLine commandLine, String... args) {
		Level2 lvl = commandLine.logLevel(null) ;
		if(lvl != null) {
			logLevel = lvl.name() ;
			props.put((Object) "log_level", logLevel) ;
			Log.setLevel(lvl) ;
		}
		
		rootPath = commandLine.getOptionOr(ROOT_KEY, commandLine.firstPositional()) ;
		// A missing root, ".", or "./" falls back to the current working directory.
		rootPath = FileRef.folderPath( (rootPath != null && !rootPath.equals(".") && !rootPath.equals("./"))? rootPath : FileRef.workingDir().path() ) ;
		
		todoFolder = commandLine.getOptionOr(TODO_KEY, TODO_FOLDER) ;
		doneFolder = commandLine.getOptionOr(DONE_KEY, DONE_FOLDER) ;

		props.put((Object) ROOT_KEY, rootPath) ;
		props.put((Object) TODO_KEY, todoFolder) ;
		props.put((Object) DONE_KEY, doneFolder) ;

		FileRef dir = FileRef.of(rootPath) ;
		dir.ensureExists(true) ;

		timer = new Timer("HotFolder[" + rootPath + "]") ;
		
		Log.info(this, ".init - " + this) ;
	}


	/**
	 * A file is stable only when its modified time and size equal those seen on the previous
	 * check. A file's first check always returns false, because there is no earlier snapshot. Each
	 * call also replaces the cached snapshot.
	 */
	public boolean isStable(FileRef file) {
		FileSnapshot snap = new FileSnapshot(file) ;
		FileSnapshot old = snaps.swapSnapshot( snap ) ;
		boolean result = (old != null && old.matches(snap)) ;

		Log.debug(this, ".isStable - " + result) ;
		return result ;
	}


	public HotMarker hotFile(FileRef file) {
		// The marker lives in the done folder, named after the file plus the hot extension.
		return new HotMarker(donePath() + file.name(true) + HOT_EXT) ;
	}

	public String rootPath() {
		return rootPath ;
	}

	public String myPath(String path) {
		return FileRef.join(rootPath, path, true) ;
	}


	public String todoPath() {
		return myPath(todoFolder) ;
	}

	public String donePath() {
		return myPath(doneFolder) ;
	}

	public FileRef rootFile() {
		return FileRef.of(rootPath) ;
	}
	
	public FileRef myFile(String path, boolean autocreate) {
		FileRef result = FileRef.of( myPath(path) ) ;
		if(autocreate) {
			result.mkdirs() ;
		}
		return result ;
	}

	public FileRef todoFile() {
		return(  FileRef.of( todoPath() ) ) ;
	}

	public FileRef doneFile() {
		return(  FileRef.of( donePath() ) ) ;
	}


	/**
	 *  Reads or writes the various properties dependent on frequent modifications
	 *  
	 *  FOR NOW: ALWAYS GENERATE THE FILE IF IT DOES NOT EXIST
	 */
	public synchronized void cycle() {
		// edit holds only what the option file contains. When the file is missing, edit stays
		// empty and the current props are written out to create it.
		PropertyMap edit = new PropertyMap() ;
		edit.doUnfold(true) ;
		
		FileRef optFile = new FileRef(rootPath, OPT_FILE) ;
		if( optFile.exists() ) {
			XmlWriter.read(edit, optFile) ;
			props.putAll( edit ) ;

			if( props.has(PROCESS_KEY, KILL_KEY) ) {
				kill = true ;
				stop() ;
			}
		} else {
			props.putAll(edit) ;
			XmlWriter.write(props, optFile) ;
		}

		// The thread count is read from edit, not props, so it changes only when the option file
		// supplies a new value.
		int newThreads = edit.integer(THREADS_KEY, threads) ;
		if(newThreads != threads) {
			threads = newThreads ;
			if(pool != null) {
				// Core must not exceed maximum. When growing, the maximum is raised first; when
				// shrinking, the core is lowered first. For example, 2 to 4 sets max 4 then core
				// 4, and 4 to 2 sets core 2 then max 2.
				if(threads > pool.getMaximumPoolSize()) {
					pool.setMaximumPoolSize(threads) ;
					pool.setCorePoolSize(threads) ;
				} else {
					pool.setCorePoolSize(threads) ;
					pool.setMaximumPoolSize(threads) ;
				}
			}
		}

		String logLevelNew = props.get("log_level", logLevel) ;
		Log.setLevel(logLevel = logLevelNew) ;


		// These read from props, so values taken from the option file persist across cycles and
		// absent keys keep their current values.
		level = props.integer(LEVEL_KEY, level) ;

		// process name (NOT ROOT... root is only in the command line)
		name = props.get(PROCESS_KEY, name) ;

		todoFolder = props.get(TODO_KEY, todoFolder) ;
		doneFolder = props.get(DONE_KEY, doneFolder) ;

		scheduleTime  = props.get(TIME_KEY, scheduleTime) ;

		Log.debug(this, ".cycle - todo=" + todoFile().path() + ", done=" + doneFile().path() + ", root=" + rootPath) ;

		// The folders are re-created each cycle, so deleting them or moving them through the
		// option file is tolerated.
		todoFile().ensureExists(true) ;
		doneFile().ensureExists(true) ;
	}

 
	public synchronized HotFolder start(int period) {
		// Running cycle before creating the pool lets a thread count from the option file size the
		// pool.
		cycle() ;
		
		if(timer != null) {
			HOTFOLDERS.add(this) ;
			pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(threads) ;
			// The first run comes after one second, then one run every period seconds.
			timer.schedule(this, 1000, period * 1000) ;
		}
		
		return this ;
	}

	public synchronized HotFolder stop() {
		if(timer != null) {
			timer.cancel() ;
		}
		
		if(pool != null) {
			// Unlike kill, queued tasks still run; kill interrupts them with shutdownNow.
			pool.shutdown() ;
		}
		
		HOTFOLDERS.remove(this) ;
		
		return this ;
	}

	public synchronized void kill() {
		kill = true ;
		
		if(timer != null) {
			timer.cancel() ;
		}
		
		if(pool != null) {
			pool.shutdownNow() ;
		}

		HOTFOLDERS.remove(this) ;
	}


	/**
	 * Hook for subclasses to veto a file; it accepts everything by default.
	 */
	public synchronized boolean doProcess(FileRef file) {
		return true ;
	}


	/**
	 * Exceptions from process are logged and turned into false, so one bad file does not end the
	 * pool task noisily.
	 */
	public boolean tryProcess(FileRef file) {
		boolean result = true ;
		try {
			process(file) ;
		}
		catch (Exception e) {
			e.printStackTrace() ;
			Log.warn(this, ".tryProcess - " + file + ": " + e) ;
			result = false ;
		}

		return result ;
	}


	public void process(FileRef file) {
		// subclasses do the work
	}


	private synchronized void submitNextFile() {
		Seeker<FileRef, FileRef> seeker = file -> {
			// only stable files other than the option file that doProcess accepts
			if( !file.hasName(OPT_FILE) && (isStable(file)) && doProcess(file) ) {
				return(file) ;
			}
			return(null) ;
		} ;
		
		// At most one file is submitted per timer tick.
		final FileRef file = todoFile().seek(seeker, level, new String[0]) ;
		if(file != null) {
			pool.execute( ()-> tryProcess(file) ) ;
		}
	}

	
	public boolean fedUp() {
		int active = pool.getActiveCount() ;
		int maxLoad = pool.getMaximumPoolSize() ;
		
		Log.debug(this, ".fedUp - pool threads: active=" + active + ", max=" + maxLoad) ;
		
		// With a maximum of 1 and one busy thread, this returns true and the tick is skipped.
		return( active == maxLoad ) ;
	}

	/**
	 *  Timer callback: refreshes the settings and submits the next ready file.
	 */
	@Override
	public void run() {
		if(pool == null) {
			Log.debug(this, ".run - no thread pool found") ;
			return ;
		}
		
		try {
			// This check comes before cycle, so a saturated pool also postpones re-reading the
			// option file.
			if(fedUp()) return ;

			cycle() ;
			if(kill) return ;

			if(isInSchedule()) {
				submitNextFile() ;
			}
		}
		catch (Exception e) {
			e.printStackTrace() ;
			Log.warn(this, ".run - exception: " + e.getMessage()) ;
		}
	}


	public boolean isInSchedule() {
		if( Decimals.hasText(scheduleTime) ) {
			// scheduleTime is "HH:MM". For "22:30", files are submitted only between 22:30 and
			// 23:30 today. An unparsable hour or minute disables the restriction.
			String[] parts = scheduleTime.split(":") ;
			int h = (parts.length > 0)? NumberParser.parseInt(parts[0], -1) : -1 ;
			// A missing minute part counts as 0, so "7" means 07:00. An hour above 23 or a minute
			// above 60 becomes 0.
			int m = (parts.length > 1)? NumberParser.parseInt(parts[1], -1) : 0 ;

			if(h < 0 || m < 0) return true ;

			GregorianCalendar date = new GregorianCalendar() ;
			GregorianCalendar start = new GregorianCalendar( date.get(GregorianCalendar.YEAR), date.get(GregorianCalendar.MONTH), date.get(GregorianCalendar.DATE), (h > 23)? 0 : h, (m > 60)? 0 : m) ;
			long startTime = start.getTimeInMillis() ;

			long now = System.currentTimeMillis() ;
			return( (now > startTime) && (now < startTime + scheduleSpan) ) ;
		}
		else {
			return true ;
		}
	}


	public @Override void finalize() {
		kill() ;
	}


	public @Override String toString() {
		return "HotFolder[" + name + ", root=" + rootPath + ", in=" + todoFolder + ", out=" + doneFolder + "]" ;
	}


	public static void main(String... args) {
		// Writes a sample option file and reads it back a second later to exercise the XML round
		// trip.
		FileRef file = new FileRef("C:/Users/demo/Desktop/hot/hotfolder.opt") ;

		PropertyMap props = new PropertyMap() ;
		props.doUnfold(true) ;

		props.put((Object) "anyKey", "anyValue") ;
		XmlWriter.write(props, file) ;

		Decimals.sleep(1000L) ;

		props.clear() ;
		XmlWriter.read(props, file) ;
		Log.debug(HotFolder.class, " - " + props.toString()) ;
	}

}
