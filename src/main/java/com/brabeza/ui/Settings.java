package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;

import net.sf.mpxj.DateOrder;

/*
 * The program's settings: each option is a ConfigEntry whose value is read
 * through PropertyStore from the per-user settings file (see UserDirs) and
 * written back to it whenever it changes.
 */
public class Settings
{
  static final int maxRecentFiles = 10;
  private static final String appName = "spv";
  private static final String vendor = "brabeza";
  private static Settings instance = null;
  private boolean registered = false;

  private static final ConfigEntry<Double> windowX = new ConfigEntry<Double>("window.x", Double.valueOf(0));
  private static final ConfigEntry<Double> windowY = new ConfigEntry<Double>("window.y", Double.valueOf(0));
  private static final ConfigEntry<Double> windowWidth = new ConfigEntry<Double>("window.width", Double.valueOf(1024));
  private static final ConfigEntry<Double> windowHeight = new ConfigEntry<Double>("window.height", Double.valueOf(768));
  private static final ConfigEntry<Integer> dividerLocation = new ConfigEntry<Integer>("divider.location", Integer.valueOf(0));
  private static final ConfigEntry<Integer> lastView = new ConfigEntry<Integer>("view.last", Integer.valueOf(0));
  private static final ConfigEntry<Boolean> separateTabs = new ConfigEntry<Boolean>("view.separateTabs", Boolean.FALSE);
  private static final ConfigEntry<LinkedList<String>> recentFiles = new ConfigEntry<LinkedList<String>>("files.recent", new LinkedList<String>());
  private static final ConfigEntry<String> lastDirectory = new ConfigEntry<String>("files.lastDirectory", "");
  private static final ConfigEntry<String> lastSavePath = new ConfigEntry<String>("files.lastSavePath", "");
  private static final ConfigEntry<ArrayList<Integer>> columnOrder = new ConfigEntry<ArrayList<Integer>>("table.columnOrder", new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)));
  private static final ConfigEntry<ArrayList<Integer>> columnWidths = new ConfigEntry<ArrayList<Integer>>("table.columnWidths", new ArrayList<Integer>(Arrays.asList(40, 150, 60, 100, 70, 90, 90, 70, 80, 80)));
  private static final ConfigEntry<ArrayList<Integer>> hiddenTips = new ConfigEntry<ArrayList<Integer>>("table.hiddenTips", new ArrayList<Integer>());
  private static final ConfigEntry<ArrayList<Integer>> timelineColumns = new ConfigEntry<ArrayList<Integer>>("timeline.columns", new ArrayList<Integer>(Arrays.asList(181, 1, 2, 3)));
  private static final ConfigEntry<Double> timelineWidth = new ConfigEntry<Double>("timeline.width", Double.valueOf(200));
  private static final ConfigEntry<Double> documentWidth = new ConfigEntry<Double>("document.width", Double.valueOf(1000));
  private static final ConfigEntry<String> language = new ConfigEntry<String>("language", Locale.getDefault().getLanguage());
  private static final ConfigEntry<String> datePattern = new ConfigEntry<String>("date.pattern", "");
  private static final ConfigEntry<String> dateSeparator = new ConfigEntry<String>("date.separator", "");
  private static final ConfigEntry<String> dateOrder = new ConfigEntry<String>("date.order", DateOrder.DMY.name());
  private static final ConfigEntry<Boolean> includeOption = new ConfigEntry<Boolean>("date.fromProject", Boolean.FALSE);
  private static final ConfigEntry<String> modeOption = new ConfigEntry<String>("count.mode", "");
  private static final ConfigEntry<Integer> countOption = new ConfigEntry<Integer>("count.count", Integer.valueOf(1));
  private static final ConfigEntry<Integer> valueAOption = new ConfigEntry<Integer>("count.valueA", Integer.valueOf(1));
  private static final ConfigEntry<Integer> valueBOption = new ConfigEntry<Integer>("count.valueB", Integer.valueOf(1));
  private static final ConfigEntry<String> choiceOption = new ConfigEntry<String>("count.choice", "");
  private static final ConfigEntry<Boolean> flagAOption = new ConfigEntry<Boolean>("count.flagA", Boolean.FALSE);
  private static final ConfigEntry<Boolean> flagBOption = new ConfigEntry<Boolean>("count.flagB", Boolean.FALSE);
  private static final ConfigEntry<String> radioModeOption = new ConfigEntry<String>("mode.radio", "");
  private static final ConfigEntry<Boolean> flagCOption = new ConfigEntry<Boolean>("mode.flagC", Boolean.FALSE);
  private static final ConfigEntry<Boolean> flagDOption = new ConfigEntry<Boolean>("mode.flagD", Boolean.FALSE);
  private static final ConfigEntry<String> loginOption = new ConfigEntry<String>("account.login", "");
  private static final ConfigEntry<String> keyOption = new ConfigEntry<String>("account.key", "");
  private static final ConfigEntry<Integer> limitOption = new ConfigEntry<Integer>("account.limit", Integer.valueOf(0));
  private static final ConfigEntry<String> passwordOption = new ConfigEntry<String>("account.password", "");

  /* Reads the settings file again (at start, or to see what was saved). */
  public static void load()
  {
    PropertyStore.reload();
  }

  public static void save()
  {
    PropertyStore.save();
  }

  public static Settings getInstance()
  {
    if(instance == null)
    {
      instance = new Settings();
    }
    return instance;
  }

  public static String getAppName()
  {
    return appName;
  }

  public static String getVendor()
  {
    return vendor;
  }

  public boolean isUnregistered()
  {
    return !registered;
  }

  public String getRegistrationKey()
  {
    return keyOption.getValue();
  }

  public String getLastSavePath()
  {
    return lastSavePath.getValue();
  }

  public void setLastSavePath(String path)
  {
    lastSavePath.setValue(path);
  }

  public static boolean hidesTip(int columnType)
  {
    return hiddenTips.getValue().contains(Integer.valueOf(columnType));
  }

  public static ConfigEntry<Double> windowX() { return windowX; }
  public static ConfigEntry<Double> windowY() { return windowY; }
  public static ConfigEntry<Double> windowWidth() { return windowWidth; }
  public static ConfigEntry<Double> windowHeight() { return windowHeight; }
  public static ConfigEntry<Integer> dividerLocation() { return dividerLocation; }
  public static ConfigEntry<Integer> lastView() { return lastView; }
  public static ConfigEntry<Boolean> separateTabs() { return separateTabs; }
  public static ConfigEntry<LinkedList<String>> recentFiles() { return recentFiles; }
  public static ConfigEntry<String> getLastDirectorySetting() { return lastDirectory; }
  public static ConfigEntry<ArrayList<Integer>> getColumnOrder() { return columnOrder; }
  public static ConfigEntry<ArrayList<Integer>> getColumnWidths() { return columnWidths; }
  public static ConfigEntry<ArrayList<Integer>> columnSettings() { return timelineColumns; }
  public static ConfigEntry<Double> getWidthSetting() { return timelineWidth; }
  public static ConfigEntry<Double> documentSettings() { return documentWidth; }
  public static ConfigEntry<String> languageSettings() { return language; }
  public static ConfigEntry<String> datePattern() { return datePattern; }
  public static ConfigEntry<String> dateSeparator() { return dateSeparator; }
  public static ConfigEntry<String> dateOrder() { return dateOrder; }
  public static ConfigEntry<Boolean> includeOption() { return includeOption; }
  public static ConfigEntry<String> modeOption() { return modeOption; }
  public static ConfigEntry<Integer> countOption() { return countOption; }
  public static ConfigEntry<Integer> valueAOption() { return valueAOption; }
  public static ConfigEntry<Integer> valueBOption() { return valueBOption; }
  public static ConfigEntry<String> choiceOption() { return choiceOption; }
  public static ConfigEntry<Boolean> flagAOption() { return flagAOption; }
  public static ConfigEntry<Boolean> flagBOption() { return flagBOption; }
  public static ConfigEntry<String> radioModeOption() { return radioModeOption; }
  public static ConfigEntry<Boolean> flagCOption() { return flagCOption; }
  public static ConfigEntry<Boolean> flagDOption() { return flagDOption; }
  public static ConfigEntry<String> loginOption() { return loginOption; }
  public static ConfigEntry<String> keyOption() { return keyOption; }
  public static ConfigEntry<Integer> limitOption() { return limitOption; }
  public static ConfigEntry<String> passwordOption() { return passwordOption; }
}
