/*
 * Builds a fixed-size, non-resizable alarm window. From top to bottom it holds a "new alarm"
 * button row, a bold heading, a list of alarm rows read from the calendar model, and a centred
 * close button. The list panel is created by the first refreshAlarmList call and emptied and
 * refilled by later calls. Each row shows the date, an optional repeat icon, the title, and edit
 * and delete buttons whose listeners receive this dialog and that row's entry.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

import garrovel.common.graphics.Color3;
import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.EnlighterButton;

public class AlarmManagerDialog extends BaseDialog {
  private static final Dimension SIZE = new Dimension(360, 381);
  CalendarModel alarmStore;
  /**
   * Stays null until the first refreshAlarmList call; after that, the same panel is emptied and
   * refilled but never replaced.
   */
  Panel alarmListPanel;

  public AlarmManagerDialog(CalendarPanel calendarPanel, CalendarModel calendarModel) {
    super(calendarPanel, "Gestione allarmi", null);
    this.alarmStore = calendarModel;
    this.setSize(SIZE);
    this.setLocationRelativeTo(calendarPanel);
    this.setResizable(false);
    Panel panel = this.panel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    this.addNewButtonRow(panel);
    panel.add(BoxUtils.createVerticalStrut(15));
    TextLabel textLabel = new TextLabel("Allarmi definiti");
    textLabel.setFont(textLabel.getFont().deriveFont(Font.BOLD));
    panel.add(textLabel);
    panel.add(BoxUtils.createVerticalStrut(10));
    // The first call adds the list wrapper to the content panel at this point, so it has to run
    // after the heading and before the close row to keep that vertical order.
    this.refreshAlarmList();
    panel.add(BoxUtils.createVerticalStrut(10));
    Panel panel2 = new Panel();
    panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
    panel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    panel2.add(BoxUtils.createHorizontalGlue());
    Button2 button2 = new Button2("Chiudi", new ActionListener[0]);
    button2.addActionListener(new AlarmManagerCloseListener(this));
    panel2.add(button2);
    panel2.setAlignmentX(LEFT_ALIGNMENT);
    panel.add(panel2);
    // With glue on both sides of the button, the close button is centred horizontally.
    panel2.add(BoxUtils.createHorizontalGlue());
  }

  private final void addNewButtonRow(Panel panel) {
    Panel panel2 = new Panel();
    panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
    panel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    panel2.setAlignmentX(LEFT_ALIGNMENT);
    Button2 button2 = new Button2("Nuovo allarme", new ActionListener[0]);
    button2.addActionListener(new CreateAlarmListener(this));
    panel2.add(button2);
    panel2.add(BoxUtils.createHorizontalGlue());
    panel.add(panel2);
  }

  /**
   * Rebuilds the rows from alarmStore.getAlarms(), listing only entries whose timestamp is at or
   * after DateUtils.todayMillis(). Earlier alarms stay in the store but are not shown, and an
   * empty store leaves only the glue.
   */
  final void refreshAlarmList() {
    if (this.alarmListPanel == null) {
      this.alarmListPanel = new Panel();
      this.alarmListPanel.setLayout(new BoxLayout(this.alarmListPanel, BoxLayout.Y_AXIS));
      PanelWrapper panelWrapper = new PanelWrapper(this.alarmListPanel);
      panelWrapper.setAlignmentX(LEFT_ALIGNMENT);
      this.panel().add(panelWrapper);
    }
    else {
      this.alarmListPanel.removeAll();
    }
    // The glue is always the last component, and addAlarmRow inserts each row just before it, so
    // rows stack from the top and spare height collects below them.
    this.alarmListPanel.add(BoxUtils.createVerticalGlue());
    ArrayList arrayList = this.alarmStore.getAlarms();
    long l = DateUtils.todayMillis();
    for (int i = 0; i < arrayList.size(); ++i) {
      CalendarEntry calendarEntry = (CalendarEntry) arrayList.get(i);
      if (calendarEntry.getTimestamp() >= l) {
        this.addAlarmRow(calendarEntry);
      }
    }
  }

  void addAlarmRow(CalendarEntry calendarEntry) {
    Panel panel = new Panel();
    // The insert position is the glue's index. With only the glue present, n is 0: the row goes to
    // 0, its 1-pixel spacer to 1, and the glue moves to 2. The next row then goes to index 2.
    int n = this.alarmListPanel.getComponentCount() - 1;
    this.alarmListPanel.add(panel, n);
    this.alarmListPanel.add(Box.createVerticalStrut(1), n + 1);
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.setBorder(BorderFactory.createLineBorder(Color3.lightGray));
    panel.setAlignmentX(LEFT_ALIGNMENT);
    panel.setMinimumSize(new Dimension(100, 27));
    panel.setPreferredSize(new Dimension(253, 27));
    panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 27));
    panel.add(BoxUtils.createHorizontalStrut(10));
    String string = DateUtils.SHORT_DATE_FORMAT.format(calendarEntry.getTimestamp());
    TextLabel textLabel = new TextLabel(string);
    Dimension dimension = new Dimension(50, 25);
    textLabel.setMinimumSize(dimension);
    textLabel.setPreferredSize(dimension);
    textLabel.setMaximumSize(dimension);
    panel.add(textLabel);
    // An unconfirmed entry gets a 36-pixel strut where the icon and its two 10-pixel struts would
    // be, so the titles line up.
    if (calendarEntry.isConfirmed()) {
      panel.add(BoxUtils.createHorizontalStrut(10));
      panel.add(new TextLabel(new CanvasIcon(ReservedPlaceholder.class, "repeat_small.png")));
      panel.add(BoxUtils.createHorizontalStrut(10));
    }
    else {
      panel.add(BoxUtils.createHorizontalStrut(36));
    }
    TextLabel textLabel2 = new TextLabel(calendarEntry.getTitle());
    Dimension dimension2 = new Dimension(165, 25);
    textLabel2.setMinimumSize(dimension2);
    textLabel2.setPreferredSize(dimension2);
    textLabel2.setMaximumSize(dimension2);
    panel.add(textLabel2);
    panel.add(BoxUtils.createHorizontalStrut(10));
    Button2 button = this.createRibbonButton("edit_small.png", "", "Modifica");
    // Each listener is built with this row's entry, so edit and delete act on that alarm.
    button.addActionListener(new EditAlarmListener(this, calendarEntry));
    panel.add(button);
    panel.add(BoxUtils.createHorizontalStrut(10));
    Button2 button2 = this.createRibbonButton("remove_small.png", "", "Elimina");
    button2.addActionListener(new DeleteAlarmListener(this, calendarEntry));
    panel.add(button2);
    panel.add(BoxUtils.createHorizontalGlue());
  }

  /**
   * The tooltip is set only when it is non-null and non-empty; the button is then ribbon-styled
   * and its margin set to 0.
   */
  public Button2 createRibbonButton(String iconName, String text, String toolTip) {
    Button2 button2 = new Button2(text, new CanvasIcon(ReservedPlaceholder.class, iconName));
    if (toolTip != null && !toolTip.isEmpty()) {
      button2.setToolTipText(toolTip);
    }
    EnlighterButton.ribbonize(button2);
    button2.setMargin(0);
    return button2;
  }
}
