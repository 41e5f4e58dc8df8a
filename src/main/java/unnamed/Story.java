/*
 * Holds a story's child processors in insertion order along with its own name. Of the attributes
 * passed to setAttribute, only Self is stored, through setValue; every other name has no effect.
 */
package unnamed;


import garrovel.common.Util;
import java.util.ArrayList;

public class Story extends NameHolder
{
    private ArrayList<NestedStyleProcessor> children = new ArrayList<>();
    
    public void addChild(NestedStyleProcessor child)
    {
        children.add(child);
    }
    
    public ArrayList<NestedStyleProcessor> getChildren()
    {
        return children;
    }
    
    public NestedStyleProcessor getChild(int i)
    {
        return children.get(i);
    }
    
    public void setAttribute(String name, String value)
    {
        if (name.equals("Self"))
            setValue(value);
        else if (name.equals("Self"))
            Util.log(this + ": not yet implemented " + name + "=\"" + value + "\"'", 1, LogCategory.Story);
    }
}
