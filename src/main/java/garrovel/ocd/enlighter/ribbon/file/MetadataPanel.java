/*
 * Shows the Dublin Core metadata of the open document in one text field or area per element kind,
 * and writes edits back as they are typed. The constructor builds the widgets, then refresh()
 * copies each kind's values from env.ocd.metadata() into its field through loadTag. loadTag also
 * records the loaded text in props and, on first binding, installs a key listener that replaces
 * that kind's elements with the semicolon-split text. reset() puts each bound field back to its
 * text from the last refresh and rewrites the metadata for fields that changed. The import and
 * export buttons move the metadata set to or from a file the user picks, and an import ends in a
 * refresh.
 */
package garrovel.ocd.enlighter.ribbon.file;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.JTextComponent;

import garrovel.common.Log;
import garrovel.common.ArrayUtil;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.PropertyMap;
import garrovel.common.gui.icons.CanvasIcon;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.OldEnvironment.Wrappable;
import garrovel.ocd.enlighter.ribbon.file.icons.IconsFile;
import garrovel.ocd.object.metadata.dc.DC;
import garrovel.ocd.object.metadata.dc.DCElement;

import unnamed.FileChooser;

public class MetadataPanel extends WrappedPanel {

	/**
	 * Factory that lets the environment create this panel on demand; each call to panel builds a
	 * new MetadataPanel, which loads the metadata at once if a document is open.
	 */
	public static Wrappable WRAP = new Wrappable() {

		@Override
		public WrappedPanel panel(OldEnvironment env) {
			return new MetadataPanel(env);
		}
	};

	/**
	 * Text components passed to loadTag, in the order they were first bound; reset() walks this
	 * list, so if no document was open at construction the list stays empty and reset() does
	 * nothing.
	 */
	private ItemList<JTextComponent> fields = new ItemList<>();
	/**
	 * Maps each element's namespaced name to the joined text it had at the last loadTag call;
	 * reset() falls back to the field's current text for a name not present here.
	 */
	private PropertyMap props = new PropertyMap();

	private JPanel dcWrapper;
	private JTextField author;
	private JLabel authorLabel;
	private JTextField contributor;
	private JLabel contributorLabel;
	private JTextField date;
	private JLabel dateLabel;
	private JTextArea description;
	private JLabel descriptionLabel;
	private JButton exportMetaBt;
	private JTextField format;
	private JLabel formatLabel;
	private JTextField identifier;
	private JLabel identifierLabel;
	private JButton importMetaBt;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private JTextField language;
	private JLabel languageLabel;
	private JTextField publisher;
	private JLabel publisherLabel;
	private JTextArea rights;
	private JLabel rightsLabel;
	private JTextField source;
	private JLabel sourceLabel;
	private JTextField subject;
	private JLabel subjectLabel;
	private JTextField title;
	private JLabel titleLabel;
	private JTextField type;
	private JLabel typeLabel;

	/**
	 * initComponents must run before refresh, since loadTag writes into the fields that
	 * initComponents creates and would fail on null components otherwise.
	 */
	public MetadataPanel(OldEnvironment env) {
		super(env, "Metadata", "Metadata Editor", true,
		new CanvasIcon(IconsFile.class, "metadata-32.png"));

		initComponents();

		refresh();
	}


	@Override
    public void refresh() {
	    // Without an open document nothing is loaded: fields keep their text, props keeps its old
	    // baseline, and no key listener is installed.
	    if (env.hasOCD()) {

	    	// Writes the full element list to the debug log on every refresh, including the one
	    	// that follows an import.
	    	Log.debug(this, ".refresh - meta: " + env.ocd.metadata().elements());

	    	// Each call maps one Dublin Core kind to its widget, with creator shown in the author
	    	// field; the order sets which component enters fields first, which is also the order
	    	// reset() walks.
	    	loadTag(DC.title, title);
	    	loadTag(DC.creator, author);
	    	loadTag(DC.subject, subject);
	    	loadTag(DC.description, description);
	    	loadTag(DC.publisher, publisher);
	    	loadTag(DC.contributor, contributor);
	    	loadTag(DC.date, date);
	    	loadTag(DC.type, type);
	    	loadTag(DC.format, format);
	    	loadTag(DC.identifier, identifier);
	    	loadTag(DC.source, source);
	    	loadTag(DC.language, language);
	    	loadTag(DC.rights, rights);
	    	loadTag(DC.title, title);

    	}
    }

	/**
	 * Binds the Dublin Core elements of one kind to one text component, their values separated by
	 * semicolons as a key release splits them again. The component's name is set to the
	 * element's namespaced name because reset() later uses that name as the key into props. props
	 * records the value as loaded, so it becomes the baseline that reset() restores.
	 */
	private void loadTag(DC dc, final JTextComponent component) {
		// The same namespaced name is used to match element tags here, as the component name and
		// props key, and in the listener's remove and add calls, so the three stay in step.
		final String name = dc.nsName();
		// Values join in element order with ';' only between them: creator elements 'Ann' and 'Bo'
		// give 'Ann;Bo', and no matching element gives the empty string.
		String value = "";
		for (DCElement e : env.ocd.metadata().elements())
			if (e.tag.equals(name)) value += (value.isEmpty() ? "" : ";") + e.value;

		component.setName(name);
		component.setText(value);

		props.put(name, value);

		// Listeners are replaced only while the component is not yet in fields, so repeated
		// refreshes keep the one listener instead of stacking a new one per refresh; removing
		// every existing key listener first also drops any that were added elsewhere.
		if (fields.lacks(component)) {
			// remove all existing listener
	    	for (KeyListener l : component.getKeyListeners())
	    		component.removeKeyListener(l);

	    	// add new listener
	    	component.addKeyListener(new KeyAdapter() {
	    		// Runs on every key release, arrows and Shift included, and rebuilds this kind's
	    		// elements from the whole text rather than applying the single keystroke; clearing
	    		// the field removes every element of this kind.
	    		public void keyReleased(KeyEvent e) {
		    		// Removing by name before adding leaves exactly one element per semicolon
		    		// field: typing 'Ann;Bo' leaves creator elements 'Ann' and 'Bo', with no
		    		// copies of older values.
		    		env.ocd.metadata().remove(name);
		    		for (String val : fields(component.getText()))
		    			env.ocd.metadata().add(name, val);
	    		}
	    	});
    	}

		// Added on every call, not only the first; membership is what the check above tests on the
		// next refresh.
		fields.add(component);
	}


	/**
	 * Sets each field back to the value stored for its name, keeping the current text if none is stored.
	 * A field set back writes its value into the document metadata again, as a key release does.
	 */
	public void reset() {
		// setText fires no key event, so the key listener does not rewrite the metadata when a
		// field is set back here, and the loop must do it itself.
		for (JTextComponent field : fields) {
			// The old text is kept so that a change can be detected after setText.
			String text = field.getText();
			// props.get falls back to the current text, so a field whose name has no baseline is
			// left unchanged and skipped by the check below. Example: author loaded as 'Ann' and
			// edited to 'Ann;Bo' becomes 'Ann' again.
			field.setText(props.get(field.getName(), text));
			// Only changed fields touch the metadata. A changed field is rewritten as the key
			// listener does it: all elements of the name are removed, then each semicolon field is
			// added, so 'Ann' gives one creator element.
			if (!field.getText().equals(text)) {
				env.ocd.metadata().remove(field.getName());
				for (String val : fields(field.getText()))
					env.ocd.metadata().add(field.getName(), val);
			}
		}
	}

	/**
	 * Splits the given text on semicolons; blank text gives no fields.
	 */
	final String[] fields(String string) {
		// Blankness is tested on the trimmed text, but fields are not trimmed: '  ' gives none,
		// 'a; b' gives 'a' and ' b', 'a;' gives only 'a' because String.split drops trailing empty
		// strings, and ';a' gives '' and 'a'. Text with no ';' goes whole to ArrayUtil.array.
		return string.trim().isEmpty() ? new String[0] : !string.contains(";") ? ArrayUtil.array(new String[] { string }) : string.split(";");
	};

	/**
	 * Creates every widget first, then sets texts, tooltips and listeners, then lays them out with
	 * two GroupLayouts: dcLayout arranges labels and inputs inside dcWrapper, and panelLayout
	 * places dcWrapper in this panel. Field names are set later by loadTag, not here.
	 */
	private void initComponents() {

        dcWrapper = new JPanel();
        formatLabel = new JLabel();
        dateLabel = new JLabel();
        typeLabel = new JLabel();
        subject = new JTextField();
        contributor = new JTextField();
        jScrollPane1 = new JScrollPane();
        description = new JTextArea();
        publisher = new JTextField();
        sourceLabel = new JLabel();
        identifierLabel = new JLabel();
        languageLabel = new JLabel();
        date = new JTextField();
        type = new JTextField();
        format = new JTextField();
        identifier = new JTextField();
        source = new JTextField();
        language = new JTextField();
        title = new JTextField();
        titleLabel = new JLabel();
        author = new JTextField();
        descriptionLabel = new JLabel();
        subjectLabel = new JLabel();
        authorLabel = new JLabel();
        contributorLabel = new JLabel();
        publisherLabel = new JLabel();
        rightsLabel = new JLabel();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        jScrollPane2 = new JScrollPane();
        rights = new JTextArea();
        exportMetaBt = new JButton();
        importMetaBt = new JButton();

        // Not opaque, so the panel's own background shows through the wrapper; panelLayout uses
        // the 572 preferred height but fixes the width at 487.
        dcWrapper.setOpaque(false);
        dcWrapper.setPreferredSize(new Dimension(400, 572));

        formatLabel.setText("Format");

        dateLabel.setText("Date (publication)");

        typeLabel.setText("Type");

        subject.setToolTipText("insert document subject(s), use semicolon (;) if more than one");
        // Enter in a text field fires an action event; these listeners forward to the empty
        // handlers below, so edits are saved by the key listener from loadTag, not here.
        subject.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                subjectActionPerformed(evt);
            }
        });

        contributor.setToolTipText("insert document contributor(s), use semicolon (;) if more than one");
        contributor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                contributorActionPerformed(evt);
            }
        });

        // Description and rights are multi-line areas, 5 rows by 20 columns, wrapping at word
        // boundaries inside scroll panes; their text is split only on ';', so a line break stays
        // inside one value.
        description.setColumns(20);
        description.setLineWrap(true);
        description.setRows(5);
        description.setWrapStyleWord(true);
        jScrollPane1.setViewportView(description);

        publisher.setToolTipText("insert document publisher(s), use semicolon (;) if more than one");
        publisher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                publisherActionPerformed(evt);
            }
        });

        sourceLabel.setText("Source");

        identifierLabel.setText("Identifier");

        languageLabel.setText("Language");

        date.setToolTipText("insert document date(s), use semicolon (;) if more than one");
        date.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dateActionPerformed(evt);
            }
        });

        type.setToolTipText("insert document type(s), use semicolon (;) if more than one");
        type.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                typeActionPerformed(evt);
            }
        });

        format.setToolTipText("insert document format(s), use semicolon (;) if more than one");
        format.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                formatActionPerformed(evt);
            }
        });

        identifier.setToolTipText("insert document identifier(s), use semicolon (;) if more than one");
        identifier.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                identifierActionPerformed(evt);
            }
        });

        source.setToolTipText("insert document source(s), use semicolon (;) if more than one");
        source.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sourceActionPerformed(evt);
            }
        });

        language.setToolTipText("insert document language(s), use semicolon (;) if more than one");
        language.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                languageActionPerformed(evt);
            }
        });

        title.setToolTipText("insert document title(s), use semicolon (;) if more than one");
        // This empty name is replaced with the element's namespaced name by loadTag on the first
        // refresh with a document.
        title.setName(""); // NOI18N
        title.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                titleActionPerformed(evt);
            }
        });

        titleLabel.setText("Title");

        author.setToolTipText("insert document author(s), use semicolon (;) if more than one");
        author.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                authorActionPerformed(evt);
            }
        });

        descriptionLabel.setText("Description");

        subjectLabel.setText("Subject");

        authorLabel.setText("Author");

        contributorLabel.setText("Contributor");

        publisherLabel.setText("Publisher");

        rightsLabel.setText("Rights");

        rights.setColumns(20);
        rights.setLineWrap(true);
        rights.setRows(5);
        rights.setWrapStyleWord(true);
        jScrollPane2.setViewportView(rights);

        exportMetaBt.setText("Export Metadata");
        exportMetaBt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exportMetaBtActionPerformed(evt);
            }
        });

        importMetaBt.setText("Import Metadata");
        importMetaBt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importMetaBtActionPerformed(evt);
            }
        });

        // Horizontally, each row puts an 89-pixel label before a 374-pixel input, and subject with
        // description and author with identifier share label columns through parallel groups.
        // GroupLayout needs every component in both the horizontal and the vertical groups, which
        // list rows in different orders, so a component moved in one must be moved in the other.
        GroupLayout dcLayout = new GroupLayout(dcWrapper);
        dcWrapper.setLayout(dcLayout);
        dcLayout.setHorizontalGroup(
            dcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(dcLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(dcLayout.createSequentialGroup()
                        .addComponent(titleLabel, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(title, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE))
                    .addGroup(dcLayout.createSequentialGroup()
                        .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(descriptionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(subjectLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(40, 40, 40)
                        .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(subject, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(dcLayout.createSequentialGroup()
                        .addComponent(languageLabel, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(language, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jSeparator1)
                    .addGroup(dcLayout.createSequentialGroup()
                        .addComponent(contributorLabel, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(contributor, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE))
                    .addGroup(dcLayout.createSequentialGroup()
                        .addComponent(dateLabel, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(date, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE))
                    .addGroup(dcLayout.createSequentialGroup()
                        .addComponent(typeLabel, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(type, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE))
                    .addGroup(dcLayout.createSequentialGroup()
                        .addComponent(formatLabel, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(format, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE))
                    .addGroup(dcLayout.createSequentialGroup()
                        .addComponent(sourceLabel, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(source, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE))
                    .addGroup(dcLayout.createSequentialGroup()
                        .addComponent(publisherLabel, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(publisher, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jSeparator2)
                    .addGroup(dcLayout.createSequentialGroup()
                        .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(authorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(identifierLabel, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(identifier, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE)
                            .addComponent(author, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(dcLayout.createSequentialGroup()
                        .addComponent(rightsLabel, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(dcLayout.createSequentialGroup()
                                .addComponent(importMetaBt, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(exportMetaBt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Vertically, the rows run title, author, identifier, language, a separator, subject,
        // description, a second separator, publisher, contributor, date, type, format, source,
        // rights and the two buttons. Baseline groups line up each label with its field's text,
        // and the 77-pixel gap under the description label, trailing-aligned with the description
        // pane, lifts the label toward the pane's top.
        dcLayout.setVerticalGroup(
            dcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(dcLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(titleLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(title))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(authorLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(author))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(identifierLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(identifier))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(languageLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(language))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 8, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(subjectLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(subject))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(dcLayout.createSequentialGroup()
                        .addComponent(descriptionLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(77, 77, 77))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(publisherLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(publisher))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contributorLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(contributor))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dateLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(date))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(type))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(formatLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(format))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sourceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(source))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rightsLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dcLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(exportMetaBt, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(importMetaBt, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10))
        );

        // The wrapper keeps its fixed size; the trailing container gaps can grow up to
        // Short.MAX_VALUE, so extra room in this panel goes to the right and below rather than
        // stretching the fields.
        GroupLayout panelLayout = new GroupLayout(this);
        this.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dcWrapper, GroupLayout.PREFERRED_SIZE, 487, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(19, Short.MAX_VALUE))
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(dcWrapper, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Enter in a field ends in these empty handlers and changes nothing; they are called only by
     * the action listeners set up in initComponents.
     */
    final void subjectActionPerformed(ActionEvent evt) {
    }

    final void contributorActionPerformed(ActionEvent evt) {
    }

    final void publisherActionPerformed(ActionEvent evt) {
    }

    final void dateActionPerformed(ActionEvent evt) {
    }

    final void typeActionPerformed(ActionEvent evt) {
    }

    final void formatActionPerformed(ActionEvent evt) {
    }

    final void identifierActionPerformed(ActionEvent evt) {
    }

    final void sourceActionPerformed(ActionEvent evt) {
    }

    final void languageActionPerformed(ActionEvent evt) {
    }

    final void titleActionPerformed(ActionEvent evt) {
    }

    final void authorActionPerformed(ActionEvent evt) {
    }

    final void exportMetaBtActionPerformed(ActionEvent evt) {
    	// Suggests the document's file name with a .meta extension; nothing is written when the
    	// dialog is cancelled, and otherwise the whole metadata set is written as XML through
    	// XmlWriter.
    	FileChooser fc = new FileChooser(env.ocd.file().withExtension(".meta"));
    	if (fc.showSave())
    		XmlWriter.write(env.ocd.metadata(), fc.chosenFile());
    }

    final void importMetaBtActionPerformed(ActionEvent evt) {
    	// Returns early without an open document, before any chooser is shown.
    	if (!env.hasOCD())
    		return;
    	FileChooser fc = new FileChooser(env.ocd.file().withExtension(".meta"));
    	if (fc.showOpen()) {
    		// Loads the chosen file into the document's metadata, then refresh shows it and makes
    		// it the new props baseline, so a later reset() returns to the imported values, not to
    		// those from before the import.
    		env.ocd.metadata().load(fc.chosenFile());
    		refresh();
    	}
    }

}
