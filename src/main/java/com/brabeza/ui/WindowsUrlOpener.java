package com.brabeza.ui;

import java.io.File;

/*
 * Opens a URL or a help file in the browser on Windows: through java.awt.Desktop
 * where it is supported, else through the system's URL handler (rundll32).
 * A relative name is looked for under the given help path.
 */
public class WindowsUrlOpener
{
  public boolean isValid(String url, String helpDir)
  {
    String target = url;
    if(helpDir != null && !helpDir.isEmpty() && !url.contains(":"))
    {
      target = new File(helpDir, url).getPath();
    }
    if(UnixUrlOpener.browse(target))
    {
      return true;
    }
    return UnixUrlOpener.run(new String[] { "rundll32", "url.dll,FileProtocolHandler", target });
  }
}
