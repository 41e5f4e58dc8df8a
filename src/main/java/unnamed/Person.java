/*
 * Holds one person's record as mutable strings plus an integer level, and renders in Italian how
 * much time has passed since the start date. Fields start as empty strings and level starts at -1,
 * except code, which starts null. elapsedText reads startDate in dd.MM.yyyy form and compares it
 * with the current clock.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Person {
	
	private String code;
	private String name = "";
	private String surname = "";
	private String role = "";
	private String notes = "";
	private int level = -1;
	private String subject = "";
	private String group = "";
	private String room = "";
	private String startDate = "";
	private String endDate = "";
	private String label = "";

	
	public String elapsedText() {
		
		// An empty date, or the bare separators "..", counts as undefined and returns the fixed
		// message.
		if (startDate.length() == 0 || startDate.equals("..")) {
			
			return "dato non definito";
		}
		
		long s = 0;
		
		try {
			// A start date that fails to parse is replaced by now. Almost no time then elapses,
			// every part is zero, and the result is an empty string.
			s = new SimpleDateFormat("dd.MM.yyyy").parse(startDate).getTime();
		} catch (ParseException e) {
			s = new Date().getTime();
			e.printStackTrace();
		}
		
		long n = new Date().getTime();
		
		if (n < s) {
			
			return "non ancora cominciato";
		}
		
		long millis = n - s;
		
		// Years are 365-day blocks with no leap days, and the remainder feeds the month step.
		long anni = millis / (365L * 24L * 60L * 60L * 1000L);
		millis %= 365L * 24L * 60L * 60L * 1000L;
		
		// a month is a twelfth of a 365-day year
		long mesi = millis / (365L * 24L * 60L * 60L * 1000L / 12L);
		millis %= 365L * 24L * 60L * 60L * 1000L / 12L;
		
		// Days are the whole 24-hour days left after whole months. For 400 days elapsed, one year
		// leaves 35 days, which is one month of about 30.4 days with 4 days over, giving "1 anni,
		// 1 mesi, 4 giorni".
		long giorni = millis / (24L * 60L * 60L * 1000L);
		
		String elapsed = "";
		
		if (anni > 0) {
			elapsed = anni + " anni";
		}
		
		if (mesi > 0) {
			
			if (elapsed.length() > 0) {
				elapsed += ", ";
			}
			
			elapsed += mesi + " mesi";
		}
		
		if (giorni > 0) {

			if (elapsed.length() > 0) {
				elapsed += ", ";
			}
			
			elapsed += giorni + " giorni";
		}
		
		// With less than one day elapsed, every part is zero and the result is an empty string.
		return elapsed;
	}
	

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
