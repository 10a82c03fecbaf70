package com.brabeza.ui;

import net.sf.mpxj.DateOrder;

/*
 * The case numbers SettingsDialog switches on, by the project's date order:
 * 1 month first, 2 year first, 0 (the default case) day first.
 */
class FormatOrdinals
{
  static final int[] ordinals = new int[DateOrder.values().length];

  static
  {
    ordinals[DateOrder.MDY.ordinal()] = 1;
    ordinals[DateOrder.YMD.ordinal()] = 2;
  }
}
