/*
 * Single-constant enum whose tag string equals its constant name, "sentinel". It implements
 * Taggable so it can be compared by that string with other tagged objects.
 */
package evvotor.unity.xml;

import garrovel.common.interfaces.Taggable;

public enum SentinelTag implements Taggable {

	sentinel;
	
	public final String tagName;
	
	private SentinelTag() {
		tagName = super.name();
	}
	
	public static SentinelTag[] copyValues() {
		return values().clone();
	}
	
	/**
	 * Uses Enum.valueOf, so any name other than "sentinel" throws IllegalArgumentException and
	 * null throws NullPointerException.
	 */
	public static SentinelTag parse(String tagName) {
		return SentinelTag.valueOf(SentinelTag.class, tagName);
	}
	
	public boolean matchesTag(Taggable tag) {
		return tag != null && tagName.equals(tag.tag());
	}
	
	public boolean matchesName(String name) {
		return name != null && tagName.equals(name);
	}
	
	@Override
	public String tag() {
		return tagName;
	}
	
	@Override
	public String toString() {
		return tagName;
	}
}
