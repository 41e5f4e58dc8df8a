/*
 * JavaFX entry point that loads the CrystalGui.fxml layout, resolved next to this class, and shows
 * it as the primary window.
 */
package unnamed;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class MainApp extends Application
{
    @Override
    public void start(Stage primaryStage) throws Exception
    {
        Parent root = FXMLLoader.load(getClass().getResource("CrystalGui.fxml"));

        primaryStage.setScene(new Scene(root));
        primaryStage.show();
    }

    public static void main(String[] args)
    {
        // launch builds the application and calls start on the JavaFX thread.
        launch(args);
    }
}
