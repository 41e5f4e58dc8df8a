/*
 * Hands the command-line arguments to MocapApp.launch. Implementing Palette lets other classes
 * read its colours as Launcher.orange and Launcher.greenLeaf.
 */
package unnamed;

public class Launcher implements Palette {

    public static void main(String... args) {
        MocapApp.launch(args);

    }
}
