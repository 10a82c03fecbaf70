/*
 * Builds and launches the main application window, a frame whose content is a ribbon panel with
 * the inherited root panel placed beneath it. main loads settings and parses command-line
 * arguments on non-Windows systems. It then checks the license, exiting with status 0 if that
 * fails, installs UI colours and borders, and constructs the frame. The constructor picks a
 * default font, builds the components, registers ribbon controls in componentList, and then shows
 * a pending file, loads a given path, or schedules a retry. The static fields instance, ribbon and
 * defaultFont are the state that registerItems, updateEnabledState and the font helpers read, so
 * those helpers depend on a frame having been constructed; the string table S is filled by the
 * static initializer before any of this runs.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import com.brabeza.TaskView;

/**
 * Every construction overwrites the static instance and ribbon fields, so static helpers always
 * act on the most recently built frame.
 */
public class JFrameRibbonTest extends SPVFrame
{

    /** Reference to frame instance. */
    public static  JFrameRibbonTest instance = null;
    /** Default font. */
    public static Font defaultFont = null;
    /** the font face the ribbon window prefers to the default, or null */
    public static String fontName = null;
    static boolean headless;

    /** Holder of the split pane. */
    private JPanel ribbonHolder;

    /** Body panel. */
    private JPanel contentPanel;

    /**
     * Adds to componentList the ribbon controls that do not suit the given view, judged by its
     * view type and by which interfaces it implements. Each of the four groups is tested on its
     * own, so one view can contribute several groups. This method neither clears the list nor
     * checks for duplicates. It reads instance.ribbon, so it needs a constructed frame.
     */
    protected static void registerItems(final ActiveView activeView) {
        // Only view types 7 and 9 add the expand-all and help buttons; a type-8 view, for example,
        // adds neither.
        if ((7 == activeView.getViewType()) ||
                (9 == activeView.getViewType())) {
            componentList.add(instance.ribbon.expandAllButton);
            componentList.add(instance.ribbon.fileMenu.helpButton);
        }

        if (!(activeView instanceof Selectable)) {
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).findButton);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).openSettingsButton);
        }

        if (!(activeView instanceof Exportable)) {
            componentList.add(instance.ribbon.fileMenu.exportDelimitedButton);
            componentList.add(instance.ribbon.fileMenu.exportViewButton);
            componentList.add(instance.ribbon.fileMenu.printButton);
        }

        // Any exception while reading the style set or view name skips the three mode buttons, and
        // the method carries on to the filter group. Because of the short-circuit, the style set
        // is only read for an EditableView.
        try {
            if (!(activeView instanceof EditableView) || activeView.getStyleSet().getViewName().equals(
                    StringDecoder.getLocalizedString(S[27]))) {
                componentList.add(((RibbonPanel) instance.ribbon.bodyContent).secondModeToolButton);
                componentList.add(((RibbonPanel) instance.ribbon.bodyContent).firstModeToolButton);
                componentList.add(((RibbonPanel) instance.ribbon.bodyContent).secondaryMenuButton);
            }
        } catch (Exception e) {
            // ignore
        }

        // Views that are not FilterListener add all print and filter controls, including the combo
        // labels, as one group.
        if (!(activeView instanceof FilterListener)) {
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).printPreviewButton);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).printButton);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).statusCombo);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).typeCombo);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).dateRangeCombo);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).levelCombo);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).resourceCombo);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).criticalCheckBox);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).statusComboLabel);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).typeComboLabel);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).levelComboLabel);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).dateRangeComboLabel);
            componentList.add(((RibbonPanel) instance.ribbon.bodyContent).resourceLabel);
        }
    }

    /**
     * Reads the navigation history once; the buttons keep that state until this method runs again.
     */
    public static void updateEnabledState()
    {
        // Update button state.
        instance.ribbon.backButton.setEnabled( NavigationHistory.canGoBack());
        instance.ribbon.forwardButton.setEnabled(NavigationHistory.canGoForward());
    }

    /**
     * Goes through the static instance rather than this, so on a second frame it would change the
     * ribbon most recently built.
     */
    public void setRibbonEnabled( boolean enabled)
    {
        instance.ribbon.expandAllButton.setEnabled(enabled);
        instance.ribbon.fileMenu.helpButton.setEnabled(enabled);
    }

    @Override
    public void paint(final Graphics g) {
        super.paint(g);
    }

    /**
     * instance is assigned before anything else, so every instance.ribbon reference below resolves
     * to this frame's components.
     */
    public JFrameRibbonTest()
    {
        super();

        instance = this;

        // initialize style set.
        TaskView.enableFontOverride();

        // The size is 10 on Windows or in look-and-feel mode 1, otherwise 12. The check below then
        // forces 11 whenever the localized S[31] differs from S[34], overriding both; for example,
        // Windows with a mismatch gives 11.
        int fontSize = 12;

        if( BrowserLauncher.isWindowsOs() || BrowserLauncher.getLookAndFeelMode() == 1)
        {
            fontSize = 10;
        }
        else
        {
            fontSize = 12;
        }

        if( !StringDecoder.getLocalizedString(S[31]).equals(S[34]))
        {
            fontSize = 11;
        }

        // If reading the preference fails, fontName keeps its previous value (null before any
        // frame has set it), and the error is dropped.
        try
        {
            // read default font.
            fontName = PreferencesAccess.getPreference( -2147483646, S[32], S[28]);
        }
        catch( Exception ex)
        {
        }

        // Fallback chain: the preferred face, or S[28] when none is stored; if that construction
        // throws, S[35]; if that throws too, S[33], with no further catch.
        try
        {
            if( null != fontName)
            {
                defaultFont = new Font( fontName, Font.PLAIN, fontSize);
            }
            else
            {
                defaultFont = new Font( S[28], Font.PLAIN, fontSize);
            }
        }
        catch( Exception ex)
        {
            try
            {
                defaultFont = new Font( S[35], Font.PLAIN, fontSize);
            }
            catch( Exception ex2)
            {
                defaultFont = new Font( S[33], Font.PLAIN, fontSize);
            }
        }

        // The custom root pane must be installed before initComponents, because setContentPane
        // there puts the content panel into whichever root pane is current.
        setRootPane( new CustomRootPane( this));
        // initialize components.
        initComponents();

        // set action listener.
        ribbon.setListener( taskGraphAction);
        // the ribbon exists now: its view buttons and tab menu entries (SPVFrame() could not reach them)
        rebuildButtons( false);

        // These registrations need ribbon, which initComponents assigns; moving them above that
        // call would dereference a field that may still be null.
        addComponent( instance.ribbon.expandAllButton);
        addComponent( instance.ribbon.fileMenu.helpButton);
        addComponent( instance.ribbon.backButton);
        addComponent( instance.ribbon.forwardButton);

        // Registers up front every optional control that registerItems chooses from per view, plus
        // the mode radios and their label buttons.
        componentList.add(instance.ribbon.fileMenu.exportDelimitedButton);
        componentList.add(instance.ribbon.fileMenu.exportViewButton);
        componentList.add(instance.ribbon.fileMenu.printButton);

        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).findButton);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).openSettingsButton);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).secondModeToolButton);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).firstModeToolButton);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).secondaryMenuButton);

        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).printPreviewButton);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).printButton);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).findButton);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).openSettingsButton);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).firstModeRadio);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).firstModeLabelButton);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).secondModeRadio);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).secondModeLabelButton);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).statusCombo);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).typeCombo);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).dateRangeCombo);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).levelCombo);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).resourceCombo);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).criticalCheckBox);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).statusComboLabel);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).typeComboLabel);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).levelComboLabel);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).dateRangeComboLabel);
        componentList.add(((RibbonPanel) instance.ribbon.bodyContent).resourceLabel);



        // set minimal size.
        setMinimumSize( new Dimension( 525, 50));

        // Created after initComponents, since it binds the title bar of the ribbon built there.
        RibbonBinder ribbonBinder = new RibbonBinder( this);
        ribbonBinder.bind( ribbon.getTitleBar());

        // On systems other than Windows, a state watcher and resize adapter are attached, and
        // componentResized(null) runs the resize handling once for the current size without any
        // event.
        if( !BrowserLauncher.isWindowsOs())
        {
            new StateWatcher( this);
            getSize();
            ResizeAdapter resizeAdapter = new ResizeAdapter(this);
            addComponentListener( resizeAdapter);
            resizeAdapter.componentResized(null);
        }

        if( BrowserLauncher.isWindowsOs())
        {
            ribbon.windowButtonsPanel.removeAll();
        }

        // initLayout runs after pack, so the saved bounds restored there come after the packed
        // size instead of being replaced by it.
        pack();
        initLayout();

        // Three paths follow. A pending file shows the window directly. Otherwise a non-empty path
        // is validated and loaded. An empty path schedules a RetryLoadTask after 100 ms.
        // fileLoaded is set and the window is shown on every path, but ready stays unset on the
        // retry path.
        if( checkPendingFile())
        {
            ready = true;
            fileLoaded = true;
            setVisible( true);
        }
        else
        {
            if( BrowserLauncher.isWindowsOs())
            {
                // On Windows, a file name from macAssociation, when present, replaces any path set
                // earlier.
                if( null != macAssociation)
                {
                    filePath = macAssociation.getFileName();
                }
            }

            // check whether FileName is included
            if( null != filePath && 0 < filePath.length())
            {
                // If validation returns null, nothing is loaded, but ready is still set below.
                filePath = validateFile( filePath);

                if( null != filePath)
                {
                    loadCurrentFile();
                }

                ready = true;

            }
            else
            {
                // An empty string is turned into null before the retry task is scheduled.
                filePath = null;
                timer.schedule( new RetryLoadTask( this), 100L);
            }

            fileLoaded = true;
            setVisible( true);
        }
    }

    /** SPVFrame's panes go under the ribbon, with its menu bar (for the accelerators) and the saved bounds */
    private void initLayout()
    {
        ribbon.addComponent( rootPanel);
        setJMenuBar( menuBar);
        restoreBounds();
    }

    /** saves the window state and the settings before the program ends */
    public static void prepareExit()
    {
        // The null check lets this run before any frame exists; settings are saved either way.
        if( null != SPVFrame.instance)
        {
            SPVFrame.instance.saveWindowPosition();
            SPVFrame.instance.saveWindowSize();
        }

        Settings.save();
    }

    @Override
    public void setExtendedState( final int state) {
        // Both maximize bits must be set, so a horizontal-only or vertical-only maximize skips the
        // custom bounds.
        if( (state & MAXIMIZED_BOTH) == MAXIMIZED_BOTH)
        {
            Rectangle sBounds = getGraphicsConfiguration().getBounds();
            Rectangle maxBounds = null;

            // Only a screen whose origin is (0,0) gets inset-reduced bounds. For example, a
            // 1920x1080 screen with a 40-pixel bottom inset gives (0,0,1920,1040). On other
            // screens maxBounds stays null, which tells Frame to accept the bounds the system
            // supplies.
            if( 0 == sBounds.x && 0 == sBounds.y)
            {
                Insets insets = getToolkit().getScreenInsets( getGraphicsConfiguration());

                maxBounds = new Rectangle( insets.left, insets.top,
                        sBounds.width - insets.right - insets.left,
                        sBounds.height - insets.bottom - insets.top);
            }

            super.setMaximizedBounds( maxBounds);
        }

        super.setExtendedState( state);
    }

    private void initComponents()
    {
        // The content panel uses a BorderLayout holding the ribbon at CENTER. ribbonHolder gets
        // the split pane but is not added to the content panel in this method.
        contentPanel = new JPanel();
        ribbon = new RibbonWindowPanel();
        ribbonHolder = new JPanel();
        splitPane = new JSplitPane();

        contentPanel.setOpaque( false);
        setContentPane( contentPanel);
        contentPanel.setLayout( new java.awt.BorderLayout());

        ribbon.setBackground( new java.awt.Color(102, 255, 102));
        contentPanel.add( ribbon, java.awt.BorderLayout.CENTER);

        ribbonHolder.setLayout( new java.awt.BorderLayout());

        splitPane.setBorder( null);

        ribbonHolder.add( splitPane, java.awt.BorderLayout.CENTER);

        setDefaultCloseOperation( javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle( S[30]);
        // The frame's own font is fixed at size 12 with face S[28], separate from the defaultFont
        // computed in the constructor.
        setFont( new java.awt.Font( S[28], java.awt.Font.PLAIN, 12));
        pack();
    }

    /**
     * Order matters: UIManager defaults are put before the frame is constructed, because Swing
     * components read those defaults when their UI is installed.
     */
    public static void main(
            final String[] args)
    {
        BrowserLauncher.initLookAndFeel();

        // Initialize service.
        Settings.load();

        new AppInitializer();

        if( BrowserLauncher.getLookAndFeelMode() == 0)
        {
            ProfileReader pLocator = new ProfileReader();

            profileName = pLocator.readProfileName();
        }

        if( !BrowserLauncher.isWindowsOs())
        {
            String licesnePath = null;
            StringBuffer buffer = new StringBuffer();
            boolean returnValueRequired = false;
            boolean projectRequired = false;
            boolean licensePathRequired = false;

            // Parses arguments as a small state machine. S[16] and S[18] make the next argument
            // the profile name or license path, which is taken only if not already set. S[23] sets
            // skipFlag and S[25] requests a command-line run. Arguments failing hasPrefix are
            // joined with spaces into the file path; for example, "a" and "b" give "a b " and are
            // trimmed later to "a b".
            for( String arg : args)
            {
                if( null != arg)
                {
                    Log.logInfo( S[2] + arg + S[13]);

                    // Checked first, so the argument right after a profile flag is consumed as a
                    // value even if it looks like another flag.
                    if( projectRequired)
                    {
                        if( profileName.length() == 0)
                        {
                            Log.logInfo( S[26]);

                            profileName = arg;
                        }

                        projectRequired = false;
                    }
                    else if( licensePathRequired)
                    {
                        if( null == licesnePath || licesnePath.isEmpty())
                        {
                            Log.logInfo( S[5]);

                            licesnePath = arg;
                        }

                        licensePathRequired = false;
                    }
                    else if( false == hasPrefix( arg, ""))
                    {
                        buffer.append( arg);
                        buffer.append( " ");
                    }
                    else if( arg.equals( S[16]))
                    {
                        projectRequired = true;
                    }
                    else if( arg.equals( S[18]))
                    {
                        licensePathRequired = true;
                    }
                    else if( arg.equals( S[23]))
                    {
                        skipFlag = true;
                    }
                    else if( arg.equals( S[25]))
                    {
                        returnValueRequired = true;
                    }
                }
            }

            // try to read license.
            boolean check = BrowserLauncher.checkLicense( false, 0, true, licesnePath);

            // A failed license check ends the process with status 0 before any window is built.
            if( !check)
            {
                System.exit( 0);
            }

            // With the return-value flag set, imageMode comes from the mode-2 check. If either
            // check passes, the process exits with runCommandLine's result, so the window never
            // opens.
            if( returnValueRequired)
            {
                imageMode = BrowserLauncher.checkLicense( false, 2, false, licesnePath);

                if( imageMode || BrowserLauncher.checkLicense( false, 0, true, licesnePath))
                {
                    System.exit( runCommandLine( args)); 
                }
            }

            // store filename
            filePath = buffer.toString().trim();

            // A null or blank profile name falls back to the S[7] property before trimming.
            if( null == profileName || profileName.trim().isEmpty())
            {
                profileName = StringDecoder.getProperty( S[7]);
            }

            profileName = profileName.trim();

            if( !profileName.endsWith( "") && !profileName.endsWith( ""))
            {
                profileName += "";
            }
        }
        else 
        {
            // On Windows the arguments are not parsed at all; the license is checked with an empty
            // path and filePath is not taken from the arguments.
            boolean check = BrowserLauncher.checkLicense( false, 0, true, "");

            if( !check)
            {
                System.exit( 0);
            }
        }

        // Both branches put the same colours and sizes; they differ only in using the Light or
        // Dark border and border UI classes.
        if( BrowserLauncher.getLookAndFeelMode() == 0)
        {
            initSystemLookAndFeel();

            UIManager.put( S[9], new Color( 0xeb, 0xed, 0xf0));

            UIManager.put( S[6], Color.white);
            UIManager.put( S[22], new Color( 0xeb, 0xed, 0xf0));

            UIManager.put( S[8], new Color( 0xdf, 0xe3, 0xe8));
            UIManager.put( S[15], new Color( 0xeb, 0xed, 0xf0));

            UIManager.put( S[10], new Color( 0xeb, 0xed, 0xf0));

            UIManager.put( S[14], new Color( 0xeb, 0xed, 0xf0));
            UIManager.put( S[19], Color.white);

            // This second put for S[6] replaces the white set above, so its final value is
            // 235,237,240.
            UIManager.put( S[6], new Color(235, 237, 240));
            UIManager.put( S[11], new Color(235, 237, 240));
            UIManager.put( S[1], new Color(235, 237, 240));
            UIManager.put( S[21], new Color(235, 237, 240));

            LightBorder border = new LightBorder( 0,
                    new Color( 0xdf, 0xe3, 0xe8),
                    new Color( 0xdf, 0xe3, 0xe8)
                    , new Color( 0xb1, 0xb5, 0xba),
                    new Color( 0xdf, 0xe3, 0xe8));

            UIManager.put( S[4], border);

            LightBorderUi ui = new LightBorderUi( 0,
                    new Color( 0xdf, 0xe3, 0xe8),
                    new Color( 0xdf, 0xe3, 0xe8),
                    new Color( 0xb1, 0xb5, 0xba),
                    new Color( 0xdf, 0xe3, 0xe8));

            UIManager.put( S[3], ui);

            UIManager.put( S[17], ui);

            UIManager.getDimension( S[0]);
            UIManager.put( S[24], new Dimension (17, 17));
        }
        else
        {                
            initSystemLookAndFeel();

            UIManager.put( S[9], new Color( 0xeb, 0xed, 0xf0));

            UIManager.put( S[6], Color.white);
            UIManager.put( S[22], new Color( 0xeb, 0xed, 0xf0));

            UIManager.put( S[8], new Color( 0xdf, 0xe3, 0xe8));
            UIManager.put( S[15], new Color( 0xeb, 0xed, 0xf0));

            UIManager.put( S[10], new Color( 0xeb, 0xed, 0xf0));

            UIManager.put( S[14], new Color( 0xeb, 0xed, 0xf0));
            UIManager.put( S[19], Color.white);

            UIManager.put( S[6], new Color(235, 237, 240));
            UIManager.put( S[11], new Color(235, 237, 240));
            UIManager.put( S[1], new Color(235, 237, 240));
            UIManager.put( S[21], new Color(235, 237, 240));

            DarkBorder border = new DarkBorder( 0,
                    new Color( 0xdf, 0xe3, 0xe8),
                    new Color( 0xdf, 0xe3, 0xe8)
                    , new Color( 0xb1, 0xb5, 0xba),
                    new Color( 0xdf, 0xe3, 0xe8));

            UIManager.put( S[4], border);

            DarkBorderUi ui = new DarkBorderUi( 0,
                    new Color( 0xdf, 0xe3, 0xe8),
                    new Color( 0xdf, 0xe3, 0xe8),
                    new Color( 0xb1, 0xb5, 0xba),
                    new Color( 0xdf, 0xe3, 0xe8));

            UIManager.put( S[3], ui);

            UIManager.put( S[17], ui);

            UIManager.getDimension( S[0]);
            UIManager.put( S[24], new Dimension (17, 17));
        }

        // This property and startView are set before the frame is constructed below.
        StringDecoder.setProperty( S[12], S[20]);

        startView = Settings.lastView().getValue();
        new JFrameRibbonTest().setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    }

    /**
     * Before any frame has set defaultFont it is null, and applyFont then returns without changing
     * anything.
     */
    public static void applyDefaultFont( final Container container)
    {
        applyFont( container, defaultFont);
    }

    /**
     * Returns early when no default font exists. A new font is built only when the size differs;
     * it keeps the face but is always PLAIN. For example, a default of 10 with size 14 gives a
     * plain 14 of the same face.
     */
    public static void applyFontSize( final Container container, final int size)
    {
        Font useFont = defaultFont;

        if( null == defaultFont) return;

        if( defaultFont.getSize() != size)
        {
            // create new font with updated size
            useFont = new Font(defaultFont.getFontName(), Font.PLAIN, size);
        }

        applyFont( container, useFont);
    }

    /**
     * Sets the font on the container and recurses into every child that is a Container, so a whole
     * subtree gets the font. A null font returns with no change.
     */
    public static void applyFont( final Container container, final Font font)
    {
        if( null == font) return;

        container.setFont( font);

        Component subcomps[] = container.getComponents();

        for( int i = 0; i < subcomps.length; ++i)
        {
            if( subcomps[i] instanceof Container)
            {
                Container subcont = (Container) subcomps[i];

                subcont.setFont(font);

                applyFont( subcont, font);
            }
            else if( subcomps[i] instanceof JRootPane)
            {
                Container subcont = (Container) subcomps[i];

                subcont.setFont( font);

                applyFont( subcont, font);
            }
            else if( subcomps[i] instanceof JButton
                    || subcomps[i] instanceof JLabel
                    || subcomps[i] instanceof JComboBox)
            {
                JComponent jcont = (JComponent) subcomps[i];
                jcont.setFont( font);
            }
        }
    }

    public void setCaption(
            final String caption)
    {
        ribbon.setTitle( caption);
    }

    public void addComboBox(
            final JComboBox comboBox)
    {
        ribbon.getRibbonContent().copyComboItems( comboBox);
    }

    /**
     * Routes through the same taskGraphAction that the constructor gave the ribbon as its
     * listener, so actions fired here and from ribbon controls are handled alike.
     */
    public void handleAction( final ActionEvent evt)
    {
        taskGraphAction.actionPerformed( evt);
    }

    public void setAltState(
            final boolean alt)
    {
        actionContext.setAltState(alt);
    }

    private JSplitPane splitPane;

    /**
     * Static, so a newly built frame replaces the ribbon for every static helper in this class.
     */
    public static RibbonWindowPanel ribbon;

    /**
     * Filled once by the static initializer with 36 entries, indexed 0 to 35.
     */
    private static final String S[];

    static
    {
        // Encoded string table; every character is XORed with a rotating five-value key.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", ""
        };
        // Fixed at 36, so the encoded array must never hold more entries than that.
        String[] decoded = new String[36];

        for( int index = 0; index < encoded.length; index++)
        {
            char[] chars = encoded[index].toCharArray();

            for( int pos = 0; pos < chars.length; pos++)
            {
                int key;

                // The key repeats every five characters: position 7 uses 7 % 5 = 2 and takes key
                // 121, and position 4 falls to the default, 85.
                switch( pos % 5)
                {
                    case 0: key = 78; break;
                    case 1: key = 47; break;
                    case 2: key = 121; break;
                    case 3: key = 13; break;
                    default: key = 85; break;
                }

                chars[pos] = (char) (chars[pos] ^ key);
            }

            // Interning makes equal table entries share one String instance.
            decoded[index] = new String( chars).intern();
        }

        // Assigned only after the loop finishes, so S is never seen partly filled.
        S = decoded;
    }
}
