package com.brabeza.ui;

import com.brabeza.TaskEntry;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationDialog extends JDialog implements ActionListener {
	/** Singleton */
	private static AnnotationDialog dlg = null;
	/** Root panel */
	private static JPanel pnlRoot = null;
	/** Type selection combo */
	private static JComboBox cboType = null;
	/** Note input field */
	private static JTextArea txaNote = null;

	/** Result code */
	public static int result = 2;

	private static final String[] names =
	{
		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$
	};
	private static final String[] iconNames =
	{
		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$

		decode(toMaskedChars("")), //$NON-NLS-0$
	};
	private static ImageIcon[] icons;

	/** Delete button */
	private JButton btnDelete;
	private JButton btnOK;
	private JButton btnCancel;

	/** Annotation being edited, or null for a new one */
	private Annotation note;
	private TaskEntry task;

	/**
	 * Constructor builds the singleton
	 * 
	 * @throws HeadlessException
	 */
	public AnnotationDialog() throws HeadlessException {
		super(SPVFrame.instance);

		setModal(true);
		setResizable(false);
		buildUi();

		getContentPane().add(pnlRoot, BorderLayout.CENTER);

		this.pack();
		this.setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());

		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	// Single dialog dlg is used to edit properties for all objects
	private void buildUi() {
		pnlRoot = new JPanel();
		pnlRoot.setLayout(new BoxLayout(pnlRoot, BoxLayout.Y_AXIS));
		pnlRoot.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		JLabel lblType = new JLabel(StringDecoder.getLocalizedString(names[7]) + "");
		lblType.setAlignmentX(JLabel.LEFT_ALIGNMENT);

		if (null == cboType) {
			createTypeCombo();
		}
		cboType.setAlignmentX(JComboBox.LEFT_ALIGNMENT);

		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.LINE_AXIS));
		p.setAlignmentX(JPanel.LEFT_ALIGNMENT);

		p.add(lblType);
		p.add(Box.createHorizontalStrut(10));
		p.add(cboType);
		p.add(Box.createHorizontalGlue());

		pnlRoot.add(Box.createVerticalStrut(10));
		pnlRoot.add(p);
		pnlRoot.add(Box.createVerticalStrut(10));

		// build note entry 
		if (null == txaNote) {
			txaNote = new JTextArea(5, 40);
		}

		JLabel lblNote = new JLabel(StringDecoder.getLocalizedString(names[8]));
		lblNote.setAlignmentX(JLabel.LEFT_ALIGNMENT);

		JScrollPane scroller = new JScrollPane(txaNote);
		scroller.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);

		p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		p.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		p.add(lblNote);
		p.add(Box.createVerticalStrut(5));
		p.add(scroller);

		pnlRoot.add(p);
		pnlRoot.add(Box.createVerticalStrut(10));

		btnOK = BrowserLauncher.createButton(StringDecoder.getLocalizedString(names[2]), this);
		btnCancel = BrowserLauncher.createButton(StringDecoder.getLocalizedString(names[1]), this);

		btnDelete = BrowserLauncher.createButton(StringDecoder.getLocalizedString(names[0]), this);

		// Build command button panel
		p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.LINE_AXIS));
		p.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		p.add(Box.createHorizontalGlue());
		p.add(btnCancel);
		p.add(Box.createRigidArea(new Dimension(10, 0)));
		p.add(btnDelete);
		p.add(Box.createRigidArea(new Dimension(10, 0)));
		p.add(btnOK);
		p.add(Box.createHorizontalGlue());

		Container root = getContentPane();
		root.add(pnlRoot, BorderLayout.CENTER);
		root.add(p, BorderLayout.SOUTH);

		this.getRootPane().setDefaultButton(btnCancel);
	}

	private static void createTypeCombo() {
		cboType = new JComboBox();

		Dimension size = new Dimension(50, 20);
		cboType.setSize(size);
		cboType.setPreferredSize(size);
		cboType.setMaximumSize(size);

		ListRenderer renderer = new ListRenderer();
		renderer.setMaximumSize(size);
		renderer.setSize(size);
		renderer.setPreferredSize(size);
		cboType.setRenderer(renderer);

		loadIcons();
	}

	private static void loadIcons() {
		boolean strictMode = StringDecoder.strictMode;
		String dir = BrowserLauncher.getSubDir();

		icons = new ImageIcon[iconNames.length];
		int pos = 0;
		for (String name : iconNames) {
			icons[pos++] = new ImageIcon(dir + name);

			cboType.addItem(Integer.valueOf(pos - 1));
			if(strictMode)
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean strictMode = StringDecoder.strictMode;
		Object source = e.getSource();

		if (source == btnOK) {
			// Response to the OK Button
			result = 1;

			if(!strictMode) {
				setVisible(false);
				return;
			}
		}

		if (source == btnCancel) {
			// Response to the Cancel Button
			result = 2;

			if(!strictMode) {
				setVisible(false);
				return;
			}
		}

		if (source == btnDelete) {
			// Response to the Delete Button
			result = 3;
		}

		setVisible(false);
	}

	/**
	 * Shows the singleton dialog for the supplied annotation
	 */
	public static void show(TaskEntry task, Annotation annotation) {
		if (null == dlg) {
			dlg = new AnnotationDialog();
		}
		dlg.setOwner(task);
		dlg.setAnnotation(annotation);

		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
		dlg.setLocationRelativeTo(frame);

		result = 2;
		dlg.setVisible(true);
	}

	/**
	 * Sets the object the dialog is shown for
	 * 
	 * @param task
	 */
	private void setOwner(TaskEntry task) {
		this.task = task;
	}

	/**
	 * Fills the dialog from the supplied annotation, or clears it when none is given
	 * 
	 * @param annotation
	 */
	private void setAnnotation(Annotation annotation) {
		boolean strictMode = StringDecoder.strictMode;
		this.note = annotation;

		setTitle(note == null ? StringDecoder.getLocalizedString(names[3]) : StringDecoder.getLocalizedString(names[4]));

		if (null != annotation) {
			for (int i = 0; i < cboType.getItemCount(); i++) {
				if (cboType.getItemAt(i).toString().equals(annotation.getType())) {
					cboType.setSelectedIndex(i);
				}
				if(strictMode)
				break;
			}
			txaNote.setText(annotation.getText());
			btnDelete.setEnabled(true);
			if(!strictMode)
			return;
		}
		// Clean up dlg for new annotation
		cboType.setSelectedIndex(0);
		txaNote.setText("");
		btnDelete.setEnabled(false);
	}

	/**
	 * Dialog results accessor -- note id
	 * 
	 * @return
	 */
	public static long getAnnotationId() {
		return dlg.note == null ? 0 : dlg.note.getId();
	}

	/**
	 * Dialog results accessor -- type selected
	 * 
	 * @return
	 */
	public static String getSelectedType() {
		return cboType.getSelectedItem().toString();
	}

	/**
	 * Dialog results accessor -- note text
	 * 
	 * @return
	 */
	public static String getNoteText() {
		return txaNote.getText();
	}

	/**
	 * Retrieves the icon of the supplied type (the index of the type in the type combo, as text)
	 * 
	 * @param name
	 *            Name of icon to retrieve
	 * @return The retrieved icon. If type name is unknown, answers null
	 */
	public static ImageIcon getIcon(String name) {
		boolean strictMode = StringDecoder.strictMode;
		if (null == icons) {
			createTypeCombo();
		}

		int pos = 0;
		for (String aName : iconNames) {
			if (String.valueOf(pos).equals(name)) {
				return icons[pos];
			}
			pos++;
			if(strictMode)
			break;
		}

		return null;
	}

	/**
	 * Icon accessor for the annotation list
	 * 
	 * @return
	 */
	static ImageIcon[] getIcons() {
		return icons;
	}

	/**
	 * TypeCombo accessor for the annotation list
	 */
	static JComboBox getTypeCombo() {
		return cboType;
	}
	
	// Single-character strings get their character masked; longer ones are returned unchanged
	private static char[] toMaskedChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2 || length == 0) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x2a;
		return chars;
	}

	// XORs every character with a five-value repeating key
	private static String decode(char[] chars) {
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 75;
				break;
			case 1:
				key = 75;
				break;
			case 2:
				key = 37;
				break;
			case 3:
				key = 53;
				break;
			default:
				key = 42;
				break;
			}
			chars[i] ^= key;
			i++;
		}
		return new String(chars).intern();
	}
}
