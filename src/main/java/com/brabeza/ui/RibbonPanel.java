package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

@SuppressWarnings("unchecked")
public class RibbonPanel extends JPanel {
    private ArrayList<Component> tabPanels;
    public ActionListPanel mainMenu;
    public ActionListPanel secondaryMenu;
    private ButtonGroup tabGroup;
    public JButton radioOneButton;
    private JButton hiddenButtonF;
    private JButton hiddenButtonG;
    private JButton hiddenButtonH;
    private JButton hiddenButtonI;
    private JButton hiddenButtonJ;
    private JButton hiddenButtonK;
    public JButton settingsButton;
    public static JButton menuButton;
    public JButton rowUpButton;
    public JButton rowDownButton;
    public JButton rowInsertButton;
    public JButton openButton;
    public JButton saveButton;
    public JButton exportButton;
    public JButton zoomButton;
    public JButton fitButton;
    public JButton linkButton;
    public JButton printButton;
    public JButton pasteButton;
    public JButton gridButton;
    public JButton previewButton;
    public JButton boldButton;
    public JButton italicButton;
    public JButton underlineButton;
    public JCheckBox criticalCheckBox;
    public JComboBox predecessorCombo;
    private JComboBox filterCombo;
    public JComboBox groupCombo;
    public JComboBox jobCombo;
    public JComboBox editCombo;
    public JComboBox typeCombo;
    private JLabel filterLabel;
    public JLabel jobLabel;
    private JLabel fontLabel;
    private JLabel formatLabel;
    private JLabel linkLabel;
    public JLabel groupLabel;
    private JLabel viewLabel;
    public JLabel resourceLabel;
    public JLabel editLabel;
    public JLabel predecessorLabel;
    private JLabel fileLabel;
    private JLabel printLabel;
    private JPanel viewPanel;
    private JPanel filePanel;
    private JPanel radioPanel;
    private JPanel printPanel;
    private JPanel fileButtonsPanel;
    private JPanel zoomButtonsPanel;
    private JPanel linkButtonsPanel;
    private JPanel printButtonsPanel;
    private JPanel formatButtonsPanel;
    private JPanel filterPanel;
    private JPanel viewGroupPanel;
    private JPanel scheduleInnerPanel;
    private JPanel schedulePanel;
    private JPanel filterInnerPanel;
    private JPanel radioInnerPanel;
    private JPanel formatInnerPanel;
    private JPanel formatGridPanel;
    private JPanel formatItemsPanel;
    private JPanel radioOnePanel;
    private JPanel radioTwoGridPanel;
    private JPanel fileItemsPanel;
    private JPanel filterTabPanel;
    private JPanel formatTab;
    private JPanel scheduleTab;
    private JPanel viewTab;
    private JPanel fileTab;
    private JPanel printTab;
    public JRadioButton radioOne;
    public JRadioButton radioTwo;
    private JSeparator fileSeparator;
    private JSeparator formatSeparator;
    private JSeparator scheduleSeparator;
    private JSeparator printSeparator;
    private JSeparator filterSeparator;
    private JSeparator viewSeparator;
    private static final String[] strings;

    private static final char[] decodePhase1(String input) {
        char[] chars = input.toCharArray();
        iterate(chars);
        return chars;
    }

    private static final int xorDecryptPhase1(char c, int i) {
        int k = switch (i % 5) {
            case 0 -> 15;
            case 1 -> 70;
            case 2 -> 75;
            case 3 -> 95;
            default -> 59;
        };
        return k ^ c;
    }


    private static final void iterate(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) xorDecryptPhase1(chars[i], i);
        }

    }

    private static final String build(String next) {
        return new String(decodePhase1(next)).intern();
    }


    static {
        // String table for resources and labels; each entry is decoded with a position-based XOR key.
        String[] table = new String[127];
        for (int index = 0; index < table.length; index++) {
            table[index] = build("");
        }
        strings = table;
    }


    private void loadIcons() {
        openButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[111]));
        previewButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[114]));
        exportButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[119]));

        fitButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[104]));
        linkButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[118]));
        zoomButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[108]));

        gridButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[113]));
        settingsButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[105]));
        saveButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[111]));

        rowDownButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[110]));
        printButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[109]));

        italicButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[107]));
        underlineButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[117]));
        boldButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[112]));

        rowInsertButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[106]));
        rowUpButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[103]));
        radioOneButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[116]));
        pasteButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[115]));
    }

    private void loadLabels() {
        int x = RibbonBase.flag;

        String defaultItem = StringDecoder.getLocalizedString(strings[37]);
        String[] filterModel = {StringDecoder.getLocalizedString(strings[19]) + strings[29] + StringDecoder.getLocalizedString(strings[9]), StringDecoder.getLocalizedString(strings[19]) + strings[29] + StringDecoder.getLocalizedString(strings[18]), StringDecoder.getLocalizedString(strings[9]) + strings[29] + StringDecoder.getLocalizedString(strings[23])};
        filterCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(filterModel)));
        String[] predecessorModel = {defaultItem, FilterToolBar.dayRange, FilterToolBar.customRange, FilterToolBar.weekPeriod, FilterToolBar.weekPeriodAlt, FilterToolBar.monthPeriod, FilterToolBar.monthPeriodAlt, FilterToolBar.singleDate, FilterToolBar.recentHours, FilterToolBar.recentDays, FilterToolBar.recentWeeks, FilterToolBar.recentMonths, FilterToolBar.recentYears};
        predecessorCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(predecessorModel)));
        String[] sub4 = {defaultItem};
        jobCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(sub4)));
        String[] sub5 = {defaultItem, FilterToolBar.levelNone, "", ""};
        groupCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(sub5)));
        String[] sub6 = {defaultItem, FilterToolBar.statusOption1, FilterToolBar.statusOption2, FilterToolBar.statusOption4, FilterToolBar.statusOption5, FilterToolBar.statusOption3, FilterToolBar.statusOption6, FilterToolBar.statusOption7};
        editCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(sub6)));
        String[] typeModel;
        if (SPVFrame.hasArguments()) {
            typeModel = new String[]{defaultItem, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4, strings[8]};
            if (x != 0) {
                typeModel = new String[]{defaultItem, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4};
            }
        } else {
            typeModel = new String[]{defaultItem, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4};
        }
        typeCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(typeModel)));
        String c4 = StringDecoder.getLocalizedString(strings[27]);
        saveButton.setText(c4 + strings[32]);

        String c5 = StringDecoder.getLocalizedString(strings[7]);
        filterLabel.setText(c5);

        String c6 = StringDecoder.getLocalizedString(strings[16]);
        radioOneButton.setText(c6);

        String c7 = StringDecoder.getLocalizedString(strings[10]);
        pasteButton.setText(" " + c7);

        String c8 = StringDecoder.getLocalizedString(strings[17]);
        viewLabel.setText(c8);

        String c9 = StringDecoder.getLocalizedString(strings[1]);
        linkLabel.setText(c9);

        String c10 = StringDecoder.getLocalizedString(strings[21]);
        openButton.setText(c10);

        String c11 = StringDecoder.getLocalizedString(strings[2]);
        previewButton.setText(c11);

        String c12 = StringDecoder.getLocalizedString(strings[33]);
        exportButton.setText(c12);

        String c13 = StringDecoder.getLocalizedString(strings[6]);
        fitButton.setText(c13);

        String c14 = StringDecoder.getLocalizedString(strings[13]);
        linkButton.setText(c14);

        String c15 = StringDecoder.getLocalizedString(strings[25]);
        zoomButton.setText(c15);

        String c16 = StringDecoder.getLocalizedString(strings[34]);
        gridButton.setText(c16);

        String c17 = StringDecoder.getLocalizedString(strings[28]);
        settingsButton.setText(c17);

        String c18 = StringDecoder.getLocalizedString(strings[15]);
        fileLabel.setText(c18);

        String c19 = StringDecoder.getLocalizedString(strings[3]);
        rowDownButton.setText(c19);

        String c20 = StringDecoder.getLocalizedString(strings[11]);
        printButton.setText(c20);

        String c21 = StringDecoder.getLocalizedString(strings[30]);
        formatLabel.setText(c21);

        String c22 = StringDecoder.getLocalizedString(strings[24]);
        italicButton.setText(c22);

        String c23 = StringDecoder.getLocalizedString(strings[20]);
        underlineButton.setText(c23);

        String c24 = StringDecoder.getLocalizedString(strings[22]);
        boldButton.setText(c24 + strings[32]);

        String c25 = StringDecoder.getLocalizedString(strings[22]);
        printLabel.setText(c25);

        String c26 = StringDecoder.getLocalizedString(strings[12]);
        rowInsertButton.setText(c26);

        String c27 = StringDecoder.getLocalizedString(strings[14]);
        rowUpButton.setText(c27);

        String c28 = StringDecoder.getLocalizedString(strings[5]);
        menuButton.setText(c28);

        String c30 = StringDecoder.getLocalizedString(strings[35]);
        fontLabel.setText(c30 + "");

        String c31 = StringDecoder.getLocalizedString(strings[36]);
        jobLabel.setText(c31 + "");

        String c32 = StringDecoder.getLocalizedString(strings[0]);
        resourceLabel.setText(c32 + "");

        String c33 = StringDecoder.getLocalizedString(strings[4]);
        groupLabel.setText(c33 + "");

        String c34 = StringDecoder.getLocalizedString(strings[26]);
        editLabel.setText(c34 + "");

        String c35 = StringDecoder.getLocalizedString(strings[31]);
        predecessorLabel.setText(c35 + "");
    }


    public RibbonPanel() {
        super();
        int x = RibbonBase.flag;
        tabPanels = new ArrayList<Component>();
        initComponents();
        loadIcons();
        loadLabels();

        do {
            if (BrowserLauncher.isWindowsOs()) {
                Dimension d = fileTab.getPreferredSize();
                fileTab.setPreferredSize(new Dimension(d.width + 10, d.height));

                d = printTab.getPreferredSize();
                printTab.setPreferredSize(new Dimension(d.width + 15, d.height));

                d = scheduleTab.getPreferredSize();
                scheduleTab.setPreferredSize(new Dimension(d.width + 10, d.height));

                d = filterTabPanel.getPreferredSize();
                filterTabPanel.setPreferredSize(new Dimension(d.width + 10, d.height));

                d = viewTab.getPreferredSize();
                viewTab.setPreferredSize(new Dimension(d.width + 10, d.height));

                d = formatTab.getPreferredSize();
                formatTab.setPreferredSize(new Dimension(d.width + 10, d.height));

                if (x == 0) {
                    break;
                }
            }

            if (!StringDecoder.isDefaultLocale()) {

                fileButtonsPanel.remove(zoomButtonsPanel);
                fileButtonsPanel.remove(linkButtonsPanel);

                filterInnerPanel.remove(menuButton);

                fileButtonsPanel.add(zoomButtonsPanel, new AbsoluteConstraints(150, 0, 124, 68));
                fileButtonsPanel.add(linkButtonsPanel, new AbsoluteConstraints(275, 0, 124, 68));

                filterInnerPanel.add(menuButton, new AbsoluteConstraints(216, 0, 80, -1));

                Dimension d = fileTab.getPreferredSize();
                fileTab.setPreferredSize(new Dimension(d.width + 20, d.height));

                d = formatTab.getPreferredSize();
                formatTab.setPreferredSize(new Dimension(d.width + 20, d.height));

                d = viewTab.getPreferredSize();
                viewTab.setPreferredSize(new Dimension(d.width + 30, d.height));

                d = filterTabPanel.getPreferredSize();
                filterTabPanel.setPreferredSize(new Dimension(d.width + 15, d.height));
            }
        } while (false);
        hiddenButtonF.getParent().remove(hiddenButtonF);
        hiddenButtonG.getParent().remove(hiddenButtonG);
        hiddenButtonH.getParent().remove(hiddenButtonH);
        hiddenButtonI.getParent().remove(hiddenButtonI);
        hiddenButtonJ.getParent().remove(hiddenButtonJ);
        hiddenButtonK.getParent().remove(hiddenButtonK);

        tabGroup.add(radioOne);
        tabGroup.add(radioTwo);
        radioOne.setSelected(true);

        ((RibbonBase)fileTab).setHeader(new RibbonPopupButton(new ImageIcon(BrowserLauncher.getDataDir() + strings[122]), StringDecoder.getLocalizedString(strings[15])));
        ((RibbonBase)printTab).setHeader(new RibbonPopupButton(new ImageIcon(BrowserLauncher.getDataDir() + strings[121]), StringDecoder.getLocalizedString(strings[22])));
        ((RibbonBase)scheduleTab).setHeader(new RibbonPopupButton(new ImageIcon(BrowserLauncher.getDataDir() + strings[123]), StringDecoder.getLocalizedString(strings[1])));
        ((RibbonBase)filterTabPanel).setHeader(new RibbonPopupButton(new ImageIcon(BrowserLauncher.getDataDir() + strings[126]), StringDecoder.getLocalizedString(strings[7])));
        ((RibbonBase)viewTab).setHeader(new RibbonPopupButton(new ImageIcon(BrowserLauncher.getDataDir() + strings[124]), StringDecoder.getLocalizedString(strings[17])));
        ((RibbonBase)formatTab).setHeader(new RibbonPopupButton(new ImageIcon(BrowserLauncher.getDataDir() + strings[120]), StringDecoder.getLocalizedString(strings[30])));

        tabPanels.add(fileTab);
        tabPanels.add(printTab);
        tabPanels.add(scheduleTab);
        tabPanels.add(filterTabPanel);
        tabPanels.add(viewTab);
        tabPanels.add(formatTab);

        mainMenu = new ActionListPanel();
        ActionListPanel mm = mainMenu;
        mm.initPanels(new RibbonPopupButton());
        secondaryMenu = new ActionListPanel();
        secondaryMenu.initPanels((new RibbonPopupButton()));

        JFrameRibbonTest.applyDefaultFont(this);
        setLayout(new RibbonContentLayout());
        menuButton.setToolTipText(StringDecoder.getLocalizedString(strings[125]));
        if (SPVFrame.counter != 0) {
            x++;
            RibbonBase.flag = x;
        }
    }

    public void refreshJobModel() {
        int x = RibbonBase.flag;
        String defaultItem = StringDecoder.getLocalizedString(strings[37]);
        String[] typeModel;
        if (SPVFrame.hasArguments()) {
            typeModel = new String[]{defaultItem, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4, strings[8]};
            if (x != 0) {
                typeModel = new String[]{defaultItem, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4};
            }
        } else {
            typeModel = new String[]{defaultItem, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4};
        }
        typeCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(typeModel)));
        if (SPVFrame.hasArguments()) {
            typeCombo.setSelectedIndex(5);
            criticalCheckBox.setSelected(SPVFrame.isStopped());
            if (x == 0) {
                return;
            }
        }
        typeCombo.setSelectedIndex(0);
        criticalCheckBox.setSelected(false);
    }

    public void resetMenu() {
        mainMenu.clearItems();
    }

    public void addMenuAction(String s, AbstractAction action) {
        mainMenu.addItem(s, action);
    }

    public Component getTabPanel(int index) {
        return tabPanels.get(index);
    }

    @Override
    public void setBounds(int i, int i1, int i2, int i3) {
        super.setBounds(i, i1, i2, i3);
    }

    @Override
    public void paintComponent(Graphics g) {
        g.getClipBounds();
        Rectangle bounds = getBounds();
        int width = bounds.width;
        int height = bounds.height;

        final Color topLeftCol = Color.WHITE;
        final Color bottomCol = new Color(234, 237, 241);

        GradientPaint myGrad2;
        myGrad2 = new GradientPaint(0, 0, topLeftCol,
                0, height - 1, bottomCol);
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(myGrad2);
        g2.fillRect(0, 0, width, height);
    }

    private void initComponents() {
        tabGroup = new ButtonGroup();
        fileTab = new RibbonBase();
        filePanel = new JPanel();
        fileButtonsPanel = new JPanel();
        fileItemsPanel = new JPanel();
        openButton = new RibbonButton();
        previewButton = new RibbonButton();
        exportButton = new RibbonButton();
        zoomButtonsPanel = new JPanel();
        fitButton = new RibbonButton();
        linkButton = new RibbonButton();
        zoomButton = new RibbonButton();
        linkButtonsPanel = new JPanel();
        gridButton = new RibbonButton();
        settingsButton = new RibbonButton();
        saveButton = new RibbonButton();
        fileLabel = new JLabel();
        fileSeparator = new JSeparator();
        formatTab = new RibbonBase();
        formatInnerPanel = new JPanel();
        formatGridPanel = new JPanel();
        formatItemsPanel = new JPanel();
        rowDownButton = new RibbonButton();
        printButton = new RibbonButton();
        formatLabel = new JLabel();
        formatSeparator = new JSeparator();
        printTab = new RibbonBase();
        printPanel = new JPanel();
        printButtonsPanel = new JPanel();
        formatButtonsPanel = new JPanel();
        italicButton = new RibbonButton();
        underlineButton = new RibbonButton();
        boldButton = new RibbonButton();
        printLabel = new JLabel();
        printSeparator = new JSeparator();
        filterTabPanel = new RibbonBase();
        filterPanel = new JPanel();
        filterInnerPanel = new JPanel();
        hiddenButtonK = new JButton();
        rowInsertButton = new RibbonButton();
        rowUpButton = new RibbonButton();
        filterCombo = new RibbonComboBox(this, hiddenButtonK);
        menuButton = new RibbonButton();
        fontLabel = new JLabel();
        filterLabel = new JLabel();
        filterSeparator = new JSeparator();
        viewTab = new RibbonBase();
        viewGroupPanel = new JPanel();
        radioInnerPanel = new JPanel();
        viewPanel = new JPanel();
        radioOnePanel = new JPanel();
        radioOne = new JRadioButton();
        radioOneButton = new RibbonButton();
        radioTwoGridPanel = new JPanel();
        radioPanel = new JPanel();
        radioTwo = new JRadioButton();
        pasteButton = new RibbonButton();
        viewLabel = new JLabel();
        viewSeparator = new JSeparator();
        scheduleTab = new RibbonBase();
        scheduleInnerPanel = new JPanel();
        linkLabel = new JLabel();
        schedulePanel = new JPanel();
        hiddenButtonF = new JButton();
        hiddenButtonG = new JButton();
        hiddenButtonH = new JButton();
        hiddenButtonI = new JButton();
        hiddenButtonJ = new JButton();
        predecessorCombo = new RibbonComboBox(this, hiddenButtonH);
        jobLabel = new JLabel();
        resourceLabel = new JLabel();
        jobCombo = new RibbonComboBox(this, hiddenButtonJ);
        groupLabel = new JLabel();
        groupCombo = new RibbonComboBox(this, hiddenButtonI);
        editCombo = new RibbonComboBox(this, hiddenButtonF);
        editLabel = new JLabel();
        typeCombo = new RibbonComboBox(this, hiddenButtonG);
        predecessorLabel = new JLabel();
        criticalCheckBox = new JCheckBox();
        scheduleSeparator = new JSeparator();

        setPreferredSize(new Dimension(889, 87));
        setLayout(new AbsoluteLayout());

        fileTab.setMinimumSize(new Dimension(350, 95));
        fileTab.setOpaque(false);
        fileTab.setPreferredSize(new Dimension(353, 84));
        fileTab.setLayout(new BorderLayout());

        filePanel.setOpaque(false);
        filePanel.setPreferredSize(new Dimension(300, 84));
        filePanel.setLayout(new BorderLayout());

        fileButtonsPanel.setOpaque(false);
        fileButtonsPanel.setPreferredSize(new Dimension(200, 100));
        fileButtonsPanel.setLayout(new AbsoluteLayout());

        fileItemsPanel.setOpaque(false);
        fileItemsPanel.setLayout(new GridLayout(3, 0));

        openButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        openButton.setText(strings[52]);
        openButton.setBorder(null);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setEnabled(false);
        openButton.setFocusPainted(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        openButton.setMargin(new Insets(0, 0, 0, 0));
        openButton.addActionListener(new ProjectViewListener(this));
        fileItemsPanel.add(openButton);

        previewButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        previewButton.setText(strings[84]);
        previewButton.setBorder(null);
        previewButton.setBorderPainted(false);
        previewButton.setContentAreaFilled(false);
        previewButton.setEnabled(false);
        previewButton.setFocusPainted(false);
        previewButton.setHorizontalAlignment(SwingConstants.LEFT);
        previewButton.setMargin(new Insets(0, 0, 0, 0));
        previewButton.addActionListener(new PrintLayoutViewListener(this));
        fileItemsPanel.add(previewButton);

        exportButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        exportButton.setText(strings[58]);
        exportButton.setBorder(null);
        exportButton.setBorderPainted(false);
        exportButton.setContentAreaFilled(false);
        exportButton.setEnabled(false);
        exportButton.setFocusPainted(false);
        exportButton.setHorizontalAlignment(SwingConstants.LEFT);
        exportButton.setMargin(new Insets(0, 0, 0, 0));
        exportButton.addActionListener(new ResourceViewListener(this));
        fileItemsPanel.add(exportButton);

        fileButtonsPanel.add(fileItemsPanel, new AbsoluteConstraints(0, 0, -1, 68));

        zoomButtonsPanel.setOpaque(false);
        zoomButtonsPanel.setLayout(new GridLayout(3, 0));

        fitButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        fitButton.setText(strings[63]);
        fitButton.setActionCommand("");
        fitButton.setBorder(null);
        fitButton.setBorderPainted(false);
        fitButton.setContentAreaFilled(false);
        fitButton.setEnabled(false);
        fitButton.setFocusPainted(false);
        fitButton.setHorizontalAlignment(SwingConstants.LEFT);
        fitButton.setMargin(new Insets(0, 0, 0, 0));
        fitButton.addActionListener(new ResultTableViewListener(this));
        zoomButtonsPanel.add(fitButton);

        linkButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        linkButton.setText(strings[67]);
        linkButton.setActionCommand("");
        linkButton.setBorder(null);
        linkButton.setBorderPainted(false);
        linkButton.setContentAreaFilled(false);
        linkButton.setEnabled(false);
        linkButton.setFocusPainted(false);
        linkButton.setHorizontalAlignment(SwingConstants.LEFT);
        linkButton.setMargin(new Insets(0, 0, 0, 0));
        linkButton.addActionListener(new ResultListViewListener(this));
        zoomButtonsPanel.add(linkButton);

        zoomButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        zoomButton.setText(strings[44]);
        zoomButton.setActionCommand("");
        zoomButton.setBorder(null);
        zoomButton.setBorderPainted(false);
        zoomButton.setContentAreaFilled(false);
        zoomButton.setEnabled(false);
        zoomButton.setFocusPainted(false);
        zoomButton.setHorizontalAlignment(SwingConstants.LEFT);
        zoomButton.setMargin(new Insets(0, 0, 0, 0));
        zoomButton.addActionListener(new ChartViewListener(this));
        zoomButtonsPanel.add(zoomButton);

        fileButtonsPanel.add(zoomButtonsPanel, new AbsoluteConstraints(124, 0, 124, 68));

        linkButtonsPanel.setOpaque(false);
        linkButtonsPanel.setPreferredSize(new Dimension(100, 78));
        linkButtonsPanel.setLayout(new GridLayout(3, 0));

        gridButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        gridButton.setText(strings[75]);
        gridButton.setActionCommand("");
        gridButton.setBorder(null);
        gridButton.setBorderPainted(false);
        gridButton.setContentAreaFilled(false);
        gridButton.setEnabled(false);
        gridButton.setFocusPainted(false);
        gridButton.setHorizontalAlignment(SwingConstants.LEFT);
        gridButton.setMargin(new Insets(0, 0, 0, 0));
        gridButton.addActionListener(new HierarchyViewListener(this));
        linkButtonsPanel.add(gridButton);

        settingsButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        settingsButton.setText(strings[48]);
        settingsButton.setActionCommand("");
        settingsButton.setBorder(null);
        settingsButton.setBorderPainted(false);
        settingsButton.setContentAreaFilled(false);
        settingsButton.setEnabled(false);
        settingsButton.setFocusPainted(false);
        settingsButton.setHorizontalAlignment(SwingConstants.LEFT);
        settingsButton.setMargin(new Insets(0, 0, 0, 0));
        settingsButton.addActionListener(new TableViewListener(this));
        linkButtonsPanel.add(settingsButton);

        saveButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        saveButton.setText(strings[87]);
        saveButton.setBorder(null);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setEnabled(false);
        saveButton.setFocusPainted(false);
        saveButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveButton.setMargin(new Insets(0, 0, 0, 0));
        saveButton.addActionListener(new MainMenuListener(this));
        linkButtonsPanel.add(saveButton);

        fileButtonsPanel.add(linkButtonsPanel, new AbsoluteConstraints(248, 0, 124, 68));

        filePanel.add(fileButtonsPanel, BorderLayout.CENTER);

        fileLabel.setFont(new Font(strings[61], Font.BOLD, 12));
        fileLabel.setForeground(new Color(102, 109, 124));
        fileLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileLabel.setText(strings[57]);
        fileLabel.setFocusable(false);
        fileLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        filePanel.add(fileLabel, BorderLayout.SOUTH);

        fileTab.add(filePanel, BorderLayout.CENTER);

        fileSeparator.setOrientation(SwingConstants.VERTICAL);
        fileTab.add(fileSeparator, BorderLayout.EAST);

        add(fileTab, new AbsoluteConstraints(0, 0, 353, -1));

        formatTab.setOpaque(false);
        formatTab.setPreferredSize(new Dimension(90, 84));
        formatTab.setLayout(new BorderLayout());

        formatInnerPanel.setOpaque(false);
        formatInnerPanel.setPreferredSize(new Dimension(300, 84));
        formatInnerPanel.setLayout(new BorderLayout());

        formatGridPanel.setOpaque(false);
        formatGridPanel.setPreferredSize(new Dimension(200, 100));
        formatGridPanel.setLayout(new GridLayout(1, 0));

        formatItemsPanel.setOpaque(false);
        formatItemsPanel.setLayout(new GridLayout(3, 0));

        rowDownButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        rowDownButton.setText(strings[78]);
        rowDownButton.setBorder(null);
        rowDownButton.setBorderPainted(false);
        rowDownButton.setContentAreaFilled(false);
        rowDownButton.setEnabled(false);
        rowDownButton.setFocusPainted(false);
        rowDownButton.setHorizontalAlignment(SwingConstants.LEFT);
        rowDownButton.setMargin(new Insets(0, 0, 0, 0));
        rowDownButton.addActionListener(new PrintPreviewListener(this));
        formatItemsPanel.add(rowDownButton);

        printButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        printButton.setText(strings[98]);
        printButton.setBorder(null);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setEnabled(false);
        printButton.setFocusPainted(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setMargin(new Insets(0, 0, 0, 0));
        printButton.addActionListener(new PrintListener(this));
        formatItemsPanel.add(printButton);

        formatGridPanel.add(formatItemsPanel);

        formatInnerPanel.add(formatGridPanel, BorderLayout.CENTER);

        formatLabel.setFont(new Font(strings[61], Font.BOLD, 12));
        formatLabel.setForeground(new Color(102, 109, 124));
        formatLabel.setHorizontalAlignment(SwingConstants.CENTER);
        formatLabel.setText(strings[100]);
        formatLabel.setFocusable(false);
        formatLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        formatInnerPanel.add(formatLabel, BorderLayout.SOUTH);

        formatTab.add(formatInnerPanel, BorderLayout.CENTER);

        formatSeparator.setOrientation(SwingConstants.VERTICAL);
        formatTab.add(formatSeparator, BorderLayout.EAST);

        add(formatTab, new AbsoluteConstraints(720, 0, 90, -1));

        printTab.setOpaque(false);
        printTab.setPreferredSize(new Dimension(85, 84));
        printTab.setLayout(new BorderLayout());

        printPanel.setOpaque(false);
        printPanel.setPreferredSize(new Dimension(300, 84));
        printPanel.setLayout(new BorderLayout());

        printButtonsPanel.setOpaque(false);
        printButtonsPanel.setPreferredSize(new Dimension(200, 100));
        printButtonsPanel.setLayout(new GridLayout(1, 0));

        formatButtonsPanel.setOpaque(false);
        formatButtonsPanel.setLayout(new GridLayout(3, 0));

        italicButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        italicButton.setText(strings[93]);
        italicButton.setBorder(null);
        italicButton.setBorderPainted(false);
        italicButton.setContentAreaFilled(false);
        italicButton.setEnabled(false);
        italicButton.setFocusPainted(false);
        italicButton.setHorizontalAlignment(SwingConstants.LEFT);
        italicButton.setMargin(new Insets(0, 0, 0, 0));
        italicButton.addActionListener(new SecondModeButtonListener(this));
        formatButtonsPanel.add(italicButton);

        underlineButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        underlineButton.setText(strings[71]);
        underlineButton.setBorder(null);
        underlineButton.setBorderPainted(false);
        underlineButton.setContentAreaFilled(false);
        underlineButton.setEnabled(false);
        underlineButton.setFocusPainted(false);
        underlineButton.setHorizontalAlignment(SwingConstants.LEFT);
        underlineButton.setMargin(new Insets(0, 0, 0, 0));
        underlineButton.addActionListener(new FirstModeButtonListener(this));
        formatButtonsPanel.add(underlineButton);

        boldButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        boldButton.setText(strings[76]);
        boldButton.setBorder(null);
        boldButton.setBorderPainted(false);
        boldButton.setContentAreaFilled(false);
        boldButton.setEnabled(false);
        boldButton.setFocusPainted(false);
        boldButton.setHorizontalAlignment(SwingConstants.LEFT);
        boldButton.setMargin(new Insets(0, 0, 0, 0));
        boldButton.addActionListener(new SecondaryMenuListener(this));
        formatButtonsPanel.add(boldButton);

        printButtonsPanel.add(formatButtonsPanel);

        printPanel.add(printButtonsPanel, BorderLayout.CENTER);

        printLabel.setFont(new Font(strings[61], Font.BOLD, 12));
        printLabel.setForeground(new Color(102, 109, 124));
        printLabel.setHorizontalAlignment(SwingConstants.CENTER);
        printLabel.setText(strings[92]);
        printLabel.setFocusable(false);
        printLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        printPanel.add(printLabel, BorderLayout.SOUTH);

        printTab.add(printPanel, BorderLayout.CENTER);

        printSeparator.setOrientation(SwingConstants.VERTICAL);
        printTab.add(printSeparator, BorderLayout.EAST);

        add(printTab, new AbsoluteConstraints(390, 0, 85, -1));

        filterTabPanel.setOpaque(false);
        filterTabPanel.setPreferredSize(new Dimension(285, 84));
        filterTabPanel.setLayout(new BorderLayout());

        filterPanel.setOpaque(false);
        filterPanel.setPreferredSize(new Dimension(300, 84));
        filterPanel.setLayout(new BorderLayout());

        filterInnerPanel.setMinimumSize(new Dimension(200, 100));
        filterInnerPanel.setOpaque(false);
        filterInnerPanel.setPreferredSize(new Dimension(200, 100));
        filterInnerPanel.setLayout(new AbsoluteLayout());

        hiddenButtonK.setBorder(null);
        hiddenButtonK.setBorderPainted(false);
        hiddenButtonK.setContentAreaFilled(false);
        hiddenButtonK.setFocusable(false);
        hiddenButtonK.setRequestFocusEnabled(false);
        hiddenButtonK.addActionListener(new FilterComboToggleListener(this));
        filterInnerPanel.add(hiddenButtonK, new AbsoluteConstraints(193, 2, 15, 16));

        rowInsertButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        rowInsertButton.setText(strings[81]);
        rowInsertButton.setBorder(null);
        rowInsertButton.setBorderPainted(false);
        rowInsertButton.setContentAreaFilled(false);
        rowInsertButton.setEnabled(false);
        rowInsertButton.setFocusPainted(false);
        rowInsertButton.setHorizontalAlignment(SwingConstants.LEFT);
        rowInsertButton.setMargin(new Insets(0, 0, 0, 0));
        rowInsertButton.setPreferredSize(new Dimension(110, 20));
        rowInsertButton.addActionListener(new FindListener(this));
        filterInnerPanel.add(rowInsertButton, new AbsoluteConstraints(0, 25, 200, -1));

        rowUpButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        rowUpButton.setText(strings[55]);
        rowUpButton.setBorder(null);
        rowUpButton.setBorderPainted(false);
        rowUpButton.setContentAreaFilled(false);
        rowUpButton.setEnabled(false);
        rowUpButton.setFocusPainted(false);
        rowUpButton.setHorizontalAlignment(SwingConstants.LEFT);
        rowUpButton.setMargin(new Insets(0, 0, 0, 0));
        rowUpButton.setPreferredSize(new Dimension(110, 20));
        rowUpButton.addActionListener(new OpenSettingsListener(this));
        filterInnerPanel.add(rowUpButton, new AbsoluteConstraints(0, 46, 200, -1));

        filterCombo.setFont(new Font(strings[61], Font.PLAIN, 12));
        filterCombo.setModel(new DefaultComboBoxModel<String>(new String[] {strings[72], strings[69], strings[43] }));
        filterCombo.setFocusable(false);
        filterCombo.addActionListener(new PredecessorTypeListener(this));
        filterInnerPanel.add(filterCombo, new AbsoluteConstraints(40, 0, 170, 22));

        menuButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        menuButton.setText(strings[85]);
        menuButton.setEnabled(false);
        menuButton.setFocusPainted(false);
        menuButton.setPreferredSize(new Dimension(73, 22));
        menuButton.addActionListener(new ApplyFilterListener(this));
        filterInnerPanel.add(menuButton, new AbsoluteConstraints(216, 0, 65, -1));

        fontLabel.setFont(new Font(strings[61], Font.PLAIN, 12));
        fontLabel.setText(strings[68]);
        fontLabel.setMaximumSize(new Dimension(36, 15));
        fontLabel.setPreferredSize(new Dimension(40, 15));
        filterInnerPanel.add(fontLabel, new AbsoluteConstraints(0, 2, 40, 20));

        filterPanel.add(filterInnerPanel, BorderLayout.CENTER);

        filterLabel.setFont(new Font(strings[61], Font.BOLD, 12));
        filterLabel.setForeground(new Color(102, 109, 124));
        filterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        filterLabel.setText(strings[49]);
        filterLabel.setFocusable(false);
        filterLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        filterPanel.add(filterLabel, BorderLayout.SOUTH);

        filterTabPanel.add(filterPanel, BorderLayout.CENTER);

        filterSeparator.setOrientation(SwingConstants.VERTICAL);
        filterTabPanel.add(filterSeparator, BorderLayout.EAST);

        add(filterTabPanel, new AbsoluteConstraints(490, 210, 285, -1));

        viewTab.setOpaque(false);
        viewTab.setPreferredSize(new Dimension(140, 84));
        viewTab.setLayout(new BorderLayout());

        viewGroupPanel.setOpaque(false);
        viewGroupPanel.setPreferredSize(new Dimension(300, 84));
        viewGroupPanel.setLayout(new BorderLayout());

        radioInnerPanel.setOpaque(false);
        radioInnerPanel.setLayout(new GridLayout(3, 0));

        viewPanel.setOpaque(false);
        viewPanel.setLayout(new GridLayout(1, 0));

        radioOnePanel.setMinimumSize(new Dimension(107, 71));
        radioOnePanel.setOpaque(false);
        radioOnePanel.setPreferredSize(new Dimension(100, 27));
        radioOnePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        radioOne.setEnabled(false);
        radioOne.setOpaque(false);
        radioOne.addActionListener(new FirstModeRadioListener(this));
        radioOnePanel.add(radioOne);

        radioOneButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        radioOneButton.setText(strings[46]);
        radioOneButton.setBorder(null);
        radioOneButton.setBorderPainted(false);
        radioOneButton.setContentAreaFilled(false);
        radioOneButton.setEnabled(false);
        radioOneButton.setFocusPainted(false);
        radioOneButton.setHorizontalAlignment(SwingConstants.LEFT);
        radioOneButton.setMargin(new Insets(0, 0, 0, 0));
        radioOneButton.addActionListener(new FirstModeLabelListener(this));
        radioOnePanel.add(radioOneButton);

        viewPanel.add(radioOnePanel);

        radioInnerPanel.add(viewPanel);

        radioTwoGridPanel.setOpaque(false);
        radioTwoGridPanel.setLayout(new GridLayout(1, 0));

        radioPanel.setMinimumSize(new Dimension(107, 71));
        radioPanel.setOpaque(false);
        radioPanel.setPreferredSize(new Dimension(100, 27));
        radioPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        radioTwo.setEnabled(false);
        radioTwo.setOpaque(false);
        radioTwo.addActionListener(new SecondModeRadioListener(this));
        radioPanel.add(radioTwo);

        pasteButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        pasteButton.setText(strings[99]);
        pasteButton.setBorder(null);
        pasteButton.setBorderPainted(false);
        pasteButton.setContentAreaFilled(false);
        pasteButton.setEnabled(false);
        pasteButton.setFocusPainted(false);
        pasteButton.setHorizontalAlignment(SwingConstants.LEFT);
        pasteButton.setMargin(new Insets(0, 0, 0, 0));
        pasteButton.addActionListener(new SecondModeLabelListener(this));
        radioPanel.add(pasteButton);

        radioTwoGridPanel.add(radioPanel);

        radioInnerPanel.add(radioTwoGridPanel);

        viewGroupPanel.add(radioInnerPanel, BorderLayout.NORTH);

        viewLabel.setFont(new Font(strings[61], Font.BOLD, 12));
        viewLabel.setForeground(new Color(102, 109, 124));
        viewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        viewLabel.setText(strings[80]);
        viewLabel.setFocusable(false);
        viewLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        viewGroupPanel.add(viewLabel, BorderLayout.SOUTH);

        viewTab.add(viewGroupPanel, BorderLayout.CENTER);

        viewSeparator.setOrientation(SwingConstants.VERTICAL);
        viewTab.add(viewSeparator, BorderLayout.EAST);

        add(viewTab, new AbsoluteConstraints(840, 0, 140, -1));

        scheduleTab.setMinimumSize(new Dimension(350, 95));
        scheduleTab.setOpaque(false);
        scheduleTab.setPreferredSize(new Dimension(400, 84));
        scheduleTab.setLayout(new BorderLayout());

        scheduleInnerPanel.setOpaque(false);
        scheduleInnerPanel.setPreferredSize(new Dimension(300, 84));
        scheduleInnerPanel.setLayout(new BorderLayout());

        linkLabel.setFont(new Font(strings[61], Font.BOLD, 12));
        linkLabel.setForeground(new Color(102, 109, 124));
        linkLabel.setHorizontalAlignment(SwingConstants.CENTER);
        linkLabel.setText(strings[88]);
        linkLabel.setFocusable(false);
        linkLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        scheduleInnerPanel.add(linkLabel, BorderLayout.SOUTH);

        schedulePanel.setOpaque(false);
        schedulePanel.setLayout(new AbsoluteLayout());

        hiddenButtonF.setBorder(null);
        hiddenButtonF.setBorderPainted(false);
        hiddenButtonF.setContentAreaFilled(false);
        hiddenButtonF.setFocusable(false);
        hiddenButtonF.setRequestFocusEnabled(false);
        hiddenButtonF.addActionListener(new EditComboToggleListener(this));
        schedulePanel.add(hiddenButtonF, new AbsoluteConstraints(168, 2, 15, 16));

        hiddenButtonG.setBorder(null);
        hiddenButtonG.setBorderPainted(false);
        hiddenButtonG.setContentAreaFilled(false);
        hiddenButtonG.setFocusable(false);
        hiddenButtonG.setRequestFocusEnabled(false);
        hiddenButtonG.addActionListener(new TypeComboToggleListener(this));
        schedulePanel.add(hiddenButtonG, new AbsoluteConstraints(168, 26, 15, 16));

        hiddenButtonH.setBorder(null);
        hiddenButtonH.setBorderPainted(false);
        hiddenButtonH.setContentAreaFilled(false);
        hiddenButtonH.setFocusable(false);
        hiddenButtonH.setRequestFocusEnabled(false);
        hiddenButtonH.addActionListener(new PredecessorComboToggleListener(this));
        schedulePanel.add(hiddenButtonH, new AbsoluteConstraints(227, 50, 15, 16));

        hiddenButtonI.setBorder(null);
        hiddenButtonI.setBorderPainted(false);
        hiddenButtonI.setContentAreaFilled(false);
        hiddenButtonI.setFocusable(false);
        hiddenButtonI.setRequestFocusEnabled(false);
        hiddenButtonI.addActionListener(new GroupComboToggleListener(this));
        schedulePanel.add(hiddenButtonI, new AbsoluteConstraints(375, 2, 15, 16));

        hiddenButtonJ.setBorder(null);
        hiddenButtonJ.setBorderPainted(false);
        hiddenButtonJ.setContentAreaFilled(false);
        hiddenButtonJ.setFocusable(false);
        hiddenButtonJ.setRequestFocusEnabled(false);
        hiddenButtonJ.addActionListener(new JobComboToggleListener(this));
        schedulePanel.add(hiddenButtonJ, new AbsoluteConstraints(375, 26, 15, 16));

        predecessorCombo.setFont(new Font(strings[61], Font.PLAIN, 12));
        predecessorCombo.setModel(new DefaultComboBoxModel<String>(new String[] {strings[65], strings[97], strings[56], strings[66], strings[82], strings[50], strings[79], strings[54], strings[41], strings[64], strings[91], strings[40], strings[39], "", "" }));
        predecessorCombo.setEnabled(false);
        predecessorCombo.setFocusable(false);
        predecessorCombo.setMinimumSize(new Dimension(126, 20));
        predecessorCombo.setPreferredSize(null);
        predecessorCombo.addActionListener(new PredecessorComboListener(this));
        schedulePanel.add(predecessorCombo, new AbsoluteConstraints(45, 48, 200, 22));

        jobLabel.setFont(new Font(strings[61], Font.PLAIN, 12));
        jobLabel.setText(strings[101]);
        jobLabel.setEnabled(false);
        jobLabel.setPreferredSize(new Dimension(40, 15));
        schedulePanel.add(jobLabel, new AbsoluteConstraints(5, 48, -1, 20));

        resourceLabel.setFont(new Font(strings[61], Font.PLAIN, 12));
        resourceLabel.setText(strings[70]);
        resourceLabel.setEnabled(false);
        resourceLabel.setMaximumSize(new Dimension(36, 15));
        resourceLabel.setPreferredSize(new Dimension(60, 15));
        schedulePanel.add(resourceLabel, new AbsoluteConstraints(195, 24, 53, 20));

        jobCombo.setFont(new Font(strings[61], Font.PLAIN, 12));
        jobCombo.setModel(new DefaultComboBoxModel<String>(new String[] {strings[65]  }));
        jobCombo.setEnabled(false);
        jobCombo.setFocusable(false);
        jobCombo.setMinimumSize(new Dimension(126, 20));
        jobCombo.addActionListener(new JobComboListener(this));
        schedulePanel.add(jobCombo, new AbsoluteConstraints(252, 24, 140, 22));

        groupLabel.setFont(new Font(strings[61], Font.PLAIN, 12));
        groupLabel.setText(strings[60]);
        groupLabel.setEnabled(false);
        groupLabel.setMaximumSize(new Dimension(36, 15));
        groupLabel.setPreferredSize(new Dimension(40, 15));
        schedulePanel.add(groupLabel, new AbsoluteConstraints(195, 0, -1, 20));

        groupCombo.setFont(new Font(strings[61], Font.PLAIN, 12));
        groupCombo.setModel(new DefaultComboBoxModel<String>(new String[] {strings[65], strings[94], "", ""  }));
        groupCombo.setEnabled(false);
        groupCombo.setFocusable(false);
        groupCombo.setMinimumSize(new Dimension(126, 20));
        groupCombo.setPreferredSize(null);
        groupCombo.addActionListener(new GroupComboListener(this));
        schedulePanel.add(groupCombo, new AbsoluteConstraints(252, 0, 140, 22));

        editCombo.setFont(new Font(strings[61], Font.PLAIN, 12));
        editCombo.setModel(new DefaultComboBoxModel<String>(new String[] {strings[65], strings[74], strings[83], strings[45], strings[89], strings[47], strings[102], strings[96]  }));
        editCombo.setEnabled(false);
        editCombo.setFocusable(false);
        editCombo.setMinimumSize(new Dimension(126, 20));
        editCombo.setPreferredSize(null);
        editCombo.addActionListener(new EditComboListener(this));
        schedulePanel.add(editCombo, new AbsoluteConstraints(45, 0, 140, 22));

        editLabel.setFont(new Font(strings[61], Font.PLAIN, 12));
        editLabel.setText(strings[86]);
        editLabel.setEnabled(false);
        editLabel.setMaximumSize(new Dimension(36, 15));
        editLabel.setPreferredSize(new Dimension(40, 15));
        schedulePanel.add(editLabel, new AbsoluteConstraints(5, 0, -1, 20));

        typeCombo.setFont(new Font(strings[61], Font.PLAIN, 12));
        typeCombo.setModel(new DefaultComboBoxModel<String>(new String[] {strings[65], strings[77], strings[38], strings[59], strings[73] }));
        typeCombo.setEnabled(false);
        typeCombo.setFocusable(false);
        typeCombo.setMinimumSize(new Dimension(126, 20));
        typeCombo.setPreferredSize(null);
        typeCombo.addActionListener(new TypeComboListener(this));
        schedulePanel.add(typeCombo, new AbsoluteConstraints(45, 24, 140, 22));

        predecessorLabel.setFont(new Font(strings[61], Font.PLAIN, 12));
        predecessorLabel.setText(strings[90]);
        predecessorLabel.setEnabled(false);
        predecessorLabel.setPreferredSize(new Dimension(40, 15));
        schedulePanel.add(predecessorLabel, new AbsoluteConstraints(5, 24, -1, 20));

        criticalCheckBox.setText(strings[53]);
        criticalCheckBox.setEnabled(false);
        criticalCheckBox.setFocusPainted(false);
        criticalCheckBox.setOpaque(false);
        criticalCheckBox.addActionListener(new CriticalCheckListener(this));
        schedulePanel.add(criticalCheckBox, new AbsoluteConstraints(270, 50, 90, -1));

        scheduleInnerPanel.add(schedulePanel, BorderLayout.CENTER);

        scheduleTab.add(scheduleInnerPanel, BorderLayout.CENTER);

        scheduleSeparator.setOrientation(SwingConstants.VERTICAL);
        scheduleTab.add(scheduleSeparator, BorderLayout.EAST);

        add(scheduleTab, new AbsoluteConstraints(990, 170, 400, 90));
    }

    private void onSettings(ActionEvent evt) {
        SPVFrame.getActionContext().settingsAction(evt);
    }

    private void onToolbarAction(ActionEvent evt) {
        int x=RibbonBase.flag;
        if (evt.getSource().equals(openButton)) {
            SPVFrame.showView(0, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(previewButton)) {
            SPVFrame.showView(11, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(exportButton)) {
            JFrameRibbonTest.instance.handleAction(evt);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(fitButton)) {
            SPVFrame.showView(1, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(linkButton)) {
            SPVFrame.showView(2, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(gridButton)) {
            SPVFrame.showView(3, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(settingsButton)) {
            SPVFrame.showView(4, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(zoomButton)) {
            SPVFrame.showView(9, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(boldButton)) {
            Point p = ((JButton) evt.getSource()).getLocationOnScreen();
            p.y += ((JButton) evt.getSource()).getHeight() - 1;
            ((RibbonPopupButton)secondaryMenu.menuPopup).showPopup(p);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(italicButton)) {
            com.brabeza.ui.JFrameRibbonTest.instance.setAltState(true);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(underlineButton)) {
            com.brabeza.ui.JFrameRibbonTest.instance.setAltState(false);
        }
    }

    private void onHighlightAction(ActionEvent evt) {
        SPVFrame.getActionContext().highlightAction(evt);
    }

    private void onRadioSelect(ActionEvent evt) {
        if (evt.getSource().equals(radioOne) || evt.getSource().equals(radioOneButton)) {
            if (!radioOne.isSelected()) {
                radioOne.setSelected(true);
            }
            SPVFrame.getActionContext().secondModeButton.setSelected(false);
            SPVFrame.getActionContext().firstModeButton.setSelected(true);
            SPVFrame.getActionContext().firstModeButton.getAction().actionPerformed(evt);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        if (!radioTwo.isSelected()) {
            radioTwo.setSelected(true);
        }
        SPVFrame.getActionContext().firstModeButton.setSelected(false);
        SPVFrame.getActionContext().secondModeButton.setSelected(true);
        SPVFrame.getActionContext().secondModeButton.getAction().actionPerformed(evt);
    }

    private void onPredecessorChanged(ActionEvent evt) {
        int x = RibbonBase.flag;
        int index=((JComboBox)evt.getSource()).getSelectedIndex();
        if (index == 0) {
            com.brabeza.ui.DetailPanel.setViewMode(PredecessorType.RESOURCE_PREDECESSOR);
            if (x == 0) {
                return;
            }
        }
        if (index == 1) {
            com.brabeza.ui.DetailPanel.setViewMode(PredecessorType.CRITICAL_PREDECESSOR);
            if (x == 0) {
                return;
            }
        }
        if (index == 2) {
            com.brabeza.ui.DetailPanel.setViewMode(PredecessorType.SUCCESSOR_PREDECESSOR);
        }
    }

    private void onFilterAction(ActionEvent evt) {
        SPVFrame.getActionContext().filterAction(evt);
    }

    public void copyComboItems(JComboBox combo) {
        int x = RibbonBase.flag;
        jobCombo.removeAllItems();
        jobCombo.addItem(FilterToolBar.entry(strings[65]));
        int itemCount = combo.getItemCount();
        for (int i=1; i < itemCount; i++) {
            jobCombo.addItem(combo.getItemAt(i));
            if (x != 0) {
                return;
            }
        }
        jobCombo.setSelectedIndex(0);
    }

    private void onComboChanged(ActionEvent evt) {
        ActiveView view = SPVFrame.currentView.getView();
        if ((view == null) || !(view instanceof FilterListener)) {
            return;
        }
        FilterListener csp = (FilterListener) view;
        JComboBox combo = null;
        int index = 0;
        if (evt.getSource() instanceof JComboBox) {
            combo = (JComboBox) evt.getSource();
            index = combo.getSelectedIndex();
        }
        JComboBox copy = null;
        if (combo == null) {
            copy = csp.getFilterToolBar().getTypeBox(true);
            index = copy.getSelectedIndex();
        } else {
            if (combo.equals(editCombo)) {
                copy = csp.getFilterToolBar().getStatusBox(true);
            } else if (combo.equals(typeCombo)) {
                copy = csp.getFilterToolBar().getTypeBox(true);
            } else if (combo.equals(predecessorCombo)) {
                copy = csp.getFilterToolBar().getDateBox(true);
            } else if (combo.equals(jobCombo)) {
                copy = csp.getFilterToolBar().getResourceBox(true);
            } else if (combo.equals(groupCombo)) {
                copy = csp.getFilterToolBar().getLevelBox(true);
            } else {
                return;
            }
        }
        copy.setSelectedIndex(index);
    }

    private void onNavigate(ActionEvent evt) {
        if (evt.getSource().equals(rowDownButton)) {
            SPVFrame.getActionContext().rowDownControl.getAction().actionPerformed(evt);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        if (evt.getSource().equals(printButton)) {
            SPVFrame.getActionContext().printControl.getAction().actionPerformed(evt);
        }
    }

    private void onMenuButton(ActionEvent evt) {
        mainMenu.onHide();
        final Point p = ((JButton) evt.getSource()).getLocationOnScreen();
        p.y += ((JButton) evt.getSource()).getHeight() - 1;
        ((RibbonPopupButton)mainMenu.menuPopup).showPopup(p);
    }

    private void toggleEditCombo(ActionEvent evt) {
        if (editCombo.isPopupVisible()) {
            editCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        editCombo.setPopupVisible(true);
    }

    private void toggleTypeCombo(ActionEvent evt) {
        if (typeCombo.isPopupVisible()) {
            typeCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        typeCombo.setPopupVisible(true);
    }

    private void togglePredecessorCombo(ActionEvent evt) {
        if (predecessorCombo.isPopupVisible()) {
            predecessorCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        predecessorCombo.setPopupVisible(true);
    }

    private void toggleGroupCombo(ActionEvent evt) {
        if (groupCombo.isPopupVisible()) {
            groupCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        groupCombo.setPopupVisible(true);
    }

    private void toggleJobCombo(ActionEvent evt) {
        if (jobCombo.isPopupVisible()) {
            jobCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        jobCombo.setPopupVisible(true);
    }

    private void toggleFilterCombo(ActionEvent evt) {
        if (filterCombo.isPopupVisible()) {
            filterCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        filterCombo.setPopupVisible(true);
    }

    private void onCriticalToggle(ActionEvent evt) {
        ActiveView view = SPVFrame.currentView.getView();
        if ((view == null) || !(view instanceof FilterListener)) {
            return;
        }
        FilterListener csp = (FilterListener) view;
        csp.getFilterToolBar().setInverted(criticalCheckBox.isSelected());
        onComboChanged(evt);
    }

    // Entry points used by the listener classes.
    static void handleToolbarAction(RibbonPanel panel, ActionEvent evt) {
        panel.onToolbarAction(evt);
    }

    static void handleMenuButton(RibbonPanel panel, ActionEvent evt) {
        panel.onMenuButton(evt);
    }

    static void handleNavigate(RibbonPanel panel, ActionEvent evt) {
        panel.onNavigate(evt);
    }

    static void handleToggleFilterCombo(RibbonPanel panel, ActionEvent evt) {
        panel.toggleFilterCombo(evt);
    }

    static void handleHighlightAction(RibbonPanel panel, ActionEvent evt) {
        panel.onHighlightAction(evt);
    }

    static void handleSettings(RibbonPanel panel, ActionEvent evt) {
        panel.onSettings(evt);
    }

    static void handlePredecessorChanged(RibbonPanel panel, ActionEvent evt) {
        panel.onPredecessorChanged(evt);
    }

    static void handleFilterAction(RibbonPanel panel, ActionEvent evt) {
        panel.onFilterAction(evt);
    }

    static void handleRadioSelect(RibbonPanel panel, ActionEvent evt) {
        panel.onRadioSelect(evt);
    }

    static void handleToggleEditCombo(RibbonPanel panel, ActionEvent evt) {
        panel.toggleEditCombo(evt);
    }

    static void handleToggleTypeCombo(RibbonPanel panel, ActionEvent evt) {
        panel.toggleTypeCombo(evt);
    }

    static void handleTogglePredecessorCombo(RibbonPanel panel, ActionEvent evt) {
        panel.togglePredecessorCombo(evt);
    }

    static void handleToggleGroupCombo(RibbonPanel panel, ActionEvent evt) {
        panel.toggleGroupCombo(evt);
    }

    static void handleToggleJobCombo(RibbonPanel panel, ActionEvent evt) {
        panel.toggleJobCombo(evt);
    }

    static void handleComboChanged(RibbonPanel panel, ActionEvent evt) {
        panel.onComboChanged(evt);
    }

    static void handleCriticalToggle(RibbonPanel panel, ActionEvent evt) {
        panel.onCriticalToggle(evt);
    }
}
