/*
 * Modal Cancel/OK dialog that shows a message, one label per line, and records which button closed
 * it. The constructor builds the layout and then calls setVisible(true), so it blocks until a
 * button hides the dialog. Afterwards getResult returns RESULT_OK only if OK was pressed;
 * otherwise it keeps RESULT_CANCEL.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MessageConfirmDialog extends BaseDialog
{
	private final ActionListener okListener = new DialogOkListener2(this);
	private static final Dimension DIALOG_SIZE = new Dimension(240,100);
	public static int RESULT_CANCEL = 0,RESULT_OK = 1;
	int result = MessageConfirmDialog.RESULT_CANCEL;
	
	public MessageConfirmDialog(Component parent, String title, String text)
	{
		// The dialog is owned by a new Frame; parent is used only to position it.
		super(new Frame(),title,true);
		setPreferredSize(DIALOG_SIZE);
		setSize(DIALOG_SIZE);
		setLocationRelativeTo(parent);
		setResizable(false);
		setModal(true);
		// Two equal grid rows: the message labels on top and the buttons below.
		getContentPane().setLayout(new GridLayout(2,1,0,0));
		
		JPanel cp = new JPanel();
		getContentPane().add(cp);
		cp.setLayout(new BoxLayout(cp,BoxLayout.Y_AXIS));
		cp.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		
		// Only CRLF splits lines. 'a\r\nb' gives two labels, while 'a\nb' stays as one label.
		String lines[] = text.split("\r\n");
		for(int i=0;i<lines.length;i++)
			cp.add(new JLabel(lines[i]));
		
		JPanel p2 = new JPanel();
		getContentPane().add(p2);
		p2.setLayout(new BoxLayout(p2,BoxLayout.X_AXIS));
		p2.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		JButton b = new JButton("Cancel");
		b.addActionListener(new DialogCancelListener2(this));
		p2.add(b);
		p2.add(Box.createHorizontalGlue());
		
		b = new JButton("OK");
		b.addActionListener(okListener);
		p2.add(b);
		
		setVisible(true);		
	}
	
	public int getResult()
	{
		return result;
	}

	
}
