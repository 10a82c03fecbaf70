package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Shows the text of the settings dialog's third mode radio beside its icon.
 */
class ThirdModeListener implements ActionListener
{
  ThirdModeListener(SettingsDialog owner)
  {
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    SettingsDialog.getIconLabel().setText(SettingsDialog.getAltRadioLabel());
  }
}
