package com.brabeza.ui;

/*
 * The case numbers BrowserLauncher.openWithSystemHandler switches on, by OsDetector.OsType:
 * 1, 2 Windows (WindowsUrlOpener), 3 Mac (MacUrlOpener), 4, 5 Linux and other Unix
 * (UnixUrlOpener), 0 none.
 */
public class SwitchMap
{
  public static final int[] osTypeMap = new int[OsDetector.OsType.values().length];

  static
  {
    osTypeMap[OsDetector.OsType.WINDOWS_9X.ordinal()] = 1;
    osTypeMap[OsDetector.OsType.WINDOWS.ordinal()] = 2;
    osTypeMap[OsDetector.OsType.MAC.ordinal()] = 3;
    osTypeMap[OsDetector.OsType.LINUX.ordinal()] = 4;
    osTypeMap[OsDetector.OsType.UNIX.ordinal()] = 5;
  }
}
