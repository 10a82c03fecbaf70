/*
 * Shows a popup list of action buttons inside a ribbon container, with a close button docked below
 * the scrollable list. addItem wraps each action in an ActionItemButton, appends it to items, and
 * rebuilds the list model from the panel. clearItems empties both the selection and items. The
 * package-level static runSelectedActionOf and releaseFocusOf methods give other classes a way to
 * call the private click and focus handlers.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ActionListPanel extends RibbonBase {
    private JButton closeButton;
    private JScrollPane scrollPane;
    private JList itemList;
    private JPanel buttonPanel;
    /**
     * Holds the buttons added by addItem in insertion order; the constructor creates it and
     * clearItems empties it.
     */
    ArrayList items;

    /**
     * Hands a RibbonPopupButton holder four empty, transparent placeholder panels.
     *
     * @param buttonHolder
     */
    @Override
    public void initPanels(RibbonBase buttonHolder) {
        // The base-class setup runs for every holder, but only a RibbonPopupButton also receives
        // the placeholders; any other holder gets nothing more.
        super.initPanels(buttonHolder);
        if (buttonHolder instanceof RibbonPopupButton) {
            JPanel northPanel = new JPanel();
            // Each placeholder has a 10x20 minimum size and is non-opaque, so the holder's own
            // background shows through it.
            northPanel.setMinimumSize(new Dimension(10, 20));
            northPanel.setOpaque(false);
            JPanel southPanel = new JPanel();
            southPanel.setMinimumSize(new Dimension(10, 20));
            southPanel.setOpaque(false);
            JPanel eastPanel = new JPanel();
            eastPanel.setMinimumSize(new Dimension(10, 20));
            eastPanel.setOpaque(false);
            JPanel westPanel = new JPanel();
            westPanel.setMinimumSize(new Dimension(10, 20));
            westPanel.setOpaque(false);
            ((RibbonPopupButton) buttonHolder).setPanels(northPanel, southPanel, eastPanel, westPanel);
        }
    }

    public ActionListPanel() {
        // initComponents must run before clearItems, which dereferences itemList, and items must
        // exist before clearItems calls items.clear().
        initComponents();
        JFrameRibbonTest.applyFontSize(this, 12);
        setActive(false);
        items = new ArrayList();
        clearItems();
    }

    public void clearItems() {
        // The selection is dropped before the model is replaced, so no selected index is left
        // pointing into the old contents.
        itemList.getSelectionModel().clearSelection();
        items.clear();
        // A new model instance is installed rather than an existing one being mutated, so the
        // JList re-reads the contents.
        itemList.setModel(new ItemListModel(this));
    }

    public void onHide() {

    }

    private void runSelectedAction(MouseEvent evt) {
        try {
            // With nothing selected, getSelectedValue returns null and the resulting exception is
            // swallowed below, so the click does nothing; the action receives a null event.
            JButton button = (JButton) itemList.getSelectedValue();
            button.getAction().actionPerformed(null);
        } catch (Exception ignore) {
        }
    }

    static void runSelectedActionOf(ActionListPanel actionListPanel, MouseEvent evt) {
        actionListPanel.runSelectedAction(evt);
    }

    private void releaseFocus(ActionEvent evt) {
        // The base class's focus listener is told focus was lost, with a null event.
        getFocusListener().focusLost(null);
    }

    static void releaseFocusOf(ActionListPanel actionListPanel, ActionEvent evt) {
        actionListPanel.releaseFocus(evt);
    }

    public void addItem(String text, AbstractAction action) {
        // The text is skipped if an existing item matches it by SPVFrame.hasName on its toString;
        // when RibbonBase.debugLevel is nonzero the scan stops after the first item.
        for (Object o : items) {
            if (SPVFrame.hasName(o.toString(), text)) {
                return;
            }
            if (RibbonBase.debugLevel != 0) break;
        }

        // Style the menu list items
        JButton button = new ActionItemButton(this, action);
        button.setFont(JFrameRibbonTest.defaultFont);
        button.setText(text);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setFocusable(false);
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setIcon(null);

        GridBagConstraints constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.weightx = .1;

        // The button is appended and the model rebuilt, so the new entry appears last.
        items.add(button);
        itemList.setModel(new ItemListModel(this));
    }

    private void initComponents() {
        buttonPanel = new JPanel();
        closeButton = new JButton();
        scrollPane = new JScrollPane();
        itemList = new JList();

        // The minimum and maximum are both 57x26, while the preferred size is 200x200.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(200, 200));
        setLayout(new BorderLayout());

        buttonPanel.setPreferredSize(new Dimension(10, 30));

        closeButton.setText(strings[3]);
        closeButton.addActionListener(new ClosePopupListener(this));
        buttonPanel.add(closeButton);

        add(buttonPanel, BorderLayout.SOUTH);

        itemList.setFont(new Font(strings[0], Font.PLAIN, 14)); // NOI18N
        // This initial model is replaced by an ItemListModel when the constructor calls
        // clearItems.
        itemList.setModel(new OptionListModel(this));
        itemList.addMouseListener(new ItemListMouseListener(this));
        scrollPane.setViewportView(itemList);

        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Filled once at class load by the static block below and indexed by position.
     */
    private static final String[] strings;

    static {
        // Each entry is XOR-decoded with a five-character repeating key
        String[] encoded = {"", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // The length guard keeps an empty entry from touching chars[0].
            if (chars.length > 0) do {
                char key;
                // The key comes from the position modulo 5; for example, position 7 gives 7 % 5 =
                // 2 and uses '\026'.
                switch (pos % 5) {
                    case 0:
                        key = '0';
                        break;
                    case 1:
                        key = '\t';
                        break;
                    case 2:
                        key = '\026';
                        break;
                    case 3:
                        key = 'V';
                        break;
                    default:
                        key = '1';
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            // Interning makes equal decoded entries share a single instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
