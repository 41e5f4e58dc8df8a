/*
 * Opens a frame titled with the path that shows an ImagePanel packed to its preferred size;
 * closing the frame exits the program.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JFrame;

public class ImageWindow extends Component {

    public ImageWindow(String path) {

        ImagePanel test = new ImagePanel(path);
        JFrame f = new JFrame(path);

        f.addWindowListener(new WindowCloseListener(this));
        f.add(test);
        f.pack();
        f.setVisible(true);
    }

}
