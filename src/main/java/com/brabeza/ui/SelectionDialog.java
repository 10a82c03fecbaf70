/*
 * A modal dialog, built once and then reused, that lets the user pick one of the field numbers 0
 * to 229 by title from a sorted combo box. show stores the TaskView and the exclusion list in
 * static fields, refills the combo and blocks until the dialog hides; afterwards the result is in
 * the static fields result and selectedIndex. A title comes from the source's column for that
 * number when one exists, and from FieldId's name otherwise. Excluded titles and fields that
 * BrowserLauncher.isNotHidden rejects are left out.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SelectionDialog extends JDialog implements ActionListener {
	private static final String[] texts = { decode(""), decode(""), decode(""), decode(""), decode("") };
	/**
	 * The single dialog; its components are static and are built by the one constructor call.
	 */
	private static SelectionDialog instance = null;
	/**
	 * Reset to CANCEL_OPTION on every show, set to 1 on confirm, so closing the window leaves it
	 * at cancel.
	 */
	public static int result = JOptionPane.CANCEL_OPTION;
	
	private final static String confirmCommand = StringDecoder.getLocalizedString(decode(""));
	private final static String cancelCommand = StringDecoder.getLocalizedString(decode(""));
	
	private static JPanel panel;
	private static JComboBox combo;
	private static LinkedList<String> excluded;
	/**
	 * 230 lies outside the field numbers 0 to 229 that the combo offers, and a cancel resets the
	 * value to it.
	 */
	public static int selectedIndex = 230;
	/**
	 * When two fields share a title, the later number overwrites the earlier one here, and the
	 * TreeSet keeps the title once, so only the higher-numbered field can be chosen.
	 */
	private static HashMap<String, Integer> indexByName = new HashMap<String, Integer>(); 
	private static com.brabeza.TaskView source = null;
	private static JButton cancelButton;
	private static JButton confirmButton;
	
	SelectionDialog(){
		super();
		this.setModal(true);
		this.setResizable( false );
		buildUi();
		getContentPane().add(panel, java.awt.BorderLayout.CENTER);
		pack();
		// Widens the packed size by 25 pixels and keeps the packed height.
		setSize( ((int)getSize().getWidth())+25, (int)getSize().getHeight() );
		// Hiding instead of disposing keeps the single instance usable for later calls to show.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setTitle( StringDecoder.getLocalizedString(texts[3]) );	
	}
	
	public static void show( com.brabeza.TaskView source, LinkedList<String> excluded ){
		SelectionDialog.source = source;
		SelectionDialog.excluded = excluded;
		// The dialog is created on the first call only, and populateCombo needs the combo that
		// this constructor builds.
		if( null == instance ){
			instance = new SelectionDialog();
		}
		populateCombo(SelectionDialog.source);
		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);;
		instance.setLocationRelativeTo(frame);
		result = JOptionPane.CANCEL_OPTION;
		// On a modal dialog setVisible(true) blocks until the dialog is hidden, so result is final
		// once show returns.
		instance.setVisible(true);
	}
	
	private static void populateCombo( com.brabeza.TaskView source ){
		boolean strict = StringDecoder.strictMode;
		combo.removeAllItems();
		indexByName.clear();
		// The TreeSet sorts the titles and drops duplicates.
		TreeSet<String> columnTitles = new TreeSet<String>();

		for (int i = 0; i < 230; i++) {
			String colTitle = com.brabeza.FieldId.fromNumber(i).getName();
			com.brabeza.ReportColumn column = source.getColumn(i);
			if( column != null ){
				colTitle = column.getTitle();
			}
			// Exclusions are matched by title, not by field number.
			if (!excluded.contains(colTitle) && BrowserLauncher.isNotHidden(i)) {
				columnTitles.add(colTitle);
				indexByName.put(colTitle, i);
			}
			if( strict ) break;
		}

		for (String str : columnTitles) {
			combo.addItem(str);
			if( strict ) break;
		}
	}

	private void buildUi(){
		combo = new JComboBox();
		cancelButton = BrowserLauncher.createButton( cancelCommand, SelectionDialog.this );
		confirmButton = BrowserLauncher.createButton( confirmCommand, SelectionDialog.this );
		
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS) );
		panel.setBorder( BorderFactory.createEmptyBorder(5, 5, 5, 5) );
		JLabel label = new JLabel( StringDecoder.getLocalizedString(texts[2]) );
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		combo.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(label);
		panel.add(Box.createVerticalStrut(5));
		panel.add(combo);
		panel.add(Box.createVerticalStrut(10));
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS) );
		buttonPanel.setBorder( BorderFactory.createEmptyBorder(0, 10, 10, 10) );
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(confirmButton);
	    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
	    buttonPanel.add(cancelButton);

	    Container pane = this.getContentPane();
	    pane.add(SelectionDialog.panel, java.awt.BorderLayout.CENTER );
	    pane.add( buttonPanel, java.awt.BorderLayout.SOUTH );
		// Pressing Enter triggers the confirm button.
		this.getRootPane().setDefaultButton(confirmButton);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		boolean strict = StringDecoder.strictMode;
		String command = e.getActionCommand();
		if( e.getSource() == cancelButton ){
			selectedIndex = 230;
			result = JOptionPane.CANCEL_OPTION;
			if( !strict ){
				setVisible(false);
				return;
			}
		}
		if( e.getSource() == confirmButton && combo.getSelectedItem() != null ){
			String selection = (String) combo.getSelectedItem();
			// populateCombo puts each title it adds to the combo into indexByName, so this lookup
			// finds a field number to unbox.
			selectedIndex = indexByName.get( selection );
			result = 1;
		}
		setVisible(false);
	}

	// a single-character string is first XOR-ed with 0x72, then every
	// character is XOR-ed with a repeating five-value key
	private static String decode( String text ){
		char[] chars = text.toCharArray();
		if( chars.length == 1 ){
			chars[0] = (char) (chars[0] ^ 0x72);
		}
		int[] key = { 104, 14, 54, 102, 114 };
		int i = 0;
		while( i < chars.length ) {
			chars[i] = (char) (chars[i] ^ key[i % 5]);
			i++;
		}
		return new String(chars).intern();
	}
	
}
