/*
 * Holds a key and an optional value; the key resolves to display text by searching every resource
 * bundle in a static cache keyed by class canonical name. Loading the class first caches the
 * BabelCore bundle, so translate always has at least that bundle to search. Equality and hashing
 * use only the key, and toString returns the translated text.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

import garrovel.common.collection.EntryMap;
import garrovel.common.localisation.babel.BabelCore;

public class Localised<T> {

  /**
   * Read only when a bundle is first loaded; bundles already in the cache keep the locale they
   * were loaded with.
   */
  public static Locale locale = Locale.ENGLISH;
  public static EntryMap<String, ResourceBundle> bundles = new EntryMap<>();

  static {
    getBundle(BabelCore.class);
  }

  public String key;
  public T value;

  public Localised(String key) {
    this.key = key;
  }

  public Localised(String key, T value) {
    this.key = key;
    this.value = value;
  }

  public static Localised forKey(String key) {
    return new Localised<>(key);
  }

  /**
   * The first call for a class loads its bundle with ResourceBundle.getBundle, which throws
   * MissingResourceException when none exists; later calls return the cached bundle.
   */
  public static ResourceBundle getBundle(Class c) {
    String className = c.getCanonicalName();
    if (bundles.containsKey(className)) {
      return bundles.get(className);
    } else {
      ResourceBundle bundle = ResourceBundle.getBundle(className, locale);
      bundles.put(className, bundle);
      return bundle;
    }
  }

  public static String translate(String s) {
    // Spaces become underscores, so "Save file" looks up "Save_file". The first bundle in the
    // map's iteration order that has the key wins, and a miss returns the original text with its
    // spaces.
    String key = s.replace(' ', '_');
    for (ResourceBundle bundle : bundles.values()) {
      if (bundle.containsKey(key)) {
        return bundle.getString(key);
      }
    }
    return s;
  }

  public String resolve() {
    return translate(key);
  }

  @Override
  public int hashCode() {
    int hash = 7;
    // Only the key feeds the hash, matching equals; the value is ignored by both.
    hash = 29 * hash + (this.key != null ? this.key.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    // The exact class is compared, so a subclass instance never equals a Localised with the same
    // key.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final Localised other = (Localised) obj;
    if ((this.key == null) ? (other.key != null) : !this.key.equals(other.key)) {
      return false;
    }
    return true;
  }

  public boolean isEqualTo(Object obj) {
    return equals(obj);
  }

  @Override
  public String toString() {
    return resolve();
  }
}
