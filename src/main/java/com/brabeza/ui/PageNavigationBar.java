package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PageNavigationBar extends JPanel {
    JComboBox modeCombo;
    PrintJob pageModel = null;
    JButton forwardButton = null;
    JButton backButton = null;
    JButton firstButton = null;
    JButton lastButton = null;
    JButton reserveButton = null;
    JButton spareButton = null;
    JButton overflowButton = null;
    JButton helpButton = null;
    JLabel pageNumberLabel = null;
    JLabel pageCountLabel = null;
    MainFrame pageHost = null;
    PrintPreviewPanel modeState = null;
    PageLayout frameHolder = null;

    public PageNavigationBar(MainFrame mainFrame, PrintPreviewPanel printPreviewPanel, PrintJob pageLayout) {
        boolean verbose = PageSetupPanel.verbose;
        pageHost = mainFrame;
        pageModel = pageLayout;
        frameHolder = SPVFrame.getPageLayout();
        modeState = printPreviewPanel;
        setLayout(new BorderLayout());
        Box box = Box.createHorizontalBox();
        box.add(new JLabel(strings[9], SwingConstants.LEFT));
        box.add(Box.createHorizontalStrut(4));

        String[] comboStrings = {
                strings[8],
                strings[4],
                strings[5]
        };

        modeCombo = new JComboBox(FilterToolBar.entries(comboStrings));
        modeCombo.setSelectedIndex(PrintPreviewPanel.ready);
        modeCombo.setMaximumSize(new Dimension(140, 24));
        box.add(modeCombo);
        box.add(Box.createHorizontalStrut(17));
        ModeComboListener modeListener = new ModeComboListener(this);
        modeCombo.addActionListener(modeListener);
        box.add(new JLabel(strings[10], SwingConstants.LEFT));
        box.add(Box.createHorizontalStrut(7));
        pageNumberLabel = new JLabel("" + (getCurrentPage() + 1), SwingConstants.LEFT);
        box.add(pageNumberLabel);
        box.add(Box.createHorizontalStrut(7));
        box.add(new JLabel(strings[7], SwingConstants.LEFT));
        box.add(Box.createHorizontalStrut(7));
        pageCountLabel = new JLabel("" + pageLayout.getPageCount(), SwingConstants.LEFT);
        box.add(pageCountLabel);
        box.add(Box.createHorizontalStrut(17));

        backButton = new JButton("");
        backButton.addActionListener(new BackButtonListener(this));
        box.add(backButton);
        box.add(Box.createHorizontalStrut(7));
        forwardButton = new JButton("");
        forwardButton.addActionListener(new ForwardButtonListener(this));
        box.add(forwardButton);
        box.add(Box.createHorizontalStrut(7));

        firstButton = new JButton(strings[6]);
        firstButton.addActionListener(new FirstButtonListener(this));
        box.add(firstButton);
        box.add(Box.createHorizontalStrut(7));

        lastButton = new JButton(strings[0]);
        lastButton.addActionListener(new LastButtonListener(this));
        box.add(lastButton);
        box.add(Box.createHorizontalStrut(7));

        overflowButton = new JButton(StringDecoder.getLocalizedString(strings[3]));
        overflowButton.addActionListener(new OverflowButtonListener(this));
        box.add(overflowButton);
        box.add(Box.createHorizontalStrut(7));
        helpButton = new JButton(StringDecoder.getLocalizedString(strings[1]));
        helpButton.addActionListener(new HelpButtonListener(this));
        box.add(helpButton);
        box.add(Box.createHorizontalStrut(37));
        add(box, BorderLayout.CENTER);
        updateButtons();
        if (SPVFrame.counter != 0) {
            PageSetupPanel.verbose = !verbose;
        }
    }

    private void stepBack() {
        pageModel.stepBack();
    }

    private void advanceIfAllowed() {
        if (pageHost.isPageValid()) {
            stepBack();
            pageModel.advance();
        }
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(400, 48);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(400, 48);
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent((Graphics2D) graphics);
    }

    public void updateButtons() {
        boolean verbose = PageSetupPanel.verbose;
        commitPage();
        int n = getCurrentPage();
        int pageCount = pageModel.getPageCount();
        boolean multiplePages;
        if (pageCount > 1) {
            multiplePages = true;
        } else {
            multiplePages = false;
        }

        buttons:
        {
            if (modeCombo.getSelectedIndex() == 2) {
                firstButton.setEnabled(false);
                lastButton.setEnabled(false);
                forwardButton.setEnabled(false);
                backButton.setEnabled(false);
                if (!verbose) break buttons;
            }
            if (n == 0) {
                firstButton.setEnabled(false);
                lastButton.setEnabled(multiplePages);
                forwardButton.setEnabled(multiplePages);
                backButton.setEnabled(false);
                if (!verbose) break buttons;
            }
            if (n == pageCount - 1) {
                firstButton.setEnabled(multiplePages);
                lastButton.setEnabled(false);
                forwardButton.setEnabled(false);
                backButton.setEnabled(multiplePages);
                if (!verbose) break buttons;
            }
            firstButton.setEnabled(true);
            lastButton.setEnabled(true);
            forwardButton.setEnabled(true);
            backButton.setEnabled(true);
        }
        pageNumberLabel.setText("" + (n + 1));
        pageCountLabel.setText("" + pageModel.getPageCount());
        refreshView();
    }

    public void refreshView() {
        revalidate();
        repaint();
    }

    public void commitPage() {
        pageModel.setPageIndex(pageModel.getPageIndex());
    }

    public void setPageModel(PrintJob pageLayout) {
        pageModel = pageLayout;
    }

    private void resetPage() {
        pageModel.resetPage();
        pageHost.updateAll();
    }

    private void resetAll() {
        pageModel.resetAll();
        pageHost.updateAll();
    }

    private int getCurrentPage() {
        return pageModel.getPageIndex();
    }

    public void setPage(int n) {
        pageModel.setPageIndex(n);
        pageHost.updateAll();
    }

    private void goToLast() {
        int n = pageModel.getPageCount() - 1;
        pageModel.setPageIndex(n);
        pageHost.updateAll();
    }

    private void selectPage(int n) {
        modeState.setViewMode(n);
        updateButtons();
    }

    static void selectPageOf(PageNavigationBar pnb, int n) {
        pnb.selectPage(n);
    }

    static void clearPageOf(PageNavigationBar pnb) {
        pnb.resetAll();
    }

    static void resetPageOf(PageNavigationBar pnb) {
        pnb.resetPage();
    }

    static void goToLastOf(PageNavigationBar pnb) {
        pnb.goToLast();
    }

    static void advanceOf(PageNavigationBar pnb) {
        pnb.advanceIfAllowed();
    }

    static void stepBackOf(PageNavigationBar pnb) {
        pnb.stepBack();
    }

    private static final String[] strings;

    static {
        // Each entry is XOR-decoded with a five-character repeating key
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                char key;
                switch (pos % 5) {
                    case 0:
                        key = '{';
                        break;
                    case 1:
                        key = 'F';
                        break;
                    case 2:
                        key = '<';
                        break;
                    case 3:
                        key = 'f';
                        break;
                    default:
                        key = '\020';
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
