package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//hides the message dialog. the result stays at cancel
class DialogCancelListener2 implements ActionListener
{
	final MessageConfirmDialog p;

	DialogCancelListener2(MessageConfirmDialog p)
	{
		this.p=p;
	}

	public void actionPerformed(ActionEvent e)
	{
		p.setVisible(false);
	}
    
}
