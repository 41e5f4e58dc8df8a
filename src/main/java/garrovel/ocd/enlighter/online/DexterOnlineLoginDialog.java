/*
 * Builds and shows a login dialog with username and password fields filled from the constructor
 * arguments, a show-password checkbox, and Cancel and Login buttons. Login copies the current
 * field contents back into the dialog's username and password fields, Cancel calls close(), and
 * the checkbox switches the password between masked and plain text.
 */
package garrovel.ocd.enlighter.online;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import garrovel.ocd.enlighter.OldEnvironment;

import unnamed.BaseDialog;
import unnamed.BoxUtils;
import unnamed.Button2;
import unnamed.FileRef;
import unnamed.TextLabel;

public class DexterOnlineLoginDialog extends BaseDialog {
	
	protected OldEnvironment env;
	
	protected JTextField usernameField;
	protected JPasswordField passwordField;
	protected Button2 cancelButton,loginButton;
	protected JCheckBox check;
	protected char echoChar;
	
	String username,password;
	
	public DexterOnlineLoginDialog(final OldEnvironment env, final FileRef file, String username, String password) {
		super(env.gui,"Login to docserver.example server",null);
		this.env = env;
		this.username = username;
		this.password = password;
		
		usernameField = new JTextField(this.username);
		passwordField = new JPasswordField(this.password);
		// Keeps the field's own masking character so that clearing the checkbox can restore it,
		// because echo char 0 makes a JPasswordField show the text as typed.
		echoChar = passwordField.getEchoChar();
		
		check = new JCheckBox();
		
		loginButton = new Button2("Login",new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DexterOnlineLoginDialog.this.username = usernameField.getText();
				// getPassword() returns a char array, so it is turned into a String to match the
				// stored field.
				DexterOnlineLoginDialog.this.password = new String(passwordField.getPassword());
			}
		});
		
		cancelButton = new Button2("Cancel",new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		
		// Selecting the box sets echo char 0 to reveal the password, and any other state change
		// puts the saved character back.
		check.addItemListener(new ItemListener() {
		    public void itemStateChanged(ItemEvent e) {
		        if (e.getStateChange() == ItemEvent.SELECTED) {
		        		passwordField.setEchoChar((char)0);
		        } else {
		        		passwordField.setEchoChar(echoChar);
		        }
		    }
		});
		
		// The labels and the fields sit in two parallel rows inside a vertical box with a gap of
		// 6, and the show-password label and checkbox form a second column to their right.
		panel().addCenter(
			BoxUtils.horizontal(
				BoxUtils.vertical( // labels and fields
					BoxUtils.horizontal( // labels
						new TextLabel(" username: "),BoxUtils.spacer(10),new TextLabel(" password: ")
					),
					BoxUtils.horizontal( // fields
						usernameField,BoxUtils.spacer(4),passwordField
					)
				).setGap(6),
				BoxUtils.vertical( // check
					new TextLabel(" show password "),check
				)
			)
		);
		
		
		panel().addSouth(cancelButton,loginButton);
		// Focus is requested only after display() has shown the dialog.
		display();
		loginButton.focus();
	}
	
}
