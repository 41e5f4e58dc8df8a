package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The table cell is also a container for other elements
 */
public class TableCell extends Element2 implements Container2 {

    protected HashMap<String, Element2> children = new HashMap<String, Element2>();
    private ArrayList<String> childNames = new ArrayList<String>();

    private int column;
    private int row;
    private TableSection section;
    private BorderStyle style;

    /**
     * Creates the new cell in coordinates (positions) of column and row in the table
     * @param section The table section (e.g. header, body, footer)
     * @param column The table column
     * @param row The table row
     */
    public TableCell(TableSection section, int column, int row){
        super(ElementType.CELL);
        this.column = column;
        this.row = row;
        this.section = section;
    }

    //region container overrides
    @Override
    public void addChild(Element2 element) {
        // A duplicate name replaces the earlier child in the map but adds the name to the list
        // again, so the list can hold repeats.
        children.put(element.getName(), element);
        childNames.add(element.getName());
    }

    @Override
    public Element2 getChild(String name) {
        return children.get(name);
    }

    @Override
    public ContainerKind getKind(){
        return ContainerKind.CELL;
    }
    //endregion

    /**
     * Gets all child names stored as ArrayList in the order they were added
     * @return The child names
     */
    public ArrayList<String> getChildNames(){
        // Returns the live list, so caller edits change this cell's order.
        return childNames;
    }

    //region getters and setters
    /**
     * Sets the cell column
     * @param column The column
     */
    public void setColumn(int column){
        this.column = column;
    }

    /**
     * Gets the cell column
     * @return The column
     */
    public int getColumn(){
        return column;
    }

    /**
     * Gets the cell row
     * @return The row
     */
    public int getRow(){
        return row;
    }

    /**
     * Gets the section to which the cell belongs (e.g. header, body, footer)
     * @return The section
     */
    public TableSection getSection(){
        return section;
    }

    /**
     * Sets the style of border
     * @param style The new style
     */
    public void setStyle(BorderStyle style){
        this.style = style;
    }

    /**
     * Gets the style of border
     * @return The style
     */
    public BorderStyle getStyle(){
        return style;
    }
    //endregion
}
