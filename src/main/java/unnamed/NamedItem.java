/*
 * Base for JSON models with a public, mutable name, which matchesName compares through
 * FluentString.equalsNullSafe.
 */
package unnamed;

import garrovel.common.collection.FluentString;

public abstract class NamedItem extends JsonModel
{
    public String name;

    public NamedItem(String name)
    {
        this.name = name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean matchesName(String str)
    {
        return FluentString.equalsNullSafe(name,str);
    }
}
