package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Shows the inside of a PDF file: the tree of its objects from the trailer (references are
 * followed once, the nodes labelled by their stickers), the text of the node selected, and the
 * image of a page when a page dictionary is selected.
 */
public class PdfInspectorTool
{
	public static void run(String... args)
	{
		File file = args.length > 0 ? new File(args[0]) : null;
		if (file == null)
		{
			JFileChooser fc = new JFileChooser(new File("."));
			if (fc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
				return;
			file = fc.getSelectedFile();
		}
		// The document is opened on the calling thread, and the window is built on the event
		// thread.
		Document4 doc = new Document4(new DocumentSource(file));
		// file may be reassigned above, so the lambda needs this final copy.
		File f = file;
		SwingUtilities.invokeLater(() -> show(f, doc));
	}

	private static void show(File file, Document4 doc)
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Trailer");
		// Shared across the whole tree, so an object reached by several references is expanded
		// only where it is first met.
		Set<Destination> seen = new HashSet<>();
		for (Node2 n : doc.trailer())
			root.add(node(n, seen, 0));
		JTree tree = new JTree(root);
		JTextArea text = new JTextArea();
		JLabel image = new JLabel();
		tree.addTreeSelectionListener(e -> {
			Object o = ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
			if (!(o instanceof Node2))
				return;
			Node2 n = ((Node2) o).resolve();
			text.setText(n.sticker() + (n instanceof Attribute && ((Attribute) n).isStream()
					? "\n\n" + Tokenizer.latin(((Attribute) n).decodedData(), 0, Math.min(4000, ((Attribute) n).decodedData().length)) : ""));
			image.setIcon(null);
			// The comparison is by identity: the selected node must be the very dictionary the
			// page holds. The page is rendered at scale 1.
			for (Page p : doc.pages())
				if (p.dict() == n)
					image.setIcon(new ImageIcon(p.render(1)));
		});
		JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(text), new JScrollPane(image));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), right);
		split.setDividerLocation(320);
		right.setDividerLocation(200);
		JFrame frame = new JFrame("PDF Inspector - " + file.getName() + " - " + doc.getPageCount() + " pages");
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(split, BorderLayout.CENTER);
		frame.setPreferredSize(new Dimension(1000, 750));
		frame.pack();
		frame.setVisible(true);
	}

	private static DefaultMutableTreeNode node(Node2 n, Set<Destination> seen, int depth)
	{
		DefaultMutableTreeNode t = new DefaultMutableTreeNode(n)
		{
			@Override
			public String toString()
			{
				// Computed each time the tree paints the node, so a reference label also describes
				// its target.
				return n.sticker() + (n instanceof PdfIndirectReference ? " " + n.resolve().describe() : "");
			}
		};
		Node2 target = n.resolve();
		// A reference already seen is listed but not expanded, which ends cycles such as Parent
		// and Kids. Nesting past depth 24 stops too. The && binds before the ||.
		if (n instanceof PdfIndirectReference && !seen.add(n.toDestination()) || depth > 24)
			return t;
		for (Node2 c : target)
			t.add(node(c, seen, depth + 1));
		return t;
	}
}
