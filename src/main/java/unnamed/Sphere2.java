/*
 * Point with a radius; color defaults to WHITESMOKE and squaredRadius multiplies radius by itself.
 */
package unnamed;

import javafx.scene.paint.Color;

public interface Sphere2 extends Point32 {
     public double radius();
     public default Color color() {return Color.WHITESMOKE;}

     public default double squaredRadius() {
         return radius() * radius();
     }
}
