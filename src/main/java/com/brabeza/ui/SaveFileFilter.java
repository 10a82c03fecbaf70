package com.brabeza.ui;

import net.sf.mpxj.mspdi.MSPDIReader;

/*
 * The file type "save as" writes: MSPDI XML (ProjectImporter.save writes it with
 * MSPDIWriter); its extension is the one MPXJ reads with MSPDIReader.
 */
public class SaveFileFilter extends ExtensionFilter
{
  public SaveFileFilter()
  {
    extensions = extensionsFor(new Class<?>[] { MSPDIReader.class });
  }

  @Override
  public String getDescription()
  {
    return "";
  }
}
