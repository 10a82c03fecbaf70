/*
 * Handles the view-menu items held by an ActionContext. actionPerformed compares the event source
 * by identity against owner.viewItems; for each match it calls SPVFrame.showView with a view
 * number and an optional FilterState, then records a state number with owner.setState. Most
 * branches call owner.reset() first. Labels are built once at class load and pass through
 * StringDecoder.getLocalizedString before they go into a FilterState.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MenuAction extends AbstractAction {
    /**
     * Must not be null; its viewItems array is what each event source is compared against.
     */
    final ActionContext owner;

    /**
     * Built once when the class loads and shared by every instance.
     */
    private static final String[] labels = generateLabels();
    
    // Constructor ---------------------------------------------
    MenuAction(ActionContext owner) {
        // Created with no name or icon.
        super();
        this.owner = owner;
    }
    
    // Action dispatch --------------------------------------------
    @Override
    public void actionPerformed(ActionEvent event) {
        String action = event.getActionCommand();

        // Independent ifs rather than else-if: every check runs, and one event can fire several
        // branches only if the same component appears at two indexes.
        if (event.getSource() == owner.viewItems[9]) {
            owner.reset();
            // Items 9, 2 and 5 all show view 0 but with different FilterStates, and they record
            // states 0, 12 and 13 so the owner can tell them apart.
            SPVFrame.showView(0, new FilterState(StringDecoder.getLocalizedString(labels[9]), StringDecoder.getLocalizedString(labels[4])));
            owner.setState(0);
        }
        if (event.getSource() == owner.viewItems[3]) {
            // Uses clearSelection instead of reset. The graph panel is then returned to page 0,
            // its model cleared and refreshed, both scroll bars put back to 0 and sorting switched
            // on, all before view 10 is shown.
            owner.clearSelection();

            TaskGraphPanel panel = SPVFrame.taskGraphPanel;
            panel.setPage(0);
            panel.getModel().clear();
            panel.getModel().refresh();
            panel.getScrollPane().getHorizontalScrollBar().setValue(0);
            panel.getScrollPane().getVerticalScrollBar().setValue(0);
            panel.getModel().setSorted(true);
            SPVFrame.showView(10, null);
            owner.setState(10);
        }
        if (event.getSource() == owner.viewItems[2]) {
            owner.reset();
            SPVFrame.showView(0, new FilterState(SPVFrame.extraConfig.getStyleSet(), StringDecoder.getLocalizedString(labels[4])));
            owner.setState(12);
        }
        if (event.getSource() == owner.viewItems[10]) {
            owner.reset();
            SPVFrame.showView(1, null);
            owner.setState(1);
        }
        if (event.getSource() == owner.viewItems[1]) {
            owner.reset();
            SPVFrame.showView(2, null);
            owner.setState(2);
        }
        if (event.getSource() == owner.viewItems[7]) {
            owner.reset();
            SPVFrame.showView(3, null);
            owner.setState(3);
        }
        if (event.getSource() == owner.viewItems[0]) {
            owner.reset();
            SPVFrame.showView(9, null);
            // Focus is requested after showView, once the chart view is the one on screen.
            SPVFrame.chartModel.getPanel().requestFocus();
            owner.setState(9);
        }
        if (event.getSource() == owner.viewItems[8]) {
            // Items 8 and 6 skip owner.reset(), so switching to views 4 and 11 keeps whatever
            // reset would otherwise clear.
            SPVFrame.showView(4, null);
            owner.setState(4);
        }
        if (event.getSource() == owner.viewItems[6]) {
            SPVFrame.showView(11, null);
            owner.setState(11);
        }

        if (event.getSource() == owner.viewItems[5]) {
            owner.reset();
            SPVFrame.showView(0, new FilterState(SPVFrame.thirdConfig.getStyleSet(), StringDecoder.getLocalizedString(labels[4])));
            owner.setState(13);
        }
    }
    
    private static String[] generateLabels() {
        // Eleven slots, 0 to 10, filled by the same default-and-fall-through switch used for the
        // date patterns; actionPerformed reads slots 4 and 9.
        String[] ret = new String[11];
        int i = 0;

        switch (i) {
            default:
                ret[i] = decode("");
                i = 1;
            case 1:
                ret[i] = decode("");
                i = 2;
            case 2:
                ret[i] = decode("");
                i = 3;
            case 3:
                ret[i] = decode("");
                i = 4;
            case 4:
                ret[i] = decode("");
                i = 5;
            case 5:
                ret[i] = decode("");
                i = 6;
            case 6:
                ret[i] = decode("");
                i = 7;
            case 7:
                ret[i] = decode("");
                i = 8;
            case 8:
                ret[i] = decode("");
                i = 9;
            case 9:
                ret[i] = decode("");
                i = 10;
            case 10:
                ret[i] = decode("");
        }
        return ret;
    }

    // labels are kept XOR-encoded and decoded on class load
    private static String decode(String encoded) {
        // Keys cycle by position modulo 5 through 30, 90, 76, 1, 13; for example index 6 gives 6 %
        // 5 = 1 and key 90. Unlike DateFormats.decode, a one-character input gets no extra step.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
