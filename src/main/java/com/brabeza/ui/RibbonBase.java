package com.brabeza.ui;

import java.awt.Container;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

/**
 * Base of the ribbon's panels: a ribbon group, a popup host (RibbonPopupButton) or the content of a popup
 * (a menu panel). A host shows its registered content in a popup window.
 */
public class RibbonBase extends JPanel {

    /** Run-time switches of the ribbon code; 0 in normal use. */
    public static int flag = 0;
    public static int mode = 0;
    public static int debugLevel = 0;

    /** The host (a RibbonPopupButton) that pops this panel up, set by initPanels. */
    public RibbonBase menuPopup;

    /** The host (a RibbonPopupButton) that pops this panel up, set by setPopup. */
    public RibbonBase popup;

    /** For a host: the panel it shows in its popup. */
    RibbonBase content;

    /** For a group: the header button that stands for it when the group is collapsed. */
    RibbonPopupButton header;

    /** For a group lent to a popup: the container to give it back to. */
    Container home;

    private FocusListener focusHandler;
    private boolean popupMode;
    private boolean active = true;

    public RibbonBase() {
        super();
    }

    /**
     * Registers this panel as the popup content of the given host.
     */
    public void initPanels(RibbonBase host) {
        menuPopup = host;
        host.content = this;
    }

    /**
     * Registers this panel as the popup content of the given host.
     */
    public void setPopup(RibbonBase host) {
        popup = host;
        host.content = this;
    }

    /**
     * Sets the header button that stands for this group when it is collapsed; a click on it pops the group up.
     */
    public void setHeader(RibbonPopupButton h) {
        header = h;
        h.content = this;
    }

    public RibbonPopupButton getHeader() {
        return header;
    }

    /**
     * For a host: the panel to show in the popup. A group is taken from the ribbon and given back when the
     * popup closes.
     */
    public RibbonBase createPopupCopy() {
        RibbonBase tp = content;
        if (tp.header != null && tp.getParent() != null && !tp.popupMode) {
            tp.home = tp.getParent();
            tp.home.remove(tp);
            tp.setVisible(true);
        }
        return tp;
    }

    /**
     * Marks whether the panel is shown in a popup; on leaving the popup a lent group goes back to the ribbon.
     */
    public void setPopupMode(boolean popupMode) {
        this.popupMode = popupMode;
        if (!popupMode && home != null) {
            Container target = home;
            home = null;
            if (getParent() != null) {
                getParent().remove(this);
            }
            target.add(this);
            target.revalidate();
            target.repaint();
        }
    }

    public boolean isPopupMode() {
        return popupMode;
    }

    public void setFocusHandler(FocusListener handler) {
        focusHandler = handler;
    }

    public FocusListener getFocusListener() {
        return focusHandler;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
