/*
 * Holds four float margins (top, left, bottom, right) that can be set from doubles, compared field
 * by field, hashed, printed and turned into AWT Insets. copy() goes through the constructor while
 * clone() copies fields directly; with only primitive fields both give an equal, independent
 * object.
 */
package unnamed;

import java.awt.Insets;
import java.io.Serializable;

public class Margins implements Serializable,Cloneable {


    /**
     * Stored as float, so doubles passed to the constructor or set() lose precision on the way in.
     */
    public float top = 0, left = 0, bottom = 0, right = 0;


    public Margins() { }

    public Margins(double top,double left,double bottom,double right) {
        this.top = (float)top;
        this.left = (float)left;
        this.bottom = (float)bottom;
        this.right = (float)right;
    }

    public Insets toInsets() {
        // The casts truncate toward zero, so a margin of 2.9 becomes 2 and -1.5 becomes -1.
        return new Insets((int)top,(int)left,(int)bottom,(int)right);
    }

    public void set(double top,double left,double bottom,double right) {
        this.top = (float)top;
        this.left = (float)left;
        this.bottom = (float)bottom;
        this.right = (float)right;
    }

    public boolean equals(Object obj) {
        if (obj instanceof Margins) {
            Margins m = (Margins)obj;
            return this.top == m.top && this.left == m.left &&
                this.bottom == m.bottom && this.right == m.right;
        }
        return false;
    }

    public int hashCode() {
        // Applies a Cantor-style pairing twice, first to (left, bottom) and (right, top), then to
        // those two results. Example: top=1, others 0 gives val1=0, val2=1*2/2+1=2, sum3=2,
        // hash=2*3/2+2=5.
        float sum1 = left + bottom;
        float sum2 = right + top;
        float val1 = sum1 * (sum1 + 1) / 2 + left;
        float val2 = sum2 * (sum2 + 1) / 2 + top;
        float sum3 = val1 + val2;
        return (int)(sum3 * (sum3 + 1) / 2 + val2);
    }

    public String toString() {
        return getClass().getName() + "[top=" + top + ",left=" + left + ",bottom=" + bottom + ",right=" + right + "]";
    }

    public Margins copy() { return new Margins(top,left,bottom,right); }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // this shouldn't happen, since we are Cloneable
            throw new InternalError();
        }
    }

}
