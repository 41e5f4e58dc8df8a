/*
 * Main window of a Swing calendar program. The constructor loads a CalendarModel and builds the
 * menus, toolbar, status bar and two tabs, one for the calendar and one for the staff. It then
 * scans today's alarms once and starts a thread that rescans every hour. The window's close
 * button, the exit action and close() all go through saveAndExit, which exits only once the model
 * confirms. The status bar methods are public so other classes, such as CertificateGenerator, can
 * report progress through this window.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class CalendarApp extends BaseFrame implements DropListener {

    /**
     * 1000 * 60 * 60 milliseconds is one hour, 3,600,000.
     */
    private static final long REFRESH_INTERVAL = 1000 * 60 * 60 ;

    private CalendarModel store;
    private StatusBar progress;
    private CheckedItems binder = new CheckedItems();
    CalendarPanel calendarPanel;
    private PersonPanel staffPanel;
    private String lastCheck;
    private TodayAlarmsDialog eventDialog;

    public CalendarApp() {
        super("Acme COSA");

        try {
            store = new CalendarModel();
        }
        catch( Exception e ) {
            // The error is only reported; construction continues once the dialog is closed.
            JOptionPane.showMessageDialog(this,
                "Un errore \u00e8 accaduto durante la lettura dei dati. Siete pregati di ricaricare il programma",
                    "Errore",
                    JOptionPane.ERROR_MESSAGE);
        }

        // initUi already calls display(), so the status bar and tabs below are added to a shown
        // frame, which is why revalidate() follows once they are in place.
        initUi();

        progress = new StatusBar();
        panel().addSouth(progress);
        // build the main layout
        TabbedPanel tabs = new TabbedPanel(false);
        // populate
        binder.loadFrom( store );
        store.pruneAlarms();
        // The assignment inside add() fills the package-level field that StateRepaintListener
        // reads to repaint the calendar when the window state changes.
        tabs.add("Calendario", calendarPanel = new CalendarPanel(this, store, binder));
        tabs.add("Staff e competenze", staffPanel = new PersonPanel(store, binder));
        tabs.setSelectedIndex(0);
        panel().addCenter(tabs);
        // set the listeners
        staffPanel.getPersonTable().addItem(calendarPanel);
        revalidate();

        // One scan runs at startup because RefreshTask sleeps a full hour before its first check.
        checkUpcomingEvents();
        Runnable refreshTask = new RefreshTask(this);
        new Thread(refreshTask).start();

        addWindowStateListener(new StateRepaintListener(this));
        // With DO_NOTHING_ON_CLOSE the frame stays open unless saveAndExit, reached through
        // windowClosing, decides to exit.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    /**
     * Invoked when a window is in the process of being closed.
     * The close operation can be overridden at this point.
     */
    @Override
    public void windowClosing(WindowEvent event) {
        saveAndExit();
    }

    /**
     * Scans the schedule store for the events happening today
     */
    final void checkUpcomingEvents() {
        long now = DateUtils.todayMillis();
        // lastCheck holds the formatted date of the last scan, so a second call on the same day
        // returns without scanning or showing the dialog again. This includes the hourly calls
        // from RefreshTask.
        if ( DateUtils.formatDate( now ).equals( lastCheck ) ) {
            return;
        }
        long end = DateUtils.nextDay(now);
        ArrayList<CalendarEntry> list = new ArrayList<>();
        for(CalendarEntry a : store.getAlarms() ) {
            // The range is half-open: an alarm at exactly nextDay(now) is left for the next day's
            // scan.
            if ( a.getTimestamp() >= now && a.getTimestamp() < end ) {
                list.add( a );
            }
        }
        if ( list.size() > 0 ) {
            // Only one dialog is kept; the previous one is hidden before the new one replaces it.
            if ( eventDialog != null ) {
                eventDialog.setVisible( false );
            }
            eventDialog = new TodayAlarmsDialog(this, list);
        }
        lastCheck = DateUtils.formatDate( now );
    }

    private void initUi() {
        // make the menus
        SaveAction actionSave = new SaveAction(this);
        ExitAction actionExit = new ExitAction(this);
        sugarMenu().addActions(actionSave, null, actionExit);
        addButtonItem("save", actionSave);
        // prepare for drag and drop
        setTransferHandler(new DropHandler(this));
        // finalize visuals
        sugarcubize();
        setDimension( 1200, 768 );
        display();
    }

    /**
     * Saves data and exits the program.
     */
    final void saveAndExit() {
        try {
            // If confirmClose returns false, the program keeps running; if it throws, the error is
            // shown and the program also keeps running.
            if ( store.confirmClose(this) ) {
                System.exit(0);
            }
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    "Un errore \u00e8 accaduto durante il salvataggio. Le ultime modifiche potrebbero essere ignorate.",
                    "Errore",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void dropped(DropHandler dropHandler) {
        File f = dropHandler.getFirstFile();
        if ( isVsmFile( f ) ) {

        }
    }

    private boolean isVsmFile(File f) {
        // The suffix check is case-sensitive, so a name ending in ".VSM" is rejected, and a null
        // file is reported as "null".
        boolean ok = f != null && f.getPath().endsWith(".vsm");
        if ( !ok ) {
            JOptionPane.showMessageDialog(this,
                    (f == null ? "null" : f.getPath()) +" is not a supported file format.");
        }
        return ok;
    }

    /**
     * Called by the SaveAction instance
     */
    final void saveData() {
        setStatusText( "Saving data" );
        setProgress(0);
        try {
            store.saveCurrent();
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(this,
                    "Un errore \u00e8 accaduto durante il salvataggio. Le ultime modifiche potrebbero essere ignorate.",
                    "Errore",
                    JOptionPane.ERROR_MESSAGE);
        }
        // Progress goes to 1 and the bar is hidden even when saving failed and the error dialog
        // was shown.
        setProgress(1);
        // update the state of our UI elements
        hideProgress();
    }

    /**
     * These forwarders rely on the status bar that the constructor creates right after initUi.
     */
    public void setStatusText( String text ) {
        progress.setStatusText( text );
    }

    public void setProgress(float p) {
        progress.setProgress( p );
    }

    public void hideProgress() {
        progress.hideProgress();
    }

    public void setDetailText( String text ) {
        progress.setDetailText( text );
    }

    /**
     * Saves and closes the application
     */
    @Override
    public void close() {
        saveAndExit();
    }

    public static void main( String[] args ) {
        new CalendarApp();
    }
}
