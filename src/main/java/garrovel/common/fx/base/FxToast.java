package garrovel.common.fx.base;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

import garrovel.common.graphics.Color3;

/**
 * A Toast is a floating popup over an owner stage.
 * Shows temporary success or error info to the end-user, fading in,
 * staying for a while and fading out again.
 */
@SuppressWarnings("all")
public final class FxToast {


	/**
	 * The default fade-in is 50 ms and the default fade-out is 500 ms.
	 */
	public static void Get(Stage owner, String info, int freezeMs, Boolean success) {
		Get(owner, info, freezeMs, success, 50, 500);
	}


	public static void Get(
			Stage owner,
			String info,
			int freezeMs,
			Boolean success,
			int fadeInMS,
			int fadeOutMS)
	{
		// The stage is built and shown inside Fx.Run.
		Fx.Run(()->{

			@SuppressWarnings("all") Stage toastStage  = new Stage();
			toastStage.initOwner(owner);
			toastStage.setResizable(false);
			toastStage.initStyle(StageStyle.TRANSPARENT);

			Text text = new Text(info);
			// not all typefaces are available on all platforms
			text.setFont(Font.font("Calibri", 20));
			// A null success means info and shows light blue. True shows green and false shows
			// orange-red.
			text.setFill((success==null ? Color3.LIGHT_BLUE : (success ? Color3.GREEN_LEAF : Color3.ORANGE_RED)).fxColor());


			StackPane root = new StackPane(text);
			root.setStyle(
					"-fx-background-radius: 20; " +
							"-fx-background-color: rgba(0, 0, 0, 0.8); " +
							"-fx-padding: 30px;");
			// The root starts fully transparent so the fade-in starts from invisible.
			root.setOpacity(0);

			Scene scene = new Scene(root);
			scene.setFill(Color.TRANSPARENT);
			toastStage.setScene(scene);
			// The toast's corner goes to the owner's center: for an owner at x=100 with width 800,
			// to 500.
			toastStage.setX(owner.getX()+ owner.getWidth() / 2);
			toastStage.setY(owner.getY()+ owner.getHeight() / 2);
			toastStage.show();

			Timeline fadeInTimeline = new Timeline();
			KeyFrame fadeInKey1 = new KeyFrame(Duration.millis(fadeInMS), new KeyValue (toastStage.getScene().getRoot().opacityProperty(), 1));
			fadeInTimeline.getKeyFrames().add(fadeInKey1);
			// The hold time is waited out on a new thread, so the sleep does not block the
			// timeline callback. The fade-out timeline is then created and played on the FX
			// thread.
			fadeInTimeline.setOnFinished(ae ->
					new Thread(() -> {
						try {
							Thread.sleep(freezeMs);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Fx.Run(()->{
							Timeline fadeOutTimeline = new Timeline();
							KeyFrame fadeOutKey1 = new KeyFrame(Duration.millis(fadeOutMS), new KeyValue (toastStage.getScene().getRoot().opacityProperty(), 0));
							fadeOutTimeline.getKeyFrames().add(fadeOutKey1);
							// The stage closes only after the fade-out has finished.
							fadeOutTimeline.setOnFinished((aeb) -> toastStage.close());
							fadeOutTimeline.play();
						});
					}).start() );
			fadeInTimeline.play();

		});
	}

}
