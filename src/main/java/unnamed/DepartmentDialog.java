package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

import garrovel.common.graphics.Color3;

//A dialog that lets you edit the properties of a department (name,minwork and color).
public class DepartmentDialog extends BaseDialog
{
	public static final int RESULT_CANCEL = 0;
	public static final int RESULT_OK = 1;
	
	private static final Dimension DIALOG_SIZE = new Dimension(250,215);

	private CheckedTextField deptName;
	NumberField staffCount;
	private ColorSwatch colorSwatch;
	int result = DepartmentDialog.RESULT_CANCEL;
	private Button2 okButton;

	//create the department dialog using defaults: empty name, one person, white color.
	public DepartmentDialog(Component pComp,String pTitle)
	{
		// Delegates to the full constructor with an empty name, a staff count of 1.0 and white.
		this(pComp,pTitle,"",1.0f,Color3.WHITE);
	}
	
	//create the department dialog with the given name, minimum staff and color.
	public DepartmentDialog(Component pComp,String pTitle,String name,float minStaff,Color3 color)
	{
		super(pComp,pTitle,null);
		setSize(DIALOG_SIZE);
		setLocationRelativeTo(pComp);
		setResizable(false);
		setModal(true);
		Panel p = panel();
		p.setLayout(new BoxLayout(p,BoxLayout.Y_AXIS));
		p.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		TextLabel label = new TextLabel("Nome");
		Font f = label.getFont().deriveFont(Font.BOLD);
		label.setFont(f);
		p.add(label);
		p.add(BoxUtils.createVerticalStrut(5));
		label.setAlignmentX(LEFT_ALIGNMENT);
		deptName = new CheckedTextField(name);
		p.add(deptName);
		deptName.setAlignmentX(LEFT_ALIGNMENT);
		p.add(BoxUtils.createVerticalStrut(10));
		
		TextLabel label2 = new TextLabel("Quantit\ufffd minima di risorse");
		label2.setFont(f);
		p.add(label2);
		p.add(BoxUtils.createVerticalStrut(5));
		label2.setAlignmentX(LEFT_ALIGNMENT);

		// The staff count accepts values from 0.1 to 100 in steps of 0.1, starting at minStaff.
		staffCount = new NumberField("Persone: ",0.1,100,minStaff,0.1);
		Dimension d = new Dimension(120,30);
		staffCount.setMaximumSize(d);
		p.add(staffCount);
		staffCount.setAlignmentX(LEFT_ALIGNMENT);
		staffCount.addChangeListeners(new StaffCountListener(this));

		p.add(BoxUtils.createVerticalStrut(10));
		label = new TextLabel("Colore del dipartimento");
		label.setFont(f);
		p.add(label);
		p.add(BoxUtils.createVerticalStrut(5));
		
		
		Panel rowp = new Panel();
		rowp.setAlignmentX(LEFT_ALIGNMENT);
		rowp.setLayout(new BoxLayout(rowp,BoxLayout.X_AXIS));
		colorSwatch = (new ColorSwatch(this,color));
		rowp.add(colorSwatch);
		TextLabel label3 = new TextLabel("clicca per cambiare il colore");
		label3.setFont(f.deriveFont(Font.ITALIC));
		
        p.add(rowp);
        rowp.add(BoxUtils.createHorizontalStrut(5));
        rowp.add(label3);
		p.add(BoxUtils.createVerticalStrut(10));
		//OK/CANCEL
		Panel bp = new Panel();

		bp.setLayout(new BoxLayout(bp,BoxLayout.X_AXIS));
		bp.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		bp.add(BoxUtils.createHorizontalGlue());
		Button2 b = new Button2("Cancel");
		b.addActionListener(new DepartmentCancelListener(this));
		bp.add(b);
		bp.add(BoxUtils.createHorizontalGlue());
		okButton = new Button2("OK");
		okButton.addActionListener(new DepartmentOkListener(this));
		bp.add(okButton);
		bp.add(BoxUtils.createHorizontalGlue());
		// This listener is added after the OK button exists, because updateOkState reads okButton.
		deptName.getDocument().addDocumentListener(new DepartmentDocumentListener(this));
		
		p.add(bp);
		bp.setAlignmentX(LEFT_ALIGNMENT);
		// Modal, so setVisible blocks until the dialog is hidden; OK is set from the starting name
		// before it shows, and the document listener keeps it in step with the name after that.
		updateOkState();
		setVisible(true);
	}

	//returns the result - DepartmentDialog.RESULT_CANCEL is not the desired option
	public int getResult()
	{
		return result;
	}

	public String getDepartmentName()
	{
		return deptName.getText();
	}
	/**
	 * Reads the field's raw text, so text that is not a number throws NumberFormatException.
	 */
	public Float getStaffCount(){
		return Float.parseFloat(staffCount.getTextField().getText());
	}
	public Color3 getColor()
	{
		return colorSwatch.getColor();
	}

	/**
	 * The document listener already refreshes OK on edits, and the explicit call here is harmless.
	 */
	public void setDepartmentName(String name)
	{
		deptName.setText(name);
		updateOkState();
	}

	//OK is only enabled when a name has been entered
	final void updateOkState()
	{
		// An empty name disables OK, so a confirmed result always has a non-empty name.
		okButton.setEnabled(getDepartmentName().length()>0);
	}
}
