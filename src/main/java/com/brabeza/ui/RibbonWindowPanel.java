/*
 * Builds the main frame's chrome. The title bar holds file buttons, an icon, logo and title row, a
 * search box and window buttons. The body holds the ribbon, a shadow strip, a side caption, and a
 * host for the document view with an optional quick bar. initComponents creates and nests every
 * component. The constructor then loads icons and localized texts, swaps the caption label and the
 * ribbon for their final versions and sets the title, so all of these steps must follow
 * initComponents. Most buttons pass their event to the action context or page layout of SPVFrame,
 * or change the state of the JFrameRibbonTest window.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RibbonWindowPanel extends JPanel implements Serializable {
    Component leftComponent = null;
    Component rightComponent = null;
    JLabel leftLabel = null;
    JLabel rightLabel = null;
    int activeIndex = -1;
    int hoverIndex = -1;
    int pressedIndex = -1;
    int selectedIndex = -1;

    /**
     * Puts the name into the side caption instead of storing it as the component name. After
     * construction captionLabel is the replacement label, so this updates the visible one.
     */
    @Override
    public void setName(String name) {
        this.captionLabel.setText(name);
    }

    /**
     * Loads each icon from a file under the data directory, replacing the icons initComponents set
     * from bare table entries. It must run after initComponents, which creates the buttons and
     * labels.
     */
    private void setButtonIcons() {
        fileMenuButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strTable[38]));
        expandAllButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strTable[47]));
        commandMenuButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strTable[44]));
        backButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strTable[43]));
        forwardButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strTable[41]));
        searchButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strTable[39]));

        minimizeButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strTable[45]));
        maximizeButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strTable[37]));
        closeButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strTable[40]));
        logoLabel.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strTable[42]));
        iconLabel.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strTable[46]));
    }

    /**
     * Replaces the table texts given in initComponents with localized strings, looked up by table
     * key.
     */
    private void setButtonTexts() {
        String key = strTable[1];
        printButton.setText(StringDecoder.getLocalizedString(key));

        key = strTable[0];
        String labelText = StringDecoder.getLocalizedString(key);
        this.landscapeRadio.setText(labelText);

        key = strTable[2];
        labelText = StringDecoder.getLocalizedString(key);
        this.portraitRadio.setText(labelText);

        key = strTable[3];
        labelText = StringDecoder.getLocalizedString(key);
        this.gridCheckBox.setText(labelText);
    }

    /**
     * Creates the ribbon window panel
     */
    public RibbonWindowPanel() {
        // Read before initComponents and used below to choose the title font.
        int flowState = RibbonBase.flag;
        initComponents();
        setButtonIcons();
        setButtonTexts();
        // Set up button group for toggle buttons.
        buttonGroup.add(landscapeRadio);
        buttonGroup.add(portraitRadio);

        //Set up initial state of toggle buttons
        landscapeRadio.setSelected(true);
        // Landscape starts selected and the grid starts checked. setSelected fires no action
        // event, so the page layout itself is not changed here.
        gridCheckBox.setSelected(true);

        // Swaps the generated caption label for the SideCaptionLabel replacement. The text is
        // copied and the field is repointed, so setName reaches the new label. The styling from
        // initComponents is applied again, because the replacement did not receive it.
        sideBarPanel.remove(captionLabel);
        this.captionLabelReplacement.setText(captionLabel.getText());
        captionLabel = this.captionLabelReplacement;
        this.captionLabel.setForeground(new java.awt.Color(255, 255, 255));
        this.captionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.captionLabel.setAlignmentY(0.0F);
        this.captionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        sideBarPanel.add(this.captionLabel, BorderLayout.CENTER);
        // Removes the empty contentPanel, so addComponent can put the real view in the center.
        this.contentHost.remove(contentPanel);
        JFrameRibbonTest.applyDefaultFont(contentHost);
        // The quick bar starts hidden; showQuickBar adds it back.
        hideQuickBar();


        // Each menu gets its own RibbonPopupButton, whose showPopup opens the menu in showFileMenu
        // and showCommandMenu.
        fileMenu = new RibbonMenuPanel();
        RibbonPopupButton fileMenuPopup = new RibbonPopupButton();
        fileMenu.setPopup(fileMenuPopup);

        this.commandMenu = new RibbonCommandMenuPanel();
        RibbonPopupButton commandMenuPopup = new RibbonPopupButton();
        this.commandMenu.setPopup(commandMenuPopup);

        LightBorder bodyBorder = new LightBorder(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));

        this.bodyPanel.setBorder(bodyBorder);

        // Replaces the ribbon from initComponents with a new RibbonPanel at the top of the body;
        // getRibbonContent returns this one.
        this.bodyPanel.remove(bodyContent);
        bodyContent = new RibbonPanel();
        this.bodyPanel.add(bodyContent, BorderLayout.NORTH);

        JFrameRibbonTest.applyDefaultFont(this);
        // With a configured font name, the title uses it. If flowState is non-zero,
        // SPVFrame.counter is incremented and the table font is used instead. Without a configured
        // name, the table font is used.
        if (JFrameRibbonTest.fontName != null) {
            titleLabel.setFont(new java.awt.Font(JFrameRibbonTest.fontName, java.awt.Font.PLAIN, 14));
            if (flowState != 0) {
                SPVFrame.counter++;
                titleLabel.setFont(new java.awt.Font(strTable[4], java.awt.Font.PLAIN, 14));
            }
        }
        else {
            titleLabel.setFont(new java.awt.Font(strTable[4], java.awt.Font.PLAIN, 14));
        }
        // Rebuilds the title label with empty text, so it starts with zero preferred width.
        setTitle("");

        // Tooltips are localized from table keys, except minimize and maximize, which take table
        // entries as they are. toggleMaximize later switches the maximize tooltip to follow the
        // window state.
        backButton.setToolTipText(StringDecoder.getLocalizedString(strTable[10]));
        forwardButton.setToolTipText(StringDecoder.getLocalizedString(strTable[12]));
        expandAllButton.setToolTipText(StringDecoder.getLocalizedString(strTable[13]));
        fileMenuButton.setToolTipText(StringDecoder.getLocalizedString(strTable[15]));
        expandAllButton.setToolTipText(StringDecoder.getLocalizedString(strTable[17]));
        commandMenuButton.setToolTipText(StringDecoder.getLocalizedString(strTable[14]));
        closeButton.setToolTipText(StringDecoder.getLocalizedString(strTable[16]));
        minimizeButton.setToolTipText(strTable[11]);
        maximizeButton.setToolTipText(strTable[5]);
        searchButton.setToolTipText(StringDecoder.getLocalizedString(strTable[8]));
        searchField.setToolTipText(StringDecoder.getLocalizedString(strTable[8]));
        // Lays the tree out again after the component swaps above.
        this.revalidate();
    }

    /**
     * Casts the public bodyContent field, so setting it to a panel that is not a RibbonPanel makes
     * this throw ClassCastException.
     */
    public RibbonPanel getRibbonContent() {
        return (RibbonPanel) bodyContent;
    }

    /**
     * BorderLayout keeps one component per region, so a later call takes the center away from the
     * component added earlier.
     */
    public void addComponent(Component newLabel) {
        contentHost.add(newLabel, BorderLayout.CENTER);
    }

    /**
     * Adding to a host that is already shown needs revalidate and repaint before the bar appears.
     */
    public void showQuickBar() {
        contentHost.add(quickBarPanel, BorderLayout.NORTH);
        JFrameRibbonTest.applyDefaultFont(quickBarPanel);
        contentHost.revalidate();
        contentHost.repaint();
    }

    /**
     * Removing a component the host does not hold does nothing, so calling this twice has no
     * further effect.
     */
    public void hideQuickBar() {
        contentHost.remove(quickBarPanel);
        contentHost.revalidate();
        contentHost.repaint();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public JComponent getTitleBar() {
        return titleBarPanel;
    }

    /**
     * Builds a fresh title label and inserts it at index 2 of the title area, after the icon and
     * logo labels at 0 and 1. The old label must be removed first, or index 2 would put the new
     * one before it. The font choice matches the constructor's, but reads RibbonBase.flag at call
     * time.
     */
    public void createTitleLabel(String titleStr) {
        titleLabel = new JLabel();
        if (JFrameRibbonTest.fontName != null) {
            titleLabel.setFont(new java.awt.Font(JFrameRibbonTest.fontName, java.awt.Font.PLAIN, 14));
            if (RibbonBase.flag != 0) {
                titleLabel.setFont(new java.awt.Font(strTable[4], java.awt.Font.PLAIN, 14));
            }
        }
        else {
            titleLabel.setFont(new java.awt.Font(strTable[4], java.awt.Font.PLAIN, 14));
        }
        titleLabel.setForeground(new java.awt.Color(50, 112, 154));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setText(titleStr);
        titleLabel.setMaximumSize(new java.awt.Dimension(239, 44));
        titleLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        titleLabel.setPreferredSize(new java.awt.Dimension(100, 44));

        GridBagConstraints binGridBagConstraints = new java.awt.GridBagConstraints();
        binGridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        titleArea.add(titleLabel, binGridBagConstraints, 2);
    }

    /**
     * The current title label must sit in a container; otherwise parent is null and remove throws
     * NullPointerException. Its preferred size is read before it is replaced, and that size is
     * reused with only the width changed.
     */
    public void setTitle(String inString) {
        if (inString == null) inString = "";
        Dimension rect = titleLabel.getPreferredSize();
        String trimmed = inString.trim();
        Container parent = titleLabel.getParent();
        parent.remove(titleLabel);
        createTitleLabel(trimmed);
        if (!trimmed.isEmpty()) {
            // Measures the trimmed text with antialiasing and fractional metrics, rounds to the
            // nearest pixel and adds 10: a measured width of 83.6 gives 84 + 10 = 94.
            TextLayout text = new TextLayout(trimmed, titleLabel.getFont(), new FontRenderContext(null, true, true));
            int pixels = (int) (text.getBounds().getWidth() + 0.5);
            rect.width = pixels + 10;
            titleLabel.setPreferredSize(rect);
            // With RibbonBase.flag non-zero, the label ends up 0 wide, the same as for empty text.
            if (RibbonBase.flag != 0) {
                rect.width = 0;
            }
        }
        else {
            rect.width = 0;
        }
        titleLabel.setPreferredSize(rect);
        this.titleArea.repaint();
    }

    /**
     * Fills the title bar's size with a vertical gradient and draws a light gray line two pixels
     * above its bottom edge.
     */
    public void paintTitleBar(Graphics g) {
        Rectangle clipBounds = g.getClipBounds();

        Rectangle bounds = this.titleBarPanel.getBounds();
        int width = bounds.width;
        int height = bounds.height;
        int offset = 0;
        Color topColor = new Color(235, 237, 240);
        Color bottomColor = new Color(227, 230, 232);

        GradientPaint paint = new GradientPaint(0, 0, topColor, 0, height, bottomColor);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(paint);
        g2d.fillRect(offset, 0, width - offset, height);
        g2d.setPaint(Color.LIGHT_GRAY);
        g2d.draw(new Line2D.Double(offset, height - 2, width - 1 - offset, height - 2));
    }

    /**
     * Works like paintTitleBar but for the shadow strip: the gradient ends one pixel above the
     * bottom, and a darker line runs along the top edge.
     */
    public void paintShadow(Graphics g) {
        Rectangle clipBounds = g.getClipBounds();
        Rectangle bounds = this.shadowPanel.getBounds();
        int width = bounds.width;
        int height = bounds.height;
        int offset = 0;
        Color topColor = new Color(234, 237, 241);
        Color bottomColor = new Color(223, 227, 232);

        GradientPaint paint = new GradientPaint(0, 0, topColor, 0, height - 1, bottomColor);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(paint);
        g2d.fillRect(offset, 0, width - offset, height);
        g2d.setPaint(new Color(139, 144, 151));
        g2d.draw(new Line2D.Double(0, 0, width, 0));
    }

    /**
     * A click with a count of two or more toggles maximize. toggleMaximize does not use its event,
     * so passing null is accepted.
     */
    public void handleMouseClick(MouseEvent e) {
        if (e.getClickCount() >= 2) toggleMaximize(null);

    }

    /**
     * Creates every component, sets sizes, borders and fonts from strTable, wires each button's
     * action to the handlers below and nests the panels. The constructor adjusts the result
     * afterwards.
     */
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        titleBarPanel = new TitleBarPanel(this);
        fileButtonsPanel = new javax.swing.JPanel();
        fileMenuButton = new RibbonButton();
        expandAllButton = new RibbonButton();
        commandMenuButton = new RibbonButton();
        backButton = new RibbonButton();
        forwardButton = new RibbonButton();
        titleArea = new javax.swing.JPanel();
        iconLabel = new javax.swing.JLabel();
        logoLabel = new javax.swing.JLabel();
        titleLabel = new javax.swing.JLabel();
        commandPanel = new javax.swing.JPanel();
        searchPanel = new javax.swing.JPanel();
        searchButton = new RibbonButton();
        searchField = new javax.swing.JTextField();
        windowButtonsPanel = new javax.swing.JPanel();
        minimizeButton = new RibbonButton();
        maximizeButton = new RibbonButton();
        closeButton = new RibbonButton();
        bodyPanel = new javax.swing.JPanel();
        bodyContent = new RibbonPanel();
        wrapperPanel = new javax.swing.JPanel();
        shadowPanel = new ShadowPanel(this);
        sideBarPanel = new javax.swing.JPanel();
        captionLabel = new javax.swing.JLabel();
        sidePanelWrapper = new javax.swing.JPanel();
        contentHost = new javax.swing.JPanel();
        contentPanel = new javax.swing.JPanel();
        quickBarPanel = new javax.swing.JPanel();
        printButton = new RibbonButton();
        landscapeRadio = new javax.swing.JRadioButton();
        portraitRadio = new javax.swing.JRadioButton();
        gridCheckBox = new javax.swing.JCheckBox();

        // Two rounded one-pixel lines: white outside and light gray inside.
        setBorder(
                javax.swing.BorderFactory.createCompoundBorder(
                        new javax.swing.border.LineBorder(new java.awt.Color(255, 255, 255), 1, true),
                        new javax.swing.border.LineBorder(new java.awt.Color(235, 237, 240), 1, true)));
        setDoubleBuffered(false);
        setLayout(new java.awt.BorderLayout());

        titleBarPanel.setDoubleBuffered(false);
        // Preferred height 45, matching the 45 pixel search button and the 44 pixel title area
        // rows.
        titleBarPanel.setPreferredSize(new java.awt.Dimension(889, 45));
        titleBarPanel.setLayout(new java.awt.BorderLayout());

        fileButtonsPanel.setDoubleBuffered(false);
        fileButtonsPanel.setMinimumSize(new java.awt.Dimension(200, 33));
        fileButtonsPanel.setOpaque(false);
        fileButtonsPanel.setPreferredSize(new java.awt.Dimension(200, 35));
        fileButtonsPanel.setLayout(new java.awt.GridLayout(1, 0));

        // Icons set here from bare table entries are replaced by setButtonIcons after this method
        // returns.
        fileMenuButton.setIcon(new javax.swing.ImageIcon(strTable[31])); // NOI18N
        fileMenuButton.setBorder(null);
        fileMenuButton.setBorderPainted(false);
        fileMenuButton.setContentAreaFilled(false);
        fileMenuButton.setFocusable(false);
        fileMenuButton.setIconTextGap(0);
        fileMenuButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        fileMenuButton.setPreferredSize(new java.awt.Dimension(33, 33));
        fileMenuButton.setRolloverEnabled(false);
        fileMenuButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showFileMenu(evt);
            }
        });
        fileButtonsPanel.add(fileMenuButton);

        expandAllButton.setIcon(new javax.swing.ImageIcon(strTable[32])); // NOI18N
        expandAllButton.setBorder(null);
        expandAllButton.setBorderPainted(false);
        expandAllButton.setContentAreaFilled(false);
        // Expand, back and forward start disabled; as public fields they can be enabled from other
        // classes.
        expandAllButton.setEnabled(false);
        expandAllButton.setFocusable(false);
        expandAllButton.setIconTextGap(0);
        expandAllButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        expandAllButton.setRolloverEnabled(false);
        expandAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                expandAll(evt);
            }
        });
        fileButtonsPanel.add(expandAllButton);

        commandMenuButton.setIcon(new javax.swing.ImageIcon(strTable[25])); // NOI18N
        commandMenuButton.setBorder(null);
        commandMenuButton.setBorderPainted(false);
        commandMenuButton.setContentAreaFilled(false);
        commandMenuButton.setFocusable(false);
        commandMenuButton.setIconTextGap(0);
        commandMenuButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        commandMenuButton.setRolloverEnabled(false);
        commandMenuButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showCommandMenu(evt);
            }
        });
        fileButtonsPanel.add(commandMenuButton);

        backButton.setIcon(new javax.swing.ImageIcon(strTable[33])); // NOI18N
        backButton.setBorder(null);
        backButton.setBorderPainted(false);
        backButton.setContentAreaFilled(false);
        backButton.setEnabled(false);
        backButton.setFocusable(false);
        backButton.setIconTextGap(0);
        backButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        backButton.setRolloverEnabled(false);
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                goBack(evt);
            }
        });
        fileButtonsPanel.add(backButton);

        forwardButton.setIcon(new javax.swing.ImageIcon(strTable[29])); // NOI18N
        forwardButton.setBorder(null);
        forwardButton.setBorderPainted(false);
        forwardButton.setContentAreaFilled(false);
        forwardButton.setEnabled(false);
        forwardButton.setFocusable(false);
        forwardButton.setIconTextGap(0);
        forwardButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        forwardButton.setRolloverEnabled(false);
        forwardButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                goForward(evt);
            }
        });
        fileButtonsPanel.add(forwardButton);

        // The file buttons share the west side in one row through GridLayout(1, 0).
        titleBarPanel.add(fileButtonsPanel, BorderLayout.WEST);

        titleArea.setMaximumSize(new java.awt.Dimension(2000, 2000));
        titleArea.setMinimumSize(new java.awt.Dimension(400, 36));
        titleArea.setOpaque(false);
        titleArea.setPreferredSize(new java.awt.Dimension(400, 44));
        // Replaced immediately by the gridBagLayout field, which the field initializers set before
        // the constructor body runs.
        titleArea.setLayout(new java.awt.GridBagLayout());

        titleArea.setLayout(gridBagLayout);

        iconLabel.setFont(new java.awt.Font(strTable[4], java.awt.Font.PLAIN, 14)); // NOI18N
        iconLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        iconLabel.setIcon(new javax.swing.ImageIcon(strTable[27])); // NOI18N
        iconLabel.setMaximumSize(new java.awt.Dimension(1000, 44));
        iconLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        iconLabel.setPreferredSize(new java.awt.Dimension(275, 44));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        // The title area gets its children in the order icon, logo, title, so the title sits at
        // index 2, as createTitleLabel expects.
        titleArea.add(iconLabel, gridBagConstraints);

        logoLabel.setFont(new java.awt.Font(strTable[4], java.awt.Font.PLAIN, 14)); // NOI18N
        logoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        logoLabel.setIcon(new javax.swing.ImageIcon(strTable[35])); // NOI18N
        logoLabel.setMaximumSize(new java.awt.Dimension(50, 44));
        logoLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        logoLabel.setPreferredSize(new java.awt.Dimension(50, 44));
        titleArea.add(logoLabel, new java.awt.GridBagConstraints());

        titleLabel.setFont(new java.awt.Font(strTable[4], java.awt.Font.PLAIN, 14)); // NOI18N
        titleLabel.setForeground(new java.awt.Color(50, 112, 154));
        titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        titleLabel.setText(strTable[28]);
        titleLabel.setMaximumSize(new java.awt.Dimension(239, 44));
        titleLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        titleLabel.setPreferredSize(new java.awt.Dimension(100, 44));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_END;
        titleArea.add(titleLabel, gridBagConstraints1);

        titleBarPanel.add(titleArea, BorderLayout.CENTER);

        commandPanel.setOpaque(false);
        commandPanel.setPreferredSize(new java.awt.Dimension(250, 100));
        commandPanel.setLayout(new java.awt.BorderLayout());

        searchPanel.setOpaque(false);
        // Absolute placement: the search button at 0,0 sized 40 by 45, and the field to its right
        // at 40,13 sized 130 by 20.
        searchPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        searchButton.setForeground(new java.awt.Color(59, 59, 59));
        searchButton.setIcon(new javax.swing.ImageIcon(strTable[36])); // NOI18N
        searchButton.setBorder(null);
        searchButton.setBorderPainted(false);
        searchButton.setContentAreaFilled(false);
        searchButton.setFocusable(false);
        searchButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchButtonActionPerformed(evt);
            }
        });
        searchPanel.add(searchButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 40, 45));

        // Pressing Enter in the field and clicking the search button both run search.
        searchField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                search(evt);
            }
        });
        searchPanel.add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 13, 130, 20));

        commandPanel.add(searchPanel, BorderLayout.CENTER);

        windowButtonsPanel.setDoubleBuffered(false);
        windowButtonsPanel.setOpaque(false);
        windowButtonsPanel.setPreferredSize(new java.awt.Dimension(75, 32));
        // GridLayout(1, 0) gives minimize, maximize and close equal widths in one row.
        windowButtonsPanel.setLayout(new java.awt.GridLayout(1, 0));

        minimizeButton.setIcon(new javax.swing.ImageIcon(strTable[30])); // NOI18N
        minimizeButton.setBorder(null);
        minimizeButton.setBorderPainted(false);
        minimizeButton.setContentAreaFilled(false);
        minimizeButton.setFocusable(false);
        minimizeButton.setIconTextGap(0);
        minimizeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        minimizeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        minimizeButton.setRolloverEnabled(false);
        minimizeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                minimize(evt);
            }
        });
        windowButtonsPanel.add(minimizeButton);

        maximizeButton.setIcon(new javax.swing.ImageIcon(strTable[24])); // NOI18N
        maximizeButton.setBorder(null);
        maximizeButton.setBorderPainted(false);
        maximizeButton.setContentAreaFilled(false);
        maximizeButton.setFocusable(false);
        maximizeButton.setIconTextGap(0);
        maximizeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        maximizeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        maximizeButton.setRolloverEnabled(false);
        maximizeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleMaximize(evt);
            }
        });
        windowButtonsPanel.add(maximizeButton);

        closeButton.setIcon(new javax.swing.ImageIcon(strTable[21])); // NOI18N
        closeButton.setBorder(null);
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusable(false);
        closeButton.setIconTextGap(0);
        closeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        closeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        closeButton.setRolloverEnabled(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitApplication(evt);
            }
        });
        windowButtonsPanel.add(closeButton);

        commandPanel.add(windowButtonsPanel, BorderLayout.EAST);

        titleBarPanel.add(commandPanel, BorderLayout.EAST);

        add(titleBarPanel, BorderLayout.NORTH);

        bodyPanel.setBackground(new java.awt.Color(255, 255, 255));
        bodyPanel.setDoubleBuffered(false);
        bodyPanel.setLayout(new java.awt.BorderLayout());

        bodyContent.setLayout(new RibbonContentLayout());
        bodyPanel.add(bodyContent, BorderLayout.NORTH);

        wrapperPanel.setAlignmentX(0.0F);
        wrapperPanel.setAlignmentY(0.0F);
        wrapperPanel.setLayout(new java.awt.BorderLayout());

        // An 8 pixel strip placed above the side bar and the content area.
        shadowPanel.setOpaque(false);
        shadowPanel.setPreferredSize(new java.awt.Dimension(774, 8));
        shadowPanel.setLayout(null);
        wrapperPanel.add(shadowPanel, BorderLayout.NORTH);

        sideBarPanel.setBackground(new java.awt.Color(102, 102, 102));
        sideBarPanel.setAlignmentX(0.0F);
        sideBarPanel.setAlignmentY(0.0F);
        sideBarPanel.setPreferredSize(new java.awt.Dimension(24, 298));
        sideBarPanel.setLayout(new java.awt.BorderLayout());

        captionLabel.setForeground(new java.awt.Color(255, 255, 255));
        captionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        captionLabel.setText(strTable[20]);
        captionLabel.setAlignmentY(0.0F);
        captionLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sideBarPanel.add(captionLabel, BorderLayout.CENTER);

        wrapperPanel.add(sideBarPanel, BorderLayout.WEST);

        sidePanelWrapper.setLayout(new java.awt.BorderLayout());

        contentHost.setLayout(new java.awt.BorderLayout());

        // Empty panel with a preferred size of 1536 by 237 that may grow without limit; the
        // constructor removes it.
        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 1536, Short.MAX_VALUE)
        );
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 237, Short.MAX_VALUE)
        );

        contentHost.add(contentPanel, BorderLayout.CENTER);

        // The quick bar controls are placed absolutely; a width or height of -1 keeps the
        // control's preferred size.
        quickBarPanel.setPreferredSize(new java.awt.Dimension(1536, 40));
        quickBarPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        printButton.setFont(new java.awt.Font(strTable[4], java.awt.Font.PLAIN, 12)); // NOI18N
        printButton.setText(strTable[23]);
        printButton.setFocusPainted(false);
        printButton.setPreferredSize(new java.awt.Dimension(73, 22));
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showPrinterSetup(evt);
            }
        });
        quickBarPanel.add(printButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 110, -1));

        landscapeRadio.setFont(new java.awt.Font(strTable[4], java.awt.Font.PLAIN, 12)); // NOI18N
        landscapeRadio.setText(strTable[22]);
        landscapeRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setLandscape(evt);
            }
        });
        quickBarPanel.add(landscapeRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(126, 8, -1, -1));

        portraitRadio.setFont(new java.awt.Font(strTable[4], java.awt.Font.PLAIN, 12)); // NOI18N
        portraitRadio.setText(strTable[19]);
        portraitRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setPortrait(evt);
            }
        });
        quickBarPanel.add(portraitRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(211, 8, 70, -1));

        gridCheckBox.setFont(new java.awt.Font(strTable[4], java.awt.Font.PLAIN, 12)); // NOI18N
        gridCheckBox.setText(strTable[18]);
        gridCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleGrid(evt);
            }
        });
        quickBarPanel.add(gridCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 8, -1, -1));

        // Added here, but removed again by hideQuickBar in the constructor.
        contentHost.add(quickBarPanel, BorderLayout.NORTH);

        sidePanelWrapper.add(contentHost, BorderLayout.CENTER);

        wrapperPanel.add(sidePanelWrapper, BorderLayout.CENTER);

        bodyPanel.add(wrapperPanel, BorderLayout.CENTER);

        add(bodyPanel, BorderLayout.CENTER);
    }

    /**
     * Runs the frame's exit preparation and the optional cleanup before System.exit ends the JVM
     * with status 0.
     */
    private void exitApplication(ActionEvent evt) {
        JFrameRibbonTest.prepareExit();
        if (SPVFrame.instance.needsCleanup()) {
            SPVFrame.instance.cleanup();
        }
        System.exit(0);
    }

    private void showFileMenu(ActionEvent evt) {
        // Fits the menu's width before showing it. The location is the button's top-left corner
        // moved down by its height minus 3: y 10 with a height of 33 gives 40. showPopup then adds
        // the popup button's own height plus 1.
        fileMenu.fitWidthToRecents();
        Point location = ((JButton) evt.getSource()).getLocationOnScreen();
        // Place the popup just below the pressed button
        location.y += ((JButton) evt.getSource()).getHeight() - 3;
        ((RibbonPopupButton) fileMenu.popup).showPopup(location);
    }

    private void expandAll(ActionEvent evt) {
        // Runs the action of the matching button in SPVFrame's action context with the same event,
        // so the two buttons act alike.
        SPVFrame.getActionContext().expandAllButton.getAction().actionPerformed(evt);
    }

    private void showCommandMenu(ActionEvent evt) {
        // Lets the command menu prepare itself before it opens; placement works as in
        // showFileMenu.
        commandMenu.onShow();
        Point location = ((JButton) evt.getSource()).getLocationOnScreen();
        location.y += ((JButton) evt.getSource()).getHeight() - 3;
        ((RibbonPopupButton) commandMenu.popup).showPopup(location);
    }

    private void goBack(ActionEvent evt) {
        SPVFrame.getActionContext().backButton.getAction().actionPerformed(evt);
    }

    private void goForward(ActionEvent evt) {
        SPVFrame.getActionContext().forwardButton.getAction().actionPerformed(evt);
    }

    private void searchButtonActionPerformed(ActionEvent evt) {
        // Same as pressing Enter in the search field.
        search(evt);
    }

    private void toggleMaximize(ActionEvent evt) {
        // The frame counts as maximized only when both MAXIMIZED bits are set. A frame maximized
        // in one direction only is therefore maximized fully below.
        int extendedState = JFrameRibbonTest.instance.getExtendedState();
        // Both MAXIMIZED_HORIZ and MAXIMIZED_VERT set means the frame is maximized
        if ((extendedState & java.awt.Frame.MAXIMIZED_VERT) != 0 && (extendedState & java.awt.Frame.MAXIMIZED_HORIZ) != 0) {
            JFrameRibbonTest.instance.setExtendedState(java.awt.Frame.NORMAL);
            maximizeButton.setToolTipText(strTable[5]);
            // Returns only when RibbonBase.flag is 0; otherwise control continues to the maximize
            // step below.
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        JFrameRibbonTest.instance.setExtendedState(java.awt.Frame.MAXIMIZED_BOTH);
        // The maximize tooltip switches between two table entries to follow the window state.
        maximizeButton.setToolTipText(strTable[6]);
    }

    private void search(ActionEvent evt) {
        // The text is copied before the action fires, so if that action reads the context's field,
        // it sees what was typed here.
        SPVFrame.getActionContext().searchField.setText(searchField.getText());
        SPVFrame.getActionContext().searchButton.getAction().actionPerformed(evt);
    }

    private void minimize(ActionEvent evt) {
        JFrameRibbonTest.instance.setExtendedState(java.awt.Frame.ICONIFIED);
    }

    private void setLandscape(ActionEvent evt) {
        // Passes true along with the new orientation, then redraws the current view.
        SPVFrame.getPageLayout().setOrientation(Orientation.LANDSCAPE, true);
        refreshView();
    }

    private void setPortrait(ActionEvent evt) {
        SPVFrame.getPageLayout().setOrientation(Orientation.PORTRAIT, true);
        refreshView();
    }

    private void toggleGrid(ActionEvent evt) {
        // The action fires after the click has toggled the box, so isSelected returns the new
        // state.
        SPVFrame.getPageLayout().setShowGrid(gridCheckBox.isSelected());
        refreshView();
    }

    // The layout view paints its pages from the page layout: show the change at once.
    private void refreshView() {
        // The current view holder and its view may each be null; in that case nothing is
        // refreshed.
        if (SPVFrame.currentView != null && SPVFrame.currentView.getView() != null) {
            JComponent view = SPVFrame.currentView.getView().getComponent();
            // revalidate comes first, so the view is laid out again before the repaint.
            view.revalidate();
            view.repaint();
        }
    }

    private void showPrinterSetup(ActionEvent evt) {
        // Hands the page list of the current page layout to a new PrinterSetup on each click.
        Vector pages = SPVFrame.getPageLayout().getPages();
        new PrinterSetup().configure(pages);
    }


    /**
     * Created by a field initializer, so it exists before the constructor body calls
     * initComponents, which installs it on the title area.
     */
    public GridBagLayout gridBagLayout = new RibbonGridBagLayout(this);

    /** The frame's action listener, handed over by JFrameRibbonTest. */
    ActionListener listener;

    /**
     * Also created by a field initializer; the constructor makes it take over captionLabel's place
     * in the side bar.
     */
    public JLabel captionLabelReplacement = new SideCaptionLabel(this);
    public RibbonMenuPanel fileMenu;
    public RibbonCommandMenuPanel commandMenu;

    private ButtonGroup buttonGroup;
    public JButton backButton;
    private JButton closeButton;
    private JButton fileMenuButton;
    public JButton forwardButton;
    private JButton commandMenuButton;
    private JButton maximizeButton;
    private JButton minimizeButton;
    public JButton expandAllButton;
    private JButton searchButton;
    /**
     * Static, so it holds the print button of the most recently built panel.
     */
    public static JButton printButton;
    public JCheckBox gridCheckBox;
    private JLabel titleLabel;
    private JLabel logoLabel;
    private JLabel captionLabel;
    private JLabel iconLabel;
    private JPanel commandPanel;
    private JPanel searchPanel;
    private JPanel contentPanel;
    private JPanel sideBarPanel;
    private JPanel sidePanelWrapper;
    private JPanel bodyPanel;
    private JPanel contentHost;
    private JPanel shadowPanel;
    private JPanel wrapperPanel;
    public JPanel bodyContent;
    private JPanel quickBarPanel;
    private JPanel titleArea;
    private JPanel titleBarPanel;
    private JPanel fileButtonsPanel;

    public JRadioButton landscapeRadio;

    public JRadioButton portraitRadio;
    private JTextField searchField;
    public JPanel windowButtonsPanel;
    /**
     * Filled once by the static initializer below; this class reads indexes 0 to 47.
     */
    private final static String[] strTable;

    // Decodes the string table by XOR-ing each character with a repeating five-value mask
    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", ""
        };
        // Sized 48 to match encoded; a longer encoded array would overflow it.
        String[] decoded = new String[48];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                // The mask repeats every five characters, so position 7 uses the same mask as
                // position 2.
                switch (pos % 5) {
                    case 0:
                        mask = 57;
                        break;
                    case 1:
                        mask = 113;
                        break;
                    case 2:
                        mask = 28;
                        break;
                    case 3:
                        mask = 95;
                        break;
                    default:
                        mask = 31;
                        break;
                }
                // XOR is its own inverse, so running this loop twice over a string returns the
                // input.
                chars[pos] = (char) (chars[pos] ^ mask);
            }
            // Interned, so equal table strings share one instance.
            decoded[index] = new String(chars).intern();
        }
        strTable = decoded;
    }
}
