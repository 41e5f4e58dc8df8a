package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

//A dialog that lets you edit a person through an EmployeeDetailPanel.
public class AssignmentDialog extends BaseDialog
{
	public static final int RESULT_CANCEL = 0;
	public static final int RESULT_OK = 1;
	private static final Dimension DIALOG_SIZE = new Dimension(560,530);

	int result = AssignmentDialog.RESULT_CANCEL;
	private EmployeeDetailPanel editor;

	//create the dialog with an editor for the given calendar data.
	public AssignmentDialog(Component pComp,String pTitle,CalendarModel pOptions)
	{
		super(pComp,pTitle,null);
		setSize(DIALOG_SIZE);
		setLocationRelativeTo(pComp);
		setResizable(false);
		setModal(true);
		Panel p = panel();
		p.setLayout(new BoxLayout(p,BoxLayout.Y_AXIS));
		p.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		
		
		this.editor = new EmployeeDetailPanel(pOptions);
		p.add(editor);
		p.add(BoxUtils.createVerticalStrut(10));
		editor.setAlignmentX(CENTER_ALIGNMENT);

		//OK/CANCEL
		Panel bp = new Panel();
		bp.setLayout(new BoxLayout(bp,BoxLayout.X_AXIS));
		bp.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		bp.add(BoxUtils.createHorizontalGlue());
		Button2 b = new Button2("Cancel");
		b.addActionListener(new AssignmentCancelListener(this));
		bp.add(b);
		bp.add(BoxUtils.createHorizontalGlue());
		b = new Button2("OK");
		b.addActionListener(new AssignmentOkListener(this));
		bp.add(b);
		bp.add(BoxUtils.createHorizontalGlue());
		p.add(bp);
		bp.setAlignmentX(CENTER_ALIGNMENT);
	}
	/**
	 * Loads the person into the editor; call this before showing the dialog.
	 */
	public void setAssignment(Person a)
	{
		this.editor.loadEmployee(a);
	}
	public Person getAssignment()
	{
		return this.editor.collectEmployee();
	}
	

	//showing the dialog resets the result to cancel
	public void setVisible(boolean state)
	{
		if(state)
		{
			result = RESULT_CANCEL;
		}
		// Because the dialog is modal, showing it blocks here until OK or Cancel hides it.
		super.setVisible(state);

	}
	//returns the result - AssignmentDialog.RESULT_CANCEL is not the desired option
	public int getResult()
	{
		return result;
	}
}
