/*
 * String-keyed LinkedHashMap of BaseState values in insertion order, with a name and a default
 * that lookup returns for absent keys; copy, store and addEntries wrap map operations, and
 * createNode builds a NamedMapNode.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class NamedMap <T extends BaseState>  extends LinkedHashMap <String, T>
{
  final String name;
  private final T defaultValue;

  public NamedMap(String name)
  {
    super();
    this.name         = name;
    this.defaultValue = null;
  }

  public NamedMap(String name, T defaultValue)
  {
    this.name         = name;
    this.defaultValue = defaultValue;
  }

  public NamedMap(String name, String[] keys, T[] values)
  {
    this.name         = name;
    this.defaultValue = null;
    // Pairs up to the shorter array; a repeated key keeps its later value.
    for (int n = 0; n < keys.length && n < values.length; n++)
      put (keys[n], values[n]);
  }

  public boolean hasKey(String key)
  { return containsKey(key); }

  public T lookup (String key)
  { return containsKey(key) ? super.get (key) : defaultValue; }
  
  public NamedMap<T> copy()
  {
    NamedMap<T> result = new NamedMap <T>(name, defaultValue);
    result.addEntries(this);
    return result;
  }

  public T store(String  key, T value)
  { return put (key, value); }
  
  public NamedMap addEntries(Map<? extends String,? extends T> entries)
  { 
    putAll(entries);
    return this;
  }

  public NamedMapNode createNode (BaseState parent)
  { return new NamedMapNode(this,parent); }
}
