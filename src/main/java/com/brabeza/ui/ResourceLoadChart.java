package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.JPanel;

/**
 * The chart of the resource graph over time: a bar a day for the selected resource's load, in
 * blue up to its availability and in red above it, and the availability line. Its date is the
 * end of the charted time and its time scale the axis the ruler measures.
 */
public class ResourceLoadChart extends JPanel {
    static final float DAY_WIDTH = 12;

    private final ChartModel model;
    private Date start = null;
    private Date date = null;
    private TimeScale timeScale = null;

    public ResourceLoadChart(ChartModel model) {
        this.model = model;
        setBackground(Color.WHITE);
    }

    void load(Date start, Date end) {
        this.start = start;
        date = end;
        timeScale = null == start ? null : new TimeScale(start, DAY_WIDTH);
    }

    public Date getDate() {
        return date;
    }

    public TimeScale getTimeScale() {
        return timeScale;
    }

    @Override
    public Dimension getPreferredSize() {
        if (null == timeScale) return super.getPreferredSize();
        return new Dimension((int) timeScale.getWidth(date), super.getPreferredSize().height);
    }

    /**
     * @return the y of a value on the scale the ruler draws for the peak value
     */
    private int toY(int value, int peak) {
        if (peak == 0) peak = 100;
        int step = model.getStep(peak);
        int notches = peak <= 100 ? 5 : (int) Math.ceil((float) peak / step);
        float interval = (float) (getHeight() - 30 - 30) / notches;
        return getHeight() - 30 - (int) (value * interval / step);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (null == timeScale || model.getSeriesCount() == 0) return;
        int series = model.getSelectedIndex();
        int peak = model.getSeriesValue(series);
        int base = toY(0, peak);
        int full = toY(100, peak);
        for (int day = 0; day < model.getDayCount(); day++) {
            int x = (int) timeScale.toPosition(new Date(start.getTime() + day * ChartModel.DAY));
            int value = model.getLoad(series, day);
            int top = toY(value, peak);
            g.setColor(Color.BLUE);
            g.fillRect(x + 1, Math.max(top, full), (int) DAY_WIDTH - 2, base - Math.max(top, full));
            if (value > 100) {
                g.setColor(Color.RED);
                g.fillRect(x + 1, top, (int) DAY_WIDTH - 2, full - top);
            }
        }
        g.setColor(Color.BLACK);
        g.drawLine(0, full, getWidth(), full);
        g.drawLine(0, base, getWidth(), base);
    }
}
