/*
 * Modal dialog that collects a date, a yearly-recurrence flag and a required description. The
 * constructor builds the form and then shows it. Because the dialog is modal, setVisible(true)
 * blocks, so the constructor returns only after the OK or Cancel listener hides the dialog.
 * Callers then read getResult, getDate, getDescription and isRecurring. The picked date is also
 * kept in timestamp, which getDate falls back on.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class DateEntryDialog extends BaseDialog implements Refreshable2 {

    /**
     * Possible values of result. It starts as RESULT_CANCEL, so only the OK listener can turn it
     * into RESULT_OK.
     */
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_OK = 1;

    private static final Dimension DIALOG_SIZE = new Dimension(210, 240);

    private DatePicker datePicker;
    private CheckBox2 recurringCheckBox;
    private TextAreaField descriptionField;

    /**
     * Package-visible so DialogOkListener can set it before hiding the dialog.
     */
    int result = RESULT_CANCEL;
    /**
     * Last known date in epoch milliseconds. It starts as the constructor argument and is replaced
     * on each onDateChanged. getDate returns it when the picker's text cannot be parsed.
     */
    private long timestamp;
    private Button2 okButton;

    public DateEntryDialog(Component owner, String title) {
        // Defaults to the current time, an empty description and a non-recurring entry. With the
        // empty description the OK button starts disabled.
        this(owner, title, new Date().getTime(), "", false);
    }

    public DateEntryDialog(Component owner, String title, long timestamp, 
                    String description, boolean recurring) {
        super(owner, title, null);

        setSize(DIALOG_SIZE);
        setLocationRelativeTo(owner);
        setResizable(false);
        setModal(true);

        this.timestamp = timestamp;

        Panel panel = panel();

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        Panel row1 = new Panel();
        row1.setMinimumSize(new Dimension(100, 55));
        row1.setPreferredSize(new Dimension(getWidth(), 55));
        row1.setMaximumSize(new Dimension(Integer.MAX_VALUE, 55));
        panel.add(row1);
        
        row1.setAlignmentX(LEFT_ALIGNMENT);
        row1.setLayout(new BoxLayout(row1, BoxLayout.X_AXIS));

        garrovel.common.gui.icons.CanvasIcon ci = new garrovel.common.gui.icons.CanvasIcon(IconResources.class, "calendar.png");
        datePicker = new DatePicker("Scegli data", ci);
        // Registers this dialog so onDateChanged keeps timestamp in step with the picker.
        datePicker.addListener(this);

        // A timestamp the picker rejects is only logged. The picker is left as it was, while
        // timestamp still holds the passed value.
        try {
            datePicker.setTimeMillis(timestamp);
        } catch (Exception e) {
            System.out.println(this + " unable to set date " + timestamp);
        }
        row1.add(datePicker);

        row1.add(BoxUtils.createHorizontalStrut(8));

        Panel row1Sub1 = new Panel();
        row1Sub1.setLayout(new BoxLayout(row1Sub1, BoxLayout.X_AXIS));
        row1Sub1.add(new TextLabel("Annuale"));
        row1Sub1.add(BoxUtils.createHorizontalStrut(5));
        row1Sub1.setBorder(BorderFactory.createTitledBorder("Frequenza"));
        recurringCheckBox = new CheckBox2(recurring);
        row1Sub1.add(recurringCheckBox);
        row1.add(row1Sub1);

        panel.add(BoxUtils.createVerticalStrut(10));

        descriptionField = new TextAreaField(description);
        PanelWrapper row2 = new PanelWrapper(descriptionField, true, false);
        row2.setAlignmentX(LEFT_ALIGNMENT);
        panel.add(row2);

        panel.add(BoxUtils.createVerticalStrut(10));

        Panel row3 = new Panel();
        row3.setLayout(new BoxLayout(row3, BoxLayout.X_AXIS));
        row3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        row3.add(BoxUtils.createHorizontalGlue());
        Button2 cancelButton = new Button2("Cancel", new ActionListener[] {});
        cancelButton.addActionListener(new DialogCancelListener(this));
        row3.add(cancelButton);

        row3.add(BoxUtils.createHorizontalGlue());

        okButton = new Button2("OK", new ActionListener[] {});

        okButton.addActionListener(new DialogOkListener(this));

        row3.add(okButton);

        row3.add(BoxUtils.createHorizontalGlue());

        descriptionField.getDocument().addDocumentListener(new FieldChangeListener(this));

        panel.add(row3);
        row3.setAlignmentX(LEFT_ALIGNMENT);

        // Sets the initial OK state from the starting description before the dialog appears.
        updateOkButton();

        // Modal show: this call blocks until a button listener hides the dialog, so all components
        // must be built and wired before it.
        setVisible(true);

    }

    public int getResult() {
        return result;
    }

    public String getDescription() {
        return descriptionField.getText();
    }

    public boolean isRecurring() {
        return recurringCheckBox.isSelected();
    }

    /**
     * Parses the picker's current text rather than returning timestamp directly. If parsing
     * throws, the last stored timestamp is returned instead.
     */
    public long getDate() {

        try {
            return DateUtils.parseTime(datePicker.getDate());
        } catch (Exception e) {
            return timestamp;
        }

    }

    /**
     * OK is enabled for any non-empty description; text made only of spaces still counts.
     */
    final void updateOkButton() {
        okButton.setEnabled(getDescription().length() > 0);
    }

    @Override
    public void onDateChanged(String dateTime) {
        timestamp = DateUtils.parseTime(dateTime);
    }

}
