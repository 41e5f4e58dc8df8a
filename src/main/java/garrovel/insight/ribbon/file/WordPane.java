/*
 * Builds the Word export pane. When the convert button is pressed, a save chooser picks the target
 * file, and the FXML checkbox, radio and text field options are gathered into a StyledProps set. A
 * WordTaskFx is then created with the pane itself as its last argument, and the glass pane is
 * shown. Progress callbacks update the glass pane and status message, and report the written file
 * once complete.
 */
package garrovel.insight.ribbon.file;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.dialogs.FxFileChooser;
import garrovel.common.graphics.Color3;
import garrovel.common.interfaces.Progressable;
import garrovel.format.microsoft.word.WordTaskFx;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.res.icons.Icon;

import unnamed.StyledProps;
import unnamed.FileRef;
import unnamed.DocumentElement;

public class WordPane extends FxEnvironmentPane implements DocumentElement
  {
  public static FxPaneLoader LOADER = env -> new WordPane(env);



  @FXML private Button convertBt;
  @FXML private CheckBox textColor;
  @FXML private CheckBox fontSize;
  @FXML private CheckBox fontBold;
  @FXML private CheckBox fontItalic;
  @FXML private CheckBox paragraphSpacing;
  @FXML private CheckBox pageBreak;
  @FXML private CheckBox verticalSort;
  @FXML private CheckBox imageViews;
  @FXML private CheckBox hyphenCheck;
  @FXML private TextField skipField;
  @FXML private RadioButton paragraphJustify;
  @FXML private RadioButton headingCenter;
  @FXML private RadioButton allRadio;
  @FXML private RadioButton currentRadio;
  @FXML private RadioButton customRadio;
  @FXML private TextField rangeField;

  /**
   * holds the task from the latest export; progress reads its output file, so it is null until a
   * conversion has been started.
   */
  private WordTaskFx wordFx;



  public WordPane(FxEnvironment env)
    {
    super(env,
      "Microsoft Word",
      "Microsoft Word Export",
      Icon.Awesome(Icon.FILE_WORD_ALT, 36, Color3.ANTHRACITE));

    Fx.MaximizeWidth(convertBt);
    convertBt.setOnAction(e -> chooseAndWriteFile());

    // editing the range text switches to the custom range option
    rangeField.textProperty().addListener((u,o,n) -> { if (!customRadio.isSelected()) customRadio.setSelected(true); });
    }



  private void chooseAndWriteFile()
    {
    // the chooser is seeded with the open document's file renamed to .docx, and a null result
    // skips the whole export.
    FileRef exportFile = new FxFileChooser("Select a directory/filename")
      .file(env.ocd.file().withExtension(".docx"))
      .save(env.window());

    // the all option leaves the range empty; current gives a single page number such as "5", and
    // custom uses the trimmed field text.
    String range = "";

    if (currentRadio.isSelected()) range = env.page().number() + "";
    else if (customRadio.isSelected()) range = rangeField.getText().trim();

    if (exportFile != null)
      {
      // when a directory is picked, the document's own file name is placed inside it, and the next
      // line forces .docx on either outcome.
      if (exportFile.isDirectory())
        {
        exportFile = new FileRef(exportFile, env.ocd.file().name());
        }

      exportFile = exportFile.withExtension(".docx");

      // checkboxes are stored as the controls themselves, the skip text is passed untrimmed, and
      // each radio choice becomes a keyword such as "justify" or "left".
      StyledProps pr = new StyledProps();
      pr.set("export-text_color", textColor);
      pr.set("export-font_size", fontSize);
      pr.set("export-font_bold", fontBold);
      pr.set("export-font_italic", fontItalic);
      pr.set("export-paragraph_spacing", paragraphSpacing);
      pr.set("export-page_break", pageBreak);
      pr.set("export-page_range", range);
      pr.set("export-sort_vert", verticalSort);
      pr.set("export-image_views", imageViews);
      pr.set("export-resolve_hyphenation", hyphenCheck);
      pr.set("export-style_skip", skipField.getText());
      pr.set("export-paragraph_align", paragraphJustify.isSelected() ? "justify" : "left");
      pr.set("export-heading_align", headingCenter.isSelected() ? "center" : "left");

      // the glass pane is shown only after the task exists, so a cancelled chooser leaves the UI
      // untouched.
      wordFx = new WordTaskFx(env, env.ocd.file(), exportFile, pr, null, this);
      env.gui.glassPane.show(true);
      }
    }



  /**
   * selects each given value in turn in the list's selection model, adding to whatever is already
   * selected.
   */
  public void select(ListView<String> lv, String... vs) { for (String v : vs) lv.getSelectionModel().select(v); }



  @Override public void progress(Progressable progress)
    {
    // the fraction drives the glass pane, and the description goes to the environment's status
    // message.
    env.gui.glassPane.progress(progress.progress());
    env.message(progress.progressDescription(), 0, null);
    // the completion message names the output file from wordFx, which chooseAndWriteFile sets.
    if (progress.isProgressComplete()) message("Microsoft Word written - " + wordFx.wordFile().displayName(), 3, true, null);
    }
  }
