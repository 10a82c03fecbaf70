package com.brabeza.ui;

/*
 * The schedule files offered in the licensed mode (SPVFrame.imageMode):
 * the files ProjectImporter reads (ExtensionFilter's default extensions).
 */
public class ImageFileFilter extends ExtensionFilter
{
  @Override
  public String getDescription()
  {
    return "";
  }
}
