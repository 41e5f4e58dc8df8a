package unnamed;

/**
 * Point2 carrying a name, which getLabel() returns as its label.
 */
public class LabeledPoint extends Point2 {
    public String name;

    public LabeledPoint(String name, Point2 p) {
        super(p);
        this.name = name;
    }

    public LabeledPoint(String name, double x, double y) {
        super(x,y);
        this.name = name;
    }

    @Override
    public String getLabel() {
        return name;
    }
}
