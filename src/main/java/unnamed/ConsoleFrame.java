/*
 * A Swing window that works as a small console, with a read-only scrolling output area above a
 * one-line input field and a caption under that field. The constructor builds the layout and then
 * shows the window at once. Calls to readInput block the calling thread until the package-visible
 * waiting flag goes false. The key listener on the field is handed this frame, and the only way
 * out of the loop is for some other code to clear that flag. The prompt and prefill variants wrap
 * readInput: they set the caption or the field text first and restore the caption afterwards.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class ConsoleFrame extends JFrame
{
	
	public static final int DEFAULT_COLUMNS = 60;
	public static final int DEFAULT_ROWS = 20;
	public static final String DEFAULT_INPUT_CAPTION = "Input";
	public static final String DEFAULT_OUTPUT_CAPTION = "Output";
	private JTextField inputField;
	private JTextArea outputArea;
	private JLabel inputLabel;
	private JLabel outputLabel;
	private String inputCaption;
	private String outputCaption;
	/**
	 * Shared between readInput, which sets it and spins on it, and whatever code clears it to
	 * release the blocked caller.
	 */
	boolean waiting;
	
	public ConsoleFrame() {this(DEFAULT_COLUMNS, DEFAULT_ROWS, DEFAULT_INPUT_CAPTION, DEFAULT_OUTPUT_CAPTION);}
	
	public ConsoleFrame(int columns, int rows) {this(columns, rows, DEFAULT_INPUT_CAPTION, DEFAULT_OUTPUT_CAPTION);}
	
	public ConsoleFrame(String inputCaption, String outputCaption) {this(DEFAULT_COLUMNS, DEFAULT_ROWS, inputCaption, outputCaption);}
	
	/**
	 * setLocationRelativeTo(null) runs after buildLayout has packed the frame, so the window is
	 * centred using its final size.
	 */
	public ConsoleFrame(int columns, int rows, String inputCaption, String outputCaption)
	{
		setTitle("Console");
		this.inputCaption = inputCaption;
		this.outputCaption = outputCaption;
		buildLayout(columns, rows);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
	/**
	 * The input panel places the caption below the field. The output panel places its caption
	 * above the scroll pane. Packing happens last, after resizing has been turned off.
	 */
	private void buildLayout(int columns, int rows)
	{
		JPanel contentPane = new JPanel();
		contentPane.setBackground(new Color(204, 204, 204));
		contentPane.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));
		contentPane.setLayout(new BorderLayout());
		setContentPane(contentPane);
		
		inputLabel = new JLabel(inputCaption);
		inputLabel.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));
		inputLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
		inputLabel.setPreferredSize(new Dimension(200, 25));
		
		inputField = new JTextField();
		inputField.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));
		inputField.setFont(new Font("Courier", Font.PLAIN, 16));
		inputField.setColumns(columns);
		inputField.addKeyListener(new EnterKeyListener(this));
		// The field starts read-only, so typing is accepted only while readInput has unlocked it.
		inputField.setEditable(false);
		
		JPanel inputPanel = new JPanel();
		inputPanel.setBackground(new Color(204, 204, 204));
		inputPanel.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));
		inputPanel.setLayout(new BorderLayout());
		inputPanel.add(inputLabel, BorderLayout.SOUTH);
		inputPanel.add(inputField, BorderLayout.CENTER);
		contentPane.add(inputPanel, BorderLayout.SOUTH);
		
		
		outputLabel = new JLabel(outputCaption);
		outputLabel.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));
		outputLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
		outputLabel.setPreferredSize(new Dimension(200, 25));
		
		outputArea = new JTextArea();
		outputArea.setFont(new Font("Courier", Font.PLAIN, 16));
		outputArea.setRows(rows);
		outputArea.setColumns(columns);
		outputArea.setText("");
		outputArea.setEditable(false);
		
		JScrollPane outputScrollPane = new JScrollPane(outputArea);
		outputScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		outputScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		JPanel outputPanel = new JPanel();
		outputPanel.setBackground(new Color(204, 204, 204));
		outputPanel.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
		outputPanel.setLayout(new BorderLayout());
		outputPanel.add(outputLabel, BorderLayout.NORTH);
		outputPanel.add(outputScrollPane, BorderLayout.CENTER);
		contentPane.add(outputPanel, BorderLayout.CENTER);
		
		setResizable(false);
		pack();
	}
	
	/**
	 * Key events reach listeners on the Swing event thread, so calling this on that thread would
	 * keep the flag from ever clearing. Call it from another thread.
	 */
	public String readInput()
	{
		inputField.setEditable(true);
		inputField.requestFocusInWindow();
		waiting = true;
		while(waiting)
		{
			// checkError flushes System.out and returns its error state, and the result is
			// discarded here.
			System.out.checkError();
		}
		inputField.setEditable(false);
		String input = inputField.getText();
		// The field is emptied after reading, so the next read starts blank unless a prefill
		// variant sets text first.
		inputField.setText("");
		return input;
	}
	
	public String prompt(String prompt)
	{
		inputLabel.setText(prompt);
		String input = readInput();
		// The caption is restored to the one given at construction, not to any text set by an
		// earlier call.
		inputLabel.setText(inputCaption);
		return input;
	}
	
	public String readInputPrefilled(String prefill)
	{
		// The text is set before readInput unlocks the field, so the user starts from this value
		// and can edit it.
		inputField.setText(prefill);
		return readInput();
	}
	
	public String promptPrefilled(String prompt, String prefill)
	{
		inputField.setText(prefill);
		return prompt(prompt);
	}
	
	public void clearOutput() { outputArea.setText(""); }
	
	public void setOutputCaption(String caption)
	{
		outputLabel.setText(caption);
		// Changing the caption also wipes all existing output.
		clearOutput();
	}
	
	/**
	 * A newline is added after every call, so an empty string adds a blank line.
	 */
	public void appendOutput(String output) { outputArea.append(output+'\n'); }
	
	public void close() { dispose(); }
	
}
