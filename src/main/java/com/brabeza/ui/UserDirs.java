package com.brabeza.ui;

import java.io.File;

/*
 * Stand-in for the per-user directories of a desktop application (what a
 * library such as dev.dirs gives): the folder where the program keeps its
 * settings and key files for the current user, under the user's home
 * directory (system property user.home).
 */
public class UserDirs
{
  private final String appName;
  private final String vendor;

  public UserDirs(String appName, String vendor)
  {
    this.appName = appName;
    this.vendor = vendor;
  }

  public String getUserDir()
  {
    String home = System.getProperty("user.home");
    String os = System.getProperty("os.name").toLowerCase();
    if(os.startsWith("windows"))
    {
      return home + File.separator + "AppData" + File.separator + "Roaming" + File.separator + vendor + File.separator + appName;
    }
    if(os.startsWith("mac"))
    {
      return home + File.separator + "Library" + File.separator + "Application Support" + File.separator + appName;
    }
    return home + File.separator + ".config" + File.separator + appName;
  }
}
