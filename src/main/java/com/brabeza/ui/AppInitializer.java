package com.brabeza.ui;

/*
 * Start-up work done once, after the settings are loaded: the settings are
 * written back to the settings file when the program exits.
 */
public class AppInitializer
{
  public AppInitializer()
  {
    Runtime.getRuntime().addShutdownHook(new Thread()
    {
      @Override
      public void run()
      {
        Settings.save();
      }
    });
  }
}
