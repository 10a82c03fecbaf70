package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * The "save password" box of the settings dialog shows or hides the password field.
 */
class ShowPasswordListener implements ActionListener
{
  ShowPasswordListener(SettingsDialog owner)
  {
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    SettingsDialog.refreshPasswordField();
  }
}
