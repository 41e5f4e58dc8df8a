/*
 * A group page item that holds child items and passes painting and transforms down to them. Each
 * child gets the parent transform combined with this group's own, so nested groups build up
 * transforms from the outside in.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;

import garrovel.ocd.object.OCDPaintable;

public class ItemBase extends PageItem
{
    private ArrayList<PageItem> children = new ArrayList<PageItem>();
                                    
    public ItemBase(Spread designResource)
    {
        super(ItemType.Group, designResource);
    }

    public void addChild(PageItem child)
    {
        children.add(child);
    }
    
    @Override
    protected void paint(Graphics2D graphics)
    {
        for (int i = 0; i < children.size(); i++)
            children.get(i).paintTransformed(graphics);
    }
    
    @Override
    public ArrayList<OCDPaintable> toPaintables(FontResolver fontResolver, AffineTransform parentTransform)
    {
        ArrayList<OCDPaintable> paintables = new ArrayList<>();
        
        // The parent transform comes first and this item's is concatenated after it, so points
        // pass through this item's transform before the parent's.
        AffineTransform transform = new AffineTransform(parentTransform);
        
        transform.concatenate(new AffineTransform(this.itemTransform));

        // Paintables are returned in child order.
        for (int i = 0; i < children.size(); i++)
            paintables.addAll(children.get(i).toPaintables(fontResolver, transform));
        
        return paintables;
    }
    
    @Override
    public void applyTransform(AffineTransform parentTransform)
    {
        AffineTransform transform = new AffineTransform(parentTransform);
        
        transform.concatenate(new AffineTransform(this.itemTransform));

        for (int i = 0; i < children.size(); i++)
            children.get(i).applyTransform(transform);
    }
}
