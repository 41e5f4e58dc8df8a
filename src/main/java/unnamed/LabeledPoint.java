package unnamed;

/**
 * VectorPoint carrying a name, which getLabel() returns as its label.
 */
public class LabeledPoint extends VectorPoint {
    public String name;

    public LabeledPoint(String name, VectorPoint p) {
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
