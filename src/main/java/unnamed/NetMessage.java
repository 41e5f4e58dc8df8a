/*
 * Holds a code and string key-value parameters, and converts between them and a single line such
 * as "code|key=value|flag|msg=text". Messages can be built from key-value pairs, a map or a
 * serialized line. toString writes the msg parameter last. The parser gives msg everything after
 * "msg=", so free text containing separators survives the round trip. writeTo and readFrom save
 * the parameters as XML, with the code under a reserved key.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

import garrovel.common.Log;
import garrovel.common.collection.PropertyMap;
import garrovel.common.xml.NumberParser;
import garrovel.common.xml.XmlWriter;

/**
 * A coded message with key-value parameters, serialized as a '|'-separated string.
 */
public class NetMessage {

	public static final String MSG_KEY = "msg";
	public static final String CMD_KEY = "cmd";

	public static final String KEY_VALUE_SEP = "=";
	
	/**
	 * Inside a message, a doubled separator is not treated as a field boundary.
	 */
	public static final String FIELD_SEP = "|";
	
	public static final String ESCAPED_SEP = "/\\";

	private String code = "-1";
	private PropertyMap params = new PropertyMap();
	
	public NetMessage(int code, Object[] keysAndValues) {
		this(""+code, keysAndValues);
	}
	
	public NetMessage(String code, Object[] keysAndValues) {
		this.code = code;
		// Elements are taken as key-value pairs. An odd element left at the end becomes msg, so
		// ("42", "id", "7", "hi") gives id=7 and msg=hi.
		for (int i=0; i+1<keysAndValues.length; i+=2) {
			params.put(keysAndValues[i].toString(), keysAndValues[i+1].toString());
		}
		if (keysAndValues.length%2!=0) {
			params.put(MSG_KEY, keysAndValues[keysAndValues.length-1].toString());
		}
	}
	
	public NetMessage(int code, String... keysAndValues) {
		this(""+code, keysAndValues);
	}
	
	public NetMessage(String code, String... keysAndValues) {
		this.code = code;
		for (int i=0; i+1<keysAndValues.length; i+=2) {
			params.put(keysAndValues[i], keysAndValues[i+1]);
		}
		if (keysAndValues.length%2!=0) {
			params.put(MSG_KEY, keysAndValues[keysAndValues.length-1]);
		}
	}

	public NetMessage(int code, Map<String,String> params) {
		this(""+code, params);
	}
	
	public NetMessage(String code, Map<String,String> params) {
		this.code = code;
		this.params.putAll(params);
	}
	
	/**
	 * Parse a message string into its parts.
	 * @param message the current message string
	 */
	public NetMessage(String message) {
		int start_index = 0;
		int end_index = indexOfSeparator(message, 0);
		// A separator at index 0 does not count, so a line that begins with "|" is taken whole as
		// the code.
		code = end_index>0 ? message.substring(0, end_index).trim() : message.trim();
		if (end_index>0) {
			//parse key-value pairs into the param map
			start_index = end_index+1;
			while ((end_index=indexOfSeparator(message, start_index)) > 0) {
				String param = message.substring(start_index, end_index);
				// Empty fields between separators are skipped.
				if (param.isEmpty()) {
					start_index = end_index+1;
				} else {
					int sep_index = param.indexOf(KEY_VALUE_SEP); 
					// A field with no "=", or one that starts with "=", is stored as a key with a
					// null value.
					if (sep_index > 0) {					
						String key = unescape(param.substring(0, sep_index));
						if (key.equals(MSG_KEY)) {
							// msg takes the rest of the line, separators included. So "7|msg=a|b"
							// gives msg "a|b", and no further fields are parsed.
							params.put(key, unescape(message.substring(start_index+sep_index+1)));
							start_index = end_index = message.length();
							break;
						} else {
							params.put(key, unescape(param.substring(sep_index+1)));
						}
					} else {
						params.put(unescape(param), null);
					}
					start_index = end_index+1;
				}
			}
			// The last field after the final separator is parsed the same way. Here a msg key gets
			// only this field.
			if (start_index<message.length()) {
				String last_param = message.substring(start_index);
				if (!last_param.isEmpty()) {
					int sep_index = last_param.indexOf(KEY_VALUE_SEP);
					if (sep_index>0) {
						params.put(unescape(last_param.substring(0, sep_index)), unescape(last_param.substring(sep_index+1)));
					} else {
						params.put(unescape(last_param), null);
					}
				}
			}
		}
	}
	
	/**
	 * Find the next single 'FIELD_SEP', skipping doubled ones.
	 * @param s the current string
	 * @param start_index the index to start searching at
	 * @return the next matching index or -1
	 */
	public final int indexOfSeparator(String s, int start_index) {
		int match_index = -1;
		if (start_index<s.length() && (match_index=s.indexOf(FIELD_SEP, start_index))>-1) {
			// A doubled separator is skipped. In "a||b|c", the search from 0 finds index 1, sees
			// the second "|", continues from 3 and returns 4.
			if (match_index+1<s.length() && s.substring(match_index+1, match_index+2).equals(FIELD_SEP)) {
				return indexOfSeparator(s, match_index+2);
			}
			return match_index;
		}
		return -1;
	}
	
	public PropertyMap getParams() {
		return params;
	}
	
	public NetMessage putParam(String key, String value) {
		params.put(key, value);
		return this;
	}

	/**
	 * Implodes the message into a string.
	 */
	@Override
	public String toString() {
		StringBuilder message = new StringBuilder();
		message.append(code);
		String msg = null;
		for (Map.Entry e:params.entrySet()) {
			// msg is held back and written last, so the parser's rest-of-line rule gives its value
			// back whole.
			if (((String) e.getKey()).equals(MSG_KEY)) {
				msg = (String) e.getValue();
				continue;
			}
			message.append(FIELD_SEP).append(escape((String) e.getKey()));
			// Keys with a null value are written without "=", and the parser reads them back as
			// null.
			if (e.getValue()!=null) {
				message.append(KEY_VALUE_SEP).append(escape((String) e.getValue()));
			}
		}
		if (msg!=null) {
			message.append(FIELD_SEP).append(MSG_KEY).append(KEY_VALUE_SEP).append(escape(msg));
		}
		return message.toString();
	}
	
	public static String escape(String s) {
		// Replaces each field separator with ESCAPED_SEP, and unescape reverses it, so keys and
		// values keep their "|" characters.
		return s==null ? null : s.replace(FIELD_SEP, ESCAPED_SEP);
	}
	
	public static String unescape(String s) {
		return s==null ? null : s.replace(ESCAPED_SEP, FIELD_SEP);
	}
	
	public String getMsg() {
		return params.get(MSG_KEY);
	}
	
	public boolean hasParam(String key, String value) {
		return params.has(key, value);
	}
	
	public boolean isCode(String code) {
		return this.code.equals(code);
	}
	
	public boolean isCode(int code) {
		return isCode(Integer.toString(code));
	}
	
	public String getCode() {
		return code;
	}
	
	public String getCmd() {
		return params.get(CMD_KEY, "");
	}
	
	public int getCodeInt() {
		// A code that is not numeric falls back to the default of -1 passed to NumberParser.
		return NumberParser.parse(code,-1);
	}
	
	public int getIntParam(String key, int def) {
		return NumberParser.parse(getParam(key),def);
	}
	
	public float getFloatParam(String key, float def) {
		return NumberParser.parse(getParam(key),def);
	}

	/**
	 * Get a set of parameter values.
	 * @param keys the param keys
	 * @return the current values, null where missing
	 */
	public String[] getParamValues(String ... keys) {
		String[] values = new String[keys.length];
		for (int i=0; i<values.length; i++) {
			values[i] = params.get(keys[i]);
		}
		return values;
	}

	/**
	 * Get a set of parameter values, with empty strings where missing.
	 * @param emptyString unused
	 * @param keys the param keys
	 * @return the current values or empty strings
	 */
	public String[] getParamValuesOrEmpty(boolean emptyString, String ... keys) {
		String[] values = new String[keys.length];
		for (int i=0; i<values.length; i++) {
			String s = params.get(keys[i], "");
			// Extra guard so a stored null value also comes back as "".
			values[i] = s==null ? "" : s;
		}
		return values;
	}

	/**
	 * Get a parameter value by key. This might return null.
	 * @param key the current param key
	 * @return the current value or null
	 */
	public String getParam(String key) {
		return params.get(key);
	}

	public String getParamOrDefault(String key, String defVal) {
		// Uses containsKey, so a key present with a null value returns null, not defVal.
		return params.containsKey(key) ? params.get(key) : defVal;
	}
	
	public String[] getParamNames() {
		String[] s = params.keySet().toArray(new String[0]);
		// Names are sorted so the order does not depend on the map's iteration order.
		Arrays.sort(s);
		return s;
	}
	
	public boolean writeTo(FileRef xml) {
		// Works on a copy so the reserved code key never enters this message's params.
		PropertyMap props = params.copy();
		props.put("NetMessage.code", code);
		return XmlWriter.save(props, xml);
	}
	
	public void readFrom(FileRef xml) {
		// Loads into the existing params, so keys already present are kept unless the file
		// overwrites them.
		XmlWriter.load(params, xml);
		code = params.get("NetMessage.code", "-1");
		// The reserved key is removed so it does not appear as an ordinary parameter. A file
		// without it leaves the code at "-1".
		params.remove("NetMessage.code");
	}
	
	public static NetMessage load(FileRef xml) {
		NetMessage msg = new NetMessage(-1);
		try {
			msg.readFrom(xml);
		} catch (Exception e) {
			// On failure the message is still returned, with code -1 and whatever was loaded
			// before the error.
			e.printStackTrace();
			Log.debug(NetMessage.class, ".load - "+xml.path());
		}
		return msg;
	}
	
	public static void selfTest(String ... args) {
		// Round-trip check: a msg value containing "|" should come back whole from the parsed
		// string.
		NetMessage msg = new NetMessage("code", MSG_KEY, "coucou |a troupe", "id", "1234");
		Log.debug(NetMessage.class, ".main - write: "+msg);
		NetMessage m2 = new NetMessage(msg.toString());
		Log.debug(NetMessage.class, ".main - read: "+m2);
	}
	
}
