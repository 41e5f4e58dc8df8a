/*
 * A table cell for one Feat row that renders one of three columns: a checkbox for the active flag,
 * a plain name, or a text field for the value. The constructor builds only the control its column
 * needs and hooks a property listener to it. The listeners route edits to checked or modified,
 * which write into the Feat or its sample and then call tabRefresh on the dialog. update fills the
 * cell from a Feat each time the table binds a row to it.
 */
package garrovel.insight.ribbon.toolbox.model;

import java.util.regex.Pattern;

import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;

import garrovel.common.Decimals;
import garrovel.common.fx.controls.FxSlider;
import garrovel.common.fx.controls.FxTableCell;
import garrovel.common.fx.controls.FxTextField;
import garrovel.ocd.enlighter.model.OCDSample;
import garrovel.ocd.enlighter.model.OCDSample.Feat;

public class RuleTableCell_old extends FxTableCell<Feat>
{
  public static final String ACTIVE  = "On";
  public static final String FEATURE = "Feature";
  public static final String VALUE   = "Value";

  public static final String[] COLS = { ACTIVE, FEATURE, VALUE };

  private ModelDialog dialog;

  private CheckBox   check;
  private FxTextField field;
  private FxSlider   slider;

  public RuleTableCell_old(ModelDialog dialog, String colName)
  {
    super(colName);

    this.dialog = dialog;

    setAlignment(Pos.CENTER_LEFT);

    switch (colName)
    {
      case ACTIVE:
      {
        check = new CheckBox();
        // JavaFX fires this listener on any change of the selected state, including when update
        // sets it from the Feat, so checked also runs while a row is being filled.
        check.selectedProperty().addListener((observable, oldValue, newValue) -> checked());
        setAlignment(Pos.CENTER);

        break;
      }

      case VALUE:
      {
        field = new FxTextField();
        // Like the checkbox listener, this also fires when update sets the field text, so modified
        // runs on binding as well as on typing.
        field.textProperty().addListener((observable, oldText, newText) -> modified());

        break;
      }
    }
  }

  //////////////////////////////////////////////////
  //////////////////////////////////////////////////

  public void checked()
  {
    // An empty cell has a null item, and then nothing is written and the dialog is not refreshed.
    if (item != null)
    {
      switch (colName)
      {
        case ACTIVE: item.active(check.isSelected()); break;
      }

      dialog.tabRefresh();
    }
  }

  public void modified()
  {
    if (item != null)
    {
      OCDSample sample = item.sample();

      switch (colName)
      {
        case VALUE:
        {
          String text = field.textProperty().get();
          try
          {
            // The text is compiled as a pattern only when Decimals.isValid accepts it. The field
            // turns green when the pattern finds a match anywhere in the sample text and
            // transparent otherwise. An exception, such as from Pattern.compile, turns it red and
            // skips setRegex, so the sample keeps its previous regex.
            boolean valid = Decimals.isValid(text);

            Pattern pattern = null;
            if (valid) pattern = Pattern.compile(text);

            if (valid && pattern.matcher(sample.text).find())
              field.setStyle("-fx-background-color: rgba(0,255,0,0.5);");
            else
              field.setStyle("-fx-background-color: transparent;");

            sample.setRegex(text);
          }
          catch (Exception ex)
          {
            field.setStyle("-fx-background-color: rgba(255,0,0,0.5);");
          }

          break;
        }
      }

      dialog.tabRefresh();
    }
  }

  //////////////////////////////////////////////////
  //////////////////////////////////////////////////

  @Override
  public void update(Feat feat)
  {
    // A non-editable Value cell shows its value as plain text instead of through the field.
    boolean editable = feat.isEditable();

    if (check  != null) setGraphic(check);
    if (field  != null && editable) setGraphic(field);
    if (slider != null) setGraphic(slider);

    switch (colName)
    {
      case ACTIVE:  check.setSelected(feat.active()); break;

      case FEATURE: setText(feat.name()); break;

      case VALUE:
        if (editable)
          field.setText(feat.value());
        else
          setText(feat.value());
        break;
    }
  }

  @Override
  public RuleTableCell_old copy()
  {
    // The copy gets its own controls and listeners but shares the dialog and the column name.
    return new RuleTableCell_old(dialog, colName);
  }
}
