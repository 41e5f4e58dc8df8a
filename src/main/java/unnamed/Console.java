package unnamed;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class Console
{
	public static final int ROWS = 24;
	public static final int COLUMNS = 80;
	public static final String FONT_NAME = Font.MONOSPACED; // mono = monospace
	public static final int FONT_SIZE = 13;
	public JFrame frame;
	public JTextArea area;
	
	public Console()
	{
		this(ROWS, COLUMNS, FONT_SIZE);
	}
	public Console(int rows)
	{
		// Takes the row count, with the default columns and font size.
		this(rows, COLUMNS, FONT_SIZE);
	}
	public Console(int rows, int columns)
	{
		this(rows, columns, FONT_SIZE);
	}
	public Console(int rows, int columns, int fontSize)
	{
		try
		{
			// builds the window on the event dispatch thread
			SwingUtilities.invokeAndWait(new WindowTask(this, rows, columns, fontSize));
		}
		catch(InterruptedException e)
		{
			// On an interrupt the window may not be built, leaving area null for later prints.
			System.err.println("InterruptedException" + e.getMessage());
		}
		catch(ReflectiveOperationException e)
		{
			// InvocationTargetException is a ReflectiveOperationException, so a failure inside
			// buildWindow lands here and area may stay null.
			System.err.println("InvocationTargetException" + e.getMessage());
		}
	}
	/**
	 * Package private so that only WindowTask calls it, on the event dispatch thread.
	 */
	void buildWindow(int rows, int columns, int fontSize)
	{
		this.area = new JTextArea(rows, columns); // rows x column screen console
		this.area.setBorder(new EmptyBorder(1, 2, 1, 2)); // creation margin
		this.area.setFont(new Font(FONT_NAME, Font.PLAIN, fontSize)); // font screen
		this.area.setEditable(false); // no keyboard for writing
		JScrollPane scrollPane = new JScrollPane(this.area);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS); // always display vertical scroll
		// Setup window
		this.frame = new JFrame();
		this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); // closing the window quits the program
		this.frame.setContentPane(scrollPane);
		this.frame.pack(); // pack = size the window to fit its content
		this.frame.setLocationRelativeTo(null); // null to positioned it in the center of screen
		this.frame.setVisible(true);
	}
	public JTextArea getArea()
	{
		return this.area;
	}
	public void print(boolean x)
	{
		// These appends run on the caller's thread rather than the event dispatch thread.
		this.area.append(String.valueOf(x));
	}
	public void print(char x)
	{
		this.area.append(String.valueOf(x));
	}
	public void print(char[] x)
	{
		this.area.append(String.valueOf(x));
	}
	public void print(double x)
	{
		this.area.append(String.valueOf(x));
	}
	public void print(float x)
	{
		this.area.append(String.valueOf(x));
	}
	public void print(int x)
	{
		this.area.append(String.valueOf(x));
	}
	public void print(long x)
	{
		this.area.append(String.valueOf(x));
	}
	public void print(Object x)
	{
		// A null argument throws NullPointerException here.
		this.area.append(x.toString());
	}
	public void print(String x)
	{
		this.area.append(x);
	}
	public void println()
	{
		this.area.append("\n");
	}
	public void println(char x)
	{
		this.area.append(String.valueOf(x)+"\n");
	}
	public void println(char[] x)
	{
		this.area.append(String.valueOf(x)+"\n");
	}
	public void println(double x)
	{
		this.area.append(String.valueOf(x)+"\n");
	}
	public void println(float x)
	{
		this.area.append(String.valueOf(x)+"\n");
	}
	public void println(int x)
	{
		this.area.append(String.valueOf(x)+"\n");
	}
	public void println(long x)
	{
		this.area.append(String.valueOf(x)+"\n");
	}
	public void println(Object x)
	{
		this.area.append(x.toString()+"\n");
	}
	public void println(String x)
	{
		this.area.append(x+"\n");
	}
	public void printf(String format, Object ...args) // printf = format, ... = unlimited value
	{
		// Formats with the default locale and adds no newline.
		this.area.append(String.format(format, args));
	}
}
