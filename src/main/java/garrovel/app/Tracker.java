/*
 * Gathers machine, JVM, licence and display details and sends them, together with caller-supplied
 * file and processing values, as one keyed message to a remote tracking endpoint, or writes a
 * similar summary to the debug log. The static level picks both the message key from TRACK_KEYS
 * and the field-name row from FIELD_NAMES, so the two arrays must stay aligned by index. Callers
 * go through toInfo, which turns arguments into strings and hands them to collectInfo. collectInfo
 * fills a map and posts it through the shared static ServerConnection, returning its exchange.
 */
package garrovel.app;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import garrovel.common.Log;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.ItemMap;
import garrovel.common.statics.Clock;
import garrovel.ocd.OCD;

import unnamed.FileRef;
import unnamed.NetExchange;
import unnamed.NetworkUtils;
import unnamed.ServerConnection;
import unnamed.AppContext;

/**
 * Collects runtime and system information and reports it to the tracking service.
 */
public class Tracker {

	public static final String TRACK_PREFIX = "trck";
	public static final String TRACK_PREFIX_V2 = "trck_v2";
	public static final String TRACK_PREFIX_V3 = "trck_v3";
	/**
	 * Indexed by level in parallel with FIELD_NAMES; entry 0 pairs with the single-name row 0.
	 */
	public static final String[] TRACK_KEYS = { "", TRACK_PREFIX, TRACK_PREFIX_V2, TRACK_PREFIX_V3 };
	
	/**
	 * Each row holds the field names for one level, and collectInfo assigns positional values in
	 * this order, so inserting a name shifts every later caller value onto a different key.
	 */
	public static final String[][] FIELD_NAMES = { 
			{ "" },
			{ "username", "soft_name", "soft_version", "file_path", "file_size", "file_pages", "process_time", "process_delay", "process_log" },
			{ "soft_name", "soft_version", "file_path", "file_size", "file_pages", "process_time", "process_delay", "process_log", "licence", "username", "group_id", "log_id", "user_dir", "work_dir", "tmp_dir", "remote_host", "remote_ip", "local_ip", "sys_mac", "sys_user", "sys_jre", "sys_jvm", "sys_info", "sys_disp" },
			{ "soft_name", "soft_version", "file_hash", "file_name", "file_path", "file_size", "file_pages", "file_data", "process_time", "process_delay", "process_log", "licence", "username", "group_id", "log_id", "user_dir", "work_dir", "tmp_dir", "remote_host", "remote_ip", "local_ip", "sys_mac", "sys_user", "sys_jre", "sys_jvm", "sys_info", "sys_disp", "retrack" } 
	};
	
	public static final int LIMIT = 500; 

	public static final String BASE_URL = "http://www.tracking-service.example/"; 
	public static final String SERVICE_URL = BASE_URL + "service-trck.jsp"; 
	public static final String MESSAGE_URL = BASE_URL + "Service/msg";

	/**
	 * Shared by every send; static initializers run in textual order, so this connection is built
	 * before the static block below runs.
	 */
	protected static ServerConnection service = new ServerConnection(MESSAGE_URL, null, null);
	
	/**
	 * The default 3 selects the trck_v3 key and the 28-name row; any value outside 0..3 makes
	 * collectInfo throw on array access.
	 */
	public static int level = 3;
	
	
	static { 
		NetworkUtils.preferIPv4Stack(); 
	}
	
	/**
	 * Uses the parameter level, not the static field; for example level 2 with indexed true
	 * returns id plus the 24 row names, 25 in all.
	 */
	public static String[] getFieldNames(int level, boolean indexed) {
		ItemList<String> array = new ItemList<String>();
		if (indexed) array.add("id");
		array.addArray(FIELD_NAMES[level]);
		return array.array();
	}

	public static ServerConnection getService() {
		return service;
	}

	private static NetExchange collectInfo(String... values) {

		// ** aggregate file information
	    ItemMap<String,String> table = new ItemMap<String,String>();

	    // ** values are mapped in order onto the field names of the current level
	    for (int i=0; i<values.length; i++) {
			// Precondition: values.length must not exceed the length of the current level's row,
			// else ArrayIndexOutOfBoundsException is thrown.
			table.put(FIELD_NAMES[level][i], values[i]);
	    }
	    
	    Runtime runtime = Runtime.getRuntime();
		long free = runtime.freeMemory();
		long alloc = runtime.totalMemory();
	    
	    // These entries are put after the positional loop, so for keys shared with caller values,
	    // such as username, they are the last put.
	    table.put("licence", Licence.id());
	    table.put("username", Licence.username());
	    table.put("group_id", Licence.group());
	    table.put("log_id", Log.ID);
	    table.put("user_dir",	FileRef.userDir);
	    table.put("work_dir",	FileRef.workDir);
	    table.put("tmp_dir",	FileRef.tempDir);
	    table.put("remote_host", "undef");
	    table.put("remote_ip", "undef");
	    table.put("local_ip", NetworkUtils.getLocalHostAddress());
	    table.put("sys_mac", NetworkUtils.getMacAddress());
	    table.put("sys_user", System.getProperty("file.separator") + System.getProperty("user.name"));
	    table.put("sys_jre", System.getProperty("java.version") + " " + System.getProperty("java.vendor"));
	    // Whole megabytes by integer division: a total of 268435456 bytes with 67108864 free gives
	    // mem[256MB] use[192MB].
	    table.put("sys_jvm", "mem[" + (alloc / 1024 / 1024) + "MB] use[" + ((alloc - free) / 1024 / 1024) + "MB]");
	    table.put("sys_info", System.getProperty("os.name") + ", " + runtime.availableProcessors() + " cores");
	    
	    table.put("retrack", ""); // write nothing by default
	    
	    // ** get screen resolutions on devices
		StringBuilder display = new StringBuilder();
		int displays = 0;
		// Headless yields just display#0; otherwise each screen adds an entry such as
		// display#1[1920x1080] followed by a space, numbered from 1.
		if (GraphicsEnvironment.isHeadless()) {
			display.append("display#" + displays);
		} else {
			GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			for (GraphicsDevice device: devices) {
		        display.append("display#" + (++displays) + "[" + device.getDisplayMode().getWidth() + "x" + device.getDisplayMode().getHeight() + "] ");
			}
		}
		table.put("sys_disp", display.toString());
	    
	    // ** send to the tracking service and return its response
	    return service.sendMessage(TRACK_KEYS[level], table);
	}
	
	/**
	 * Each value must be non-null because toString is called on it; for example the int 3 becomes
	 * the string 3.
	 */
	private static NetExchange toInfo(Object... values) {
		String[] array = new String[values.length];
		for (int i=0; i<values.length; i++) {
			array[i] = values[i].toString();
		}
		return collectInfo(array);
	}
	
	private static boolean isValid(NetExchange response) {
		return true;
	}

	
	
	// ______________________________________________________________________________________________
	
	/**
	 * Writes runtime and system information to the debug log.
	 */
	public static void logSystemInfo() {

		Runtime runtime = Runtime.getRuntime();
		long free = runtime.freeMemory();
		long alloc = runtime.totalMemory();
		// Null when the variable is unset, in which case only the core count is printed on the
		// processor line.
		String env = System.getenv("PROCESSOR_IDENTIFIER");
		String info = "\n";
		info += " - log ID: " + Log.ID + "\n";
		info += " - licencee: " + Licence.username() + "\n";
		info += " - MAC address: " + NetworkUtils.getMacAddress() + "\n";
		info += " - IP address: " + NetworkUtils.getLocalHostAddress() + "\n";
		info += " - os name: " + System.getProperty("os.name") + "\n";
		info += " - os time: " + Clock.now() + "\n";
		info += " - processor: " + ((env == null) ? "" : env + ", ") + runtime.availableProcessors() + " cores \n";
		info += " - user name: " + System.getProperty("file.separator") + System.getProperty("user.name") + "\n";
		info += " - home dir: " + FileRef.userDir + "\n";
		info += " - work dir: " + FileRef.workDir + "\n";
        info += " - temp dir: " + FileRef.tempDir + "\n";
		info += " - Java-RE version: " + System.getProperty("java.version") + " from " + System.getProperty("java.vendor") + "\n";
		info += " - JVM free memory: " + (free / 1024 / 1024) + " MB\n";
		info += " - JVM used memory: " + ((alloc - free) / 1024 / 1024) + " MB\n";
		info += " - JVM full memory: " + (alloc / 1024 / 1024) + " MB\n";

		// Screens are listed only when a display is available; in headless mode this section is
		// left out entirely.
		if (!GraphicsEnvironment.isHeadless()) {
			GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			int i = 0;
			for (GraphicsDevice device: devices) {
				info += " - Screen display #" + (++i) + ": " + device.getDisplayMode().getWidth() + "x" + device.getDisplayMode().getHeight() + " px\n";
			}
		}
		
		Log.debug(Log.class, ".SysInfo - runtime information" + info);
	}
	

	public static void runTest(String... args) {

		// The eleven values fill the first eleven level-3 names, soft_name through process_log, so
		// they land on their intended keys only when level is 3.
		NetExchange exchange = toInfo(
				OCD.VERSION.name, OCD.VERSION.version(),
				"234234234", "text.txt", "D:/workspace/test.txt", "200KB", 3,
				"file data", 
				AppContext.timestamp(), 
				"3440ms",
				"Tracking.class - test message");

		// Logs the response field of the returned exchange under the Tracker class.
		Log.debug(Tracker.class, ".main - response: " + exchange.response);
	}
	
}
