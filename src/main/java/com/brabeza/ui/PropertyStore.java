/*
 * Holds application settings as a lazily loaded java.util.Properties set backed by a file in the
 * user's directory, checking and defaulting every key it hands out. getValue calls readValue,
 * which rejects any key that was neither registered through addEntry nor matches a fixed set of
 * table entries, loads the file on first use through loadFile and getConfigPath, and stores
 * getDefault's value for any key the file lacks. setValue changes the in-memory copy, save writes
 * it back to the new-style path, and reload drops it so the next read goes to disk again. Keys,
 * defaults and path parts come from stringTable, which the static initializer fills through
 * xorToChars and xorToString before the fields that read it are set.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * All state is static, so every caller in the process shares one loaded property set and one
 * registry of entries.
 */
public class PropertyStore {
  /**
   * Put after stringTable[2] when getConfigPath builds a directory from that table entry, for both
   * the new-style and the old-style name.
   */
  public static final String separator;

  private static boolean reading = false;
  /**
   * Null means "not loaded yet". readValue loads it on demand, reload sets it back to null, and
   * save and setValue skip writing while it is null.
   */
  private static Properties props = null;
  /**
   * Appended to the base name in both the new-style and the old-style config path.
   */
  private static String fileSuffix;
  /**
   * Base name of the old-style config file, used only when getConfigPath is asked to look for the
   * old name.
   */
  private static String fileName;
  /**
   * Built from four table entries that isKnownKey also accepts, so any of these keys can be passed
   * to getValue.
   */
  public static final String[] optionKeys;
  /**
   * The three fallback values are resolved through StringDecoder once, at class initialisation,
   * and getDefault returns them for stringTable[7], [34] and [50].
   */
  public static final String fallbackValue1;
  public static final String fallbackValue2;
  public static final String fallbackValue3;
  /**
   * Default returned by getDefault for stringTable[53].
   */
  final public static String zeroText = Integer.toString(0);
  /**
   * Every entry passed to addEntry, in the order it was added; an entry added twice is kept twice.
   */
  private static final Vector<ConfigEntry> entries = new Vector<ConfigEntry>();
  /**
   * Groups registered entries by their key; a key that is present here is accepted by isKnownKey
   * even if it is in no fixed list.
   */
  private static final Map<String, Vector<ConfigEntry>> entriesByKey = new HashMap<String, Vector<ConfigEntry>>();
  public static int counter = 0;

  /**
   * Filled once, slot by slot, by the static loop below; indices run from 0 to 81.
   */
  private static final String[] stringTable = new String[82];
  static {
    String value = "";
    String str;
    int state;

    // each pass decodes one entry of the string table
    state = -1;
    // The loop makes 82 passes. State -1 falls to default and fills slot 0, each case k fills slot
    // k+1 and moves to state k+1, and case 80 fills slot 81 and leaves the switch, after which the
    // break below the switch ends the loop.
    while (true) {
      // The text is decoded at the top of each pass, so the case that runs next stores the result
      // for the current slot.
      str = xorToString(xorToChars(value));

      switch (state) {
      default:
        stringTable[0] = str;
        value = "";
        state = 0;
        continue;
      case 0:
        stringTable[1] = str;
        value = "";
        state = 1;
        continue;
      case 1:
        stringTable[2] = str;
        value = "";
        state = 2;
        continue;
      case 2:
        stringTable[3] = str;
        value = "";
        state = 3;
        continue;
      case 3:
        stringTable[4] = str;
        value = "";
        state = 4;
        continue;
      case 4:
        stringTable[5] = str;
        value = "";
        state = 5;
        continue;
      case 5:
        stringTable[6] = str;
        value = "";
        state = 6;
        continue;
      case 6:
        stringTable[7] = str;
        value = "";
        state = 7;
        continue;
      case 7:
        stringTable[8] = str;
        value = "";
        state = 8;
        continue;
      case 8:
        stringTable[9] = str;
        value = "";
        state = 9;
        continue;
      case 9:
        stringTable[10] = str;
        value = "";
        state = 10;
        continue;
      case 10:
        stringTable[11] = str;
        value = "";
        state = 11;
        continue;
      case 11:
        stringTable[12] = str;
        value = "";
        state = 12;
        continue;
      case 12:
        stringTable[13] = str;
        value = "";
        state = 13;
        continue;
      case 13:
        stringTable[14] = str;
        value = "";
        state = 14;
        continue;
      case 14:
        stringTable[15] = str;
        value = "";
        state = 15;
        continue;
      case 15:
        stringTable[16] = str;
        value = "";
        state = 16;
        continue;
      case 16:
        stringTable[17] = str;
        value = "";
        state = 17;
        continue;
      case 17:
        stringTable[18] = str;
        value = "";
        state = 18;
        continue;
      case 18:
        stringTable[19] = str;
        value = "";
        state = 19;
        continue;
      case 19:
        stringTable[20] = str;
        value = "";
        state = 20;
        continue;
      case 20:
        stringTable[21] = str;
        value = "";
        state = 21;
        continue;
      case 21:
        stringTable[22] = str;
        value = "";
        state = 22;
        continue;
      case 22:
        stringTable[23] = str;
        value = "";
        state = 23;
        continue;
      case 23:
        stringTable[24] = str;
        value = "";
        state = 24;
        continue;
      case 24:
        stringTable[25] = str;
        value = "";
        state = 25;
        continue;
      case 25:
        stringTable[26] = str;
        value = "";
        state = 26;
        continue;
      case 26:
        stringTable[27] = str;
        value = "";
        state = 27;
        continue;
      case 27:
        stringTable[28] = str;
        value = "";
        state = 28;
        continue;
      case 28:
        stringTable[29] = str;
        value = "";
        state = 29;
        continue;
      case 29:
        stringTable[30] = str;
        value = "";
        state = 30;
        continue;
      case 30:
        stringTable[31] = str;
        value = "";
        state = 31;
        continue;
      case 31:
        stringTable[32] = str;
        value = "";
        state = 32;
        continue;
      case 32:
        stringTable[33] = str;
        value = "";
        state = 33;
        continue;
      case 33:
        stringTable[34] = str;
        value = "";
        state = 34;
        continue;
      case 34:
        stringTable[35] = str;
        value = "";
        state = 35;
        continue;
      case 35:
        stringTable[36] = str;
        value = "";
        state = 36;
        continue;
      case 36:
        stringTable[37] = str;
        value = "";
        state = 37;
        continue;
      case 37:
        stringTable[38] = str;
        value = "";
        state = 38;
        continue;
      case 38:
        stringTable[39] = str;
        value = "";
        state = 39;
        continue;
      case 39:
        stringTable[40] = str;
        value = "";
        state = 40;
        continue;
      case 40:
        stringTable[41] = str;
        value = "";
        state = 41;
        continue;
      case 41:
        stringTable[42] = str;
        value = "";
        state = 42;
        continue;
      case 42:
        stringTable[43] = str;
        value = "";
        state = 43;
        continue;
      case 43:
        stringTable[44] = str;
        value = "";
        state = 44;
        continue;
      case 44:
        stringTable[45] = str;
        value = "";
        state = 45;
        continue;
      case 45:
        stringTable[46] = str;
        value = "";
        state = 46;
        continue;
      case 46:
        stringTable[47] = str;
        value = "";
        state = 47;
        continue;
      case 47:
        stringTable[48] = str;
        value = "";
        state = 48;
        continue;
      case 48:
        stringTable[49] = str;
        value = "";
        state = 49;
        continue;
      case 49:
        stringTable[50] = str;
        value = "";
        state = 50;
        continue;
      case 50:
        stringTable[51] = str;
        value = "";
        state = 51;
        continue;
      case 51:
        stringTable[52] = str;
        value = "";
        state = 52;
        continue;
      case 52:
        stringTable[53] = str;
        value = "";
        state = 53;
        continue;
      case 53:
        stringTable[54] = str;
        value = "";
        state = 54;
        continue;
      case 54:
        stringTable[55] = str;
        value = "";
        state = 55;
        continue;
      case 55:
        stringTable[56] = str;
        value = "";
        state = 56;
        continue;
      case 56:
        stringTable[57] = str;
        value = "";
        state = 57;
        continue;
      case 57:
        stringTable[58] = str;
        value = "";
        state = 58;
        continue;
      case 58:
        stringTable[59] = str;
        value = "";
        state = 59;
        continue;
      case 59:
        stringTable[60] = str;
        value = "";
        state = 60;
        continue;
      case 60:
        stringTable[61] = str;
        value = "";
        state = 61;
        continue;
      case 61:
        stringTable[62] = str;
        value = "";
        state = 62;
        continue;
      case 62:
        stringTable[63] = str;
        value = "";
        state = 63;
        continue;
      case 63:
        stringTable[64] = str;
        value = "";
        state = 64;
        continue;
      case 64:
        stringTable[65] = str;
        value = "";
        state = 65;
        continue;
      case 65:
        stringTable[66] = str;
        value = "";
        state = 66;
        continue;
      case 66:
        stringTable[67] = str;
        value = "";
        state = 67;
        continue;
      case 67:
        stringTable[68] = str;
        value = "";
        state = 68;
        continue;
      case 68:
        stringTable[69] = str;
        value = "";
        state = 69;
        continue;
      case 69:
        stringTable[70] = str;
        value = "";
        state = 70;
        continue;
      case 70:
        stringTable[71] = str;
        value = "";
        state = 71;
        continue;
      case 71:
        stringTable[72] = str;
        value = "";
        state = 72;
        continue;
      case 72:
        stringTable[73] = str;
        value = "";
        state = 73;
        continue;
      case 73:
        stringTable[74] = str;
        value = "";
        state = 74;
        continue;
      case 74:
        stringTable[75] = str;
        value = "";
        state = 75;
        continue;
      case 75:
        stringTable[76] = str;
        value = "";
        state = 76;
        continue;
      case 76:
        stringTable[77] = str;
        value = "";
        state = 77;
        continue;
      case 77:
        stringTable[78] = str;
        value = "";
        state = 78;
        continue;
      case 78:
        stringTable[79] = str;
        value = "";
        state = 79;
        continue;
      case 79:
        stringTable[80] = str;
        value = "";
        state = 80;
        continue;
      case 80:
        stringTable[81] = str;
        break;
      }

      // Reached only after case 80; every other case continues the loop before getting here.
      break;
    }

    // Left null so that the first getValue call loads the file.
    props = null;
    reading = false;
    fileName = xorToString(xorToChars(""));
    fileSuffix = xorToString(xorToChars(""));
    String separatorKey = xorToString(xorToChars(""));
    // When the decoded key is empty the separator is the empty string; otherwise it is the named
    // system property, which System.getProperty returns as null if the property is not set.
    separator = separatorKey.isEmpty() ? "" : System.getProperty(separatorKey);
    // Must come after the table loop, since it reads four filled slots.
    optionKeys = new String[] { stringTable[13], stringTable[42], stringTable[16], stringTable[14] };
    fallbackValue1 = StringDecoder.getLocalizedString(xorToString(xorToChars("")));
    fallbackValue2 = StringDecoder.getLocalizedString(xorToString(xorToChars("")));
    fallbackValue3 = StringDecoder.getLocalizedString(xorToString(xorToChars("")));
  }

  /**
   * Never throws. Any failure in readValue, including an unknown key or a null key, is logged with
   * the key appended and answered with an empty string, so callers cannot tell a failure from a
   * setting that is really empty.
   */
  public static String getValue(String key)
  {
    try {
      return readValue(key);
    } catch (Exception e) {
      Log.error(StringDecoder.getLocalizedString(stringTable[3]) + stringTable[4] + key);
    }
    return "";
  }

 /**
  * The key check comes first, so an unknown key throws before the file is touched and leaves props
  * as it was. A missing key is filled in from getDefault and kept in props, so it is written out
  * on the next save.
  */
 private static String readValue(String key) throws Exception {
   StringBuffer buf;

   if (!isKnownKey(key)){
     // The message is the localized text of stringTable[81] followed by the rejected key.
     buf = new StringBuffer(StringDecoder.getLocalizedString(stringTable[81]));
     buf.append(key);
     throw new Exception(buf.toString());
   }
   if (props == null) {
     // props is created before loadFile runs because loadFile reads into it. If loading fails the
     // empty set stays in place, so every key then takes its default, and the file is not read
     // again until reload clears props.
     props = new Properties();
     try {
       loadFile();
     } 
     catch (IOException e) {
     }
   }
   if (!props.containsKey(key)) {
     putDefault(key);
   }
   return props.getProperty(key);
 }

 /**
  * A key is known if addEntry registered it or it equals one of the fixed table slots listed here.
  * A null key passes containsKey, since HashMap allows null keys, but then throws
  * NullPointerException at the first equals call, which getValue catches and logs.
  */
 private static boolean isKnownKey(String key)
 {
   return entriesByKey.containsKey(key) || (key.equals(stringTable[48])) || 
           (key.equals(stringTable[9])) || 
           (key.equals(stringTable[10])) || 
           (key.equals(stringTable[53])) || 
           (key.equals(stringTable[18])) || 
           (key.equals(stringTable[49])) || 
           (key.equals(stringTable[28])) || 
           (key.equals(stringTable[29])) || 
           (key.equals(stringTable[46])) || 
           (key.equals(stringTable[15])) || 
           (key.equals(stringTable[20])) || 
           (key.equals(stringTable[57])) || 
           (key.equals(stringTable[47])) || 
           (key.equals(stringTable[40])) ||
           (key.equals(stringTable[39])) ||
           (key.equals(stringTable[56])) || 
           (key.equals(stringTable[12])) || 
           (key.equals(stringTable[34])) || 
           (key.equals(stringTable[8])) || 
           (key.equals(stringTable[6])) || 
           (key.equals(stringTable[50])) || 
           (key.equals(stringTable[7])) || 
           (key.equals(stringTable[13])) || 
           (key.equals(stringTable[42])) || 
           (key.equals(stringTable[16])) || 
           (key.equals(stringTable[14])) || 
           (key.equals(stringTable[33])) || 
           (key.equals(stringTable[43])) || 
           (key.equals(stringTable[31])) || 
           (key.equals(stringTable[17])) ||
           (key.equals(stringTable[23])) || 
           (key.equals(stringTable[21])) || 
           (key.equals(stringTable[51])) || 
           (key.equals(stringTable[19])) || 
           (key.equals(stringTable[30])) || 
           (key.equals(stringTable[37])) || 
           (key.equals(stringTable[11])) || 
           (key.equals(stringTable[52])) ||
           (key.equals(stringTable[22])) || 
           (key.equals(stringTable[58])) || 
           (key.equals(stringTable[41])) || 
           (key.equals(stringTable[27])) || 
           (key.equals(stringTable[32])) || 
           (key.equals(stringTable[54])) || 
           (key.equals(stringTable[44])) || 
           (key.equals(stringTable[26])) || 
           (key.equals(stringTable[24])) ||
           (key.equals(stringTable[36])) || 
           (key.equals(stringTable[35])) ||
           (key.equals(stringTable[60])) || 
           (key.equals(stringTable[25])) || 
           (key.equals(stringTable[38])) || 
           (key.equals(stringTable[55])) || 
           (key.equals(stringTable[59]))|| 
           (key.equals(stringTable[45]));
 }

 /**
  * Tests the key against a chain of table slots and returns the first match; keys that match
  * nothing fall through to an empty string. Every key tested lies in slots 6 to 60, and every
  * non-empty literal default comes from slots 61 to 78. Several keys share one default: slots 19,
  * 37 and 52 all give stringTable[77], and slots 30, 11 and 22 all give stringTable[63].
  */
 public static String getDefault(String key)
 {
   if ((key.equals(stringTable[18])) || (key.equals(stringTable[47])))
   {
     return "";
   }
   if (key.equals(stringTable[24]))
   {
     return stringTable[74];
   }
   if (key.equals(stringTable[38]))
   {
     return "";
   }
   if (key.equals(stringTable[53]))
   {
     return zeroText;
   }
   if (key.equals(stringTable[28]))
   {
     return stringTable[66];
   }
   if (key.equals(stringTable[49]))
   {
     // This pattern is derived from stringTable[66], the same slot that is returned as the default
     // of stringTable[28].
     return DateFormats.getDefaultPattern(stringTable[66]);
   }
   if ((key.equals(stringTable[40])) || 
     (key.equals(stringTable[8])) || (key.equals(stringTable[55])) || (key.equals(stringTable[59])))
   {
     return "";
   }
   if (key.equals(stringTable[39]))
   {
     return stringTable[78];
   }
   if (key.equals(stringTable[34]))
   {
     return fallbackValue2;
   }
   if (key.equals(stringTable[50]))
   {
     return fallbackValue3;
   }
   if ((key.equals(stringTable[56])) || 
     (key.equals(stringTable[12])))
   {
     return "";
   }
   if (key.equals(stringTable[7]))
   {
     return fallbackValue1;
   }
   if (key.equals(stringTable[19]))
   {
     return stringTable[77];
   }
   if (key.equals(stringTable[30]))
   {
     return stringTable[63];
   }
   if (key.equals(stringTable[37]))
   {
     return stringTable[77];
   }
   if (key.equals(stringTable[11]))
   {
     return stringTable[63];
   }
   if (key.equals(stringTable[52]))
   {
     return stringTable[77];
   }
   if (key.equals(stringTable[22]))
   {
     return stringTable[63];
   }
   if (key.equals(stringTable[33]))
   {
     return stringTable[73];
   }
   if (key.equals(stringTable[43]))
   {
     return stringTable[68];
   }
   if (key.equals(stringTable[31]))
   {
     return stringTable[76];
   }
   if (key.equals(stringTable[17]))
   {
     return stringTable[76];
   }
   if (key.equals(stringTable[23]))
   {
     return stringTable[72];
   }
   if (key.equals(stringTable[21]))
   {
     return stringTable[71];
   }
   if (key.equals(stringTable[51]))
   {
     return "";
   }
   if (key.equals(stringTable[58]))
   {
     return stringTable[62];
   }
   if (key.equals(stringTable[41]))
   {
     return stringTable[65];
   }
   if (key.equals(stringTable[27]))
   {
     return stringTable[64];
   }
   if (key.equals(stringTable[32]))
   {
     return stringTable[70];
   }
   if (key.equals(stringTable[54]))
   {
     return stringTable[75];
   }
   if (key.equals(stringTable[44]))
   {
     return stringTable[69];
   }
   if (key.equals(stringTable[6]))
   {
     return "";
   }
   if (key.equals(stringTable[26]))
   {
     return "";
   }
   if (key.equals(stringTable[35]))
   {
     return stringTable[67];
   }
   if (key.equals(stringTable[45]))
   {
     return stringTable[61];
   }
   return "";
 }

 /**
  * Adds the entry to the flat list and to the list for its key, creating that list the first time
  * a key is seen. Once this has run, isKnownKey accepts the entry's key.
  */
 static void addEntry(ConfigEntry<?> entry)
 {
   entries.add(entry);
   Vector<ConfigEntry> sameKey = entriesByKey.get(entry.getKey());
   if (sameKey == null) {
     sameKey = new Vector<ConfigEntry>();
     entriesByKey.put(entry.getKey(), sameKey);
   }
   sameKey.add(entry);
 }
 /**
  * getValue runs first so that a known key triggers the lazy load; that way the new value is
  * placed into the loaded file contents and not into a set that a later load would replace. The
  * change stays in memory until save is called.
  */
 static void setValue(String key, String value)
 {
   getValue(key);
   if (props != null) {
     props.setProperty(key, value);
   }
 }
 /**
  * The next getValue reads the file again, and any setValue changes that were not saved are lost.
  */
 static void reload()
 {
   props = null;
 }
 /**
  * Writes the loaded set to the new-style path, since false is passed to getConfigPath. Nothing is
  * written if props was never loaded. The path is checked by PatternChecker, the parent
  * directories are created, and the stream is closed in finally. Any exception, including a path
  * with no parent, is logged and not rethrown.
  */
 static void save()
 {
   if (props == null) {
     return;
   }
   try {
     File file = new File(getConfigPath(false));
     PatternChecker.checkContent(file.getCanonicalPath());
     file.getParentFile().mkdirs();
     FileOutputStream out = new FileOutputStream(file);
     try {
       props.store(out, null);
     } finally {
       out.close();
     }
   }
   catch (Exception e) {
     Log.error(e.getMessage());
   }
 }
 /**
  * Needs props to be non-null; readValue calls it only after it has created props.
  */
 static void putDefault(String key)
 {
   props.setProperty(key, getDefault(key));
 }

 /**
  * Asks getConfigPath for a path that may point to the old name, which can come back empty. If the
  * path check fails the target becomes File(""). If the target does not exist, a file at
  * stringTable[5] is renamed onto it. The read then checks the path again, and any failure is
  * rethrown as IOException, which readValue ignores.
  */
 private static void loadFile() throws IOException
 {
   File file = null;
   String configPath = getConfigPath(true);

   try{
     PatternChecker.checkContent(new File(configPath).getCanonicalPath());
     file = new File(configPath);
   }
   catch (Exception e){
     file = new File("");
   }

   if (!file.exists()) {
     File oldFile = new File(stringTable[5]);
     if (oldFile.exists()) {	
       oldFile.renameTo(file);
     }
   }
   try{
     PatternChecker.checkContent(new File(configPath).getCanonicalPath());
     FileInputStream in = new FileInputStream(new File(configPath));
     try {
       props.load(in);
     } finally {
       in.close();
     }
   }
   catch (Exception e){
     throw new IOException(e.getMessage());
   }
 }

 /**
  * Drops only the space character (code 32); tabs and other whitespace are kept. For example "My
  * App" becomes "MyApp".
  */
 private static String stripSpaces(String value) {

   StringBuffer ret = new StringBuffer();
   int oldLen = value.length();
   char c = 0;

   for (int n = 0; n < oldLen; n++) {
     c = value.charAt(n);
     if (c != 32)
       ret.append(c);
   }
   return ret.toString();
 }

 /**
  * Builds the directory from getHomeDir and appends the base name with spaces removed, then
  * fileSuffix. The base name falls back to the application name when it is empty after stripping.
  * With supportOldName false the new-style path is always returned. With it true, and the new file
  * missing or failing the check, the result is the new path if the old-style file exists, and an
  * empty string otherwise.
  */
 public static String getConfigPath(boolean supportOldName) {
   // The table default survives only if getProperty throws; a lookup that succeeds replaces it,
   // even with null.
   String baseName = stringTable[0];
   try {
     baseName = System.getProperty(stringTable[1]);
   }
   catch (Exception ex) {
   }

   String newPath = getHomeDir();
   if (newPath.equals("")){
     newPath = stringTable[2]+ separator;
   }

   baseName = stripSpaces(baseName);
   if (baseName.isEmpty()) baseName = Settings.getAppName();
   // For example, a home directory of "/h/u/" and a base name of "My App" give "/h/u/MyApp"
   // followed by fileSuffix.
   newPath += baseName + fileSuffix;
   String name = newPath;				// returns this name by default.

   File file = null;

   try{
     PatternChecker.checkContent(new File(newPath).getCanonicalPath());
     file = new File(newPath);
   }
   catch (Exception e){
     file = null;
   }

   if( supportOldName && (file == null || ! file.exists()) ) { // check if old style fileName exists
     try{
       name = stringTable[2]+ separator;
       name += fileName + fileSuffix;		
       file = new File(name);
       PatternChecker.checkContent(file.getCanonicalPath());
       if( file.exists() ){
         return newPath;				// exists return the new name							
       }
       else {
         return "";
       }
     }
     catch (Exception e){
       return "";
     }
   }
   return name;
 }

 /**
  * The result always ends with File.separator, so getConfigPath can append the base name directly.
  */
 public static String getHomeDir()
 {
   return new UserDirs(Settings.getAppName(), Settings.getVendor()).getUserDir() + File.separator;
 }

 /**
  * The key character is chosen by position modulo 5, so positions 2, 7 and 12 all use the same
  * key. XOR undoes itself, so applying this twice at the same position gives back the original
  * character.
  */
 private static char xorOps(int index, char c)
 {
   int xorChar;
   switch (index % 5) {
   case 0:
     xorChar = '2';
     break;
   case 1:
     xorChar = '\031';
     break;
   case 2:
     xorChar = '\005';
     break;
   case 3:
     xorChar = '\036';
     break;
   default:
     xorChar = ':';
   }
   return (char)(c ^ xorChar);
 }
 /**
  * Changes the given array in place, position by position, and returns it as an interned String.
  * An empty array is returned unchanged. A one-character array gets position 0 changed, like any
  * other array, before the loop stops.
  */
 private static String xorToString(char[] str) {
   int end = str.length;
   int cPoint = 0;
   // a one-character string is decoded before the length is checked
   boolean checkEnd = end != 1;
   for (;;) {
     if (checkEnd && end <= cPoint) {
       return new String(str).intern();
     }
     str[cPoint] = xorOps(cPoint, str[cPoint]);
     cPoint++;
     checkEnd = true;
   }
 }

 /**
  * Arrays of any length other than one are returned unchanged. A single character is first XORed
  * with ':', and xorToString then applies the position-0 key on top of that. The do-while body
  * always runs exactly once.
  */
 private static char[] xorToChars(String str) {
   char[] cString = str.toCharArray();
   int length;
   do {
     length = cString.length;
     if (length != 1) {
       return cString;
     }
   } while (length == 0);
   cString[0] ^= ':';
   return cString;
 }
}
