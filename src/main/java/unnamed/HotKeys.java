package unnamed;

/**
 *  Common "well-known" hot folder string/property keys and values 
 *  
 */
public interface HotKeys {
	/**
	 * Option file read from the root folder on every cycle.
	 */
	String OPT_FILE     = "hotfolder.opt" ;
	/**
	 * Extension every marker file path is forced to end with.
	 */
	String HOT_EXT      = ".hot"          ;

	// Hot folder keys carry a "hot_" prefix
	
	String PREFIX       = "hot_"          ;

	/**
	 * Key under which the process name is stored in the properties.
	 */
	String RUN_KEY      = "run"           ;

	String LEVEL_KEY    = "hot_level"     ;  // max directory level to search
	String THREADS_KEY  = "hot_threads"   ;
	String PROCESS_KEY  = "hot_process"   ;  // process name, or KILL_KEY to stop the hot folder

	String ROOT_KEY     = "hot_root"      ;
	String TODO_KEY     = "hot_todo"      ;
	String DONE_KEY     = "hot_done"      ;

	String TIME_KEY     = "hot_time"      ;
	String DELAY_KEY    = "hot_delay"     ;

	String LIVE_KEY     = "live"          ;
	String WAIT_KEY     = "wait"          ;
	/**
	 * Writing this value under PROCESS_KEY in the option file makes the next cycle stop the hot
	 * folder.
	 */
	String KILL_KEY     = "kill"          ;  // value of PROCESS_KEY that stops the hot folder
}
