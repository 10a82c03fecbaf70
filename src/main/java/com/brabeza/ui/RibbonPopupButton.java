/*
 * Implements a ribbon group header that shows an icon, a title and a vertical separator, and opens
 * a popup window holding a copy of its group. Mouse events reach the private press, release and
 * click handlers through the static forward methods. Press and release set the pressed flag that
 * paintHighlight reads, and a click calls showPopup with the button's screen location. showPopup
 * puts the copy in popupPanel together with the edge panels, which setPanels may replace, and
 * shows it in a JWindow owned by the main frame. The static popup and popupOwner fields are shared
 * by all buttons, so one popup is tracked at a time.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.util.TimerTask;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class RibbonPopupButton extends RibbonBase {

    /**
     * Constructor.
     */
    public RibbonPopupButton() {
        // initComponents must run first, because updateIcon and the sizing below read the labels
        // and the preferred size it sets.
        initComponents();
        updateIcon();

        pressed = false;
        popup = null;
        popupOwner = null;
        pressedButton = null;

        JFrameRibbonTest.applyDefaultFont(this);
        // The width grows by 10 on Windows and by 10 more for a non-default locale, so a preferred
        // width of 51 becomes 61 or 71. On Windows with RibbonBase.mode 0, the return skips the
        // locale step.
        if (BrowserLauncher.isWindowsOs()) {
            Dimension dim = getPreferredSize();
            setPreferredSize(new Dimension(dim.width + 10, dim.height));
            if (RibbonBase.mode == 0) {
                return;
            }
        }

        if (!StringDecoder.isDefaultLocale()) {
            Dimension dim = getPreferredSize();
            setPreferredSize(new Dimension(dim.width + 10, dim.height));
        }
    }

    /**
     * Replaces the icon set in initComponents with one loaded from a file under the data
     * directory.
     */
    private void updateIcon() {
        titleLabel.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + texts[9]));
    }

    /**
     * Constructor.
     */
    public RibbonPopupButton(Icon icon, String text) {
        initComponents();
        // Overrides the icon and title that initComponents put on the label.
        titleLabel.setIcon(icon);
        titleLabel.setText(text);

        pressed = false;
        popup = null;
        popupOwner = null;
        pressedButton = null;

        JFrameRibbonTest.applyDefaultFont(this);
        if (BrowserLauncher.isWindowsOs()) {
            Dimension dim = getPreferredSize();
            setPreferredSize(new Dimension(dim.width + 10, dim.height));
            if (RibbonBase.mode == 0) {
                return;
            }
        }

        if (!StringDecoder.isDefaultLocale()) {
            Dimension dim = getPreferredSize();
            setPreferredSize(new Dimension(dim.width + 10, dim.height));
        }
    }

    /**
     * Sets the panels that are displayed for the button.
     *
     * @param north panel above the content
     * @param south panel below the content
     * @param east panel right of the content
     * @param west panel left of the content
     */
    public void setPanels(JPanel north, JPanel south, JPanel east, JPanel west) {
        northPanel = north;
        southPanel = south;
        westPanel = west;
        eastPanel = east;
    }

    /**
     * Shows the popup window.
     *
     * @param p Location relative to which to show the popup.
     */
    public void showPopup(Point p) {
        // An open popup gets a PopupHideTask on the shared timer, started at once and repeated
        // every 5 ms.
        if (popup != null && popup.isVisible()) {
            java.util.Timer timer = SPVFrame.timer;
            TimerTask task = new PopupHideTask(popup);
            timer.schedule(task, 0, 5);

            // When this button already owns the open popup, it schedules the hide task and stops
            // there, so no new popup is built.
            if (this == popupOwner) {
                return;
            }
        }
        popup = null;

        RibbonBase popupContent = createPopupCopy();
        popupContent.setPopupMode(true);
        JWindow window = new JWindow(JFrameRibbonTest.instance);
        window.setFocusable(true);

        // removeAll also drops the edge panels added in initComponents. Each is re-added only if
        // setPanels left it non-null, and the content takes the center.
        popupPanel.removeAll();
        popupPanel.add(popupContent, BorderLayout.CENTER);
        if (northPanel != null)
            popupPanel.add(northPanel, BorderLayout.NORTH);
        if (southPanel != null)
            popupPanel.add(southPanel, BorderLayout.SOUTH);
        if (westPanel != null)
            popupPanel.add(westPanel, BorderLayout.WEST);
        if (eastPanel != null)
            popupPanel.add(eastPanel, BorderLayout.EAST);
        window.setContentPane(popupPanel);
        window.pack();
        // Places the popup one pixel below the button: a button at y 100 with a height of 84 opens
        // it at y 185.
        window.setLocation(p.x, p.y + getBounds().height + 1);

        // The same handler is given to the content and to the window, so both report focus changes
        // to one place.
        PopupFocusHandler listener = new PopupFocusHandler(this, window);
        popupContent.setFocusHandler(listener);
        window.addFocusListener(listener);

        // Recorded as the shared popup, so the next showPopup on any button can find it and hide
        // it.
        popup = window;
        popupOwner = this;

        // setOpacity throws where the window system lacks translucency; the popup is then shown
        // opaque.
        try {
            window.setOpacity(.999f);
        } catch (Exception e) {

        }

        window.setVisible(true);
    }

    /**
     * Paints the pressed background.
     */
    public void paintHighlight(Graphics g) {
        // When the button is not pressed, the normal painting is used.
        if (!pressed) {
            super.paintComponent(g);
            return;
        }
        g.getClipBounds();
        java.awt.Rectangle rect = contentPanel.getBounds();
        int w = rect.width, h = rect.height;

        Graphics2D g2d = (Graphics2D) g;
        Paint oldPaint = g2d.getPaint();
        Color topColor = Color.WHITE, bottomColor = new Color(226, 229, 233);
        // GradientPaint is acyclic here, so the fade from white ends halfway down and the lower
        // half is solid gray; for h 84 the gray is reached at y 42.
        g2d.setPaint(new GradientPaint(0, 0, topColor, 0, h / 2, bottomColor));

        g2d.fillRect(0, 0, w, h);
        g2d.setPaint(oldPaint);
    }

    /**
     * Paints the frame.
     */
    public void paintFrame(Graphics g) {
        super.paintComponent(g);
        g.getClipBounds();
        java.awt.Rectangle rect = popupPanel.getBounds();
        int w = rect.width, h = rect.height;

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // With push 2 and stroke 3, the outline runs from x 3 to w - 4 and from y 2 to h - 3,
        // using a 4 pixel stroke. The fill then starts at (4.5, 4) with a size of w - 9 by h - 7,
        // for example 191 by 93 for a 200 by 100 panel.
        float push = 2f;
        final float stroke = 3f;
        java.awt.Color outlineColor = Color.BLACK;

        java.awt.Stroke s = g2d.getStroke();
        g2d.setPaint(outlineColor);
        g2d.setStroke(new java.awt.BasicStroke(stroke + 1f, java.awt.BasicStroke.CAP_SQUARE, java.awt.BasicStroke.JOIN_ROUND));

        java.awt.geom.Path2D.Float path = new java.awt.geom.Path2D.Float();

        path.moveTo(push + 1f, h - stroke);
        path.lineTo(push + 1f, push);
        path.lineTo(w - push - 2f, push);
        path.lineTo(w - push - 2f, h - stroke);
        path.closePath();
        g2d.draw(path);
        // Traces the same path again, in white and at the same width, over the outline just drawn.
        g2d.setPaint(Color.WHITE);
        path.reset();
        path.moveTo(push + 1f, h - stroke);
        path.lineTo(push + 1f, push);
        path.lineTo(w - push - 2f, push);
        path.lineTo(w - push - 2f, h - stroke);
        path.closePath();
        g2d.draw(path);

        Color topColor = Color.WHITE, bottomColor = new Color(234, 237, 241);
        g2d.setPaint(new GradientPaint(0, 0, topColor, 0, h - 1, bottomColor));
        g2d.fill(new java.awt.geom.Rectangle2D.Double(push + 2.5f, push + 2f, w - 2 * push - 2 * stroke / 2 - 2f, h - stroke - 4f));
        g2d.setStroke(s);
    }

    /**
     * Builds the popup frame panel with four transparent edge panels, each at a minimum size of 10
     * by 20. It then builds the button face: the title label on top, the small icon below it and a
     * separator on the right, at a preferred size of 51 by 84.
     */
    private void initComponents() {
        popupPanel = new PopupFramePanel(this);
        northPanel = new JPanel();
        southPanel = new JPanel();
        westPanel = new JPanel();
        eastPanel = new JPanel();
        eastInnerPanel = new JPanel();
        contentPanel = new HighlightPanel(this);
        titleLabel = new JLabel();
        smallIconLabel = new JLabel();
        separator = new JSeparator();

        popupPanel.setBackground(new Color(255, 255, 255));
        popupPanel.setLayout(new BorderLayout());
        northPanel.setMinimumSize(new Dimension(10, 20));
        northPanel.setOpaque(false);
        popupPanel.add(northPanel, BorderLayout.NORTH);

        southPanel.setMinimumSize(new Dimension(10, 20));
        southPanel.setOpaque(false);
        popupPanel.add(southPanel, BorderLayout.SOUTH);

        westPanel.setMinimumSize(new Dimension(10, 20));
        westPanel.setOpaque(false);
        westPanel.setRequestFocusEnabled(false);
        popupPanel.add(westPanel, BorderLayout.WEST);

        eastPanel.setMinimumSize(new Dimension(10, 20));
        eastPanel.setOpaque(false);

        eastInnerPanel.setMinimumSize(new Dimension(10, 20));
        eastInnerPanel.setOpaque(false);
        eastPanel.add(eastInnerPanel);
        popupPanel.add(eastPanel, BorderLayout.EAST);

        setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 1, 1, 1));
        setOpaque(false);
        setPreferredSize(new Dimension(51, 84));
        // Mouse events go to a RibbonButtonMouseHandler, which is given this button.
        addMouseListener(new RibbonButtonMouseHandler(this));
        setLayout(new BorderLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new BorderLayout());

        titleLabel.setFont(new Font(texts[6], Font.BOLD, 14));
        titleLabel.setForeground(new Color(102, 109, 124));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setIcon(new ImageIcon(texts[8]));
        titleLabel.setText(texts[5]);
        titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        contentPanel.add(titleLabel, BorderLayout.NORTH);

        smallIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        smallIconLabel.setIcon(new ImageIcon(texts[7]));
        smallIconLabel.setVerticalAlignment(SwingConstants.TOP);
        contentPanel.add(smallIconLabel, BorderLayout.CENTER);

        add(contentPanel, BorderLayout.CENTER);

        separator.setOrientation(SwingConstants.VERTICAL);
        add(separator, BorderLayout.EAST);
    }

    /**
     * Set between press and release, and read by paintHighlight.
     */
    boolean pressed;
    /**
     * Shared by all buttons: the one open popup window and the button that opened it.
     */
    static JWindow popup;
    static RibbonPopupButton popupOwner;
    /**
     * The button currently held down, or null.
     */
    static RibbonPopupButton pressedButton;
    private JLabel smallIconLabel;
    private JPanel contentPanel;
    private JPanel southPanel;
    private JPanel northPanel;
    private JPanel westPanel;
    private JPanel eastPanel;
    private JPanel eastInnerPanel;
    private JPanel popupPanel;
    private JSeparator separator;
    private javax.swing.JLabel titleLabel;
    private static final String[] texts = {"", "", "", "", "", "", "", "", "", ""};

    /**
     * The pressed look appears on the repaint requested here.
     */
    private void onPress(MouseEvent evt) {
        pressed = true;
        pressedButton = this;
        repaint();
    }

    private void onRelease(MouseEvent evt) {
        pressed = false;
        pressedButton = null;
        // Repaints the parent container, not just this button.
        getParent().repaint();
    }

    private void onClick(MouseEvent evt) {
        // showPopup adds the button's height to this top-left corner.
        showPopup(getLocationOnScreen());
    }

    /**
     * Static entry points that let other classes in the package reach the private handlers.
     */
    static void forwardPress(RibbonPopupButton button, MouseEvent evt) {
        button.onPress(evt);
    }

    static void forwardRelease(RibbonPopupButton button, MouseEvent evt) {
        button.onRelease(evt);
    }

    static void forwardClick(RibbonPopupButton button, MouseEvent evt) {
        button.onClick(evt);
    }
}
