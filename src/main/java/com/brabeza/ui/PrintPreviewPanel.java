package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

public class PrintPreviewPanel extends JPanel {
    PrintJob document = null;
    ScrollPane scrollPane = null;
    public static int ready;
    private int viewMode;
    private PageLayout pageLayout;
    int pagesAcross;
    int pagesDown;
    double scale;
    double pageWidth;
    double pageHeight;
    BufferedImage cachedImage;
    double viewWidth;
    double viewHeight;
    boolean needsRender;
    Graphics2D graphics;
    private RenderTask renderTask;
    private static final String[] strings;

    static {
        strings = new String[] {
            decode(""),
            decode("")
        };
        ready = 1;
    }

    // Reverses the XOR scrambling of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public PrintPreviewPanel(PrintJob document,
                             ScrollPane scrollPane) {
        this.document = document;
        this.scrollPane = scrollPane;
        pageLayout = SPVFrame.getPageLayout();
        needsRender = true;
        viewMode = 1;
        setOpaque(true);
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        restart();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension rect;
        switch (viewMode) {
            default:
                break;

            case 0: // '\0'
                int j = pageLayout.getOrientation();
                double d = pageLayout.getPageWidth();
                double d1 = pageLayout.getPageHeight();
                if (j == 1) {
                    double d2 = d;
                    d = d1;
                    d1 = d2;
                }
                rect = new Dimension((int) d + 40, (int) d1 + 40);
                if (PageSetupPanel.verbose)
                    break;

                return rect;
        }
        rect = scrollPane.getSize();
        rect.setSize(rect.getWidth() - 30.0D, rect.getHeight() - 30D);
       
        return rect;
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(50, 50);
    }

    public void restartIfRendering() {
        if (viewMode == 2)
            restart();
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        boolean alternate = PageSetupPanel.verbose;
        RenderState renderstate = null;
        graphics = (Graphics2D) g;
        super.paintComponent(graphics);
        boolean flag = false;
        flag = isDoubleBuffered();
        RepaintManager repaintmanager = RepaintManager.currentManager(this);
        repaintmanager.setDoubleBufferingEnabled(false);
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (viewMode == 2) {
            if (renderTask != null)
                renderstate = renderTask.getState();
       
            if (renderTask != null && (renderstate == RenderState.STARTED || renderstate == RenderState.PENDING)) {
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String s = strings[1];
                FontMetrics fontmetrics = graphics.getFontMetrics(graphics.getFont());
                int k = fontmetrics.stringWidth(s);
                int l1 = (int) ((viewWidth - (double) k) / 2D);
                int j1 = (int) (viewHeight / 2D);
                graphics.drawString(s, l1, j1);
                repaintmanager.setDoubleBufferingEnabled(flag);
                return;
            }
        }
        int j = pageLayout.getOrientation();
        pageWidth = pageLayout.getPageWidth();
        pageHeight = pageLayout.getPageHeight();
        if (j == 1) {
            double d1 = pageWidth;
            pageWidth = pageHeight;
            pageHeight = d1;
        }
        pagesAcross = 1;
        pagesDown = 1;
        double d3;
        double d4 = 0.0D;
        d4 = viewWidth / viewHeight;
        label0:
        {
            label1:
            {
                switch (viewMode) {
                    case 0: // '\0'
                        scale = 1.0D;
                        if (!alternate)
                            break label0;
                        break;

                    case 2: // '\002'
                        break;

                    default:
                        break label1;
                }
                pagesAcross = document.getPagesAcross();
                pagesDown = document.getPagesDown();
                d3 = 40 + (pagesDown - 1) * 20 + pagesDown * pageWidth;
                double d5 = 40 + (pagesAcross - 1) * 20 + pagesAcross * pageHeight;
                if (d4 > d3 / d5) {
                    scale = viewHeight / d5;
                    if (!alternate)
                        break label0;
                }
                scale = viewWidth / d3;
                if (!alternate)
                    break label0;
            }
            if (d4 > (pageWidth + 40D) / (pageHeight + 40D)) {
                scale = viewHeight / (pageHeight + 40D);
                if (alternate)
                    scale = viewWidth / (pageWidth + 40D);
            } else {
                scale = viewWidth / (pageWidth + 40D);
            }
        }
        if (viewMode == 2) {
            boolean flag2 = false;
            if (renderTask != null)
                flag2 = renderTask.isCancelled();
     
            label2:
            {
                if (!needsRender && !flag2) {
                    graphics.drawImage(cachedImage, 0, 0, this);
                    if (!alternate)
                        break label2;
                }
        
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String s1 = strings[1];
                FontMetrics fontmetrics1 = graphics.getFontMetrics(graphics.getFont());
                int l = fontmetrics1.stringWidth(s1);
                int i2 = (int) ((viewWidth - (double) l) / 2D);
                int k1 = (int) (viewHeight / 2D);
                graphics.drawString(s1, i2, k1);
                renderTask = new RenderWorker(this);
                renderTask.execute();
            }
        
            if (!alternate) {
                repaintmanager.setDoubleBufferingEnabled(flag);
                return;
            }
        }
        setBackground(Color.LIGHT_GRAY);
        double d6 = (viewWidth - pageWidth * scale) / 2D;
        double d7 = (viewHeight - pageHeight * scale) / 2D;
        graphics.setPaint(Color.WHITE);
        graphics.fillRect((int) d6, (int) d7, (int) (pageWidth * scale), (int) (pageHeight * scale));
        Shape clip = graphics.getClip();
        graphics.setClip((int) d6, (int) d7, (int) (pageWidth * scale), (int) (pageHeight * scale));
        graphics.translate(d6, d7);
        graphics.scale(scale, scale);
        int i1 = document.getPageIndex();
        try {
            document.print(graphics, null, i1);
        } catch (PrinterException printerexception) {
            Log.write(StringDecoder.getLocalizedString(strings[0]) +
                 printerexception.toString());
        }
        graphics.scale(1.0D / scale, 1.0D / scale);
        graphics.translate(-d6, -d7);
        graphics.setClip(clip);
      
        repaintmanager.setDoubleBufferingEnabled(flag);
    }

    private synchronized BufferedImage renderPages() {
        boolean alternate = PageSetupPanel.verbose;
        BufferedImage bufferedimage = (BufferedImage) createImage((int) viewWidth, (int) viewHeight);
        Graphics2D graphics2d = bufferedimage.createGraphics();
        int j = 0;
        rows:
        while (true) {
            int row = j;
            while (row < pagesDown) {
                int k = 0;
                while (true) {
                    if (k < pagesAcross) {
                        row = renderTask.isCancelled() ? 1 : 0;
                        if (alternate)
                            break;
                        if (row != 0)
                            return null;

                        double d = 20 + j * 20 + j * pageWidth;
                        double d1 = 20 + k * 20 + k * pageHeight;
                        graphics2d.setPaint(Color.WHITE);
                        graphics2d.fillRect((int) (d * scale), (int) (d1 * scale), (int) (pageWidth * scale), (int) (pageHeight * scale));
                        graphics2d.setPaint(Color.LIGHT_GRAY);
                        graphics2d.drawRect((int) (d * scale), (int) (d1 * scale), (int) (pageWidth * scale), (int) (pageHeight * scale));
                        graphics2d.setClip((int) (d * scale), (int) (d1 * scale), (int) (pageWidth * scale), (int) (pageHeight * scale));
                        graphics2d.translate(d * scale, d1 * scale);
                        graphics2d.scale(scale, scale);
                        int l = j * pagesAcross + k;
                        try {
                            document.print(graphics2d, null, l);
                        } catch (PrinterException printerexception) {
                            Log.write(StringDecoder.getLocalizedString(strings[0]) +
                                 printerexception.toString());
                        }
                        graphics2d.scale(1.0D / scale, 1.0D / scale);
                        graphics2d.translate(-1D * (d * scale), -1D * (d1 * scale));
                        graphics2d.setClip(0, 0, (int) viewWidth, (int) viewHeight);
                        k++;
                        if (!alternate)
                            continue;
                    }
                    j++;
                    if (alternate)
                        return bufferedimage;
                    continue rows;
                }
            }
            return bufferedimage;
        }
    }

    public void restart() {
        if (renderTask != null) {
            RenderState renderstate = RenderState.STARTED;
            renderstate = renderTask.getState();
            if (renderstate == RenderState.STARTED)
                renderTask.cancel(false);
        }
        needsRender = true;
        refresh();
    }

    public void refresh() {
        revalidate();
        repaint();
    }

    public void setDocument(PrintJob printjob) {
        document = printjob;
    }

    static BufferedImage renderPagesOf(PrintPreviewPanel panel) {
        return panel.renderPages();
    }
}
