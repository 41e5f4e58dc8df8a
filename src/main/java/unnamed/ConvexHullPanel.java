package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import javax.swing.JPanel;

import garrovel.common.collection.DocumentList;

/**
 * Panel displays a set of random points and their
 * convex hull.
 */
class ConvexHullPanel extends JPanel {
    /**
     * Draws random points and the outline of their convex hull.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        // The points are regenerated on every repaint, so the hull changes each time the panel is
        // painted.
        int n = 80;  // number of points
        int r;        // diameter of each point

        r = 4;

        Random rand = new Random(); // randomly generate xy coordinates
        int x0, y0;
        DocumentList<Point> pointList = new DocumentList<Point>();

        for (int i = 0; i < n; i++) {      // make n random points
            // Coordinates fall in 15..364, which keeps the points away from the panel edge.
            x0 = rand.nextInt(350) + 15;
            y0 = rand.nextInt(350) + 15;
            pointList.add(new Point(x0, y0));
            g2.draw(new Ellipse2D.Double(x0 - r / 2, y0 - r / 2, r, r));
        }

        // The hull is computed from this x-then-y sorted order.
        Collections.sort(pointList, new PointOrder());

        DocumentList<Point> p = ConvexHull.hull(pointList);

        //draw the hull
        Iterator<Point> iter = p.iterator();
        // The hull must hold at least one point, or next() throws.
        Point current = iter.next();
        Point first = null;
        while (iter.hasNext()) {
            Point next = iter.next();
            g2.drawLine(current.x, current.y, next.x, next.y);
            current = next;
        }
        // Join first and last points.
        first = p.get(0);
        g2.drawLine(current.x, current.y, first.x, first.y);
    }
}
