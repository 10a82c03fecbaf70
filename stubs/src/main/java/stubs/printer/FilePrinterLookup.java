/*
 * Serves one print service to javax.print lookups. Each job it creates is written as PostScript by
 * the JDK's stream print service into the next free stub-printer-N.ps file in the output folder.
 * Its attributes and flavors come from a stream service that writes to memory. With
 * stubprinter.nodefault set, the default-service lookup gives null.
 */
package stubs.printer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Stand-in printer for machines without one (this is not the program's code: it stands for a printer device).
 * A javax.print lookup service, registered through META-INF/services, whose one print service writes each job
 * as PostScript to a new file through the JDK's own StreamPrintService. The folder is the system property
 * "stubprinter.dir" (default: java.io.tmpdir); files are named stub-printer-N.ps. With the system property
 * "stubprinter.nodefault" set to true it stands for a machine whose printers have no default among them.
 */
public class FilePrinterLookup extends PrintServiceLookup {

  private static final String POSTSCRIPT = "application/postscript";

  private static final PrintService SERVICE = new FilePrinter();

  public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
    if (flavor != null && !SERVICE.isDocFlavorSupported(flavor)) {
      return new PrintService[0];
    }
    return new PrintService[] { SERVICE };
  }

  public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
    return new MultiDocPrintService[0];
  }

  public PrintService getDefaultPrintService() {
    return Boolean.getBoolean("stubprinter.nodefault") ? null : SERVICE;
  }

  public PrintService[] getPrintServices() {
    return new PrintService[] { SERVICE };
  }

  /** The folder that printed files go to. */
  public static File getOutputFolder() {
    return new File(System.getProperty("stubprinter.dir", System.getProperty("java.io.tmpdir")));
  }

  static StreamPrintService openStream(OutputStream out) {
    StreamPrintServiceFactory[] factories =
        StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PRINTABLE, POSTSCRIPT);
    return factories[0].getPrintService(out);
  }

  static class FilePrinter implements PrintService {

    private final StreamPrintService template = openStream(new ByteArrayOutputStream());

    public String getName() {
      return "File printer (PostScript)";
    }

    public DocPrintJob createPrintJob() {
      File folder = getOutputFolder();
      folder.mkdirs();
      int n = 1;
      File file = new File(folder, "stub-printer-" + n + ".ps");
      while (file.exists()) {
        n++;
        file = new File(folder, "stub-printer-" + n + ".ps");
      }
      try {
        return openStream(new FileOutputStream(file)).createPrintJob();
      } catch (FileNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }

    /**
     * The listener is dropped, so no attribute-change event ever reaches it, unlike with a real
     * printer's service.
     */
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public PrintServiceAttributeSet getAttributes() {
      PrintServiceAttributeSet set = template.getAttributes();
      set.add(new PrinterName(getName(), null));
      return set;
    }

    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
      if (category == PrinterName.class) {
        return category.cast(new PrinterName(getName(), null));
      }
      return template.getAttribute(category);
    }

    public DocFlavor[] getSupportedDocFlavors() {
      return template.getSupportedDocFlavors();
    }

    public boolean isDocFlavorSupported(DocFlavor flavor) {
      return template.isDocFlavorSupported(flavor);
    }

    public Class<?>[] getSupportedAttributeCategories() {
      return template.getSupportedAttributeCategories();
    }

    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
      return template.isAttributeCategorySupported(category);
    }

    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
      return template.getDefaultAttributeValue(category);
    }

    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
        AttributeSet attributes) {
      return template.getSupportedAttributeValues(category, flavor, attributes);
    }

    public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) {
      return template.isAttributeValueSupported(attribute, flavor, attributes);
    }

    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
      return template.getUnsupportedAttributes(flavor, attributes);
    }

    public ServiceUIFactory getServiceUIFactory() {
      return null;
    }
  }
}
