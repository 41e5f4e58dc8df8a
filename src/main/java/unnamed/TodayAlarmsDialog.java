/*
 * Shows itself at the end of construction with today's formatted date and a list of the given
 * alarms whose timestamp is at or after DateUtils.todayMillis(), then a centred close button. Rows
 * are read-only: an optional repeat icon and the title.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

import garrovel.common.graphics.Color3;
import garrovel.common.gui.icons.CanvasIcon;

public class TodayAlarmsDialog extends BaseDialog {
  private static final Dimension SIZE = new Dimension(360, 200);
  private ArrayList<CalendarEntry> alarms;
  private Panel alarmPanel;

  public TodayAlarmsDialog(CalendarApp calendarApp, ArrayList<CalendarEntry> arrayList) {
    super(calendarApp, "Allarmi di oggi", null);
    this.alarms = arrayList;
    this.setSize(SIZE);
    this.setLocationRelativeTo(calendarApp);
    this.setResizable(false);
    Panel panel = this.panel();
    // BoxLayout axis 1 is Y_AXIS, and axis 0 below is X_AXIS; alignment 0.0f is LEFT_ALIGNMENT.
    panel.setLayout(new BoxLayout(panel, 1));
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    TextLabel textLabel = new TextLabel(DateUtils.formatDate(DateUtils.todayMillis()));
    // deriveFont(1) applies style 1, Font.BOLD, to the date heading.
    textLabel.setFont(textLabel.getFont().deriveFont(1));
    panel.add(textLabel);
    panel.add(BoxUtils.createVerticalStrut(10));
    // The first call adds the alarm wrapper to the content panel here, between the two struts,
    // which fixes its place above the close row.
    this.refreshAlarms();
    panel.add(BoxUtils.createVerticalStrut(10));
    Panel panel2 = new Panel();
    panel2.setLayout(new BoxLayout(panel2, 0));
    panel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    panel2.add(BoxUtils.createHorizontalGlue());
    Button2 button2 = new Button2("Chiudi", new ActionListener[0]);
    button2.addActionListener(new TodayDialogCloseListener(this));
    panel2.add(button2);
    panel2.setAlignmentX(0.0f);
    panel.add(panel2);
    panel2.add(BoxUtils.createHorizontalGlue());
    // Because the constructor ends by making the dialog visible, every component has to be added
    // before this line.
    this.setVisible(true);
  }

  private final void refreshAlarms() {
    if (this.alarmPanel == null) {
      this.alarmPanel = new Panel();
      this.alarmPanel.setLayout(new BoxLayout(this.alarmPanel, 1));
      final PanelWrapper panelWrapper = new PanelWrapper(this.alarmPanel);
      panelWrapper.setAlignmentX(0.0f);
      this.panel().add(panelWrapper);
    }
    else {
      this.alarmPanel.removeAll();
    }
    this.alarmPanel.add(BoxUtils.createVerticalGlue());
    final long todayMillis = DateUtils.todayMillis();
    // The list is read as given; an empty or fully past list shows only the glue.
    for (int i = 0; i < this.alarms.size(); ++i) {
      final CalendarEntry calendarEntry = this.alarms.get(i);
      if (calendarEntry.getTimestamp() >= todayMillis) {
        this.addAlarmRow(calendarEntry);
      }
    }
  }

  private void addAlarmRow(final CalendarEntry calendarEntry) {
    final Panel panel = new Panel();
    // Each row goes at the glue's index. With only the glue present, the row goes to 0, the spacer
    // to 1 and the glue to 2, so later rows follow in list order.
    final int n = this.alarmPanel.getComponentCount() - 1;
    this.alarmPanel.add(panel, n);
    this.alarmPanel.add(Box.createVerticalStrut(1), n + 1);
    panel.setLayout(new BoxLayout(panel, 0));
    panel.setBorder(BorderFactory.createLineBorder(Color3.lightGray));
    panel.setAlignmentX(0.0f);
    panel.setMinimumSize(new Dimension(100, 27));
    panel.setPreferredSize(new Dimension(253, 27));
    panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 27));
    // Without the icon, a 36-pixel strut fills the space of the icon and its two struts so titles
    // stay aligned.
    if (calendarEntry.isConfirmed()) {
      panel.add(BoxUtils.createHorizontalStrut(10));
      panel.add(new TextLabel(new CanvasIcon(ReservedPlaceholder.class, "repeat_small.png")));
      panel.add(BoxUtils.createHorizontalStrut(10));
    }
    else {
      panel.add(BoxUtils.createHorizontalStrut(36));
    }
    final TextLabel textLabel = new TextLabel(calendarEntry.getTitle());
    // The title takes the 225-pixel width that the manager dialog splits between the date, the
    // title and its buttons.
    final Dimension preferredSize = new Dimension(225, 25);
    textLabel.setMinimumSize(preferredSize);
    textLabel.setPreferredSize(preferredSize);
    textLabel.setMaximumSize(preferredSize);
    panel.add(textLabel);
    panel.add(BoxUtils.createHorizontalGlue());
  }
}
