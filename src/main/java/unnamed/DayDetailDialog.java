package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

//A dialog listing the people of a department on one day, together with their calendar entry.
public class DayDetailDialog extends BaseDialog
{
	//sizes of the dialog and its rows
	private static final int DIALOG_WIDTH = 3*95;
	private static final int ROW_HEIGHT = 25;
	private static final int GAP = 5;
	private static final int SCREEN_MARGIN = 40;
	private static final int LABEL_WIDTH = 140;

	//creates and shows the dialog for the given department column and day row.
	public DayDetailDialog(Component pComp, Point pLocation, int col, int row, CalendarModel data)
	{
		// The title combines row 0 of the calendar column (the day) with row 0 of the competence
		// column (the department).
		super(pComp,data.getCalendar().getCell(0, row)+" - "+data.getCompetences().getCell(0, col),null);
		panel().setLayout(new BoxLayout(panel(),BoxLayout.Y_AXIS));
		panel().setBorder(BorderFactory.createEmptyBorder(GAP,GAP,GAP,GAP));
		if(DateUtils.isCategory(data.getCalendar().getCell(2, row))) //holidays and vacation days only get a note.
		{
			TextLabel note = new TextLabel("Giorno festivo o di vacanza.");
			note.setFont(note.getFont().deriveFont(Font.ITALIC));
			note.setAlignmentX(LEFT_ALIGNMENT);
			panel().add(note);
		}
		else
		{
			this.addPersonRows(data, col, row);
		}
		Insets ins = this.getInsets();
		// The height is one row per child plus one extra row, plus insets and the border gaps. For
		// example, with three rows and zero insets: 10 + 25*4 = 110.
		Dimension d = new Dimension(DIALOG_WIDTH,ins.bottom+ins.top+GAP*2+ROW_HEIGHT*(panel().getComponentCount()+1));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Moves the dialog left or up so that it ends SCREEN_MARGIN pixels inside the screen edge.
		// The caller's Point object is changed by this.
		if(pLocation.x+d.width>screenSize.width-SCREEN_MARGIN)
			pLocation.x = screenSize.width-d.width-SCREEN_MARGIN;
		if(pLocation.y+d.height>screenSize.height-SCREEN_MARGIN)
			pLocation.y = screenSize.height-d.height-SCREEN_MARGIN;
		this.setLocation(pLocation);
		setPreferredSize(d);
		setSize(d);
		setResizable(false);
		setModal(true);
		// pack() resizes to the preferred size, which setPreferredSize has just fixed to d.
		pack();
		setVisible(true);
	}

	//adds a row for every person assigned to the department, with their calendar entry for the day.
	private final void addPersonRows(CalendarModel data,int col,int row)
	{
		Table3 calendar = data.getCalendar();
		Table3 competences = data.getCompetences();
		HashMap persons = data.getUsers();
		for(int i=2;i<calendar.getRowCount();i++)
		{
			//value from calendar
			String calVal = calendar.getCell(i, row);
			//if competence value is non-zero we add this person to the list
			if(competences.getDouble(i, col)!=0)
			{
				
				// A competence row whose column-0 id has no entry in the users map gives null
				// here, and the next line fails.
				Person p = (Person)persons.get(competences.getCell(i,0));
				this.addPersonRow(p.getSurname()+" "+p.getName(),calVal);
			}	
		}
		// Only rows were added before this point, so a count of zero means no one matched.
		if(panel().getComponentCount()==0)
		{
			//nobody is assigned to this department
			TextLabel note = new TextLabel("Non ci sono persone assegnate a questo dipartimento.");
			note.setFont(note.getFont().deriveFont(Font.ITALIC));
			note.setAlignmentX(LEFT_ALIGNMENT);
			panel().add(note);
		}
	}

	//creates a nice row for a single person
	private final void addPersonRow(String name,String value)
	{
		Panel rowp = new Panel();
		rowp.setLayout(new BoxLayout(rowp,BoxLayout.X_AXIS));
		rowp.setAlignmentX(LEFT_ALIGNMENT);
		Dimension d = new Dimension(LABEL_WIDTH,ROW_HEIGHT);
		
		
		TextLabel line = new TextLabel(name);
		line.setMinimumSize(d);
		line.setPreferredSize(d);
		line.setMaximumSize(d);
		rowp.add(line);
		rowp.add(BoxUtils.createHorizontalStrut(GAP));
		
		// Calendar codes are expanded to readable text, and an empty entry means the person is
		// present. Any other value is shown as it is.
		switch(value)
		{
		case "disloc.":
			value = "dislocato";
			break;
		case "ferie p.":
			value = "assente il pomeriggio";
			break;
		case "ferie m.":
			value = "assente il mattino";
			break;
		case "":
			value = "presente";
			break;
		default:
			break;
		}
		line = new TextLabel(value);
		// Everything except "presente" is drawn in bold, so absences stand out.
		if(!value.equals("presente"))
			line.setFont(line.getFont().deriveFont(Font.BOLD));
		rowp.add(line);
		this.panel().add(rowp);
	}

	
}
