/*
 * Builds one text from a localized heading, a fixed separator and a hash of the file that
 * BrowserLauncher.findConfigFile returns, then passes that text to BrowserLauncher.isValid each
 * time the action fires. Its fixed texts are decoded once, when the class loads.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CopyInfoAction extends AbstractAction {
	final InfoPanel owner;
	private static final String[] texts = { decode(""), decode(""), decode("") };

	CopyInfoAction(InfoPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		StringBuffer text = new StringBuffer();

		text.append(StringDecoder.getLocalizedString(texts[2])).append(texts[1]);

		String strHash = KeyChecker.computeHash(BrowserLauncher.findConfigFile());
		text.append(texts[0]).append(strHash);

		BrowserLauncher.isValid(text.toString());
		
	}

	// each character is XOR-ed with a repeating five-value key
	private static String decode(String text) {
		int[] key = { 106, 39, 105, 126, 92 };
		char[] chars = text.toCharArray();
		int i = 0;
		while (i < chars.length) {
			// The index i % 5 cycles through the key, so character 5 is XOR-ed with 106 again,
			// like character 0.
			chars[i] = (char) (chars[i] ^ key[i % 5]);
			i++;
		}
		return new String(chars).intern();
	}
}
