package com.brabeza.ui;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/*
 * Stand-in for a Windows registry read (the JDK's own registry access is closed
 * since Java 9): on Windows it asks the system's reg command for the value of a
 * key under HKEY_LOCAL_MACHINE (0x80000002) or HKEY_CURRENT_USER (0x80000001);
 * elsewhere, or when the key is not there, it answers the default it is given.
 */
public class PreferencesAccess
{
  public static String getPreference(int hkey, String key, String defaultValue)
  {
    if(new OsDetector().getOsType() != OsDetector.OsType.WINDOWS || key.isEmpty())
    {
      return defaultValue;
    }
    String root = hkey == 0x80000001 ? "HKCU" : "HKLM";
    try
    {
      Process process = new ProcessBuilder("reg", "query", root + "\\" + key, "/ve").start();
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line;
      String value = defaultValue;
      while((line = reader.readLine()) != null)
      {
        int i = line.indexOf("REG_SZ");
        if(i > -1)
        {
          value = line.substring(i + 6).trim();
        }
      }
      reader.close();
      process.waitFor();
      return value;
    } catch(Exception e)
    {
      return defaultValue;
    }
  }
}
