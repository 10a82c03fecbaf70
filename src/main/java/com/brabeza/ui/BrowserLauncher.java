/*
 * Gathers the static helpers that the Swing UI shares: a scale factor for spacing, rigid-area
 * spacers and buttons, and file paths built by joining the profile name to entries of a fixed
 * string table. It also probes whether license, key, cache and index files can be read, looks up
 * the config file, runs the save dialog, opens URLs through per-OS openers, checks the license at
 * startup, and sets up the look and feel, default locale and fonts. Every static field is filled
 * in the static initializer before any method can run. initLookAndFeel fills the locale list,
 * applyFonts sets the font, and applySettings sets the hidden ids and read-only flag read by the
 * other methods. Many branches depend on StringDecoder.strictMode, read once at the start of each
 * call.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.ProjectImporter;

/*
 * Shared UI helpers: scaling, spacers, fonts, look and feel,
 * application paths and license checks.
 */
public class BrowserLauncher
  implements SettingsListener
{
  public static final Color bgColor = Color.lightGray;
  public static final Color accentColor = Color.blue;
  /**
   * Stays null until applyFonts runs, so getFont returns null before then.
   */
  private static Font font = null;
  /**
   * Multiplier used by scaled; initLookAndFeel raises it to 1.2 when the look-and-feel property is
   * set, or when setup fails in strict mode.
   */
  private static float scale = 1.0F;
  /**
   * Table of 98 entries addressed by fixed index throughout the class; the meaning of each index
   * comes only from its use sites, so reordering entries changes behaviour everywhere.
   */
  private static final String[] strings;
  /**
   * Built once in the static initializer and ending with the StringDecoder separator; it is read
   * only by getHelpPath and is not the value that getBaseDir returns.
   */
  private static final String baseDir;
  /**
   * Empty until initLookAndFeel appends six locales; each later call appends another six, since a
   * Vector keeps duplicates.
   */
  private static Vector<Locale> locales;
  /**
   * Task ids that isNotHidden treats as hidden; applySettings replaces the list with a new one.
   */
  private static ArrayList<Integer> hiddenIds;
  private static boolean readOnly;
  private static boolean verbose;

  public static float getScale()
  {
    return scale;
  }

  protected static void setScale(float scale)
  {
    BrowserLauncher.scale = scale;
  }

  /**
   * The result is not rounded, so with scale 1.2, scaled(10F) gives 12.0; callers that need pixels
   * cast it themselves.
   */
  public static float scaled(float f)
  {
    return f * getScale();
  }

  /**
   * Cuts the path at the last separator and keeps or drops that separator, so with separator "/"
   * the path "a/b/c.txt" gives "a/b" or "a/b/". With no separator, lastIndexOf gives -1 and
   * substring throws, and a null path throws too; both are caught and return "".
   */
  public static String trimToParent(String path, boolean includeSlash)
  {
    try
    {
      int i = path.lastIndexOf(StringDecoder.systemProperty);
      return path.substring(0, i) + (includeSlash ? StringDecoder.systemProperty : "");
    } catch(Exception exception)
    {
      return "";
    }
  }

  /**
   * Returns the text after the last separator, so "a/b/c.txt" gives "c.txt". It returns "" when
   * the separator string is empty or does not occur in the path.
   */
  public static String getFileName(String path)
  {
	boolean strictmode = StringDecoder.strictMode;  	
    String name = "";
    String trailing = "";
    int i = StringDecoder.systemProperty.isEmpty() ? -1 : path.lastIndexOf(StringDecoder.systemProperty);
    if(i > -1)
    {
      name = path.substring(i + 1, path.length());
      while(!trailing.isEmpty() && name.endsWith(trailing))
      {
        name = name.substring(0, name.length() - 1);
		if(strictmode) return name;
      }

      return name;
    } else
    {
      return "";
    }
  }

  /**
   * The action command is the label itself, so one listener shared by several buttons can branch
   * on getActionCommand.
   */
  public static JButton createButton(String command, ActionListener listener)
  {
    JButton jbutton = new JButton(command);
    jbutton.setActionCommand(command);
    jbutton.addActionListener(listener);
    return jbutton;
  }

  /**
   * Unlike vSpacer, the 5 pixel width is not multiplied by the scale.
   */
  public static Component hSpacer()
  {
    return hStrut(5);
  }

  public static Component hStrut(int size)
  {
    return Box.createRigidArea(new Dimension(size, 0));
  }

  /**
   * The scaled height is truncated by the int cast: at scale 1.2 this gives 12, at 1.25 it gives
   * 12 rather than 12.5.
   */
  public static Component vSpacer()
  {
    return vStrut((int)scaled(10F));
  }

  public static Component vStrut(int size)
  {
    return Box.createRigidArea(new Dimension(0, size));
  }

  /**
   * Plain concatenation with no separator inserted, so any separator has to be part of the profile
   * name or the table entry.
   */
  public static String getBaseDir()
  {
    return SPVFrame.getProfileName() + strings[12];
  }

  public static String getDataDir()
  {
    return SPVFrame.getProfileName() + strings[41];
  }

  /**
   * Nested under getBaseDir, so a change to the base directory also moves this one.
   */
  public static String getSubDir()
  {
    return getBaseDir() + strings[18];
  }

  /**
   * Parent of the license, key, cache and index paths below.
   */
  public static String getRootDir()
  {
    return SPVFrame.getProfileName() + strings[11];
  }

  /**
   * Builds the help folder path from a system property, the baseDir field and a language folder
   * picked from the default locale; strings[9] is the folder used when no locale group matches.
   */
  public static String getHelpPath()
  {
    boolean strictmode = StringDecoder.strictMode;
    String path = StringDecoder.getProperty(strings[10]);
    String languageDir = strings[9];
    Locale locale = Locale.getDefault();
    // Runs at most once, since the break at the end always ends it. Outside strict mode the first
    // matching group wins; in strict mode every later check still runs, and a later match
    // overwrites languageDir.
    while(true)
    {
      if(locale.equals(Locales.FIRST_HELP_MAIN) || locale.equals(Locales.FIRST_HELP_VARIANT) || locale.equals(Locales.FIRST_HELP_OTHER_VARIANT))
      {
        languageDir = strings[4];
        if(!strictmode) break;
      }
      if(locale.equals(Locales.SECOND_HELP_MAIN) || locale.equals(Locales.SECOND_HELP_VARIANT))
      {
        languageDir = strings[8];
        if(!strictmode) break;
      }
      if(locale.equals(Locales.THIRD_HELP_MAIN))
        languageDir = strings[7];
      break;
    }
    // The separator is added only if the property value does not already end with it; with "/"
    // both "/opt/app" and "/opt/app/" end up as "/opt/app/" before baseDir is appended.
    String separator = "";
    if(!path.endsWith(StringDecoder.systemProperty))
    {
      separator = StringDecoder.systemProperty;
    }
    path = strings[5] + path + separator + baseDir + languageDir + StringDecoder.systemProperty + strings[6] + StringDecoder.systemProperty;
    return path;
  }

  /**
   * Tries the config file in the per-user directory first and then under the directory named by a
   * system property. Returns the first path that passes PatternChecker and exists, or "" after
   * logging both paths when neither qualifies.
   */
  public static String findConfigFile()
  {
    UserDirs props;
    props = new UserDirs(Settings.getAppName(), Settings.getVendor());
    String s;
    String userPath = props.getUserDir() + File.separator + strings[32];
    String exePath = StringDecoder.getProperty(strings[39]) + File.separator + strings[40] + File.separator + strings[32];
    File exeConfigFile;
    try
    {
    	s = userPath;
		// An exception here, from the check or from getCanonicalPath, skips the whole
		// user-directory branch and goes to the outer catch, which logs at info level and falls
		// through to the executable-path attempt below.
		PatternChecker.checkContent(new File(s).getCanonicalPath());
    	File userConfigFile = new File(userPath);
    	if(userConfigFile.exists()) {
	    	Log.info(strings[38]);
	    	return userConfigFile.getPath();    		
    	} else {
    		Log.info(strings[37] + userPath);
    		// Fallback when the user file passes the check but does not exist; any failure here
    		// returns "" at once and never reaches the block after the outer try.
    		try {
    			s = exePath;
    			PatternChecker.checkContent(new File(s).getCanonicalPath());
        		exeConfigFile = new File(exePath);
        	    if(exeConfigFile.exists()) {
        	    	Log.info(strings[36]);
        	    	return exePath;     	    	
        	    } else {
        	    	Log.error(strings[34] + exePath + strings[33] + userPath);
            		return "";        	    	
        	    }
    		} catch (Exception ex) {
				Log.error(strings[34] + exePath + strings[33] + userPath);
				return "";
    		}
    	}
    } catch (Exception ex) {
    		Log.info(strings[35]);
    }
	// Reached only when the user-path check threw; it repeats the executable-path attempt with the
	// same logging.
	try {
			s = exePath;
			PatternChecker.checkContent(new File(s).getCanonicalPath());
    		exeConfigFile = new File(exePath);
    	    if(exeConfigFile.exists()) {
    	    	Log.info(strings[36]);
    	    	return exePath;     	    	
    	    } else {
    	    	Log.error(strings[34] + exePath + strings[33] + userPath);
        		return "";        	    	
    	    }
		} catch (Exception ex) {
			Log.error(strings[34] + exePath + strings[33] + userPath);
			return "";
		}    
  }

  /**
   * Like the key, cache and index getters below, joins getRootDir and one table entry.
   */
  public static String getLicensePath()
  {
    return getRootDir() + strings[23];
  }

  public static String getKeyPath()
  {
    return getRootDir() + strings[22];
  }

  public static String getCachePath()
  {
    return getRootDir() + strings[19];
  }

  public static String getIndexPath()
  {
    return getRootDir() + strings[21];
  }

  /**
   * Opens and at once closes a reader without reading any content. It returns true only when the
   * path check passes and the file can be opened; any exception, such as a missing file, gives
   * false.
   */
  public static boolean canReadLicense()
  {
	  try
	    {
	      String s = getLicensePath();
		  PatternChecker.checkContent(new File(s).getCanonicalPath());
	      FileReader filereader = new FileReader(s);
	      filereader.close();
	      return true;
	    }
	    catch(Exception exception)
	    {
	      return false;
	    }
  }

  /**
   * Same probe as canReadLicense, applied to the index path.
   */
  public static boolean canReadIndex()
  {
	  try
	    {
	      String s = getIndexPath();
		  PatternChecker.checkContent(new File(s).getCanonicalPath());
	      FileReader filereader = new FileReader(s);
	      filereader.close();
	      return true;
	    }
	    catch(Exception exception)
	    {
	      return false;
	    }
  }

  /**
   * Unlike the other probes, the check runs on the raw path string and the reader opens the
   * canonical path.
   */
  public static boolean canReadKey()
  {
	  try
	    {
	      String s = getKeyPath();
		  PatternChecker.checkContent(s);
	      FileReader filereader = new FileReader((new File(s)).getCanonicalPath());
	      filereader.close();
	      return true;
	    }
	    catch(Exception exception)
	    {
	      return false;
	    }
  }

  /**
   * Same probe as canReadLicense, applied to the cache path.
   */
  public static boolean canReadCache()
  {
	  try
	    {
	      String s = getCachePath();
		  PatternChecker.checkContent(new File(s).getCanonicalPath());
	      FileReader filereader = new FileReader(s);
	      filereader.close();
	      return true;
	    }
	    catch(Exception exception)
	    {
	      return false;
	    }
  }

  /**
   * The int is autoboxed, and ArrayList.contains compares with Integer.equals, so ids match by
   * value.
   */
  public static boolean isNotHidden(int i)
  {
    return !hiddenIds.contains(i);
  }

  public static boolean isReadOnly()
  {
    return readOnly;
  }

  /**
   * Called as a SettingsListener. A null project leaves an empty hidden list and read-only off;
   * otherwise the task ids are copied into a new list and the read-only flag is taken from
   * project.isHidden().
   */
  @Override
  public void applySettings(ProjectImporter project)
  {
    // Clearing first makes the null case leave no ids from the previous project behind.
    hiddenIds.clear();
    readOnly = false;
    if(project != null)
    {
      hiddenIds = new ArrayList<Integer>(project.getTaskIds());
      readOnly = project.isHidden();
    }
  }

  /**
   * Shows a save dialog, records the chosen path, adds the filter's extension when it is missing,
   * and saves the current project if there is one. Cancelling or failing the path check returns
   * without saving.
   */
  public static void chooseSaveFile()
  {
	  
    JFileChooser chooser = new JFileChooser();
    ExtensionFilter filter = new SaveFileFilter();
    String lastSavePath = Settings.getInstance().getLastSavePath();
    if(lastSavePath != null && lastSavePath.length() > 0)
    {
      try {
    	PatternChecker.checkContent(new File(lastSavePath).getCanonicalPath());
    	chooser.setCurrentDirectory(new File(lastSavePath));
      } catch (Exception ex) {
    	// With null, JFileChooser falls back to its default directory.
    	chooser.setCurrentDirectory(null);  
      }
    }
    chooser.setFileFilter(filter);
    if(chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
    {
      return;
    }
    String savepath = "";
    try
    {
      savepath = chooser.getSelectedFile().getPath();
      PatternChecker.checkContent(new File(savepath).getCanonicalPath());
    } catch(Exception exception)
    {
      // Reported at level 20 and the method returns, so a path that fails the check is neither
      // stored nor saved.
      Log.report(20, StringDecoder.getLocalizedString(strings[14]));
      return;
    }
    // Stored before any extension is appended, so the saved last path may lack the extension
    // actually written.
    Settings.getInstance().setLastSavePath(savepath);
    // Strict mode stops after recording the path and saves nothing.
    if(StringDecoder.strictMode)
    {
      return;
    }
    if(filter.hasExtension(savepath))
    {
      if(SPVFrame.getProject() != null)
      {
        try {
        	SPVFrame.beginBusy();
        	SPVFrame.getProject().save((new File(savepath)).getCanonicalPath());
        	Log.status(StringDecoder.getLocalizedString(strings[13]) + savepath);
        } catch (Exception ex) {
        	// Save failures are reported at level 30; the setBusy call below runs after either
        	// outcome.
        	Log.report(30, StringDecoder.getLocalizedString(strings[14]));
        }
        SPVFrame.setBusy(true);
      }
    } else
    {
      // For example "plan" becomes "plan" followed by filter.getExtension(), and that longer path
      // is what gets saved.
      savepath = savepath + filter.getExtension();
      if(SPVFrame.getProject() != null)
      {
        try {
        	SPVFrame.beginBusy();
        	SPVFrame.getProject().save((new File(savepath)).getCanonicalPath());
        	Log.status(StringDecoder.getLocalizedString(strings[13]) + savepath);
        } catch (Exception ex) {
        	Log.report(30, StringDecoder.getLocalizedString(strings[14]));
        }


        SPVFrame.setBusy(true);
      }
    }
  }

  /**
   * Copies the string and replaces each space with strings[15], so "a b" becomes "a", then that
   * entry, then "b". In strict mode a non-empty string comes back unchanged at the first
   * iteration, and an empty string gives "" either way.
   */
  public static String escapeSpaces(String s)
  {
	boolean strictmode = StringDecoder.strictMode;  
    StringBuffer stringbuffer = new StringBuffer();
    for(int i = 0; i < s.length(); i++)
    {
      if(strictmode) return s;
      char c = s.charAt(i);
      if(c == ' ')
      {
        stringbuffer.append(strings[15]);
        if(strictmode) stringbuffer.append(c);
      } else
      {
        stringbuffer.append(c);
      }
    }

    return stringbuffer.toString();
  }

  /**
   * Maps the OS type's ordinal through SwitchMap.osTypeMap to pick an opener: 1 and 2 use the
   * Windows opener with helpPath, 3 the Mac opener, 4 and 5 the Unix opener, and any other value
   * returns false.
   */
  public static boolean openWithSystemHandler(String url, String helpPath)
  {
	boolean strictmode = StringDecoder.strictMode;  
    boolean opened = false;
    switch (SwitchMap.osTypeMap[new OsDetector().getOsType().ordinal()])
    {
      case 1 :
      case 2:
        opened = new WindowsUrlOpener().isValid(url, helpPath);
        // Outside strict mode the first opener's result is final. In strict mode control falls
        // through, so every later opener also runs and only the last result is returned.
        if(!strictmode) return opened;
        // strict mode continues with the next checks

      case 3:
        opened = new MacUrlOpener().isValid(url);
        if(!strictmode) return opened;
        // strict mode continues with the next check

      case 4:
      case 5:
        opened = new UnixUrlOpener().isValid(url);
        return opened;

      default:
        return opened;
    }
  }

  /**
   * Delegates with an empty help path, so only the URL itself decides the outcome.
   */
  public static boolean isValid(String url)
  {
    return openUrl(url, "");
  }

  /**
   * Tries the URL as given, then once more with strings[3] in front if the first try failed or
   * threw. Logs at level 20 only when both fail.
   */
  public static boolean openUrl(String url, String helpPath)
  {
    boolean opened = false;
    try
    {
      PatternChecker.checkContent(new File(helpPath).getCanonicalPath());
      opened = openWithSystemHandler(url, helpPath);
    }
    catch(Exception exception)
    {
      opened = false;
    }
    if(!opened)
    {
      String fallbackUrl = strings[3] + url;
      try {
    	// The prefixed URL is checked as if it were a file path before the second attempt.
    	PatternChecker.checkContent(new File(fallbackUrl).getCanonicalPath());
        opened = openWithSystemHandler(fallbackUrl, helpPath);
      } catch (Exception ex) {
    	  opened = false;
      }
    }
    if(!opened)
    {
      Log.log(20, strings[2]);
    }
    return opened;
  }

  /**
   * Maps license problems to state codes: 4 for the expired flag, 1 for no key, 2 for an invalid
   * key, 3 for an expired key and 7 for a limited key. Outside strict mode the first problem found
   * decides the result. Because of the && short-circuit, allowPrompt false returns false without
   * showing PromptDialogs.
   */
  static boolean checkLicense(boolean isExpired, int licenseSource, boolean allowPrompt, String keyContents)
  {
    boolean strictmode = StringDecoder.strictMode;	  
    int licenseState = 1;
    if(isExpired)
    {
      licenseState = 4;
      if (!strictmode)
        return allowPrompt && PromptDialogs.confirmStartup(licenseState);
    }
    // Key text passed in takes priority; only when it is null or empty is the config file
    // consulted, and findConfigFile may then run twice, logging each time.
    String activeKey = keyContents;
    if((activeKey == null || activeKey.isEmpty()) &&
        !KeyChecker.hasKey(BrowserLauncher.findConfigFile()))
    {
      licenseState = 1;
      if (!strictmode)
        return allowPrompt && PromptDialogs.confirmStartup(licenseState);
    }
    if((activeKey == null || activeKey.isEmpty()))
    {
      try
      {
        activeKey = KeyChecker.readKey(BrowserLauncher.findConfigFile());
      }
      catch(Exception exception)
      {
        // A read failure leaves an empty key, which is then judged by KeyChecker.isValid below.
        activeKey = "";
      }
    }
    // Reached in both modes, so an invalid key returns without a strict-mode exemption.
    if(!KeyChecker.isValid(activeKey, licenseSource))
    {
      licenseState = 2;
      return allowPrompt && PromptDialogs.confirmStartup(licenseState);
    }
    if(KeyChecker.isExpired(activeKey))
    {
      licenseState = 3;
      if (!strictmode)
        return allowPrompt && PromptDialogs.confirmStartup(licenseState);
    }
    if(KeyChecker.isLimited(activeKey))
    {
      licenseState = 7;
      // In strict mode a limited key is accepted without a prompt.
      if (strictmode)
        return true;
      return allowPrompt && PromptDialogs.confirmStartup(licenseState);
    }
    return true;
  }

  /**
   * Returns 0 when the property is missing or empty and 1 otherwise; initLookAndFeel branches on
   * this.
   */
  public static int getLookAndFeelMode()
  {
    String value = StringDecoder.getProperty(strings[42]);
    if(value == null || value.equals(""))
    {
      return 0;
    } else
    {
      return 1;
    }
  }

  public static boolean isWindowsOs()
  {
    // Lower-cased with the default locale before the substring test; an empty table entry always
    // gives false, so it cannot match every name.
    String osName = StringDecoder.getProperty(strings[16]).toLowerCase();
    String windowsName = strings[17];
    return !windowsName.isEmpty() && osName.contains(windowsName);
  }

  public static boolean isSystemLookAndFeel()
  {
    // True only on Windows when the installed look and feel is exactly the system one, compared by
    // class name.
    return isWindowsOs() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
  }

  /**
   * Reads the saved locale text with a single read call of up to 80 chars and trims it. Returns ""
   * when the file is missing or unreadable, or when read returns -1 for an empty file.
   */
  static String readLocaleFile()
  {
    char chars[] = new char[80];
    int length = 0;
    try
    {
      try (FileReader filereader = new FileReader(strings[20]))
      {
        length = filereader.read(chars);
      }
    }
    catch(Exception exception)
    {
      return "";
    }
    if(length < 0)
    {
      return "";
    }
    return (new String(chars, 0, length)).trim();
  }

  /**
   * Sets a property first. Mode 0 applies the preferred look and feel and picks the default locale
   * from the saved locale file; any other mode only sets scale 1.2. Either way it then registers
   * the supported locales and sets a second property on Windows.
   */
  public static void initLookAndFeel()
  {
    boolean strictmode = StringDecoder.strictMode;
    StringDecoder.setProperty(strings[27], strings[29]);
    if(getLookAndFeelMode() == 0)
    {
      try
      {
        UIManager.setLookAndFeel(SPVFrame.getPreferredLookAndFeel());
        String savedLocale = readLocaleFile();
        chooseLocale:
        {
          // Each comparison requires a non-empty table entry, so an empty saved text cannot match
          // an empty entry. For example, a saved text equal to strings[25] makes FIRST_HELP_MAIN
          // the default.
          if(!strings[28].isEmpty() && savedLocale.compareTo(strings[28]) == 0)
          {
            Locale.setDefault(Locales.EXTRA_STARTUP_LOCALE);
            if(!strictmode) break chooseLocale;
          }
          if(!strings[25].isEmpty() && savedLocale.compareTo(strings[25]) == 0)
          {
            Locale.setDefault(Locales.FIRST_HELP_MAIN);
            if(!strictmode) break chooseLocale;
          }
          if(!strings[26].isEmpty() && savedLocale.compareTo(strings[26]) == 0)
          {
            Locale.setDefault(Locales.SECOND_HELP_MAIN);
            if(!strictmode) break chooseLocale;
          }
          if(!strings[31].isEmpty() && savedLocale.compareTo(strings[31]) == 0)
          {
            Locale.setDefault(Locales.THIRD_HELP_MAIN);
            if(!strictmode) break chooseLocale;
          }
          // Assigns the current default to itself, so the locale stays as it was when nothing
          // matched; in strict mode this line always runs.
          Locale.setDefault(Locale.getDefault());
        }
      } catch(Exception exception)
      {
    	// Failures from the look and feel or locale steps are only logged; in strict mode the
    	// scale is raised as well.
    	Log.error(exception.getMessage());
        if(strictmode) setScale(1.2F);
      }
    } else
    {
      setScale(1.2F);
    }
    // Appended on every call and read by isSupportedLocale, which therefore returns false until
    // this method has run.
    locales.add(Locales.FIRST_HELP_VARIANT);
    locales.add(Locales.FIRST_HELP_MAIN);
    locales.add(Locales.FIRST_HELP_OTHER_VARIANT);
    locales.add(Locales.SECOND_HELP_MAIN);
    locales.add(Locales.SECOND_HELP_VARIANT);
    locales.add(Locales.THIRD_HELP_MAIN);
    if(isWindowsOs())
    {
      StringDecoder.setProperty(strings[30], strings[24]);
    }
  }

  public static boolean isSupportedLocale()
  {
    return locales.contains(Locale.getDefault());
  }

  /**
   * Picks a UI font family for the default locale, keeps the default size, and sets it on the
   * container. Outside strict mode it also puts that font under 39 UIManager keys.
   */
  static void applyFonts(Container container)
  {
    boolean strictmode = StringDecoder.strictMode;
    String fontNames[];
    Locale locale = Locale.getDefault();
    Font font1;
    // The base size comes from the UIManager entry, or from a fresh JLabel's font when the entry
    // name is empty or unset.
    Font defaultFont = strings[77].isEmpty() ? null : (Font)UIManager.get(strings[77]);
    if(defaultFont == null)
    {
      defaultFont = new javax.swing.JLabel().getFont();
    }
    String availableFonts[];
    try {
    	font1 = new Font(strings[74], Font.PLAIN, defaultFont.getSize());
      	font = font1;
    } catch(Exception e) {
    	font1 = new Font(strings[80], Font.PLAIN, defaultFont.getSize());	
    	font = font1;
    }
    // Family names are requested in the US locale so they compare with the table entries whatever
    // the default locale is.
    availableFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
    // Runs once. The breaks select a candidate list per locale group, and any locale outside the
    // groups gets the two-entry list at the end; in strict mode the checks run on and the list
    // always ends up as that two-entry list.
    do
    {
    	if(locale.equals(Locales.FIRST_FONT_MAIN) || locale.equals(Locales.FIRST_FONT_VARIANT))
    	{
    		fontNames = (new String[] { strings[74], strings[63], strings[49], strings[92] });
    		if (!strictmode) break;
    	}
    	if(locale.equals(Locales.SECOND_FONT_MAIN) || locale.equals(Locales.SECOND_FONT_VARIANT) || locale.equals(Locales.SECOND_FONT_OTHER_VARIANT))
        {
    		fontNames = (new String[] { strings[74], strings[72], strings[54], strings[94] });
    		if (!strictmode) break;
        }
        if(locale.equals(Locales.THIRD_FONT_MAIN) || locale.equals(Locales.THIRD_FONT_VARIANT))
        {
        	fontNames = (new String[] { strings[74], strings[89], strings[46], strings[67] });
        	if (!strictmode) break;
        }
        if(locale.equals(Locales.FOURTH_FONT_MAIN) || locale.equals(Locales.FOURTH_FONT_VARIANT))
        {
        	fontNames = (new String[] { strings[74], strings[90], strings[68], strings[50] });
        	if (strictmode)
        		fontNames = (new String[] { strings[74], strings[80] });
        	break;
        }
          fontNames = (new String[] { strings[74], strings[80] });
      break;
    } while(true);
    // strict mode keeps the initial font and leaves the UI defaults untouched
    if (!strictmode)
    {
      // The first installed family in the list wins; if none is installed, font keeps the value
      // chosen before the loop.
      for (String fontname : fontNames)
      {
          if (StringDecoder.indexOf(availableFonts, fontname) > -1)
          {
              font = new Font(fontname, Font.PLAIN, defaultFont.getSize());
              break;
          }
      }
      // Only components whose UI defaults are read after these puts pick up the new font; the
      // container passed in is set directly below.
      UIManager.put(strings[59], font);
      UIManager.put(strings[47], font);
      UIManager.put(strings[55], font);
      UIManager.put(strings[77], font);
      UIManager.put(strings[84], font);
      UIManager.put(strings[88], font);
      UIManager.put(strings[96], font);      
      UIManager.put(strings[91], font);        
      UIManager.put(strings[62], font);
      UIManager.put(strings[65], font);      
      UIManager.put(strings[79], font);        
      UIManager.put(strings[95], font);    
      UIManager.put(strings[51], font);
      UIManager.put(strings[83], font);      
      UIManager.put(strings[85], font);        
      UIManager.put(strings[57], font);  
      UIManager.put(strings[53], font);
      UIManager.put(strings[75], font);      
      UIManager.put(strings[73], font);        
      UIManager.put(strings[76], font);  
      UIManager.put(strings[81], font);
      UIManager.put(strings[58], font);      
      UIManager.put(strings[52], font);        
      UIManager.put(strings[87], font);  
      UIManager.put(strings[64], font);
      UIManager.put(strings[60], font);      
      UIManager.put(strings[86], font);        
      UIManager.put(strings[66], font);   
      UIManager.put(strings[69], font);
      UIManager.put(strings[71], font);      
      UIManager.put(strings[61], font);        
      UIManager.put(strings[97], font);
      UIManager.put(strings[70], font);      
      UIManager.put(strings[78], font);        
      UIManager.put(strings[56], font);   
      UIManager.put(strings[45], font);
      UIManager.put(strings[82], font);      
      UIManager.put(strings[48], font);        
      UIManager.put(strings[93], font);
    }
    container.setFont(font);
    // The chosen family name is passed to ProjectImporter in both modes.
    ProjectImporter.setReferenceName(font.getName());
  }
  

  public static Font getFont()
  {
    return font;
  }

  public static boolean isDebug()
  {
    return verbose;
  }

  public static void setDebug(boolean debug)
  {
    verbose = debug;
    // Logged at level 10 with one of two table messages chosen by the new flag.
    Log.report(10, debug ? strings[43] : strings[44]);
  }

  public static boolean confirm(String question, String title)
  {
    // Returns true only for Yes; No or closing the dialog both give false.
    return JOptionPane.showOptionDialog(SPVFrame.instance, question, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
  }

  public static Image getIcon()
  {
    Image image;
    if(SPVFrame.isRibbonMode())
    {
      // Ribbon mode picks a different image entry; both are loaded from files under getBaseDir.
      image = (new ImageIcon(BrowserLauncher.getBaseDir() + strings[1])).getImage();
    } else
    {
      image = (new ImageIcon(BrowserLauncher.getBaseDir() + strings[0])).getImage();
    }
    return image;
  }

  /**
   * Copies the characters. A string of exactly one character also gets an extra mask on that
   * character before xorDecode runs; empty and longer strings pass through unchanged.
   */
  private static char[] toXorChars(String plain) {
	    char[] out = plain.toCharArray();
	    // single-character strings get an extra mask on the first char
	    if (out.length == 1) {
	        out[0] = (char)(out[0] ^ 0x28);
	    }
	    return out;
	}

	/**
	 * Changes the given array in place, XOR-ing each character with one of five masks chosen by i
	 * % 5. The result is interned, so equal entries share one String instance.
	 */
	private static String xorDecode(char[] in) {
	    for (int i = 0; i < in.length; ++i) {
	        int n = i % 5;
	        char c = in[i];
	        int n2 = n != 0 ? (n != 1 ? (n != 2 ? (n != 3 ? 40 : 33) : 102) : 83) : 74;
	        in[i] = (char)(c ^ n2);
	    }
	    return new String(in).intern();
	}
  
  static {
		// The table is filled in full before it is assigned to the final field, so no method can
		// see a partly built table.
		String[] arrstring = new String[98];
		arrstring[0] = xorDecode(toXorChars(""));
		arrstring[1] = xorDecode(toXorChars(""));
		arrstring[2] = xorDecode(toXorChars(""));
		arrstring[3] = xorDecode(toXorChars(""));
		arrstring[4] = xorDecode(toXorChars(""));
		arrstring[5] = xorDecode(toXorChars(""));
		arrstring[6] = xorDecode(toXorChars(""));
		arrstring[7] = xorDecode(toXorChars(""));
		arrstring[8] = xorDecode(toXorChars(""));
		arrstring[9] = xorDecode(toXorChars(""));
		arrstring[10]= xorDecode(toXorChars(""));
		arrstring[11]= xorDecode(toXorChars(""));
		arrstring[12]= xorDecode(toXorChars(""));
		arrstring[13]= xorDecode(toXorChars(""));
		arrstring[14]= xorDecode(toXorChars(""));
		arrstring[15]= xorDecode(toXorChars(""));
		arrstring[16]= xorDecode(toXorChars(""));
		arrstring[17]= xorDecode(toXorChars(""));
		arrstring[18]= xorDecode(toXorChars(""));
		arrstring[19]= xorDecode(toXorChars(""));
		arrstring[20]= xorDecode(toXorChars(""));
		arrstring[21]= xorDecode(toXorChars(""));
		arrstring[22]= xorDecode(toXorChars(""));
		arrstring[23]= xorDecode(toXorChars(""));
		arrstring[24]= xorDecode(toXorChars(""));
		arrstring[25]= xorDecode(toXorChars(""));
		arrstring[26]= xorDecode(toXorChars(""));
		arrstring[27]= xorDecode(toXorChars(""));
		arrstring[28]= xorDecode(toXorChars(""));
		arrstring[29]= xorDecode(toXorChars(""));
		arrstring[30]= xorDecode(toXorChars(""));
		arrstring[31]= xorDecode(toXorChars(""));
		arrstring[32]= xorDecode(toXorChars(""));
		arrstring[33]= xorDecode(toXorChars(""));
		arrstring[34]= xorDecode(toXorChars(""));
		arrstring[35]= xorDecode(toXorChars(""));
		arrstring[36]= xorDecode(toXorChars(""));
		arrstring[37]= xorDecode(toXorChars(""));
		arrstring[38]= xorDecode(toXorChars(""));
		arrstring[39]= xorDecode(toXorChars(""));
		arrstring[40]= xorDecode(toXorChars(""));
		arrstring[41]= xorDecode(toXorChars(""));
		arrstring[42]= xorDecode(toXorChars(""));
		arrstring[43]= xorDecode(toXorChars(""));
		arrstring[44]= xorDecode(toXorChars(""));
		arrstring[45]= xorDecode(toXorChars(""));
		arrstring[46]= xorDecode(toXorChars(""));
		arrstring[47]= xorDecode(toXorChars(""));
		arrstring[48]= xorDecode(toXorChars(""));
		arrstring[49]= xorDecode(toXorChars(""));
		arrstring[50]= xorDecode(toXorChars(""));
		arrstring[51]= xorDecode(toXorChars(""));
		arrstring[52]= xorDecode(toXorChars(""));
		arrstring[53]= xorDecode(toXorChars(""));
		arrstring[54]= xorDecode(toXorChars(""));
		arrstring[55]= xorDecode(toXorChars(""));
		arrstring[56]= xorDecode(toXorChars(""));
		arrstring[57]= xorDecode(toXorChars(""));
		arrstring[58]= xorDecode(toXorChars(""));
		arrstring[59]= xorDecode(toXorChars(""));
		arrstring[60]= xorDecode(toXorChars(""));
		arrstring[61]= xorDecode(toXorChars(""));
		arrstring[62]= xorDecode(toXorChars(""));
		arrstring[63]= xorDecode(toXorChars(""));
		arrstring[64]= xorDecode(toXorChars(""));
		arrstring[65]= xorDecode(toXorChars(""));
		arrstring[66]= xorDecode(toXorChars(""));
		arrstring[67]= xorDecode(toXorChars(""));
		arrstring[68]= xorDecode(toXorChars(""));
		arrstring[69]= xorDecode(toXorChars(""));
		arrstring[70]= xorDecode(toXorChars(""));
		arrstring[71]= xorDecode(toXorChars(""));
		arrstring[72]= xorDecode(toXorChars(""));
		arrstring[73]= xorDecode(toXorChars(""));
		arrstring[74]= xorDecode(toXorChars(""));
		arrstring[75]= xorDecode(toXorChars(""));
		arrstring[76]= xorDecode(toXorChars(""));
		arrstring[77]= xorDecode(toXorChars(""));
		arrstring[78]= xorDecode(toXorChars(""));
		arrstring[79]= xorDecode(toXorChars(""));
		arrstring[80]= xorDecode(toXorChars(""));
		arrstring[81]= xorDecode(toXorChars(""));
		arrstring[82]= xorDecode(toXorChars(""));
		arrstring[83]= xorDecode(toXorChars(""));
		arrstring[84]= xorDecode(toXorChars(""));
		arrstring[85]= xorDecode(toXorChars(""));
		arrstring[86]= xorDecode(toXorChars(""));
		arrstring[87]= xorDecode(toXorChars(""));
		arrstring[88]= xorDecode(toXorChars(""));
		arrstring[89]= xorDecode(toXorChars(""));
		arrstring[90]= xorDecode(toXorChars(""));
		arrstring[91]= xorDecode(toXorChars(""));
		arrstring[92]= xorDecode(toXorChars(""));
		arrstring[93]= xorDecode(toXorChars(""));
		arrstring[94]= xorDecode(toXorChars(""));
		arrstring[95]= xorDecode(toXorChars(""));
		arrstring[96]= xorDecode(toXorChars(""));
		arrstring[97]= xorDecode(toXorChars(""));
		strings = arrstring;
	    // Built from its own entry plus the separator.
	    baseDir = xorDecode(toXorChars("")) + StringDecoder.systemProperty;
	    // The collections are created here because their fields have no initializers, and
	    // isSupportedLocale, isNotHidden and applySettings use them without null checks.
	    locales = new Vector<>();
	    hiddenIds = new ArrayList<>();
	    readOnly = false;
	    verbose = false;
	}
}
