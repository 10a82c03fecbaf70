package com.brabeza.ui;

import java.io.File;
import java.io.FilenameFilter;

/*
 * The file filter of the system's file dialog (OpenFileTask): it offers the
 * files the chooser's ExtensionFilter would offer.
 */
public class FileNameFilter implements FilenameFilter
{
  public FileNameFilter(OpenFileTask owner)
  {
  }

  @Override
  public boolean accept(File dir, String name)
  {
    ExtensionFilter filter = SPVFrame.imageMode ? new ImageFileFilter() : new AllFilesFilter();
    return filter.accept(new File(dir, name));
  }
}
