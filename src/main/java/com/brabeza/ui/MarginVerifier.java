/*
 * Checks a margin typed into a text field when Swing asks whether focus may leave it. The text
 * must be non-blank, parse as a float and be non-negative. The page must also keep a positive
 * printable width and height once the new value replaces one of the owner's current margins, with
 * page size and margins divided by 72 so they are compared in inches. Any failure shows a modal
 * error and returns false, which keeps focus in the field. Success calls
 * PageSetupPanel.applyMargins.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MarginVerifier extends InputVerifier {

	final PageSetupPanel owner;
	JComponent component;
	
	private static final String[] TEXT = decode(new String[] { "", "", "", "", "", "" },
			new int[] { 1, 34, 48, 16, 2 });
	
	// strings are stored XOR-encoded with a repeating five-value key
	private static String[] decode(String[] encoded, int[] key)
	{
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				chars[i] = (char) (chars[i] ^ key[i % key.length]);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}
	
	public MarginVerifier(PageSetupPanel panel) {
		this.owner = panel;
	}

	private void showError(String message)
	{
		// The verifier is removed while the dialog is open so that the focus change caused by the
		// dialog does not run verify on this field again.
		component.setInputVerifier(null);
		
		JOptionPane.showMessageDialog(null, message, TEXT[5], JOptionPane.ERROR_MESSAGE);
		
		component.setInputVerifier(MarginVerifier.this);
	}
	
	@Override
	public boolean verify(JComponent component)
	{
		this.component = component;

		{
			JTextField field = (JTextField) component;
			// The field's client property under TEXT[4] must hold an Integer side index (0 left, 1
			// right, 2 top, 3 bottom), because unboxing a missing property throws.
			int side = (int) (field.getClientProperty(TEXT[4])); 
		
			String content = field.getText().trim();
		
			Float margin = 0.0f;
			if (content.equals(""))
			{
				showError(TEXT[3]);
				return false;
			}
		
			try
			{
				margin = Float.parseFloat(content);
			}
			catch(NumberFormatException nfe)
			{
				showError(TEXT[2]);
				return false;
			}
		
	   		// a margin must not be negative
			if (margin < 0)
			{
				showError(TEXT[1]);
				return false;
			}
			
			// this will be needed for vertical margins
	   		double pageHeight = owner.settings.getPageHeight()/72.0;
			
			// all margins must be in inches for cross-validation
			double pageWidth = owner.settings.getPageWidth()/72.0;
			double oldRightMargin = owner.settings.getRightMargin()/72.0;
			double oldLeftMargin = owner.settings.getLeftMargin()/72.0;
			
			double oldBottomMargin = owner.settings.getBottomMargin()/72.0;
			double oldTopMargin = owner.settings.getTopMargin()/72.0;
			
			double leftMargin = owner.settings.getLeftMargin()/72.0;
			double topMargin = owner.settings.getTopMargin()/72.0;
			
			double rightMargin = 0;
			
			// this is needed for vertical margins
			double bottomMargin = oldBottomMargin;
			
			if (pageWidth != 0)
			{
				rightMargin = oldRightMargin;
			}
			
			// Only the chosen side takes the new value, and the others keep the owner's current
			// margins. With PageSetupPanel.verbose set, the cases fall through, so later sides get
			// the value too.
			switch (side)
			{
			case 0:
				leftMargin = margin;
				if (!PageSetupPanel.verbose) break;
			case 1:
				rightMargin = margin;
				if (!PageSetupPanel.verbose) break; 
			case 2:
				topMargin = margin;
				if (!PageSetupPanel.verbose) break; 
			case 3:
				bottomMargin = margin;
				if (!PageSetupPanel.verbose) break; 
			}
						
			// numerical values will be validated as a unit
			
			double availWidth = pageWidth - leftMargin - rightMargin;
			
			// Zero printable space also fails. Example: an 8.5 in page with a 1 in right margin
			// accepts a left margin of 7 (0.5 in left) but rejects 7.5 (0 in left).
			if (availWidth <= 0)
			{
				showError(TEXT[0]);
				return false;
			}
			
			double availHeight = pageHeight - topMargin - bottomMargin;
			
			if (availHeight <= 0)
			{
				showError(TEXT[0]);
				return false;
			}
		}

		PageSetupPanel.applyMargins(owner);
		return true;
	}
}
