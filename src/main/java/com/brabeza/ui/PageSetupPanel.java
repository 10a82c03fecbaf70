/*
 * Builds a Swing page-setup panel where the user picks a printer, page range, copies, paper size,
 * orientation, margins in inches, scaling and print options, and it writes those choices into the
 * PageLayout returned by SPVFrame.getPageLayout. The constructor looks up the installed print
 * services, fills every control from the current layout, and attaches listener and verifier
 * objects that reach the private apply and select methods through the static package-level
 * forwarders at the end. Picking a printer reloads the paper-size combo from the media that
 * service supports, and picking a size rewrites the paper and imageable dimensions. Most edits
 * then ask SPVFrame.previewFrame to update. refresh re-reads orientation and page counts from the
 * owning PrintJob, and apply saves the layout.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class PageSetupPanel extends JPanel {
   /**
    * The PrintJob whose page count and pages across and down feed the summary text, and which
    * receives the chosen print service in selectPrinter; setOwner can replace it.
    */
   PrintJob owner = null;
   /**
    * Every service from lookupPrintServices(null, null), possibly none. Printer combo indexes map
    * one-to-one onto this array because printerNames is filled in the same order.
    */
   private PrintService[] printServices = null;
   PrintService selectedPrinter = null;
   /**
    * These three maps are static, so all panels share them, and initMediaMaps assigns fresh ones
    * each time a panel is constructed; attributesByName is also cleared whenever a printer's sizes
    * are reloaded.
    */
   private static HashMap<String, MediaEntry> mediaEntriesByName;
   private static HashMap<String, MediaEntry> mediaEntriesByAlias;
   private static HashMap<String, Media> attributesByName;
   MediaComboBox mediaCombo = null;
   JRadioButton landscapeButton;
   JRadioButton portraitButton;
   JRadioButton allPagesButton;
   JRadioButton pageRangeButton;
   JTextField startPageField;
   JTextField endPageField;
   JTextField copiesField;
   JCheckBox collateCheck;
   JLabel summaryLabel;
   JTextField leftMarginField;
   JTextField rightMarginField;
   JTextField topMarginField;
   JTextField bottomMarginField;
   JSlider scaleSlider;
   JTextField fitPagesField;
   JRadioButton scaleByPercentButton;
   JRadioButton fitToPagesButton;
   JComboBox fitModeCombo;
   JCheckBox reverseOrderCheck;
   JCheckBox grayscaleCheck;
   JComboBox sourceCombo;
   /**
    * Every setter call in this panel goes to this layout object, and apply saves it.
    */
   PageLayout settings = null;
   /**
    * Insets in inches, read only by selectMedia to derive the imageable size from a new paper
    * size: 1 inch per side of 8.5-inch paper leaves 6.5 inches, or 468 points.
    */
   private float topInset = 1.0F;
   private float bottomInset = 1.0F;
   private float leftInset = 1.0F;
   private float rightInset = 1.0F;
   public static boolean verbose;
   /**
    * Filled once by the static initializer; the indexes are used throughout as labels,
    * client-property keys and media names.
    */
   private static final String[] strings;

   static {
      String[] encoded = {
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", ""
      };
      // Each entry is decoded once at class load, so later uses are plain array reads.
      String[] decoded = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         decoded[index] = decode(encoded[index]);
      }
      strings = decoded;
   }

   // strings are stored XOR-masked with a repeating five-value key
   private static String decode(String value) {
      // The key repeats with the position modulo 5, so index 7 uses the same key as index 2. XOR
      // with the same key undoes itself, so this one routine both masks and unmasks.
      char[] chars = value.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int key;
         switch (index % 5) {
            case 0:
               key = 101;
               break;
            case 1:
               key = 48;
               break;
            case 2:
               key = 115;
               break;
            case 3:
               key = 45;
               break;
            default:
               key = 103;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      // Interning makes equal decoded texts share one String instance.
      return new String(chars).intern();
   }

   /**
    * Order matters here: initMediaMaps must run before any media lookup, settings must be read
    * before fields are filled, and mediaCombo must exist before selectPrinter fills it. Its item
    * listener is added only after that fill, so the initial load does not fire it.
    */
   public PageSetupPanel(PrintJob job) {
      super();
      boolean verboseFlag = verbose;
      this.owner = job;
      this.initMediaMaps();
      this.settings = SPVFrame.getPageLayout();
      Box mainBox = Box.createVerticalBox();
      JPanel printerPanel = new JPanel();
      printerPanel.setBorder(BorderFactory.createTitledBorder(strings[34]));
      Box printerBox = Box.createVerticalBox();
      Box printerRow = Box.createHorizontalBox();
      printerRow.add(new JLabel(strings[24], SwingConstants.LEFT));
      printerRow.add(Box.createHorizontalStrut(4));
      // With no flavor and no attributes the lookup returns all services, which may be an empty
      // array.
      this.printServices = PrintServiceLookup.lookupPrintServices(null, null);
      String[] printerNames = new String[this.printServices.length];
      int defaultIndex = 0;
      // This is null when the system has no default printer.
      PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
      namesLoop: {
         if (this.printServices.length > 0) {
            String defaultName = defaultService != null ? defaultService.getName() : null;
            int index = 0;

            do {
               if (index >= this.printServices.length) {
                  break namesLoop;
               }

               // Each name is stored at the same index as its service, so a combo index selects
               // the matching printServices element.
               printerNames[index] = this.printServices[index].getName();
               // Exact name match through compareTo; if no name matches, defaultIndex stays 0.
               if (defaultName != null && printerNames[index].compareTo(defaultName) == 0) {
                  defaultIndex = index;
               }

               ++index;
            } while (!verboseFlag);

            ++SPVFrame.counter;
         }
      }

      PrinterComboBox printerCombo = new PrinterComboBox(this, printerNames);
      // Without a default service the combo keeps its own initial selection, while selectPrinter
      // below still uses index 0.
      if (defaultService != null) {
         printerCombo.setSelectedIndex(defaultIndex);
      }

      // The listener is added after the default selection is set, so that setSelectedIndex does
      // not notify it.
      printerCombo.addItemListener(new PrinterSelectListener(this));
      printerRow.add(printerCombo);
      printerRow.add(Box.createHorizontalGlue());
      printerBox.add(printerRow);
      printerBox.add(Box.createVerticalStrut(4));
      Box rangeRow = Box.createHorizontalBox();
      rangeRow.add(new JLabel(strings[31], SwingConstants.LEFT));
      rangeRow.add(Box.createHorizontalStrut(4));
      ButtonGroup rangeGroup = new ButtonGroup();
      this.allPagesButton = new JRadioButton(strings[2]);
      // The panel starts on all pages, with an empty start field and the job's page count in the
      // end field.
      this.allPagesButton.setSelected(true);
      this.pageRangeButton = new JRadioButton(strings[43]);
      PageRangeListener pageRangeListener = new PageRangeListener(this);
      this.allPagesButton.addActionListener(pageRangeListener);
      this.pageRangeButton.addActionListener(pageRangeListener);
      this.startPageField = new JTextField(2);
      this.startPageField.setText("");
      // The start and end fields carry 0 and 1 under the same client-property key and share one
      // verifier instance.
      this.startPageField.putClientProperty(strings[27], 0);
      JLabel toLabel = new JLabel(strings[23], SwingConstants.LEFT);
      this.endPageField = new JTextField(4);
      this.endPageField.setText("" + job.getPageCount());
      this.endPageField.putClientProperty(strings[27], 1);
      rangeGroup.add(this.allPagesButton);
      rangeGroup.add(this.pageRangeButton);
      rangeRow.add(this.allPagesButton);
      rangeRow.add(Box.createHorizontalStrut(4));
      rangeRow.add(this.pageRangeButton);
      rangeRow.add(Box.createHorizontalStrut(4));
      rangeRow.add(this.startPageField);
      rangeRow.add(Box.createHorizontalStrut(4));
      rangeRow.add(toLabel);
      rangeRow.add(Box.createHorizontalStrut(4));
      rangeRow.add(this.endPageField);
      rangeRow.add(Box.createHorizontalGlue());
      printerBox.add(rangeRow);
      printerBox.add(Box.createVerticalStrut(4));
      // One verifier instance serves both page fields.
      PageRangeVerifier pageRangeVerifier = new PageRangeVerifier(this);
      this.startPageField.setInputVerifier(pageRangeVerifier);
      this.endPageField.setInputVerifier(pageRangeVerifier);
      Box copiesRow = Box.createHorizontalBox();
      copiesRow.add(new JLabel(strings[45], SwingConstants.LEFT));
      copiesRow.add(Box.createHorizontalStrut(4));
      this.copiesField = new JTextField(2);
      this.copiesField.setText("");
      // The copies field starts empty.
      this.copiesField.setInputVerifier(new CopiesVerifier(this));
      copiesRow.add(this.copiesField);
      copiesRow.add(Box.createHorizontalStrut(4));
      this.collateCheck = new JCheckBox(strings[37], false);
      this.collateCheck.addActionListener(new CollateListener(this));
      copiesRow.add(this.collateCheck);
      printerBox.add(copiesRow);
      printerBox.add(Box.createVerticalGlue());
      printerPanel.add(printerBox);
      JPanel pagePanel = new JPanel();
      pagePanel.setBorder(BorderFactory.createTitledBorder(strings[44]));
      Box pageBox = Box.createVerticalBox();
      Box mediaRow = Box.createHorizontalBox();
      mediaRow.add(new JLabel(strings[29], SwingConstants.LEFT));
      mediaRow.add(Box.createHorizontalStrut(4));
      // A one-item placeholder; loadMediaSizes removes all items before adding the printer's
      // sizes.
      this.mediaCombo = new MediaComboBox(this, new String[]{""});
      // This sets the owner's print service and fills the media combo, before MediaSelectListener
      // is registered on the next line.
      this.selectPrinter(defaultIndex);
      this.mediaCombo.addItemListener(new MediaSelectListener(this));
      mediaRow.add(this.mediaCombo);
      mediaRow.add(Box.createHorizontalGlue());
      pageBox.add(mediaRow);
      pageBox.add(Box.createVerticalStrut(4));
      Box orientationRow = Box.createHorizontalBox();
      orientationRow.add(new JLabel(StringDecoder.getLocalizedString(strings[30]), SwingConstants.LEFT));
      orientationRow.add(Box.createHorizontalStrut(8));
      // Orientation 1 selects landscape and 0 portrait; any other value leaves neither button
      // selected.
      int orientation = this.settings.getOrientation();
      ButtonGroup orientationGroup = new ButtonGroup();
      this.landscapeButton = new JRadioButton(StringDecoder.getLocalizedString(strings[1]));
      if (orientation == 1) {
         this.landscapeButton.setSelected(true);
      }

      this.portraitButton = new JRadioButton(StringDecoder.getLocalizedString(strings[17]));
      if (orientation == 0) {
         this.portraitButton.setSelected(true);
      }

      orientationGroup.add(this.landscapeButton);
      orientationGroup.add(this.portraitButton);
      OrientationListener orientationListener = new OrientationListener(this);
      this.landscapeButton.addActionListener(orientationListener);
      this.portraitButton.addActionListener(orientationListener);
      orientationRow.add(this.landscapeButton);
      orientationRow.add(Box.createHorizontalStrut(4));
      orientationRow.add(this.portraitButton);
      orientationRow.add(Box.createHorizontalGlue());
      pageBox.add(orientationRow);
      pageBox.add(Box.createVerticalStrut(4));
      Box marginRow = Box.createHorizontalBox();
      JLabel marginLabel = new JLabel(StringDecoder.getLocalizedString(strings[46]), SwingConstants.LEFT);
      marginLabel.setAlignmentY(1.0F);
      marginRow.add(marginLabel);
      marginRow.add(Box.createHorizontalStrut(4));
      double paperWidth = this.settings.getPaperWidth();
      double paperHeight = this.settings.getPaperHeight();
      double imageableWidth = this.settings.getImageableWidth();
      double imageableHeight = this.settings.getImageableHeight();
      double imageableX = this.settings.getImageableX();
      double imageableY = this.settings.getImageableY();
      // margins are kept in points and shown in inches
      double leftMargin = this.settings.getImageableX() / 72.0;
      double topMargin = this.settings.getImageableY() / 72.0;
      // Zero paper width yields a right margin of 0 rather than a value from the subtraction.
      double rightMargin = paperWidth == 0.0D ? 0.0D : (paperWidth - imageableWidth - imageableX) / 72.0;
      double bottomMargin = (paperHeight - imageableHeight - imageableY) / 72.0;
      // Locale.ROOT keeps '.' as the decimal separator so applyMargins can read the text back with
      // Double.parseDouble. The pattern drops trailing zeros: 1.0 shows as "1" and 1.25 as "1.25".
      DecimalFormat format = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.ROOT));
      format.setMaximumFractionDigits(2);
      format.setMinimumFractionDigits(0);
      MarginVerifier marginVerifier = new MarginVerifier(this);
      Box leftBox = Box.createVerticalBox();
      this.leftMarginField = new JTextField(3);
      // The margin fields are tagged 0 to 3 for left, right, top and bottom and share one
      // MarginVerifier.
      this.leftMarginField.putClientProperty(strings[27], 0);
      this.leftMarginField.setText(format.format(leftMargin));
      this.leftMarginField.setInputVerifier(marginVerifier);
      leftBox.add(this.leftMarginField);
      JLabel leftLabel = new JLabel(StringDecoder.getLocalizedString(strings[38]), SwingConstants.LEFT);
      Font font = leftLabel.getFont();
      // Captions under the margin fields use the label font two points smaller.
      Font smallFont = new Font(font.getName(), font.getStyle(), font.getSize() - 2);
      leftLabel.setFont(smallFont);
      leftBox.add(leftLabel);
      marginRow.add(leftBox);
      marginRow.add(Box.createHorizontalStrut(4));
      Box rightBox = Box.createVerticalBox();
      this.rightMarginField = new JTextField(3);
      this.rightMarginField.putClientProperty(strings[27], 1);
      this.rightMarginField.setText(format.format(rightMargin));
      this.rightMarginField.setInputVerifier(marginVerifier);
      rightBox.add(this.rightMarginField);
      JLabel rightLabel = new JLabel(StringDecoder.getLocalizedString(strings[18]), SwingConstants.LEFT);
      rightLabel.setFont(smallFont);
      rightBox.add(rightLabel);
      marginRow.add(rightBox);
      marginRow.add(Box.createHorizontalStrut(4));
      Box topBox = Box.createVerticalBox();
      this.topMarginField = new JTextField(3);
      this.topMarginField.putClientProperty(strings[27], 2);
      this.topMarginField.setText(format.format(topMargin));
      this.topMarginField.setInputVerifier(marginVerifier);
      topBox.add(this.topMarginField);
      JLabel topLabel = new JLabel(StringDecoder.getLocalizedString(strings[41]), SwingConstants.LEFT);
      topLabel.setFont(smallFont);
      topBox.add(topLabel);
      marginRow.add(topBox);
      marginRow.add(Box.createHorizontalStrut(4));
      Box bottomBox = Box.createVerticalBox();
      this.bottomMarginField = new JTextField(3);
      this.bottomMarginField.putClientProperty(strings[27], 3);
      this.bottomMarginField.setText(format.format(bottomMargin));
      this.bottomMarginField.setInputVerifier(marginVerifier);
      bottomBox.add(this.bottomMarginField);
      JLabel bottomLabel = new JLabel(StringDecoder.getLocalizedString(strings[36]), SwingConstants.LEFT);
      bottomLabel.setFont(smallFont);
      bottomBox.add(bottomLabel);
      marginRow.add(bottomBox);
      pageBox.add(marginRow);
      pageBox.add(Box.createVerticalStrut(4));
      String scaleMode = this.settings.getScaleMode();
      int fitHeight = this.settings.getFitHeight();
      int fitWidth = this.settings.getFitWidth();
      // The scale type decides which of the two scale radio buttons starts selected; scaleGroup,
      // filled below, keeps them exclusive.
      boolean scaleByPercent = this.settings.getScaleType() == PageLayout.SCALE_PERCENT;
      int scalePercent = this.settings.getScalePercent();
      ButtonGroup scaleGroup = new ButtonGroup();
      Box scaleHeaderRow = Box.createHorizontalBox();
      scaleHeaderRow.add(new JLabel(StringDecoder.getLocalizedString(strings[26]), SwingConstants.LEFT));
      scaleHeaderRow.add(Box.createHorizontalGlue());
      pageBox.add(scaleHeaderRow);
      Box scaleRow = Box.createHorizontalBox();
      this.scaleByPercentButton = new JRadioButton(StringDecoder.getLocalizedString(strings[0]));
      scaleRow.add(this.scaleByPercentButton);
      scaleRow.add(Box.createHorizontalStrut(4));
      this.scaleByPercentButton.setSelected(scaleByPercent);
      // The slider covers 0 to 100, and scalePercent must lie in that range or the JSlider
      // constructor throws IllegalArgumentException.
      this.scaleSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, scalePercent);
      this.scaleSlider.setMajorTickSpacing(25);
      this.scaleSlider.setMinorTickSpacing(5);
      this.scaleSlider.setPaintTicks(true);
      this.scaleSlider.setPaintLabels(true);
      this.scaleSlider.addChangeListener(new ScaleChangeListener(this));
      scaleRow.add(this.scaleSlider);
      scaleRow.add(Box.createHorizontalStrut(4));
      scaleRow.add(new JLabel("", SwingConstants.LEFT));
      pageBox.add(scaleRow);
      pageBox.add(Box.createVerticalStrut(4));
      Box fitRow = Box.createHorizontalBox();
      this.fitToPagesButton = new JRadioButton(StringDecoder.getLocalizedString(strings[15]));
      this.fitToPagesButton.setSelected(!scaleByPercent);
      fitRow.add(this.fitToPagesButton);
      fitRow.add(Box.createHorizontalStrut(4));
      FitPagesVerifier fitPagesVerifier = new FitPagesVerifier(this);
      this.fitPagesField = new JTextField(3);
      this.fitPagesField.setInputVerifier(fitPagesVerifier);
      fitRow.add(this.fitPagesField);
      fitRow.add(Box.createHorizontalStrut(4));
      fitRow.add(new JLabel(StringDecoder.getLocalizedString(strings[35]), SwingConstants.LEFT));
      fitRow.add(Box.createHorizontalStrut(4));
      String[] fitModes = new String[]{StringDecoder.getLocalizedString(strings[16]), StringDecoder.getLocalizedString(strings[25])};
      // Combo index 0 is the width mode and index 1 the height mode, the same mapping that
      // applyFit and the selection below use.
      this.fitModeCombo = new JComboBox(FilterToolBar.entries(fitModes));
      fitRow.add(this.fitModeCombo);
      fitRow.add(Box.createHorizontalStrut(100));
      pageBox.add(fitRow);
      pageBox.add(Box.createVerticalStrut(8));
      scaleGroup.add(this.scaleByPercentButton);
      scaleGroup.add(this.fitToPagesButton);
      // A FIT_HEIGHT layout shows its fit height with mode index 1; any other type shows the fit
      // width with index 0.
      if (this.settings.getScaleType() == PageLayout.FIT_HEIGHT) {
         this.fitPagesField.setText(Integer.toString(fitHeight));
         this.fitModeCombo.setSelectedIndex(1);
         if (verboseFlag) {
            this.fitPagesField.setText(Integer.toString(fitWidth));
            this.fitModeCombo.setSelectedIndex(0);
         }
      } else {
         this.fitPagesField.setText(Integer.toString(fitWidth));
         this.fitModeCombo.setSelectedIndex(0);
      }

      ScaleModeListener scaleModeListener = new ScaleModeListener(this);
      this.scaleByPercentButton.addActionListener(scaleModeListener);
      this.fitToPagesButton.addActionListener(scaleModeListener);
      this.fitModeCombo.addActionListener(new FitModeListener(this));
      String plural = job.getPageCount() == 1 ? "" : "";
      // refresh rebuilds this same summary text, so any change to its format has to be made in
      // both places.
      String summary = job.getPageCount() + " " + strings[20] + plural + strings[14] + job.getPagesAcross() + strings[19] + job.getPagesDown() + strings[40];
      Box summaryRow = Box.createHorizontalBox();
      this.summaryLabel = new JLabel(summary, SwingConstants.LEFT);
      summaryRow.add(this.summaryLabel);
      summaryRow.add(Box.createHorizontalGlue());
      pageBox.add(summaryRow);
      pageBox.add(Box.createVerticalStrut(14));
      Box optionsHeaderRow = Box.createHorizontalBox();
      optionsHeaderRow.add(new JLabel(strings[33], SwingConstants.LEFT));
      optionsHeaderRow.add(Box.createHorizontalGlue());
      pageBox.add(optionsHeaderRow);
      pageBox.add(Box.createVerticalStrut(4));
      boolean reverseOrder = this.settings.isReverseOrder();
      Box reverseRow = Box.createHorizontalBox();
      this.reverseOrderCheck = new JCheckBox(StringDecoder.getLocalizedString(strings[42]));
      this.reverseOrderCheck.setSelected(reverseOrder);
      reverseRow.add(this.reverseOrderCheck);
      reverseRow.add(Box.createHorizontalGlue());
      pageBox.add(reverseRow);
      pageBox.add(Box.createVerticalStrut(4));
      this.reverseOrderCheck.addActionListener(new ReverseOrderListener(this));
      boolean grayscale = this.settings.isGrayscale();
      Box grayscaleRow = Box.createHorizontalBox();
      this.grayscaleCheck = new JCheckBox(StringDecoder.getLocalizedString(strings[32]));
      this.grayscaleCheck.setSelected(grayscale);
      grayscaleRow.add(this.grayscaleCheck);
      grayscaleRow.add(Box.createHorizontalGlue());
      pageBox.add(grayscaleRow);
      pageBox.add(Box.createVerticalStrut(4));
      this.grayscaleCheck.addActionListener(new GrayscaleListener(this));
      String paperSource = this.settings.getPaperSource();
      Box sourceRow = Box.createHorizontalBox();
      sourceRow.add(new JLabel(strings[21], SwingConstants.LEFT));
      sourceRow.add(Box.createHorizontalStrut(4));
      String[] sources = new String[]{StringDecoder.getLocalizedString(strings[39]), StringDecoder.getLocalizedString(strings[22])};
      this.sourceCombo = new JComboBox(sources);
      // A non-editable JComboBox ignores setSelectedItem for a value not in its list, so an
      // unknown saved source leaves the first entry selected.
      this.sourceCombo.setSelectedItem(paperSource);
      sourceRow.add(this.sourceCombo);
      sourceRow.add(Box.createHorizontalStrut(4));
      this.sourceCombo.addActionListener(new SourceListener(this));
      sourceRow.add(new JLabel(StringDecoder.getLocalizedString(strings[28]), SwingConstants.LEFT));
      sourceRow.add(Box.createHorizontalGlue());
      pageBox.add(sourceRow);
      pageBox.add(Box.createVerticalGlue());
      pagePanel.add(pageBox);
      mainBox.add(printerPanel);
      mainBox.add(pagePanel);
      this.add(mainBox);
   }


   /**
    * Saves the shared layout and always reports success.
    */
   public boolean apply() {
      this.settings.save();
      return true;
   }

   /**
    * Converts the four inch fields to points and derives the imageable box from the current paper
    * size. Example: margins of 1 on 612-point-wide paper give X 72 and width 612 - 72 - 72 = 468.
    */
   private void applyMargins() {
      String leftText = this.leftMarginField.getText();
      String rightText = this.rightMarginField.getText();
      String topText = this.topMarginField.getText();
      String bottomText = this.bottomMarginField.getText();
      // Each field is read as inches; 0.5 becomes 36 points.
      double left = Double.parseDouble(leftText) * 72.0D;
      double right = Double.parseDouble(rightText) * 72.0D;
      double top = Double.parseDouble(topText) * 72.0D;
      double bottom = Double.parseDouble(bottomText) * 72.0D;
      double paperWidth = this.settings.getPaperWidth();
      double paperHeight = this.settings.getPaperHeight();
      this.settings.setImageableX(left);
      this.settings.setImageableY(top);
      this.settings.setImageableWidth(paperWidth - left - right);
      this.settings.setImageableHeight(paperHeight - top - bottom);
      SPVFrame.previewFrame.updateAll();
   }

   private void applyScale() {
      int value = this.scaleSlider.getValue();
      // A slider at 0 is stored as 1 percent, so the layout never gets a zero scale.
      if (value == 0) {
         value = 1;
      }

      // Moving the slider also switches the scale mode to percent, so the radio buttons match the
      // stored mode.
      this.scaleByPercentButton.setSelected(true);
      // The scale mode is stored as the same localized label text shown on the percent button.
      this.settings.setScaleMode(StringDecoder.getLocalizedString(strings[0]));
      this.settings.setScalePercent(value);
      SPVFrame.previewFrame.updateAll();
   }

   private void applyCopies() {
      // The field must hold an integer; otherwise the NumberFormatException from parseInt reaches
      // the caller.
      int copies = Integer.parseInt(this.copiesField.getText());
      this.settings.setCopies(copies);
   }

   /**
    * Both bounds are parsed before either is stored, so a bad end value leaves both settings
    * unchanged.
    */
   private void applyPageRange() {
      int firstPage = Integer.parseInt(this.startPageField.getText());
      int lastPage = Integer.parseInt(this.endPageField.getText());
      this.settings.setFirstPage(firstPage);
      this.settings.setLastPage(lastPage);
   }

   private void applyFit() {
      // Editing the fit controls switches the scale mode to fit, even if percent was selected
      // before.
      this.fitToPagesButton.setSelected(true);
      int fitMode = 0;
      // Only index 1 selects the height mode; index 0, or -1 with nothing selected, means width.
      if (this.fitModeCombo.getSelectedIndex() == 1) {
         fitMode = 1;
      }

      int pages;
      try {
         pages = Integer.parseInt(this.fitPagesField.getText());
      } catch (NumberFormatException exception) {
         JOptionPane.showMessageDialog(null, strings[10], strings[11], JOptionPane.ERROR_MESSAGE);
         return;
      }

      if (fitMode != 0) {
         this.settings.setScaleMode(strings[13]);
         this.settings.setFitHeight(pages);
         if (verbose) {
            this.settings.setScaleMode(strings[12]);
            this.settings.setFitWidth(pages);
         }
      } else {
         this.settings.setScaleMode(strings[12]);
         this.settings.setFitWidth(pages);
      }

      SPVFrame.previewFrame.updateAll();
   }

   /**
    * Choosing all pages stores 0 for both bounds without reading the text fields.
    */
   private void onPageRangeChanged(ActionEvent event) {
      if (event.getSource() == this.allPagesButton) {
         this.settings.setFirstPage(0);
         this.settings.setLastPage(0);
         if (!verbose) {
            return;
         }
      }

      int firstPage;
      int lastPage;
      try {
         firstPage = Integer.parseInt(this.startPageField.getText());
         lastPage = Integer.parseInt(this.endPageField.getText());
      } catch (NumberFormatException exception) {
         // the fields' verifier applies the range once they hold numbers
         return;
      }

      this.settings.setFirstPage(firstPage);
      this.settings.setLastPage(lastPage);
   }

   /**
    * The new orientation is 1 only when the event comes from the landscape button; any other
    * source gives 0.
    */
   private void onOrientationChanged(ActionEvent event) {
      String command = event.getActionCommand();
      int current = this.settings.getOrientation();
      int selected = 0;
      if (event.getSource() == this.landscapeButton) {
         selected = 1;
         if (verbose) {
            selected = 0;
         }
      }

      // An unchanged orientation skips both the setter and the preview refresh.
      if (selected != current) {
         this.settings.setOrientation(selected);
         SPVFrame.previewFrame.updateAll();
      }

   }

   /**
    * Syncs the controls with the layout and job after changes made elsewhere; setSelected on a
    * grouped radio button clears the other one.
    */
   public void refresh() {
      int orientation = this.settings.getOrientation();
      if (orientation == 1) {
         this.landscapeButton.setSelected(true);
      }

      if (orientation == 0) {
         this.portraitButton.setSelected(true);
      }

      int pageCount = this.owner.getPageCount();
      String plural = pageCount == 1 ? "" : "";
      String summary = pageCount + " " + strings[20] + plural + strings[14] + this.owner.getPagesAcross() + strings[19] + this.owner.getPagesDown() + strings[40];
      this.summaryLabel.setText(summary);
      // Resets the end page to the current page count, replacing whatever the user typed there.
      this.endPageField.setText("" + pageCount);
   }

   /**
    * Does nothing when no printers exist; otherwise index must be a valid position in
    * printServices.
    */
   private void selectPrinter(int index) {
      if (this.printServices.length > 0) {
         this.selectedPrinter = this.printServices[index];
         this.owner.setPrintService(this.selectedPrinter);
         this.loadMediaSizes(index);
      }

   }

   private void loadMediaSizes(int index) {
      boolean verboseFlag = verbose;
      // Converts the current paper size to inches and asks for the closest standard size; 612 by
      // 792 points is 8.5 by 11 inches. A null result means no match is attempted below.
      MediaSizeName currentSize = MediaSize.findMedia((float)(this.settings.getPaperWidth() / 72.0D), (float)(this.settings.getPaperHeight() / 72.0D), MediaSize.INCH);
      // A service may return null for supported media, which is replaced by an empty array.
      Media[] supported = (Media[])this.printServices[index].getSupportedAttributeValues(Media.class, null, null);
      // Clearing attributesByName means only the current printer's sizes can be resolved by raw
      // name afterwards.
      this.mediaCombo.removeAllItems();
      attributesByName.clear();
      String selected = "";
      boolean found = false;
      Media[] medias = supported != null ? supported : new Media[0];
      int length = medias.length;
      int position = 0;
      int result;

      while (true) {
         if (position < length) {
            Media media = medias[position];
            int value = media.getValue();
            // Only MediaSizeName values become combo entries; other Media kinds are skipped.
            result = media instanceof MediaSizeName ? 0 : -1;
            if (verboseFlag) {
               break;
            }

            if (result >= 0) {
               String mediaName = media.toString();
               String shownName = this.displayName(mediaName);
               this.mediaCombo.addItem(shownName);
               attributesByName.put(mediaName, media);
               // Sizes are matched by their integer enum value, and the first match wins.
               if (!found && currentSize != null && value == currentSize.getValue()) {
                  selected = shownName;
                  found = true;
               }
            }

            ++position;
            if (!verboseFlag) {
               continue;
            }
         }

         // A non-empty selected name, and so a positive length, means a supported size matched the
         // current paper.
         result = selected.length();
         break;
      }

      if (result > 0) {
         this.mediaCombo.setSelectedItem(selected);
         this.selectMedia(selected);
         if (!verboseFlag) {
            return;
         }
      }

      // With no match, the combo and layout fall back to the strings registered for NA_LETTER in
      // initMediaMaps.
      this.mediaCombo.setSelectedItem(strings[7]);
      this.selectMedia(strings[3]);
   }

   /**
    * Resolves a name to a paper size, trying the alias map first and then the current printer's
    * raw media names, and writes the size in points into the layout.
    */
   private void selectMedia(String name) {
      MediaEntry entry = null;
      if (mediaEntriesByAlias.containsKey(name)) {
         entry = mediaEntriesByAlias.get(name);
      }

      MediaSizeName sizeName;
      if (entry != null) {
         sizeName = entry.getMediaSizeName();
         if (verbose) {
            sizeName = (MediaSizeName)attributesByName.get(name);
         }
      } else {
         sizeName = (MediaSizeName)attributesByName.get(name);
      }

      MediaSize mediaSize = MediaSize.getMediaSizeForName(sizeName);

      float width;
      float height;
      try {
         // If mediaSize is null, getSize throws inside this try and the 8.5 by 11 inch fallback
         // applies.
         float[] size = mediaSize.getSize(MediaSize.INCH);
         width = size[0];
         height = size[1];
      } catch (Exception exception) {
         width = 8.5F;
         height = 11.0F;
      }

      // Letter gives 612 by 792 points; with the 1-inch insets the imageable area is (8.5 - 2) *
      // 72 = 468 by (11 - 2) * 72 = 648. Imageable X and Y are left as they were.
      this.settings.setPaperWidth(width * 72.0);
      this.settings.setPaperHeight(height * 72.0);
      this.settings.setImageableHeight((height - this.topInset - this.bottomInset) * 72.0);
      this.settings.setImageableWidth((width - this.leftInset - this.rightInset) * 72.0);
      // The constructor reaches this method through selectPrinter, when previewFrame may still be
      // null.
      if (SPVFrame.previewFrame != null) {
         SPVFrame.previewFrame.updateAll();
      }

   }

   @Override
   public void paintComponent(Graphics graphics) {
      // The cast requires a Graphics2D context; the base painting runs unchanged.
      super.paintComponent((Graphics2D)graphics);
   }

   public void setOwner(PrintJob job) {
      this.owner = job;
   }

   /**
    * Assigns new maps to the shared static fields and registers the three built-in sizes under a
    * name and an alias each.
    */
   private void initMediaMaps() {
      mediaEntriesByName = new HashMap();
      mediaEntriesByAlias = new HashMap();
      attributesByName = new HashMap();
      this.registerMedia(strings[3], strings[7], MediaSizeName.NA_LETTER);
      this.registerMedia(strings[8], strings[5], MediaSizeName.NA_LEGAL);
      this.registerMedia(strings[6], strings[4], MediaSizeName.ISO_A4);
   }

   /**
    * Both maps hold the same MediaEntry, so name and alias lookups agree.
    */
   private void registerMedia(String name, String alias, MediaSizeName sizeName) {
      MediaEntry entry = new MediaEntry(this, name, alias, sizeName);
      mediaEntriesByName.put(name, entry);
      mediaEntriesByAlias.put(alias, entry);
   }

   private String displayName(String name) {
      // Names that were not registered are shown as the raw media name.
      return mediaEntriesByName.containsKey(name) ? mediaEntriesByName.get(name).getDisplayName() : name;
   }

   public PrintService getSelectedPrinter() {
      return this.selectedPrinter;
   }

   // entry points for the listener and verifier classes of this panel
   static void selectPrinter(PageSetupPanel panel, int index) {
      panel.selectPrinter(index);
   }

   static void onPageRangeChanged(PageSetupPanel panel, ActionEvent event) {
      panel.onPageRangeChanged(event);
   }

   static void selectMedia(PageSetupPanel panel, String name) {
      panel.selectMedia(name);
   }

   static void onOrientationChanged(PageSetupPanel panel, ActionEvent event) {
      panel.onOrientationChanged(event);
   }

   static void applyScale(PageSetupPanel panel) {
      panel.applyScale();
   }

   static void applyFit(PageSetupPanel panel) {
      panel.applyFit();
   }

   static void applyMargins(PageSetupPanel panel) {
      panel.applyMargins();
   }

   static void applyPageRange(PageSetupPanel panel) {
      panel.applyPageRange();
   }

   static void applyCopies(PageSetupPanel panel) {
      panel.applyCopies();
   }
}
