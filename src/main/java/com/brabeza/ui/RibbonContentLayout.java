/*
 * Lays out the six groups of a RibbonPanel in one row, each at its preferred width and the full
 * inner height. When the row does not fit, it swaps groups for their header buttons, starting from
 * the right end. Both size queries share one measuring routine. layoutContainer keeps headers and
 * groups as children of the ribbon as it goes, and takes back a group whose parent has changed
 * when that group is shown expanded again. Any parent other than a RibbonPanel gets a size made of
 * its insets alone and no layout.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the ribbon's groups (RibbonPanel.getTabPanel(0..5)) out left to right at their preferred widths. When the
 * ribbon is too narrow for all of them, groups collapse from the right to their header buttons (RibbonPopupButton),
 * which pop the group up when clicked. A group lent to such a popup is shown by its header meanwhile.
 */
class RibbonContentLayout implements LayoutManager {

    /**
     * Number of groups read from the ribbon by index 0 to GROUPS - 1. Each must be a RibbonBase,
     * or the casts below throw.
     */
    static final int GROUPS = 6;

    /**
     * Nothing is registered here, because the groups are fetched by index from the ribbon on every
     * call.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, true);
    }

    private Dimension size(Container parent, boolean collapsed) {
        Insets in = parent.getInsets();
        int width = 0;
        int height = 0;
        if (parent instanceof RibbonPanel) {
            for (int i = 0; i < GROUPS; i++) {
                RibbonBase group = (RibbonBase) ((RibbonPanel) parent).getTabPanel(i);
                // The minimum size assumes every group that has a header is collapsed; the
                // preferred size assumes none is.
                Dimension d = (collapsed && group.getHeader() != null)
                        ? group.getHeader().getPreferredSize() : group.getPreferredSize();
                width += d.width;
                height = Math.max(height, d.height);
            }
        }
        return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
    }

    public void layoutContainer(Container parent) {
        if (!(parent instanceof RibbonPanel)) {
            return;
        }
        RibbonPanel ribbon = (RibbonPanel) parent;
        Insets in = parent.getInsets();
        int available = parent.getWidth() - in.left - in.right;
        int height = parent.getHeight() - in.top - in.bottom;

        RibbonBase[] groups = new RibbonBase[GROUPS];
        boolean[] collapsed = new boolean[GROUPS];
        int total = 0;
        for (int i = 0; i < GROUPS; i++) {
            groups[i] = (RibbonBase) ribbon.getTabPanel(i);
            RibbonPopupButton header = groups[i].getHeader();
            // Adds the header to the ribbon the first time, so it can be placed below.
            if (header != null && header.getParent() != parent) {
                parent.add(header);
            }
            // a group shown in a popup is represented by its header
            collapsed[i] = header != null && groups[i].isPopupMode();
            total += collapsed[i] ? header.getPreferredSize().width : groups[i].getPreferredSize().width;
        }
        // Collapses from the last group towards the first until the row fits. Example: available
        // 500, six groups of 120 and headers of 50 give 720; collapsing groups 5, 4, 3 and 2 gives
        // 650, 580, 510 and then 440, which fits. Groups without a header stay expanded, so total
        // can still exceed available.
        for (int i = GROUPS - 1; i >= 0 && total > available; i--) {
            RibbonPopupButton header = groups[i].getHeader();
            if (!collapsed[i] && header != null) {
                collapsed[i] = true;
                total += header.getPreferredSize().width - groups[i].getPreferredSize().width;
            }
        }

        int x = in.left;
        for (int i = 0; i < GROUPS; i++) {
            RibbonBase group = groups[i];
            RibbonPopupButton header = group.getHeader();
            if (collapsed[i]) {
                // A group lent to a popup has another parent and is left as it is.
                if (group.getParent() == parent) {
                    group.setVisible(false);
                }
                header.setVisible(true);
                int w = header.getPreferredSize().width;
                header.setBounds(x, in.top, w, height);
                x += w;
            } else {
                if (header != null) {
                    header.setVisible(false);
                }
                // Takes back a group whose parent changed, such as one returning from a popup.
                if (group.getParent() != parent) {
                    parent.add(group);
                }
                group.setVisible(true);
                int w = group.getPreferredSize().width;
                group.setBounds(x, in.top, w, height);
                x += w;
            }
        }
    }
}
