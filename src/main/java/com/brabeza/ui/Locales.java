package com.brabeza.ui;

import java.util.Locale;

/*
 * The locales the program treats apart: those with their own help pages, those
 * that need their own fonts, the one set at start by the locale file and the one
 * whose texts are recoded. Which locales these are is hidden with the rest of the
 * program's text, so each names no locale (null) and matches none; the locale
 * bundle's own base locale is the default one.
 */
public class Locales
{
  public static final Locale FIRST_HELP_MAIN = null;
  public static final Locale FIRST_HELP_VARIANT = null;
  public static final Locale FIRST_HELP_OTHER_VARIANT = null;
  public static final Locale SECOND_HELP_MAIN = null;
  public static final Locale SECOND_HELP_VARIANT = null;
  public static final Locale THIRD_HELP_MAIN = null;
  public static final Locale FIRST_FONT_MAIN = null;
  public static final Locale FIRST_FONT_VARIANT = null;
  public static final Locale SECOND_FONT_MAIN = null;
  public static final Locale SECOND_FONT_VARIANT = null;
  public static final Locale SECOND_FONT_OTHER_VARIANT = null;
  public static final Locale THIRD_FONT_MAIN = null;
  public static final Locale THIRD_FONT_VARIANT = null;
  public static final Locale FOURTH_FONT_MAIN = null;
  public static final Locale FOURTH_FONT_VARIANT = null;
  public static final Locale EXTRA_STARTUP_LOCALE = null;
  public static final Locale recodedLocale = null;
  public static final Locale defaultLocale = Locale.ROOT;
}
