package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Shows the text of the settings dialog's fourth mode radio beside its icon.
 */
class FourthModeListener implements ActionListener
{
  FourthModeListener(SettingsDialog owner)
  {
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    SettingsDialog.getIconLabel().setText(SettingsDialog.getThirdRadioLabel());
  }
}
