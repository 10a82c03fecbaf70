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

import com.brabeza.CellStyleSet;

public class JFrameRibbonTest extends SPVFrame
{

    /** Refernce to frame instance. */
    public static  JFrameRibbonTest instance = null;
    /** Default font. */
    public static Font defaultFont = null;
    static boolean headless;

    /** Holder of the split pane. */
    private JPanel ribbonHolder;

    /** Body panel. */
    private JPanel contentPanel;

    protected static void registerItems(final ActiveView activeView) {
        if ((7 == activeView.getViewType()) ||
                (9 == activeView.getViewType())) {
            items.add(instance.ribbon.undoButton);
            items.add(instance.ribbon.fileMenu.saveItem);
        }

        if (!(activeView instanceof Selectable)) {
            items.add(((RibbonBody) instance.ribbon.bodyContent).selectButton);
            items.add(((RibbonBody) instance.ribbon.bodyContent).selectMenuItem);
        }

        if (!(activeView instanceof Exportable)) {
            items.add(instance.ribbon.fileMenu.newItem);
            items.add(instance.ribbon.fileMenu.openItem);
            items.add(instance.ribbon.fileMenu.printItem);
        }

        try {
            if (!(activeView instanceof EditableView) || activeView.getModel().getName().equals(
                    Messages.getLocalizedString(S[27]))) {
                items.add(((RibbonBody) instance.ribbon.bodyContent).editButton);
                items.add(((RibbonBody) instance.ribbon.bodyContent).editMenuItem);
                items.add(((RibbonBody) instance.ribbon.bodyContent).editToggle);
            }
        } catch (Exception e) {
            // ignore
        }

        if (!(activeView instanceof FilterListener)) {
            items.add(((RibbonBody) instance.ribbon.bodyContent).filterButton);
            items.add(((RibbonBody) instance.ribbon.bodyContent).filterMenuItem);
            items.add(((RibbonBody) instance.ribbon.bodyContent).filterCombo);
            items.add(((RibbonBody) instance.ribbon.bodyContent).filterField);
            items.add(((RibbonBody) instance.ribbon.bodyContent).filterApplyButton);
            items.add(((RibbonBody) instance.ribbon.bodyContent).filterClearButton);
            items.add(((RibbonBody) instance.ribbon.bodyContent).filterEditButton);
            items.add(((RibbonBody) instance.ribbon.bodyContent).filterRemoveButton);
            items.add(((RibbonBody) instance.ribbon.bodyContent).filterNameLabel);
            items.add(((RibbonBody) instance.ribbon.bodyContent).filterValueLabel);
            items.add(((RibbonBody) instance.ribbon.bodyContent).filterTypeLabel);
            items.add(((RibbonBody) instance.ribbon.bodyContent).filterModeLabel);
            items.add(((RibbonBody) instance.ribbon.bodyContent).auxLabel);
        }
    }

    public static void updateEnabledState()
    {
        // Update button state.
        instance.ribbon.openButton.setEnabled( AppContext.isOpenAvailable());
        instance.ribbon.pageSetupButton.setEnabled(AppContext.isPageSetupAvailable());
    }

    public void setRibbonEnabled( boolean enabled)
    {
        instance.ribbon.undoButton.setEnabled(enabled);
        instance.ribbon.fileMenu.saveItem.setEnabled(enabled);
    }

    @Override
    public void paint(final Graphics g) {
        super.paint(g);
    }

    public JFrameRibbonTest()
    {
        super();

        instance = this;

        // initialize style set.
        CellStyleSet.initialize();

        int fontSize = 12;

        if( AppConfig.isWindowsOs() || AppConfig.getLookAndFeelMode() == 1)
        {
            fontSize = 10;
        }
        else
        {
            fontSize = 12;
        }

        if( !Messages.getLocalizedString(S[31]).equals(S[34]))
        {
            fontSize = 11;
        }

        try
        {
            // read default font.
            fontName = PreferencesAccess.getPreference( -2147483646, S[32], S[28]);
        }
        catch( Exception ex)
        {
        }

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

        setRootPane( new CustomRootPane( this));
        // initialize components.
        initComponents();

        // set action listener.
        ribbon.setListener( listener);

        addComponent( instance.ribbon.undoButton);
        addComponent( instance.ribbon.fileMenu.saveItem);
        addComponent( instance.ribbon.openButton);
        addComponent( instance.ribbon.pageSetupButton);

        items.add(instance.ribbon.fileMenu.newItem);
        items.add(instance.ribbon.fileMenu.openItem);
        items.add(instance.ribbon.fileMenu.printItem);

        items.add(((RibbonBody) instance.ribbon.bodyContent).selectButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).selectMenuItem);
        items.add(((RibbonBody) instance.ribbon.bodyContent).editButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).editMenuItem);
        items.add(((RibbonBody) instance.ribbon.bodyContent).editToggle);

        items.add(((RibbonBody) instance.ribbon.bodyContent).filterButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).filterMenuItem);
        items.add(((RibbonBody) instance.ribbon.bodyContent).selectButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).selectMenuItem);
        items.add(((RibbonBody) instance.ribbon.bodyContent).viewButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).viewMenuItem);
        items.add(((RibbonBody) instance.ribbon.bodyContent).exportButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).exportMenuItem);
        items.add(((RibbonBody) instance.ribbon.bodyContent).filterCombo);
        items.add(((RibbonBody) instance.ribbon.bodyContent).filterField);
        items.add(((RibbonBody) instance.ribbon.bodyContent).filterApplyButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).filterClearButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).filterEditButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).filterRemoveButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).filterNameLabel);
        items.add(((RibbonBody) instance.ribbon.bodyContent).filterValueLabel);
        items.add(((RibbonBody) instance.ribbon.bodyContent).filterTypeLabel);
        items.add(((RibbonBody) instance.ribbon.bodyContent).filterModeLabel);
        items.add(((RibbonBody) instance.ribbon.bodyContent).auxLabel);

        items.add(((RibbonBody) instance.ribbon.bodyContent).sortButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).sortMenuItem);
        items.add(((RibbonBody) instance.ribbon.bodyContent).groupButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).groupMenuItem);
        items.add(((RibbonBody) instance.ribbon.bodyContent).outlineButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).outlineMenuItem);
        items.add(((RibbonBody) instance.ribbon.bodyContent).levelButton);

        items.add(((RibbonBody) instance.ribbon.bodyContent).sortButton);
        items.add(((RibbonBody) instance.ribbon.bodyContent).levelMenuItem);

        // set minimal size.
        setMinimumSize( new Dimension( 525, 50));

        RibbonBinder ribbonBinder = new RibbonBinder( this);
        ribbonBinder.bind( ribbon.getTitleBar());

        if( !AppConfig.isWindowsOs())
        {
            new StateWatcher( this);
            getSize();
            ResizeAdapter resizeAdapter = new ResizeAdapter(this);
            addComponentListener( resizeAdapter);
            resizeAdapter.componentResized(null);
        }

        if( AppConfig.isWindowsOs())
        {
            ribbon.zoomPanel.removeAll();
        }

        pack();
        initLayout();

        if( restoreState())
        {
            ready = true;
            shown = true;
            setVisible( true);
        }
        else
        {
            if( AppConfig.isWindowsOs())
            {
                if( null != fileSource)
                {
                    fileName = fileSource.getFileName();
                }
            }

            // check whether FileName is included
            if( null != fileName && 0 < fileName.length())
            {
                fileName = resolveFile( fileName);

                if( null != fileName)
                {
                    openFile();
                }

                ready = true;

            }
            else
            {
                fileName = null;
                scheduler.schedule( new RetryLoadTask( this), 100L);
            }

            shown = true;
            setVisible( true);
        }
    }

    @Override
    public void setExtendedState( final int state) {
        if( (state & MAXIMIZED_BOTH) == MAXIMIZED_BOTH)
        {
            Rectangle sBounds = getGraphicsConfiguration().getBounds();
            Rectangle maxBounds = null;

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
        contentPanel = new JPanel();
        ribbon = new RibbonPanel3();
        ribbonHolder = new JPanel();
        splitPane = new JSplitPane();

        contentPanel.setOpaque( false);
        setContentPane( contentPanel);
        contentPanel.setLayout( new java.awt.BorderLayout());

        ribbon.setBackground( new java.awt.Color(102, 255, 102));
        contentPanel.add( ribbon, S[29]);

        ribbonHolder.setLayout( new java.awt.BorderLayout());

        splitPane.setBorder( null);

        ribbonHolder.add( splitPane, S[29]);

        setDefaultCloseOperation( javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle( S[30]);
        setFont( new java.awt.Font( S[28], 0, 12));
        pack();
    }

    public static void main(
            final String[] args)
    {
        AppConfig.initLookAndFeel();

        // Initialize service.
        Settings.initialize();

        new Startup();

        if( AppConfig.getLookAndFeelMode() == 0)
        {
            ProjectLocator pLocator = new ProjectLocator();

            projectPath = pLocator.findProjectPath();
        }

        if( !AppConfig.isWindowsOs())
        {
            String licesnePath = null;
            StringBuffer buffer = new StringBuffer();
            boolean returnValueRequired = false;
            boolean projectRequired = false;
            boolean licensePathRequired = false;

            for( String arg : args)
            {
                if( null != arg)
                {
                    Dialogs.showMessage( S[2] + arg + S[13]);

                    if( projectRequired)
                    {
                        if( projectPath.length() == 0)
                        {
                            Dialogs.showMessage( S[26]);

                            projectPath = arg;
                        }

                        projectRequired = false;
                    }
                    else if( licensePathRequired)
                    {
                        if( null == licesnePath || licesnePath.isEmpty())
                        {
                            Dialogs.showMessage( S[5]);

                            licesnePath = arg;
                        }

                        licensePathRequired = false;
                    }
                    else if( false == arg.startsWith( ""))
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
                        startupFlag = true;
                    }
                    else if( arg.equals( S[25]))
                    {
                        returnValueRequired = true;
                    }
                }
            }

            // try to read license.
            boolean check = AppConfig.checkLicense( false, 0, true, licesnePath);

            if( !check)
            {
                System.exit( 0);
            }

            if( returnValueRequired)
            {
                licensed = AppConfig.checkLicense( false, 2, false, licesnePath);

                if( licensed || AppConfig.checkLicense( false, 0, true, licesnePath))
                {
                    System.exit( runBatch( args)); 
                }
            }

            // store filename
            fileName = buffer.toString().trim();

            if( null == projectPath || projectPath.trim().isEmpty())
            {
                projectPath = System.getProperty( S[7]);
            }

            projectPath = projectPath.trim();

            if( !projectPath.endsWith( "") && !projectPath.endsWith( ""))
            {
                projectPath += "";
            }
        }
        else 
        {
            boolean check = AppConfig.checkLicense( false, 0, true, "");

            if( !check)
            {
                System.exit( 0);
            }
        }

        if( AppConfig.getLookAndFeelMode() == 0)
        {
            setupUiDefaults();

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
            setupUiDefaults();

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

        System.setProperty( S[12], S[20]);

        new JFrameRibbonTest().setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    }

    public static void applyDefaultFont( final Container container)
    {
        applyFont( container, defaultFont);
    }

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

    public void handleAction( final ActionEvent evt)
    {
        actionHandler.actionPerformed( evt);
    }

    public void setAltState(
            final boolean alt)
    {
        altHandler.setAltState(alt);
    }

    private JSplitPane splitPane;

    public static RibbonPanel3 ribbon;

    private static final String S[];

    static
    {
        // Encoded string table; every character is XORed with a rotating five-value key.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[36];

        for( int index = 0; index < encoded.length; index++)
        {
            char[] chars = encoded[index].toCharArray();

            for( int pos = 0; pos < chars.length; pos++)
            {
                int key;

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

            decoded[index] = new String( chars).intern();
        }

        S = decoded;
    }
}
