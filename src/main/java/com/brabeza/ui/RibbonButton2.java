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

public class RibbonButton2 extends RibbonBase {

    /**
     * Constructor.
     */
    public RibbonButton2() {
        initComponents();
        updateIcon();

        pressed = false;
        popup = null;
        openButton = null;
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

    private void updateIcon() {
        titleLabel.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + texts[9]));
    }

    /**
     * Constructor.
     */
    public RibbonButton2(Icon icon, String text) {
        initComponents();
        titleLabel.setIcon(icon);
        titleLabel.setText(text);

        pressed = false;
        popup = null;
        openButton = null;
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
     * @param t first panel
     * @param m second panel
     * @param o fourth panel
     * @param l third panel
     */
    public void setPanels(JPanel t, JPanel m, JPanel o, JPanel l) {
        firstPanel = t;
        secondPanel = m;
        thirdPanel = l;
        fourthPanel = o;
    }

    /**
     * Shows the popup window.
     *
     * @param p Location relative to which to show the popup.
     */
    public void showPopup(Point p) {
        if (popup != null && popup.isVisible()) {
            java.util.Timer timer = SPVFrame.timer;
            TimerTask task = new PopupHideTask(popup);
            timer.schedule(task, 0, 5);

            if (this == openButton) {
                return;
            }
        }
        popup = null;

        RibbonBase tp = createPopupCopy();
        tp.setPopupMode(true);
        JWindow window = new JWindow(JFrameRibbonTest.instance);
        window.setFocusable(true);

        popupPanel.removeAll();
        popupPanel.add(tp, BorderLayout.CENTER);
        if (firstPanel != null)
            popupPanel.add(firstPanel, BorderLayout.NORTH);
        if (secondPanel != null)
            popupPanel.add(secondPanel, BorderLayout.SOUTH);
        if (thirdPanel != null)
            popupPanel.add(thirdPanel, BorderLayout.WEST);
        if (fourthPanel != null)
            popupPanel.add(fourthPanel, BorderLayout.EAST);
        window.setContentPane(popupPanel);
        window.pack();
        window.setLocation(p.x, p.y + getBounds().height + 1);

        PopupFocusHandler listener = new PopupFocusHandler(this, window);
        tp.setFocusHandler(listener);
        window.addFocusListener(listener);

        popup = window;
        openButton = this;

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
        if (!pressed) {
            super.paintComponent(g);
            return;
        }
        g.getClipBounds();
        java.awt.Rectangle rect = contentPanel.getBounds();
        int w = rect.width, h = rect.height;

        Graphics2D g2d = (Graphics2D) g;
        Paint oldPaint = g2d.getPaint();
        Color clr1 = Color.WHITE, clr2 = new Color(226, 229, 233);
        g2d.setPaint(new GradientPaint(0, 0, clr1, 0, h / 2, clr2));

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

        float push = 2f;
        final float stroke = 3f;
        java.awt.Color bgc = Color.BLACK;

        java.awt.Stroke s = g2d.getStroke();
        g2d.setPaint(bgc);
        g2d.setStroke(new java.awt.BasicStroke(stroke + 1f, java.awt.BasicStroke.CAP_SQUARE, java.awt.BasicStroke.JOIN_ROUND));

        java.awt.geom.Path2D.Float path = new java.awt.geom.Path2D.Float();

        path.moveTo(push + 1f, h - stroke);
        path.lineTo(push + 1f, push);
        path.lineTo(w - push - 2f, push);
        path.lineTo(w - push - 2f, h - stroke);
        path.closePath();
        g2d.draw(path);
        g2d.setPaint(Color.WHITE);
        path.reset();
        path.moveTo(push + 1f, h - stroke);
        path.lineTo(push + 1f, push);
        path.lineTo(w - push - 2f, push);
        path.lineTo(w - push - 2f, h - stroke);
        path.closePath();
        g2d.draw(path);

        Color clr1 = Color.WHITE, clr2 = new Color(234, 237, 241);
        g2d.setPaint(new GradientPaint(0, 0, clr1, 0, h - 1, clr2));
        g2d.fill(new java.awt.geom.Rectangle2D.Double(push + 2.5f, push + 2f, w - 2 * push - 2 * stroke / 2 - 2f, h - stroke - 4f));
        g2d.setStroke(s);
    }

    private void initComponents() {
        popupPanel = new PopupFramePanel(this);
        firstPanel = new JPanel();
        secondPanel = new JPanel();
        thirdPanel = new JPanel();
        fourthPanel = new JPanel();
        fifthPanel = new JPanel();
        contentPanel = new HighlightPanel(this);
        titleLabel = new JLabel();
        smallIconLabel = new JLabel();
        separator = new JSeparator();

        popupPanel.setBackground(new Color(255, 255, 255));
        popupPanel.setLayout(new BorderLayout());
        firstPanel.setMinimumSize(new Dimension(10, 20));
        firstPanel.setOpaque(false);
        popupPanel.add(firstPanel, BorderLayout.NORTH);

        secondPanel.setMinimumSize(new Dimension(10, 20));
        secondPanel.setOpaque(false);
        popupPanel.add(secondPanel, BorderLayout.SOUTH);

        thirdPanel.setMinimumSize(new Dimension(10, 20));
        thirdPanel.setOpaque(false);
        thirdPanel.setRequestFocusEnabled(false);
        popupPanel.add(thirdPanel, BorderLayout.WEST);

        fourthPanel.setMinimumSize(new Dimension(10, 20));
        fourthPanel.setOpaque(false);

        fifthPanel.setMinimumSize(new Dimension(10, 20));
        fifthPanel.setOpaque(false);
        fourthPanel.add(fifthPanel);
        popupPanel.add(fourthPanel, BorderLayout.EAST);

        setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 1, 1, 1));
        setOpaque(false);
        setPreferredSize(new Dimension(51, 84));
        addMouseListener(new RibbonButtonMouseHandler(this));
        setLayout(new BorderLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new BorderLayout());

        titleLabel.setFont(new Font(texts[6], 1, 14));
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

    boolean pressed;
    static JWindow popup;
    static RibbonButton2 openButton;
    static RibbonButton2 pressedButton;
    private JLabel smallIconLabel;
    private JPanel contentPanel;
    private JPanel secondPanel;
    private JPanel firstPanel;
    private JPanel thirdPanel;
    private JPanel fourthPanel;
    private JPanel fifthPanel;
    private JPanel popupPanel;
    private JSeparator separator;
    private javax.swing.JLabel titleLabel;
    private static final String[] texts = {"", "", "", "", "", "", "", "", "", ""};

    private void onPress(MouseEvent evt) {
        pressed = true;
        pressedButton = this;
        repaint();
    }

    private void onRelease(MouseEvent evt) {
        pressed = false;
        pressedButton = null;
        getParent().repaint();
    }

    private void onClick(MouseEvent evt) {
        showPopup(getLocationOnScreen());
    }

    static void forwardPress(RibbonButton2 button, MouseEvent evt) {
        button.onPress(evt);
    }

    static void forwardRelease(RibbonButton2 button, MouseEvent evt) {
        button.onRelease(evt);
    }

    static void forwardClick(RibbonButton2 button, MouseEvent evt) {
        button.onClick(evt);
    }
}
