package com.brabeza.ui;

/*
 * The schedule files the program opens (ExtensionFilter's default extensions).
 */
public class AllFilesFilter extends ExtensionFilter
{
  @Override
  public String getDescription()
  {
    return "";
  }
}
