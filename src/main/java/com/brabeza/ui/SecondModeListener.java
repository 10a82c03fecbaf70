package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Shows the text of the settings dialog's second mode radio beside its icon.
 */
class SecondModeListener implements ActionListener
{
  SecondModeListener(SettingsDialog owner)
  {
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    SettingsDialog.getIconLabel().setText(SettingsDialog.getMainRadioLabel());
  }
}
