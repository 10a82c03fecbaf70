package com.brabeza.ui;

import javax.swing.JOptionPane;

/*
 * Stand-in for the product's start prompt: it shows the licence state
 * (1 no key, 2 invalid key, 3 expired key, 4 expired, 7 limited key)
 * and never lets the program start without a key.
 */
public class PromptDialogs
{
  public static boolean confirmStartup(int state)
  {
    Log.logWarning(Integer.toString(state));
    JOptionPane.showMessageDialog(null, Integer.toString(state), "", JOptionPane.WARNING_MESSAGE);
    return false;
  }
}
