package com.brabeza.ui;

import java.io.File;

/*
 * Finds the folder the program is run from (the folder of its jar, or its
 * classes folder), which holds the program's own files (icons, help).
 */
public class ProfileReader
{
  public String readProfileName()
  {
    try
    {
      File location = new File(ProfileReader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
      if(location.isFile())
      {
        location = location.getParentFile();
      }
      return location.getPath() + File.separator;
    } catch(Exception e)
    {
      Log.logWarning(e.toString());
      return "";
    }
  }
}
