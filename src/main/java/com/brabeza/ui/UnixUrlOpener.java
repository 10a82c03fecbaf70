package com.brabeza.ui;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/*
 * Opens a URL in the browser on Linux and other Unix systems: through
 * java.awt.Desktop where it is supported, else through xdg-open.
 */
public class UnixUrlOpener
{
  public boolean isValid(String url)
  {
    if(browse(url))
    {
      return true;
    }
    return run(new String[] { "xdg-open", url });
  }

  /* Hands the URL (or file) to java.awt.Desktop; false where Desktop cannot. */
  static boolean browse(String url)
  {
    try
    {
      if(!Desktop.isDesktopSupported())
      {
        return false;
      }
      Desktop desktop = Desktop.getDesktop();
      File file = new File(url);
      if(file.exists() && desktop.isSupported(Desktop.Action.OPEN))
      {
        desktop.open(file);
        return true;
      }
      if(desktop.isSupported(Desktop.Action.BROWSE))
      {
        desktop.browse(new URI(url));
        return true;
      }
    } catch(Exception e)
    {
      Log.logWarning(e.toString());
    }
    return false;
  }

  /* Runs the system's opener; true when it ran and reported success. */
  static boolean run(String[] command)
  {
    try
    {
      Process process = new ProcessBuilder(command).inheritIO().start();
      return process.waitFor() == 0;
    } catch(Exception e)
    {
      Log.logWarning(e.toString());
      return false;
    }
  }
}
