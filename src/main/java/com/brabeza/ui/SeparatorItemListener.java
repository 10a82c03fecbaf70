package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/*
 * The date separator combo of the settings dialog: the date format samples follow the separator.
 */
class SeparatorItemListener implements ItemListener
{
  SeparatorItemListener(SettingsDialog owner, String initial)
  {
  }

  @Override
  public void itemStateChanged(ItemEvent e)
  {
    if(e.getStateChange() == ItemEvent.SELECTED)
    {
      SettingsDialog.refreshDateList();
    }
  }
}
