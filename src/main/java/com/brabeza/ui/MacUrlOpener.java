package com.brabeza.ui;

/*
 * Opens a URL in the browser on a Mac: through java.awt.Desktop where it is
 * supported, else through the system's open command.
 */
public class MacUrlOpener
{
  public boolean isValid(String url)
  {
    if(UnixUrlOpener.browse(url))
    {
      return true;
    }
    return UnixUrlOpener.run(new String[] { "open", url });
  }
}
