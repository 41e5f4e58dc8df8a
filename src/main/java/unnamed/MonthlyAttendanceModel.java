/*
 * Exposes the calendar as a table. Calendar rows 0 and 1 become a two-line HTML header, and each
 * following row is one person. Column 0 shows the person's name, and the other columns hold leave
 * codes. Edits arrive as display labels, are stored as short codes, are copied into the vacation
 * record for one date column, and then trigger owner.refreshModels().
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class MonthlyAttendanceModel extends AbstractTableModel {
    final ScheduleTablePanel owner;

    MonthlyAttendanceModel(ScheduleTablePanel scheduleTablePanel) {
        super();
        owner = scheduleTablePanel;
    }

    public Class<?> getColumnClass(final int n) {
        return String.class;
    }

    public int getColumnCount() {
        return owner.model.getCalendar().getColumnCount();
    }

    public String getColumnName(final int n) {
        if (n == 0) {
            return "";
        }
        final Table3 calendar = owner.model.getCalendar();
        // The header shows the row 0 cell on the first line and "s - " plus the row 1 cell on the
        // second.
        return "<html><body style=\"text-align:center\">" + calendar.getCell(0, n) + "<br/>s - " + calendar.getCell(1, n) + "</body></html>";

    }

    public int getRowCount() {
        // Calendar rows 0 and 1 are header rows, so table row n reads calendar row n+2.
        return owner.model.getCalendar().getRowCount() - 2;
    }

    public Object getValueAt(final int n, final int n2) {
        final Table3 calendar = owner.model.getCalendar();
        if (n2 == 0 && n >= 0) {
            // Looks up the person by the id stored in calendar column 0. An unknown id is logged
            // and shown as an empty name.
            final Person user = owner.model.getUsers().get(calendar.getCell(n + 2, 0));
            if (user == null) {
                System.out.println("" + this + " invalid data found: " + calendar.getCell(n + 2, 0));
                return "";
            }
            return user.getSurname() + " " + user.getName();
        }
        return calendar.getCell(n + 2, n2);
    }

    public boolean isCellEditable(final int n, final int n2) {
        return n >= 0 && n2 > 0;
    }

    public void setValueAt(final Object o, final int n, final int n2) {
        if (n2 > 0) {
            final Table3 calendar = owner.model.getCalendar();
            final Object valueAt = this.getValueAt(n, n2);
            // While owner.sortEnabled is false, as HolidayAction and HalfDayOffAction set it
            // during their bulk writes, holiday cells can be overwritten; otherwise they are
            // locked.
            if (valueAt == null || (owner.sortEnabled && DateUtils.isCategory((String) valueAt))) {
                return;
            }
            String s = (String) o;
            // Maps combo labels back to stored codes. There is no default case, so an unlisted
            // label such as a half-day marker is stored unchanged.
            switch (s) {
                case "": {
                    final String cell = calendar.getCell(0, n2);
                    // Clearing a cell on a half day restores the marker, for example the weekday
                    // letter plus " 1/2", instead of leaving it blank.
                    if (owner.model.isHalfDay(cell)) {
                        s = DateUtils.codeToLetter(DateUtils.weekdayOf(cell)) + " 1/2";
                        break;
                    }
                    s = "";
                    break;
                }
                case "Ferie": {
                    s = "ferie";
                    break;
                }
                case "Ferie 1/2": {
                    s = "ferie 1/2";
                    break;
                }
                case "Mattino ferie": {
                    s = "ferie m.";
                    break;
                }
                case "Pomeriggio ferie": {
                    s = "ferie p.";
                    break;
                }
                case "Dislocato": {
                    s = "disloc.";
                    break;
                }
                case "Malattia": {
                    s = "malato";
                    break;
                }
                case "Militare": {
                    s = "militare";
                    break;
                }
                case "Protezione civile": {
                    s = "prot. civ.";
                    break;
                }
                case "Funerale": {
                    s = "funerale";
                    break;
                }
                case "Matrimonio": {
                    s = "matrim.";
                    break;
                }
                case "Trasloco": {
                    s = "trasloco";
                    break;
                }
                case "Maternit\ufffd": {
                    s = "mater.";
                    break;
                }
                case "Paternit\ufffd": {
                    s = "pater.";
                    break;
                }
                case "Scuola": {
                    s = "scuola";
                    break;
                }
                case "Infortunio": {
                    s = "infort.";
                    break;
                }
            }
            calendar.setCell(s, n + 2, n2);
            final String value = calendar.getCell(0, n2);
            // Only when the column's date matches owner.startDate from the sixth character on is
            // the new code recorded as an absence for that person and date.
            if (owner.startDate.substring(5).equals(value.substring(5))) {
                final String s2 = calendar.getCell(n + 2, 0);
                final String s3 = calendar.getCell(0, n2);
                owner.model.getVacations().recordAbsence(s2, s3, s);
            }
            owner.refreshModels();
        }
    }
}
