/*
 * Integer-keyed LinkedHashMap of BaseState values, kept in insertion order, with a name for
 * display and a fallback value that lookup returns for absent keys; createNode turns it into an
 * IntKeyMapNode.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import garrovel.common.Log;

public class IntKeyMap <T extends BaseState>  extends LinkedHashMap <Integer, T>
{
  final String name;
  private final T defaultValue;
  /**
   * Static, so once a key has been warned about, no IntKeyMap instance logs it again.
   */
  private static transient Set<Integer> warnedKeys = new HashSet <Integer>();

  public IntKeyMap(String name)
  {
    super();
    this.name = name;
    defaultValue = null;
  }

  public IntKeyMap(String name, T defaultValue)
  {
    this.name = name;
    this.defaultValue = defaultValue;
  }

  public IntKeyMap(String name, Integer[] keys, T[] values)
  {
    this.name = name;
    this.defaultValue = null;
    // Pairs are taken up to the shorter array; a repeated key keeps the later value.
    for (int n = 0; n < keys.length && n < values.length; n++)
      put (keys[n], values[n]);
  }

  public T lookup (Integer key)
  {
    // A key present with a null value returns null rather than the default.
    if (containsKey(key))
    {
      return super.get (key);
    }
    else if (!warnedKeys.contains(key))
    {
      Log.debug (this, ".get - key not found: key="+key+" defaultValue="+defaultValue);
      warnedKeys.add (key);
    }
    return defaultValue;
  }

  public IntKeyMap<T> copy()
  {
    // The copy shares the name, default and value objects but has its own entry table.
    IntKeyMap<T> result = new IntKeyMap <T>(name, defaultValue);
    result.addEntries(this);
    return result;
  }

  public T store(Integer  key, T value)
  { return put (key, value); }

  public IntKeyMap addEntries(Map<? extends Integer,? extends T> entries)
  {
    putAll(entries);
    return this;
  }

  public IntKeyMapNode createNode (BaseState parent)
  { return new IntKeyMapNode(this,parent); }

}
