package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * A date order radio of the settings dialog: the date format samples follow the order.
 */
class FormatRadioListener implements ActionListener
{
  FormatRadioListener(SettingsDialog owner)
  {
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    SettingsDialog.refreshDateList();
  }
}
