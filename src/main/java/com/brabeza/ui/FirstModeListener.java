package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Shows the text of the settings dialog's first mode radio beside its icon.
 */
class FirstModeListener implements ActionListener
{
  FirstModeListener(SettingsDialog owner)
  {
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    SettingsDialog.getIconLabel().setText("");
  }
}
