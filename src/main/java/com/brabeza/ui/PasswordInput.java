package com.brabeza.ui;

import javax.swing.JPasswordField;

/*
 * The password field of the settings dialog's account form, of the dialog's field size.
 */
public class PasswordInput extends JPasswordField
{
  public PasswordInput(SettingsDialog owner, String text)
  {
    super(text);
    setPreferredSize(SettingsDialog.getFieldSize());
    setMaximumSize(SettingsDialog.getFieldSize());
  }
}
