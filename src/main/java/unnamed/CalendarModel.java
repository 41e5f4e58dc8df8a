/*
 * Holds the scheduling state and derives per-department staffing balances from it. The competence
 * table has people as rows and departments as columns, with row 0 as headers and row 1 as minimum
 * staff; the calendar table uses the same person rows to hold absence labels, and updateSummary
 * combines the two. Files are read and written in snapshot folders under data\temp: structural
 * edits save to a fresh snapshot and reload it, while cell edits only recompute totals and the
 * summary. confirmClose copies the snapshot last marked by saveCurrent back into the data folder
 * and deletes the temp tree.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

import garrovel.common.graphics.Color3;

public class CalendarModel {

    /**
     * Dates are kept as dd.mm.yy text; getStartYear and getEndYear take the year from index 6
     * onward.
     */
    private static final String START_DATE_DEFAULT = "01.01.14";
    private static final String END_DATE_DEFAULT = "31.12.14";

    private VacationLedger vacations;

    /**
     * These absence labels are matched exactly against calendar cells in updateSummary; the three
     * half-day labels cost half a day and the others a full day.
     */
    public static final String VACATION = "ferie";
    public static final String VACATION_HALF = "ferie 1/2";
    public static final String VACATION_MORNING = "ferie m.";
    public static final String VACATION_AFTERNOON = "ferie p.";
    public static final String MILITARY = "militare";
    public static final String CIVIL_PROTECTION = "prot. civ.";
    public static final String SICK = "malato";
    public static final String RELOCATION = "disloc.";

    public static final String EMPTY = "";
    public static final String FUNERAL = "funerale";
    public static final String MARRIAGE = "matrim.";
    public static final String MOVING = "trasloco";
    public static final String MATERNITY = "mater.";
    public static final String PATERNITY = "pater.";
    public static final String SCHOOL = "scuola";
    public static final String ACCIDENT = "infort.";

    /**
     * The real data folder, with a trailing separator. After construction, only confirmClose
     * writes here; every other read and write goes to the snapshot named by dataDir.
     */
    private static final String DATA_DIR = "data\\";
    public static final String VACATIONS_DIR = "vacations\\";

    /**
     * Sits in the working directory rather than the data folder, and holds only the start and end
     * dates.
     */
    private static final FileRef CONFIG_FILE = new FileRef(System.getProperty("user.dir") + "/" + "config.cosa");

    private static final String ALARMS_FILE = "alarms.xml";
    private static final String USERS_FILE = "users.xml";
    private static final String COMPETENCE_FILE = "competenze.xml";
    private static final String CALENDAR_FILE = "calendar.xml";
    private static final String COLORS_FILE = "colors.xml";

    /**
     * After the constructor runs, this is the path of the current snapshot folder; each
     * createWorkspace call moves it to a new folder.
     */
    private String dataDir = DATA_DIR;
    /**
     * Snapshot folder last written by saveCurrent. It stays null until the first save, and while
     * it is null confirmClose skips the copy back to the data folder.
     */
    private String savedDataDir = null;

    /**
     * Every snapshot folder made so far, newest first.
     */
    private ArrayList<String> tempDirs = new ArrayList<String>();

    private HashMap<String, Person> users;

    private Table3 competences;
    private Table3 calendar;


    /**
     * Rows are departments and columns follow the calendar's columns; row 0 and column 0 hold
     * copied headers, and the other cells hold rounded balances as text.
     */
    private Table3 summary;

    /**
     * One entry per department: the sum of all people's competence values in that department,
     * which is its capacity before absences.
     */
    private double[] balances;
    private double[] categoryTotals;
    private double[] dayTotals;

    private Random random = new Random();

    private String startDate;
    private String endDate;

    private ArrayList<String> outOfRangeDates = new ArrayList<String>();
    private ArrayList<Record> events = new ArrayList<Record>();
    /**
     * Replaced on every loadAll by the set the calendar generator returns.
     */
    private HashSet<String> halfDays;

    private ArrayList<CalendarEntry> alarms = new ArrayList<CalendarEntry>();
    private String[] years;

    private HashMap<String, Float> saturdayCounts;
    /**
     * Maps department names to colours; getColor falls back to white for any name not in the map.
     */
    private HashMap<String, Color3> colors = new HashMap<String, Color3>();

    /**
     * Order matters: the workspace must exist before anything is read, and loadConfig must set
     * startDate and endDate before loadAll passes them to the calendar generator.
     */
    public CalendarModel() throws IOException, ParserConfigurationException, SAXException {
        createWorkspace(true);
        loadConfig();
        loadAll();
    }

    public Table3 getCompetences() {
        return competences;
    }

    public Table3 getCalendar() {
        return calendar;
    }

    public VacationLedger getVacations() {
        return vacations;
    }

    public Table3 getSummary() {
        return summary;
    }

    public HashMap<String, Person> getUsers() {
        return users;
    }

    /**
     * For each department and calendar column, starts from the department's capacity and subtracts
     * the competence value of every person in that department whose calendar cell holds an
     * absence. Example: three people at 1.0 and one at 0.5 give 3.5; if one of the 1.0 people has
     * VACATION_HALF that day, 3.5 - 0.5 = 3.0 is stored.
     */
    public void updateSummary() {
        summary = new Table3(competences.getColumnCount(), calendar.getColumnCount());

        // Department names go into column 0 and the calendar headers into row 0, so each balance
        // sits under the same headers as its sources.
        for (int index = 1; index < summary.getRowCount(); index++) {
            summary.setCell(competences.getCell(0, index), index, 0);
        }

        for (int index = 1; index < calendar.getColumnCount(); index++) {
            summary.setCell(calendar.getCell(0, index), 0, index);
        }

        // Initialize balances
        balances = new double[competences.getColumnCount() - 1];
        // Rows start at 2 to skip the header row and the minimum-staff row.
        for (int column = 1; column < competences.getColumnCount(); column++) {
            for (int row = 2; row < competences.getRowCount(); row++) {
                balances[column - 1] += (competences.getDouble(row, column));
            }
        }

        for (int column = 1; column < summary.getColumnCount(); column++) {
            for (int row = 1; row < summary.getRowCount(); row++) {
                double balance = balances[row - 1];
                // Calendar rows are read with the same row number in the competence table, so both
                // tables must keep the same person order; addPerson and removeEmployee always
                // change both together.
                for (int calRow = 2; calRow < calendar.getRowCount(); calRow++) {
                    String entry = calendar.getCell(calRow, column);
                    double value = competences.getDouble(calRow, row);

                    // A person with no share in this department cannot lower its balance.
                    if (value == 0) {
                        continue;
                    }

                    switch (entry) {
                        case EMPTY:
                            break;
                        case VACATION_AFTERNOON:
                        case VACATION_MORNING:
                        case VACATION_HALF:
                            balance -= value / 2;
                            break;
                        case VACATION:
                        case RELOCATION:
                        case SICK:
                        case MILITARY:
                        case CIVIL_PROTECTION:
                        case FUNERAL:
                        case MARRIAGE:
                        case MOVING:
                        case MATERNITY:
                        case PATERNITY:
                        case ACCIDENT:
                        case SCHOOL:
                            balance -= value;
                            break;
                        default:
                            // Any other label costs a full day, unless it ends in 1/2, in which
                            // case nothing is subtracted.
                            if (!entry.endsWith("1/2")) {
                                balance -= value;
                            }
                    }
                }
                // Rounds to two decimals: 2.666 becomes 267 / 100.0 = 2.67.
                summary.setCell(Double.toString(Math.round(balance * 100) / 100.0d), row, column);
            }
        }
    }

    public double[] getBalances() {
        return balances;
    }

    /**
     * Like the other structural edits, writes the changed tables to a fresh snapshot and reloads
     * it, so the calendar, summary, totals and alarm order are all rebuilt from the files.
     */
    public void addPerson(String id) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        competences.addRow(id);
        calendar.addRow(id);

        saveAll();
        loadAll();
    }

    public void addDepartment(String name) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        competences.addColumn(name);
        summary.addRow(name);

        saveAll();
        loadAll();
    }

    /**
     * Row 1 of the competence table holds each department's minimum staff as text, so 2.5f is
     * stored as "2.5".
     */
    public void setMinStaff(String name, float minStaff) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        int index = competences.indexOfColumn(name);
        competences.setCell(minStaff + "", 1, index);

        saveAll();
        loadAll();
    }

    /**
     * A missing or unparsable staff cell reads as 0 instead of throwing.
     */
    public Float getMinStaff(String name) {
        int column = competences.indexOfColumn(name);
        try {
            return Float.parseFloat(competences.getCell(1, column));
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * The same string serves as the key in the users map and as the row name in both tables.
     */
    public void removeEmployee(String name) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        users.remove(name);
        competences.removeRowByName(name);
        calendar.removeRowByName(name);

        saveAll();
        loadAll();
    }

    /**
     * The change stays in memory only; it reaches a snapshot on the next saveAll or saveCurrent.
     */
    public void setEntry(String name, int row, int column) {
        competences.setCell(name, row, column);
        recomputeTotals();
        updateSummary();
    }

    /**
     * Moves the colour to the new name so it is kept; nothing is saved here.
     */
    public void renameEntry(String oldName, String newName) {
        competences.setCellByHeader(oldName, newName);
        if (colors.containsKey(oldName)) {
            Color3 oldColor = colors.remove(oldName);
            colors.put(newName, oldColor);
        }
        updateSummary();
    }

    public void removeEntry(String name) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        competences.removeColumn(name);

        saveAll();
        loadAll();
        if (colors.containsKey(name)) {
            colors.remove(name);
        }
    }

    /**
     * Saves first, so the edits made under the old period are in the snapshot the generator reads
     * for the new one. The new dates reach the config file only when saveConfig runs, as it does
     * in confirmClose.
     */
    public void setPeriod(String startDate, String endDate) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        saveAll();

        this.startDate = startDate;
        this.endDate = endDate;

        loadAll();
        updateSummary();
    }

    /**
     * Creates an unused numbered folder under data\temp, copies the five data files from the
     * current dataDir into it and makes it the new dataDir. With reset set, the random seed is
     * fixed and the temp folder is created first.
     */
    private void createWorkspace(boolean reset) {
        String current = DATA_DIR + "temp";
        FileRef tmp = new FileRef(current);

        if (reset) {
            // Fixed seed: the working folder names under data\temp repeat between runs
            random.setSeed(19771104);

            if (!tmp.exists()) {
                tmp.mkdirs();
            }
        }

        // Names stay below 100000000. Draws repeat until a name not yet on disk turns up, which is
        // needed because the fixed seed gives the same names as earlier runs.
        String treeName = current + "/" + Math.abs(random.nextInt()) % 100000000;
        FileRef treeFolder = new FileRef(treeName);
        while (treeFolder.exists()) {
            treeName = current + "/" + Math.abs(random.nextInt()) % 100000000;
            treeFolder = new FileRef(treeName);
        }
        treeFolder.mkdirs();

        tempDirs.add(0, treeName);

        // Copies from the previous dataDir: the data folder on the first call, the last snapshot
        // afterwards. A failed copy is only printed, so a missing source leaves no file in the new
        // folder.
        copyFile(dataDir + ALARMS_FILE, treeName + "/" + ALARMS_FILE);
        copyFile(dataDir + USERS_FILE, treeName + "/" + USERS_FILE);
        copyFile(dataDir + CALENDAR_FILE, treeName + "/" + CALENDAR_FILE);
        copyFile(dataDir + COMPETENCE_FILE, treeName + "/" + COMPETENCE_FILE);
        copyFile(dataDir + COLORS_FILE, treeName + "/" + COLORS_FILE);

        // The trailing slash lets file names be appended directly.
        dataDir = treeName + "/";
    }

    /**
     * Rebuilds every table and list from the files in dataDir. The calendar and its derived lists
     * all come from one generator run for startDate to endDate; summary and totals are computed
     * last because they read both tables.
     */
    private void loadAll() throws IOException, ParserConfigurationException, SAXException {
        /**
         * Load the table of alarms...
         **/
        alarms = AlarmsReader.readAlarms(dataDir + ALARMS_FILE);

        colors = CompetenceColorsReader.readCompetenceColors(dataDir + COLORS_FILE);

        competences = TableReader.readTable(dataDir + COMPETENCE_FILE);
        final CalendarGenerator generator = new CalendarGenerator();
        calendar = generator.generate(dataDir + CALENDAR_FILE, startDate, endDate);
        events = generator.getEvents();
        outOfRangeDates = generator.getOutOfRangeDates();
        halfDays = generator.getHalfDays();
        vacations = generator.getVacations();
        years = generator.getYears();
        saturdayCounts = generator.getSaturdayCounts();
        users = UsersReader.readUsers(dataDir + USERS_FILE);
        updateSummary();


        recomputeTotals();
        sortAlarms();
    }

    /**
     * Makes a new snapshot before writing, so the folder just written by saveCurrent keeps its
     * contents when later edits are saved.
     */
    private void saveAll() throws ParserConfigurationException, TransformerException {
        createWorkspace(false);
        /**
         * Save all the data to the new folder in the temp (except the config, which is fixed)
         **/
        AlarmsWriter.writeAlarms(alarms, dataDir + ALARMS_FILE);
        CompetenceColorsWriter.writeCompetenceColors(colors, dataDir + COLORS_FILE);
        TableWriter.writeTable(competences, dataDir + COMPETENCE_FILE);
        CalendarWriter.writeCalendar(calendar, vacations, events, outOfRangeDates, dataDir + CALENDAR_FILE);
        UsersWriter.writeUsers(users, dataDir + USERS_FILE);
    }

    /**
     * Writes the current state into the current snapshot and records it as the saved one; saveAll
     * then moves work on to a fresh copy.
     */
    public void saveCurrent() throws ParserConfigurationException, TransformerException {
        /**
         * Save all data to file
         **/
        AlarmsWriter.writeAlarms(alarms, dataDir + ALARMS_FILE);
        CompetenceColorsWriter.writeCompetenceColors(colors, dataDir + COLORS_FILE);
        TableWriter.writeTable(competences, dataDir + COMPETENCE_FILE);
        CalendarWriter.writeCalendar(calendar, vacations, events, outOfRangeDates, dataDir + CALENDAR_FILE);
        UsersWriter.writeUsers(users, dataDir + USERS_FILE);
        savedDataDir = dataDir;

        saveAll();
    }

    /**
     * Asks whether to save, and returns false only when the dialog is closed without a choice.
     * Otherwise the last saved snapshot, if there is one, becomes the final state: it is reloaded,
     * written to the data folder and followed by deletion of the temp tree and storing of the
     * period.
     */
    public boolean confirmClose(BaseFrame frame) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        int choice = JOptionPane.showConfirmDialog(frame, "Volete salvare prima di chiudere", "info", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
        if (choice == JOptionPane.YES_OPTION) {
            saveCurrent();
        }

        if (choice == JOptionPane.CLOSED_OPTION) {
            return false;
        }

        // Nothing was ever saved, so the data folder and the temp tree are left as they are.
        if (savedDataDir == null) {
            return true;
        }

        // Edits made after the last save live only in later snapshots, and reloading the saved one
        // drops them.
        if (!dataDir.equals(savedDataDir)) {
            dataDir = savedDataDir;
            loadAll();
        }

        AlarmsWriter.writeAlarms(alarms, DATA_DIR + ALARMS_FILE);
        CompetenceColorsWriter.writeCompetenceColors(colors, DATA_DIR + COLORS_FILE);
        TableWriter.writeTable(competences, DATA_DIR + COMPETENCE_FILE);
        CalendarWriter.writeCalendar(calendar, vacations, events, outOfRangeDates, DATA_DIR + CALENDAR_FILE);
        UsersWriter.writeUsers(users, DATA_DIR + USERS_FILE);

        // Removes every snapshot, including the one just copied from.
        deleteRecursively(new File(DATA_DIR + "temp"));
        saveConfig();

        return true;
    }

    /**
     * Deletes depth-first, files and subfolders before the folder itself, because File.delete does
     * not remove a folder that still has contents.
     */
    private final void deleteRecursively(File folder) {
        File files[] = folder.listFiles();

        if (!folder.exists()) {
            return;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                deleteRecursively(file);
            } else {
                file.delete();
            }
        }
        folder.delete();
    }

    /**
     * Copies byte for byte after creating the target's parent folders. Errors are printed rather
     * than thrown, and in finally each stream that was opened is closed.
     */
    public void copyFile(String sourcePath, String targetPath) {
        InputStream input = null;
        OutputStream output = null;

        new File(targetPath).getParentFile().mkdirs();

        try {
            input = new FileInputStream(sourcePath);
            output = new FileOutputStream(targetPath);
            int readBytes;
            byte[] buffer = new byte[1024];

            while ((readBytes = input.read(buffer)) > 0) {
                output.write(buffer, 0, readBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * The vacation accessors below pass straight through to the ledger that the latest loadAll
     * took from the calendar generator.
     */
    public ArrayList<VacationPeriod> getVacationEntries(String userId, String year) {
        return vacations.getVacationPeriods(userId, year);
    }

    public float getVacationTaken(String userId, String year) {
        return vacations.getUsedDays(userId, year);
    }

    public float getSickDays(String userId, String year) {
        return vacations.getSickDays(userId, year);
    }

    public float getVacationAccrued(String userId, String year) {
        return vacations.getEntitlement(userId, year);
    }

    public void setVacationValues(String userId, String year, float accrued, float taken) {
        vacations.setBalance(userId, year, accrued, taken);
    }

    public float getVacationSpent(String userId, String year) {
        return vacations.getExtra(userId, year);
    }

    public float getSaturdayVacationDays(String userId, String year) {
        return vacations.getAdjustment(userId, year);
    }

    /**
     * Returns null for a year with no count.
     */
    public Float getSaturdayCount(String year) {
        return saturdayCounts.get(year);
    }

    /**
     * Throws NullPointerException when the year has no count yet, because the null is
     * unboxed.
     */
    public void addToSaturdayCount(String year, float change) {
        saturdayCounts.put(year, saturdayCounts.get(year) + change);
    }

    /**
     * Prefixes the two-digit year: "31.12.14" gives "2014".
     */
    public String getStartYear() {
        return "20" + startDate.substring(6);
    }

    public String getEndYear() {
        return "20" + endDate.substring(6);
    }

    /**
     * Sums the competence table from row 2 on. categoryTotals gets one sum per person row, at
     * index row - 2, and dayTotals one sum per department column, at index col, so slot 0 stays 0.
     */
    public final void recomputeTotals() {
        categoryTotals = new double[competences.getRowCount() - 1];
        dayTotals = new double[competences.getColumnCount()];

        for (int row = 2; row < competences.getRowCount(); row++) {
            for (int col = 1; col < competences.getColumnCount(); col++) {
                double value = competences.getDouble(row, col);
                categoryTotals[row - 2] += value;
                dayTotals[col] += value;
            }
        }
    }

    public String[] getYears() {
        return years;
    }

    public double[] getTypeTotals() {
        return categoryTotals;
    }

    public double[] getDayTotals() {
        return dayTotals;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * The new alarm is not put in order until sortAlarms runs.
     */
    public void addAlarm(CalendarEntry alarm) {
        alarms.add(alarm);
    }

    public ArrayList<CalendarEntry> getAlarms() {
        return alarms;
    }

    /**
     * Saves the current data, as the Save action does; an error is printed.
     */
    public void save() {
        try {
            saveCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sortAlarms() {
        // The order is decided by ValueComparator, which is given this model.
        Collections.sort(alarms, new ValueComparator(this));
    }

    /**
     * Handles alarms whose timestamp is before today: confirmed ones move forward one year and the
     * others are removed. The list is then sorted again.
     */
    public void pruneAlarms() {
        float now = DateUtils.todayMillis();

        for (int i = 0; i < alarms.size(); i++) {
            CalendarEntry entry = alarms.get(i);
            if (entry.getTimestamp() < now) {
                if (entry.isConfirmed()) {
                    entry.setTimestamp(DateUtils.plusOneYear(entry.getTimestamp()));
                } else {
                    alarms.remove(i);
                    // Steps back so the element that moved into slot i after the removal is
                    // checked too.
                    i--;
                }
            }
        }

        sortAlarms();
    }

    public void removeAlarm(CalendarEntry entry) {
        alarms.remove(entry);
    }

    /**
     * Reads key:value pairs separated by commas, one character at a time. A missing file is first
     * written with the default dates and then read back. Unknown keys are printed, and a read
     * error is printed and leaves the dates unchanged.
     */
    public void loadConfig() {
        if (!CONFIG_FILE.exists()) {
            startDate = START_DATE_DEFAULT;
            endDate = END_DATE_DEFAULT;

            saveConfig();
        }

        try {
            String key;
            String value;
            FileInputStream input = new FileInputStream(CONFIG_FILE);
            int data;

            // For "start:01.01.14,end:31.12.14," the loop sets startDate to "01.01.14" and then
            // endDate to "31.12.14". Each byte is cast straight to char, so only single-byte text
            // is read correctly.
            while ((data = input.read()) != -1) {
                key = "";

                // A pair without ':' or ',' stops at end of file, where read returns -1.
                while (data != ':' && data != -1) {
                    key += (char) data;
                    data = input.read();
                }

                data = input.read();
                value = "";

                while (data != ',' && data != -1) {
                    value += (char) data;
                    data = input.read();
                }

                switch (key) {
                    case "end":
                        endDate = value;
                        break;
                    case "start":
                        startDate = value;
                        break;
                    default:
                        System.out.println(this + " unknown config pair: " + key + "=" + value);
                        break;
                }
            }

            input.close();
        } catch (Exception exe) {
            System.out.println(this + " unable to read config file");
            exe.printStackTrace();
        }
    }

    /**
     * Dates are matched as exact strings against the set the generator produced.
     */
    public boolean isHalfDay(String date) {
        return halfDays.contains(date);
    }

    public void addHalfDay(String date) {
        halfDays.add(date);
    }

    public void removeHalfDay(String date) {
        halfDays.remove(date);
    }

    /**
     * Replaces the file with the start:...,end:..., form that loadConfig parses; errors are
     * printed, not thrown.
     */
    public void saveConfig() {
        if (CONFIG_FILE.exists()) {
            CONFIG_FILE.delete();
        }

        try {
            CONFIG_FILE.createNewFile();
            FileOutputStream output = new FileOutputStream(CONFIG_FILE);
            output.write(("start:" + startDate + ",").getBytes());
            output.write(("end:" + endDate + ",").getBytes());
            output.flush();
            output.close();
        } catch (Exception exe) {
            System.out.println(this + " unable to create config file");
            exe.printStackTrace();
        }
    }

    /**
     * Returns, after a leading empty string, the header names of the competence columns where the
     * given row holds a value above zero. Empty or null cells count as 0.00, while any other
     * non-numeric text makes Float.parseFloat throw NumberFormatException.
     */
    public String[] getPresentEmployees(String s) {
        ArrayList<String> names = new ArrayList<String>();
        names.add("");

        int row = competences.indexOfRow(s);

        for (int i = 1; i < competences.getColumnCount(); i++) {
            String val = competences.getCell(row, i);
            if (val == null || val.length() == 0) {
                val = "0.00";
                System.out.println(i + " " + competences.getCell(row, i));
            }
            if (Float.parseFloat(val) > 0) {
                names.add(competences.getCell(0, i));
            }
        }

        return names.toArray(new String[0]);
    }

    public void setColor(String str, Color3 col) {
        colors.put(str, col);
    }

    public Color3 getColor(String str) {
        if (colors.containsKey(str)) {
            return colors.get(str);
        }
        return Color3.WHITE;
    }

    public HashMap<String, Color3> getColors() {
        return colors;
    }

}
