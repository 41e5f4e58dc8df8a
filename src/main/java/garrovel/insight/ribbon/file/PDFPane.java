/*
 * Lets the user pick PDF files and hands them to the environment's load method, the first file as
 * the main argument and the rest as an array. A label shows the path and page count of the open
 * document and is set by refresh.
 */
package garrovel.insight.ribbon.file;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import garrovel.common.fx.dialogs.FxFileChooser;
import garrovel.common.graphics.Color3;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.res.icons.Icon;

import unnamed.FileRef;

/**
 * Turns PDF files into OCD documents, through the processors of the program.
 */
public class PDFPane extends FxEnvironmentPane
{
	public static FxPaneLoader LOADER = PDFPane::new;

	private final Label info = new Label();

	public PDFPane(FxEnvironment env)
	{
		super(env, "PDF", "PDF Conversion", Icon.Awesome(Icon.FILE_PDF_ALT, 36, Color3.LIGHT_GRAY));
		Button convert = new Button("Convert PDF files...");
		convert.setOnAction(e -> {
			FileRef[] files = new FxFileChooser("Select PDF files").multi(env.window()).choose();
			// For example, picking a, b and c calls load(a, [b, c]), and picking one file passes
			// an empty array. A null or empty choice does nothing.
			if (files != null && files.length > 0)
				env.load(files[0], java.util.Arrays.copyOfRange(files, 1, files.length));
		});
		setCenter(new VBox(10, convert, info));
	}

	@Override
	public void refresh()
	{
		// With no document open, the label is cleared.
		info.setText(env.ocd == null ? "" : "Document: " + env.ocd.filePath() + "\nPages: " + env.ocd.nbOfPages());
	}
}
