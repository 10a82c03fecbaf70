package com.brabeza.ui;

/*
 * Tells which kind of system the program runs on, from the JDK's os.name,
 * to pick the way a URL is handed to the system's browser.
 */
public class OsDetector
{
  public enum OsType
  {
    WINDOWS_9X, WINDOWS, MAC, LINUX, UNIX, UNKNOWN
  }

  public OsType getOsType()
  {
    String name = System.getProperty("os.name", "").toLowerCase();
    if(name.startsWith("windows 9") || name.startsWith("windows me"))
    {
      return OsType.WINDOWS_9X;
    }
    if(name.startsWith("windows"))
    {
      return OsType.WINDOWS;
    }
    if(name.startsWith("mac"))
    {
      return OsType.MAC;
    }
    if(name.startsWith("linux"))
    {
      return OsType.LINUX;
    }
    if(name.contains("bsd") || name.contains("sunos") || name.contains("solaris") || name.contains("aix") || name.contains("hp-ux"))
    {
      return OsType.UNIX;
    }
    return OsType.UNKNOWN;
  }
}
