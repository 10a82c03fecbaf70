/*
 * Maps the callers' integer levels and many alias methods onto one java.util.logging logger; every
 * path ends in log(String, Level). Only showMessage(int, String) also opens a dialog, and show,
 * showWarning, showError and report at level 20 or above reach it.
 */
package com.brabeza.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/*
 * Messages for the user and the log. Levels as the callers pass them:
 * 10 = information, 20 = warning, 30 = error. Dialogs are shown for
 * errors, warnings and the messages a caller asks to show; the rest
 * goes to java.util.logging.
 */
public class Log
{
  private static final Logger logger = Logger.getLogger(Log.class.getName());

  /**
   * Level 30 and above is SEVERE, 20 to 29 WARNING, and anything lower, zero and negatives
   * included, INFO; for example 25 gives WARNING.
   */
  private static Level toLevel(int level)
  {
    if(level >= 30)
    {
      return Level.SEVERE;
    }
    if(level >= 20)
    {
      return Level.WARNING;
    }
    return Level.INFO;
  }

  /**
   * Uses the same thresholds as toLevel, so a dialog's icon matches the level it was logged at.
   */
  private static int toMessageType(int level)
  {
    if(level >= 30)
    {
      return JOptionPane.ERROR_MESSAGE;
    }
    if(level >= 20)
    {
      return JOptionPane.WARNING_MESSAGE;
    }
    return JOptionPane.INFORMATION_MESSAGE;
  }

  public static void log(String message, Level level)
  {
    logger.log(level, message);
  }

  public static void log(int level, String message)
  {
    log(message, toLevel(level));
  }

  public static void log(String message)
  {
    log(message, Level.INFO);
  }

  public static void logTime(long startTime, String message)
  {
    // Appends the milliseconds elapsed since startTime; FINE is below the INFO threshold of the
    // default logging configuration, so these lines are not printed unless the level is lowered.
    log(message + " " + (System.currentTimeMillis() - startTime), Level.FINE);
  }

  public static void logInfo(String message)
  {
    log(message, Level.INFO);
  }

  public static void logWarning(String message)
  {
    log(message, Level.WARNING);
  }

  public static void logError(String message)
  {
    log(message, Level.SEVERE);
  }

  public static void info(String message)
  {
    logInfo(message);
  }

  public static void warn(String message)
  {
    logWarning(message);
  }

  public static void error(String message)
  {
    logError(message);
  }

  public static void write(String message)
  {
    logInfo(message);
  }

  public static void status(String message)
  {
    logInfo(message);
  }

  public static void showStatus(int level, String message)
  {
    log(level, message);
  }

  public static void showMessage(String message)
  {
    logInfo(message);
  }

  public static void showMessage(int level, String message)
  {
    log(level, message);
    // The dialog is modal and has an empty title, so the calling thread waits until the user
    // closes it.
    JOptionPane.showMessageDialog(SPVFrame.instance, message, "", toMessageType(level));
  }

  public static void show(int level, String message)
  {
    showMessage(level, message);
  }

  public static void report(int level, String message)
  {
    // Below 20 the message is only logged, so information never opens a dialog.
    if(level >= 20)
    {
      showMessage(level, message);
    } else
    {
      log(level, message);
    }
  }

  public static void showWarning(String message)
  {
    showMessage(20, message);
  }

  public static void showError(int level, String message)
  {
    showMessage(level, message);
  }

  public static void showError(String message)
  {
    showMessage(30, message);
  }
}
