/*
 * Writes one vacation summary CSV per person into a "vacations" folder, doing all the work in the
 * constructor. For each user in the model it lists the vacation periods of the model's end year,
 * their total, the accrued days and the remainder. It reports progress through the main window's
 * status bar while it loops.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class CertificateGenerator {

    public CertificateGenerator(CalendarModel store, CalendarApp content) {

        FileRef f = new FileRef( "vacations\\" );
        if ( !f.exists() ) {
            f.mkdirs();
        }

        content.setStatusText("Genera Certificati");

        HashMap<String, Person> userMap = store.getUsers();

        // Each person advances progress by 100 / count: with 4 users the bar is set to 0, 25, 50
        // and 75 before each file, and with no users the loop never runs.
        float gran = 100f / userMap.size();
        float done = 0f;
        for( String code : userMap.keySet() ){
            content.setProgress(done);
            writeCertificate( userMap.get( code ), store );
            done += gran;
        }

        content.hideProgress();
        content.setDetailText("");
    }

    private void writeCertificate(Person person, CalendarModel store) {

        String name = person.getName().trim();
        String surname = person.getSurname().trim();
        String year = store.getEndYear();

        // A person with name "A" and surname "B" gets vacations\b_a.csv; two people with the same
        // trimmed names write to the same file.
        String fileName = "vacations\\" + surname.toLowerCase()
                + "_" + name.toLowerCase() + ".csv";

        CsvTable table = new CsvTable(surname + " " + name, "", "", "", "");
        table.addRow("", "", "", "", "");
        table.addRow("", "", "", "", "");
        table.addRow("", "", "", "", "");
        table.addRow("Le seguenti vacanze dell\'anno " + year
                + " sono confermate", "", "", "", "");
        table.addRow("salvo imprevisti dell\'ultima ora", "", "", "", "");
        table.addRow("", "", "", "", "");
        table.addRow("", "Dal", "Al", "", "Giorni conteggiati");

        String uid = person.getCode();
        ArrayList<VacationPeriod> vacations = store.getVacationEntries(uid,
                year);
        float total = 0f;
        for (VacationPeriod p : vacations) {
            table.addRow("", p.start, p.end, "", p.days + "");
            total += p.days;
        }
        table.addRow("", "", "", "", "");
        table.addRow("", "", "", "Totale", total + "");
        // The remainder is accrued minus taken: 25 accrued and 12.5 days in periods leave 12.5.
        float available = store.getVacationAccrued(uid, year);
        table.addRow("", "", "Anno " + year, "giorni", available + "");
        table.addRow("", "", "Rimanenza", "giorni", (available-total) + "");
        table.addRow("", "", "", "", "");
        table.addRow("Vogliate verificare, e in caso, comunicare eventuali divergenze",
                "", "", "", "");
        table.addRow("", "", "", "", "");
        table.addRow("Borgoverde", "", DateUtils.formatDate(DateUtils.todayMillis()), "",
                "Mario Rossi");
        table.addRow("", "", "", "", "");
        table.addRow("", "", "", "", "");
        // substring(2) keeps the last two digits of a four-character year, so the year text must
        // be at least two characters long.
        table.addRow("IMPORTANTE: arrivare al 31.3." + year.substring(2) + " con al massimo 5 giorni di ferie riportate dall\'anno precedente",
                "", "", "", "");
        table.writeFile( fileName );
    }

}
