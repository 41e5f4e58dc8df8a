/*
 * Two-column form for one employee: personal and professional data on the left, per-year vacation
 * and Saturday figures on the right. loadEmployee fills the form from a Person. collectEmployee
 * builds a new Person from the form and writes every cached year to the repository. Per-year
 * values are cached in yearRecords, keyed by year, and currentYear names the year the form shows.
 * refreshYear saves the shown year and loads a target year; it is called on load, on a year change
 * and after Saturday edits.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

public class EmployeeDetailPanel extends Panel {

    /**
     * Code of the loaded employee. It is copied into each YearRecord and into the Person built by
     * collectEmployee.
     */
    String employeeId;

    private CheckedTextField firstNameField;
    private CheckedTextField lastNameField;
    private CheckedTextField address1Field;
    private CheckedTextField address2Field;
    private CheckedTextField postalCodeField;
    private CheckedTextField cityField;
    private CheckedTextField phoneField;
    private DateFieldPanel birthDateField;
    /**
     * Package-visible fields like this one are read or written by HireDateListener and
     * RemainingDaysListener.
     */
    DateFieldPanel hireDateField;
    CheckedTextField yearsOfServiceField;
    CheckedTextField annualVacationDaysField;
    CheckedTextField vacationTakenField;
    CheckedTextField vacationRemainingField;
    private CheckedTextField sickDaysField;
    private CheckedTextField saturdaysAnnouncedField;
    private CheckedTextField effectiveWorkDaysField;
    private CheckedTextField vacationDifferenceField;

    private TextAreaField notesArea;

    private Panel yearSelector;
    private Panel skillPanel;

    /**
     * Package-visible so SaturdaysListener can look up the loaded employee.
     */
    CalendarModel repository;
    /**
     * Per-year cache, cleared on each loadEmployee. An entry is filled from the repository the
     * first time a year is shown, and from the form when that year is left.
     */
    private HashMap<String, YearRecord> yearRecords = new HashMap();
    /**
     * Year the annual fields show. It starts at the repository's start year, and
     * YearChangeListener updates it only after refreshYear has saved the old year.
     */
    String currentYear;

    public EmployeeDetailPanel(CalendarModel repository) {
        this.repository = repository;
        setLayout(new GridLayout(1, 2));
        setMinimumSize(new Dimension(400, 20));
        setPreferredSize(new Dimension(400, 20));
        // currentYear must be set before buildAnnualDataPanel, which reads its Saturday budget for
        // a label.
        currentYear = repository.getStartYear();
        buildPersonalDataPanel();
        buildAnnualDataPanel();
    }

    private final void buildPersonalDataPanel() {

        Panel firstColumn = new Panel();
        firstColumn.setLayout(new BoxLayout(firstColumn, BoxLayout.Y_AXIS));
        firstColumn.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        firstColumn.setMinimumSize(new Dimension(200, 20));
        firstColumn.setPreferredSize(new Dimension(200, 20));

        Panel privateSection = new Panel();
        privateSection.setLayout(new BoxLayout(privateSection, BoxLayout.Y_AXIS));
        setSectionTitle(privateSection, "Dati privati");

        firstNameField = this.addTextField("Nome", privateSection);
        lastNameField = this.addTextField("Cognome", privateSection);
        address1Field = this.addTextField("Indirizzo 1", privateSection);
        address2Field = this.addTextField("Indirizzo 2", privateSection);
        // Postal code and city share one group; both fields are assigned inside
        // addPostalCodeField.
        this.addPostalCodeField("CAP/Citt\ufffd", privateSection);
        phoneField = this.addTextField("Telefono", privateSection);
        birthDateField = this.addDateField("Data di nascita", privateSection, null);
        firstColumn.add(privateSection);

        Panel professionalSection = new Panel();
        professionalSection.setLayout(new BoxLayout(professionalSection, BoxLayout.Y_AXIS));
        setSectionTitle(professionalSection, "Dati professionali");
        // Only the hire date gets a listener, which recomputes the years of service.
        hireDateField = this.addDateField("Entrata in servizio", professionalSection, new HireDateListener(this));
        yearsOfServiceField = this.addReadOnlyField("Anni di servizio", professionalSection);

        skillPanel = this.createFieldGroup("Competenza principale");
        skillPanel.setAlignmentX(LEFT_ALIGNMENT);
        // Placeholder with one empty option; loadEmployee replaces it with the repository's list
        // for the loaded employee.
        OptionComboBox skillControl = new OptionComboBox(new String[] { "" });
        skillPanel.addCenter(skillControl);
        professionalSection.add(skillPanel);

        firstColumn.add(professionalSection);
        add(firstColumn);
    }

    private final void buildAnnualDataPanel() {

        Panel secondColumn = new Panel();
        secondColumn.setLayout(new BoxLayout(secondColumn, BoxLayout.Y_AXIS));
        secondColumn.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        secondColumn.setMinimumSize(new Dimension(200, 20));
        secondColumn.setPreferredSize(new Dimension(200, 20));

        Panel annualSection = new Panel();
        annualSection.setLayout(new BoxLayout(annualSection, BoxLayout.Y_AXIS));
        setSectionTitle(annualSection, "Dati annuali");

        yearSelector = this.createFieldGroup("Anno");
        yearSelector.setAlignmentX(LEFT_ALIGNMENT);
        OptionComboBox yearControl = new OptionComboBox(repository.getYears());
        yearSelector.addCenter(yearControl);
        annualSection.add(yearSelector);

        annualVacationDaysField = this.addTextField("Giorni di vacanza annuali", annualSection);
        // Editing the annual days recomputes the remaining days in place, without touching
        // yearRecords.
        annualVacationDaysField.addActionListener(new RemainingDaysListener(this));
        vacationTakenField = this.addReadOnlyField("Giorni di vacanza presi", annualSection);
        vacationRemainingField = this.addReadOnlyField("Giorni di vacanza restanti", annualSection);
        sickDaysField = this.addReadOnlyField("Giorni di malattia", annualSection);
        System.out.println(repository + " " + currentYear);
        float budget = repository.getSaturdayCount(currentYear);
        // The label shows the start year's budget; refreshYear later relabels it with the shown
        // year's budget.
        saturdaysAnnouncedField = this.addTextField("Sabati annunciati (di " + budget + ")", annualSection);
        saturdaysAnnouncedField.addActionListener(new SaturdaysListener(this));
        effectiveWorkDaysField = this.addReadOnlyField("Sabati di lavoro effettivo", annualSection);
        vacationDifferenceField = this.addReadOnlyField("Differenza in vacanze per i sabati di lavoro", annualSection);

        secondColumn.add(annualSection);

        Panel noteSection = new Panel();
        noteSection.setLayout(new BoxLayout(noteSection, BoxLayout.Y_AXIS));
        setSectionTitle(noteSection, "Altro");

        notesArea = this.addTextArea("note", noteSection);
        notesArea.setMinimumSize(new Dimension(100, 55));
        notesArea.setPreferredSize(new Dimension(100, 55));

        secondColumn.add(noteSection);
        add(secondColumn);

    }

    public void loadEmployee(Person entry) {

        // Starts a fresh per-year cache for this employee.
        yearRecords.clear();

        employeeId = entry.getCode();

        // Person fields map onto the form by position, not by name: role goes to address1Field,
        // notes to address2Field, level to postalCodeField, subject to cityField and group to
        // phoneField. collectEmployee reverses the same mapping.
        firstNameField.setText(entry.getName());
        lastNameField.setText(entry.getSurname());
        address1Field.setText(entry.getRole());
        address2Field.setText(entry.getNotes());
        postalCodeField.setText("" + entry.getLevel());
        cityField.setText(entry.getSubject());
        phoneField.setText(entry.getGroup());

        // The birth date comes from getRoom as day.month.year. A string that does not split into
        // exactly three parts, such as "12.03", clears all three fields.
        if (entry.getRoom().length() > 0) {
            String[] arr = entry.getRoom().split("\\.");
            if (arr.length == 3) {
                birthDateField.dayField.setText(arr[0]);
                birthDateField.monthField.setText(arr[1]);
                birthDateField.yearField.setText(arr[2]);
            } else {
                birthDateField.dayField.setText("");
                birthDateField.monthField.setText("");
                birthDateField.yearField.setText("");
            }
        } else {
            birthDateField.dayField.setText("");
            birthDateField.monthField.setText("");
            birthDateField.yearField.setText("");
        }

        // The hire date from getStartDate follows the same rule.
        if (entry.getStartDate().length() > 0) {
            String[] arr = entry.getStartDate().split("\\.");
            if (arr.length == 3) {
                hireDateField.dayField.setText(arr[0]);
                hireDateField.monthField.setText(arr[1]);
                hireDateField.yearField.setText(arr[2]);
            } else {
                hireDateField.dayField.setText("");
                hireDateField.monthField.setText("");
                hireDateField.yearField.setText("");
            }
        } else {
            hireDateField.dayField.setText("");
            hireDateField.monthField.setText("");
            hireDateField.yearField.setText("");
        }
        yearsOfServiceField.setText(entry.elapsedText());

        // Component 0 of the group is the label from createFieldGroup, so index 1 is the previous
        // combo box. It is removed before the new one is added.
        if (skillPanel.getComponentCount() > 1) skillPanel.remove(1);
        OptionComboBox skillControl = new OptionComboBox(repository.getPresentEmployees(employeeId));
        skillPanel.addCenter(skillControl);
        skillControl.setAlignmentX(LEFT_ALIGNMENT);
        skillControl.setSelectedItem(entry.getLabel());

        if (yearSelector.getComponentCount() > 1) yearSelector.remove(1);
        OptionComboBox yearControl = new OptionComboBox(repository.getYears());
        yearSelector.addCenter(yearControl);
        yearControl.setAlignmentX(LEFT_ALIGNMENT);
        yearControl.setSelectedItem(currentYear);

        // A new listener is added on each load and holds this entry, so year changes refresh
        // against the loaded person.
        yearControl.addItemListener(new YearChangeListener(this, entry));

        // saveCurrent is false because the annual fields still hold the previous employee's
        // figures.
        this.refreshYear(entry, currentYear, false);

        // The notes area shows getEndDate; collectEmployee stores it back with setEndDate.
        notesArea.setText(entry.getEndDate());

    }

    /**
     * Switches the annual section to targetYear. With saveCurrent, the typed annual and Saturday
     * values are first stored under currentYear, so callers must run this before changing
     * currentYear. A year not yet cached is loaded from the repository, while days taken, sick
     * days and the budget are always read fresh. Remaining days are the cached annual days minus
     * days taken; for example, 26 - 10.5 gives 15.5.
     */
    final void refreshYear(Person entry, String targetYear, boolean saveCurrent) {

        if (saveCurrent) {
            YearRecord vr = new YearRecord(this);
            vr.employeeId = employeeId;
            vr.vacationDays = this.parseFloatOrZero(annualVacationDaysField.getText());
            vr.saturdayDays = this.parseFloatOrZero(saturdaysAnnouncedField.getText());
            yearRecords.put(currentYear, vr);
        }

        String ek = entry.getCode();

        // Cached entries take precedence over repository values, so edits survive switching years
        // until collectEmployee writes them out.
        if (!yearRecords.containsKey(targetYear)) {
            YearRecord vr = new YearRecord(this);
            vr.employeeId = ek;
            vr.vacationDays = repository.getVacationAccrued(ek, targetYear);
            vr.saturdayDays = repository.getVacationSpent(ek, targetYear);
            yearRecords.put(targetYear, vr);
        }

        float budget = repository.getSaturdayCount(targetYear);
        // Effective Saturdays are the year's budget minus the vacation days taken on Saturdays.
        float effectiveWorkDays = budget - repository.getSaturdayVacationDays(ek, targetYear);
        YearRecord vr = yearRecords.get(targetYear);

        annualVacationDaysField.setText("" + vr.vacationDays);

        float vacationTaken = repository.getVacationTaken(ek, targetYear);
        vacationTakenField.setText("" + vacationTaken);
        setFieldLabel("Giorni di vacanza presi", vacationTakenField);
        vacationRemainingField.setText("" + (vr.vacationDays - vacationTaken));
        setFieldLabel("Giorni di vacanza restanti", vacationRemainingField);
        sickDaysField.setText("" + repository.getSickDays(entry.getCode(), targetYear));
        setFieldLabel("Giorni di malattia/infortunio", sickDaysField);
        saturdaysAnnouncedField.setText("" + vr.saturdayDays);
        setFieldLabel("Sabati annunciati (di " + budget + ")", saturdaysAnnouncedField);

        // Stays empty when the difference is zero, so the field shows blank.
        String vacationDifferenceValue = "";

        float daysDifference = 0;

        // half a vacation day per Saturday announced beyond (or short of) those actually worked
        daysDifference = (vr.saturdayDays - effectiveWorkDays) / 2;

        // Worked example: a budget of 10 with 2 Saturday vacation days gives 8 effective.
        // Announcing 11 gives (11 - 8) / 2 = 1.5, shown with the "in meno" suffix. Announcing 6
        // gives -1.0, shown as 1.0 with the other suffix.
        if (daysDifference != 0) {
            vacationDifferenceValue = Math.abs(daysDifference) + " giorni di vacanza ";
            if (daysDifference > 0)
                vacationDifferenceValue += "in meno";
            else
                vacationDifferenceValue += "in pi\ufffd";
        }

        effectiveWorkDaysField.setText("" + effectiveWorkDays);
        vacationDifferenceField.setText(vacationDifferenceValue);

    }

    /**
     * Assumes the field's parent is a group from createFieldGroup, whose component 0 is its
     * TextLabel. This holds for fields made by addTextField or addReadOnlyField.
     */
    private final void setFieldLabel(String text, CheckedTextField field) {
        ((TextLabel) ((Panel) field.getParent()).getComponent(0)).setText(text);
    }

    /**
     * Builds a new Person from the form and also writes every cached year to the repository
     * through setVacationValues. The shown values are first stored under the year selected in the
     * combo box, so unsaved edits for that year are included. Dates are joined with dots, so empty
     * date fields give "..", and an unparsable level becomes 0.
     */
    public Person collectEmployee() {

        Person entry = new Person();

        entry.setCode(employeeId);
        entry.setName(firstNameField.getText());
        entry.setSurname(lastNameField.getText());
        entry.setRole(address1Field.getText());
        entry.setNotes(address2Field.getText());
        entry.setLevel(this.parseIntOrZero(postalCodeField.getText()));
        entry.setSubject(cityField.getText());
        entry.setGroup(phoneField.getText());
        entry.setRoom(birthDateField.dayField.getText() + "." + birthDateField.monthField.getText() + "." + birthDateField.yearField.getText());
        entry.setStartDate(hireDateField.dayField.getText() + "." + hireDateField.monthField.getText() + "." + hireDateField.yearField.getText());
        entry.setLabel((String) ((OptionComboBox) skillPanel.getComponent(1)).getSelectedItem());

        YearRecord vr = new YearRecord(this);
        vr.employeeId = employeeId;
        vr.vacationDays = this.parseFloatOrZero(annualVacationDaysField.getText());
        vr.saturdayDays = this.parseFloatOrZero(saturdaysAnnouncedField.getText());
        yearRecords.put((String) ((OptionComboBox) yearSelector.getComponent(1)).getSelectedItem(), vr);
        for (String year : yearRecords.keySet()) {
            YearRecord vro = yearRecords.get(year);
            repository.setVacationValues(vro.employeeId, year, vro.vacationDays, vro.saturdayDays);
        }

        entry.setEndDate(notesArea.getText());

        return entry;
    }

    /**
     * Any parse failure, including empty or null text, yields 0.
     */
    private final int parseIntOrZero(String t) {
        try {
            return Integer.parseInt(t);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Package-visible for RemainingDaysListener. Empty or non-numeric text yields 0, so "abc"
     * counts as zero days.
     */
    final float parseFloatOrZero(String t) {
        try {
            return Float.parseFloat(t);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Adds a labelled group holding one editable field to container and returns the field; the
     * label is component 0 of the group.
     */
    private final CheckedTextField addTextField(String descriptor, Panel container) {
        Panel children = this.createFieldGroup(descriptor);
        CheckedTextField f2;
        f2 = new CheckedTextField("");
        f2.setAlignmentX(LEFT_ALIGNMENT);
        children.add(f2);
        container.add(children);
        return f2;
    }

    private final TextAreaField addTextArea(String descriptor, Panel container) {
        Panel children = this.createFieldGroup(descriptor);
        TextAreaField f2;
        f2 = new TextAreaField("");
        f2.setAlignmentX(LEFT_ALIGNMENT);
        children.add(f2);
        container.add(children);
        return f2;
    }

    /**
     * Places postal code and city side by side in one group, with the postal code capped at 70
     * pixels wide. Both fields sit one level deeper than addTextField fields, so setFieldLabel
     * does not apply to them.
     */
    private final void addPostalCodeField(String descriptor, Panel container) {
        Panel children = this.createFieldGroup(descriptor);

        Panel rcp = new Panel();
        rcp.setLayout(new BoxLayout(rcp, BoxLayout.X_AXIS));
        rcp.setAlignmentX(LEFT_ALIGNMENT);
        children.add(rcp);

        postalCodeField = new CheckedTextField("");
        rcp.add(postalCodeField);
        postalCodeField.setColumns(4);
        postalCodeField.setMaximumSize(new Dimension(70, Integer.MAX_VALUE));

        rcp.add(Box.createHorizontalStrut(10));

        cityField = new CheckedTextField("");
        rcp.add(cityField);

        container.add(children);
    }

    /**
     * The listener, possibly null, is passed to all three date fields.
     */
    private final DateFieldPanel addDateField(String descriptor, Panel container,
            ActionListener listener) {
        Panel children = this.createFieldGroup(descriptor);
        DateFieldPanel f2;
        f2 = new DateFieldPanel(this, listener);
        children.add(f2);
        container.add(children);
        return f2;
    }

    /**
     * Creates a vertical group whose first component is a plain 11-point label. Callers add their
     * control after it, and setFieldLabel and the combo-box swaps rely on that order.
     */
    private final Panel createFieldGroup(String descriptor) {

        Panel children = new Panel();
        children.setAlignmentX(LEFT_ALIGNMENT);
        children.setLayout(new BoxLayout(children, BoxLayout.Y_AXIS));
        children.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 3));
        TextLabel label = new TextLabel(descriptor);
        label.setFont(label.getFont().deriveFont(Font.PLAIN, 11.0F));
        label.setAlignmentX(LEFT_ALIGNMENT);
        children.add(label);

        return children;

    }

    /**
     * Non-editable field for values computed by refreshYear or by the listeners.
     */
    private final CheckedTextField addReadOnlyField(String descriptor, Panel container) {
        CheckedTextField f2 = this.addTextField(descriptor, container);
        f2.setEditable(false);
        return f2;
    }

    /**
     * The titled border made with the throwaway title only supplies its inner border. That border
     * is rewrapped with the real title in the section's bold font.
     */
    private final void setSectionTitle(Panel section, String title) {
        TitledBorder purposeBorder = BorderFactory.createTitledBorder("test");
        section.setBorder(BorderFactory.createTitledBorder(purposeBorder.getBorder(), title,
                TitledBorder.LEADING, TitledBorder.TOP, section.getFont().deriveFont(Font.BOLD)));
    }

}
