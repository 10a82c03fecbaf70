package com.brabeza.ui;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.primavera.PrimaveraXERFileReader;
import net.sf.mpxj.reader.ProjectReader;
import net.sf.mpxj.reader.ProjectReaderUtility;

/*
 * A file filter by file name extension. The extensions are not spelled out here:
 * MPXJ's ProjectReaderUtility knows the extensions it reads and the reader for
 * each, so a filter takes the extensions of the readers it stands for. By default
 * these are the schedule files the program opens (Microsoft Project, MSPDI XML,
 * Primavera XER), as ProjectImporter reads them.
 */
public abstract class ExtensionFilter extends FileFilter
{
  protected String[] extensions;

  public ExtensionFilter()
  {
    extensions = extensionsFor(new Class<?>[] { MPPReader.class, MSPDIReader.class, PrimaveraXERFileReader.class });
  }

  /* The extensions (lower case, with their dot) that MPXJ reads with one of the given readers. */
  protected static String[] extensionsFor(Class<?>[] readers)
  {
    Vector<String> found = new Vector<String>();
    for(String extension : ProjectReaderUtility.getSupportedFileExtensions())
    {
      try
      {
        ProjectReader reader = ProjectReaderUtility.getProjectReader("." + extension);
        for(Class<?> readerClass : readers)
        {
          if(readerClass.isInstance(reader))
          {
            found.add("." + extension.toLowerCase());
          }
        }
      } catch(Exception e)
      {
        Log.logWarning(e.toString());
      }
    }
    return found.toArray(new String[found.size()]);
  }

  public boolean hasExtension(String name)
  {
    String lower = name.toLowerCase();
    for(String extension : extensions)
    {
      if(!extension.isEmpty() && lower.endsWith(extension))
      {
        return true;
      }
    }
    return false;
  }

  public boolean accept(String name)
  {
    return hasExtension(name);
  }

  @Override
  public boolean accept(File file)
  {
    return file.isDirectory() || hasExtension(file.getName());
  }

  public String getExtension()
  {
    return extensions.length > 0 ? extensions[0] : "";
  }
}
