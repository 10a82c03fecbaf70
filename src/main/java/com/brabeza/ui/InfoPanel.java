package com.brabeza.ui;

import javax.swing.JButton;
import javax.swing.JPanel;

/*
 * The about panel: its link sends the licence information (CopyInfoAction)
 * to the maker's page in the browser.
 */
public class InfoPanel extends JPanel
{
  public InfoPanel()
  {
    add(new JButton(new CopyInfoAction(this)));
  }
}
