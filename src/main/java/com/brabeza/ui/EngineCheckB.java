package com.brabeza.ui;

/*
 * Opens a URL in the browser on a Mac: through java.awt.Desktop where it is
 * supported, else through the system's open command.
 */
public class EngineCheckB
{
  public boolean isValid(String url)
  {
    if(EngineCheckC.browse(url))
    {
      return true;
    }
    return EngineCheckC.run(new String[] { "open", url });
  }
}
