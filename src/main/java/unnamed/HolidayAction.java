/*
 * Toggles a calendar column between holiday and working day. Any half-day flag is removed first.
 * It then empties every person cell or fills each with the weekday letter, and adjusts the
 * per-year count through addToSaturdayCount when weekdayOf is "6". owner.sortEnabled is off during
 * the writes.
 */
package unnamed;

class HolidayAction extends IconAction<String> {


  private static final String HOLIDAY_TIP = "Definire come giorno festivo";
  private static final String WORKDAY_TIP = "Definire come giorno feriale";
  private int column;
  final ScheduleTablePanel owner;

  public HolidayAction(ScheduleTablePanel scheduleTablePanel, int n) {
    // Calendar row 2, the first person row, decides whether the column currently counts as a
    // holiday.
    super(DateUtils.isCategory(scheduleTablePanel.model.getCalendar().getCell(2, n)) ? WORKDAY_TIP : HOLIDAY_TIP);
    owner = scheduleTablePanel;
    this.column = n;
  }

  public void act() {
    final Table3 calendar = owner.model.getCalendar();
    final boolean wasHoliday = DateUtils.isCategory(calendar.getCell(2, column));
    owner.sortEnabled = false;
    final String cell = calendar.getCell(0, column);
    final String yearOf = DateUtils.yearOf(cell);
    // Clearing the half day first keeps the count balanced. For a "6" half day made into a
    // holiday, +0.5 here and -1.0 below gives a net of -0.5.
    if (owner.model.isHalfDay(cell)) {
      owner.model.removeHalfDay(cell);
      if (DateUtils.weekdayOf(cell).equals("6")) {
        this.owner.model.addToSaturdayCount(yearOf, 0.5f);
      }
    }
    if (wasHoliday) {
      for (int i = 0; i < calendar.getRowCount() - 2; ++i) {
        owner.dayModel.setValueAt("", i, column);
        calendar.setCell("", i + 2, column);
      }
      if (DateUtils.weekdayOf(cell).equals("6")) {
        this.owner.model.addToSaturdayCount(yearOf, 1.0f);
      }
    }
    else {
      final String letter = DateUtils.codeToLetter(DateUtils.weekdayOf(calendar.getCell(0, column)));
      for (int j = 0; j < calendar.getRowCount() - 2; ++j) {
        owner.dayModel.setValueAt(letter, j, column);
        calendar.setCell(letter, j + 2, column);
      }
      if (DateUtils.weekdayOf(cell).equals("6")) {
        this.owner.model.addToSaturdayCount(yearOf, -1.0f);
      }
    }
    owner.sortEnabled = true;
    owner.staffTable.repaint();
  }
}
