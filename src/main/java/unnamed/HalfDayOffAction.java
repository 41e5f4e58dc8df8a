/*
 * Toggles a calendar column between a normal day and a half day off. It rewrites both
 * owner.dayModel and the calendar, whose row i+2 mirrors dayModel row i, and it adjusts the
 * per-year count kept through addToSaturdayCount. It then updates the model's half-day set and
 * repaints.
 */
package unnamed;

class HalfDayOffAction extends IconAction<String> {

  private static final String HALF_DAY_FESTIVE_TIP = "Definire come mezza giornata festiva";
  private static final String WORKDAY_TIP = "Definire come giorno feriale";

  private int column;
  final ScheduleTablePanel owner;

  public HalfDayOffAction(ScheduleTablePanel scheduleTablePanel, int n) {
    // The tooltip is chosen from calendar row 2, the first person row: if that cell already ends
    // in " 1/2", the action offers to restore a working day.
    super(scheduleTablePanel.model.getCalendar().getCell(2, n).endsWith(" 1/2") ? WORKDAY_TIP : HALF_DAY_FESTIVE_TIP);
    owner = scheduleTablePanel;
    this.column = n;
  }

  public void act() {
    final Table3 calendar = owner.model.getCalendar();
    final String cell = calendar.getCell(0, column);
    final String yearOf = DateUtils.yearOf(cell);
    final boolean flagged = owner.model.isHalfDay(cell);
    owner.sortEnabled = false;
    if (flagged) {
      // Every cell ending in "1/2" is cleared, so "ferie 1/2" entries are erased as well as the
      // weekday half-day markers.
      for (int i = 0; i < calendar.getRowCount() - 2; ++i) {
        if (((String) owner.dayModel.getValueAt(i, column)).endsWith("1/2")) {
          owner.dayModel.setValueAt("", i, column);
          calendar.setCell("", i + 2, column);
        }
      }
      owner.model.removeHalfDay(cell);
      if (DateUtils.weekdayOf(cell).equals("6")) {
        this.owner.model.addToSaturdayCount(yearOf, 0.5f);
      }
    }
    else {
      // Only for days whose weekdayOf is "6": turning a holiday into a half day adds 0.5 (net -0.5
      // after HolidayAction's -1.0), while turning a working day into a half day subtracts 0.5,
      // which the undo branch above adds back.
      if (DateUtils.weekdayOf(cell).equals("6")) {
        if (DateUtils.isCategory(calendar.getCell(2, column))) {
          this.owner.model.addToSaturdayCount(yearOf, 0.5f);
        }
        else {
          this.owner.model.addToSaturdayCount(yearOf, -0.5f);
        }
      }
      final String weekday = DateUtils.weekdayOf(calendar.getCell(0, column));
      final String s2 = DateUtils.codeToLetter(weekday) + " 1/2";
      for (int j = 0; j < calendar.getRowCount() - 2; ++j) {
        final String s3 = (String) owner.dayModel.getValueAt(j, column);
        // Blank or holiday rows receive the weekday letter plus " 1/2". Among filled rows, only
        // "ferie m." and "ferie p." change, both to "ferie 1/2"; other absences are kept.
        if (!s3.trim().equals("") && !DateUtils.isCategory(calendar.getCell(j + 2, column))) {
          if (s3.equals("ferie p.") || s3.equals("ferie m.")) {
            owner.dayModel.setValueAt("ferie 1/2", j, column);
            calendar.setCell("ferie 1/2", j + 2, column);
          }
        }
        else {
          owner.dayModel.setValueAt(s2, j, column);
          calendar.setCell(s2, j + 2, column);
        }
      }
      owner.model.addHalfDay(cell);
    }
    owner.sortEnabled = true;
    owner.staffTable.repaint();
  }
}
