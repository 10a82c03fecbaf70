package com.brabeza.ui;

import javax.swing.JTextField;

/*
 * A text field of the settings dialog's account form, of the dialog's field size.
 */
public class InputField extends JTextField
{
  public InputField(SettingsDialog owner, String text)
  {
    super(text);
    setPreferredSize(SettingsDialog.getFieldSize());
    setMaximumSize(SettingsDialog.getFieldSize());
  }
}
