package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu item of the notes' context menu: opens one local link of the task's notes.
 */
public class OpenLinkAction extends AbstractAction {

    private String href;

    public OpenLinkAction(String name, String href, String tip) {
        super(name);
        this.href = href;
        putValue(SHORT_DESCRIPTION, tip);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BrowserLauncher.isValid(href);
    }
}
