/*
 * Typed setting whose value PropertyStore holds as text under the key; the constructor registers
 * the entry there. getValue parses the stored text by the runtime type of the default (Boolean,
 * Integer, Double, ArrayList of integers, LinkedList of strings, otherwise the text itself).
 * setValue turns the value back into text, stores it, saves the settings and then tells every
 * listener.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/*
 * One option of the settings: its key in the settings file, its default
 * and the listeners told when it changes. The value itself is kept by
 * PropertyStore and written back as soon as it is changed.
 */
public class ConfigEntry<T>
{
  /**
   * Lists are stored as one text with items joined by newlines, so an item containing a newline
   * would come back split in two.
   */
  private static final String listSeparator = "\n";
  private final String key;
  private final T defaultValue;
  private final Vector<SettingChangeListener> listeners = new Vector<SettingChangeListener>();

  public ConfigEntry(String key, T defaultValue)
  {
    this.key = key;
    this.defaultValue = defaultValue;
    PropertyStore.addEntry(this);
  }

  public String getKey()
  {
    return key;
  }

  public T getDefault()
  {
    return defaultValue;
  }

  @SuppressWarnings("unchecked")
  public T getValue()
  {
    String text = PropertyStore.getValue(key);
    if(text == null || text.length() == 0)
    {
      // Missing or empty text yields the default; list defaults are copied so callers such as add
      // can change the result without altering the default.
      return defaultValue instanceof ArrayList ? (T) new ArrayList<Object>((ArrayList<?>) defaultValue) :
        defaultValue instanceof LinkedList ? (T) new LinkedList<Object>((LinkedList<?>) defaultValue) : defaultValue;
    }
    try
    {
      if(defaultValue instanceof Boolean)
      {
        return (T) Boolean.valueOf(text);
      }
      if(defaultValue instanceof Integer)
      {
        return (T) Integer.valueOf(text);
      }
      if(defaultValue instanceof Double)
      {
        return (T) Double.valueOf(text);
      }
      if(defaultValue instanceof ArrayList)
      {
        // Only Integer lists are read back: "3\n7" becomes [3, 7]; a non-number item raises
        // NumberFormatException, caught below.
        ArrayList<Integer> list = new ArrayList<Integer>();
        for(String item : text.split(listSeparator))
        {
          list.add(Integer.valueOf(item));
        }
        return (T) list;
      }
      if(defaultValue instanceof LinkedList)
      {
        LinkedList<String> list = new LinkedList<String>();
        for(String item : text.split(listSeparator))
        {
          list.add(item);
        }
        return (T) list;
      }
    } catch(NumberFormatException e)
    {
      // Unparsable text is logged and the default itself is returned, not a copy.
      Log.error(e.getMessage());
      return defaultValue;
    }
    return (T) text;
  }

  public void setValue(T value)
  {
    String text;
    if(value instanceof java.util.Collection)
    {
      StringBuffer buf = new StringBuffer();
      for(Object item : (java.util.Collection<?>) value)
      {
        if(buf.length() > 0)
        {
          buf.append(listSeparator);
        }
        buf.append(item);
      }
      text = buf.toString();
    } else
    {
      // null is stored as empty text, which getValue reads back as the default.
      text = value == null ? "" : value.toString();
    }
    PropertyStore.setValue(key, text);
    Settings.save();
    for(SettingChangeListener listener : listeners)
    {
      listener.onDataChanged(null, key, text);
    }
  }

  public void reset()
  {
    setValue(defaultValue);
  }

  public boolean isDefault()
  {
    T value = getValue();
    return value == null ? defaultValue == null : value.equals(defaultValue);
  }

  public double getNumericValue()
  {
    return ((Number) getValue()).doubleValue();
  }

  /* For a list of texts: puts the item first, once, keeping at most maxItems. */
  @SuppressWarnings("unchecked")
  public void add(String item)
  {
    LinkedList<String> list = (LinkedList<String>) getValue();
    // Removing first keeps the item unique: adding "b" to [a, b, c] gives [b, a, c], then the list
    // is trimmed from the end to Settings.maxRecentFiles.
    list.remove(item);
    list.addFirst(item);
    while(list.size() > Settings.maxRecentFiles)
    {
      list.removeLast();
    }
    setValue((T) list);
  }

  public void addListener(SettingChangeListener listener)
  {
    listeners.add(listener);
  }
}
