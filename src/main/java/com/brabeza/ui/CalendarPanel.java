/*
 * Paints a two-row, 30-pixel-high date header for a schedule timeline, reading the time scale, end
 * date, unit widths and view mode from the model of the owning SchedulePanel. paintComponent maps
 * dates to x positions and back through the model's TimeScale. It draws a top row of coarse labels
 * (weeks, months, quarters or years) above y 15, then a bottom row of finer ticks (days, every
 * third or seventh day, or months) labelled at y 28. refresh re-reads the model before repainting,
 * getPreferredSize sizes the panel to the end date's position, and a click passes the day under
 * the pointer to SPVFrame.showView.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

public class CalendarPanel extends JPanel {
    /**
     * Read from owner.getModel() in the constructor and again on each refresh, so painting and
     * clicks follow whichever model the owner currently holds.
     */
    TimelineModel model;
    SchedulePanel owner;
    /**
     * The three colours are set in the constructor from SPVFrame.getSessionFlag(); only the
     * background differs between the two branches.
     */
    Color background = null;
    Color lineColor = null;
    Color textColor = null;
    /**
     * Built in the constructor from entries of strings: weekFormat labels the top row in mode 0,
     * monthFormat in mode 1, quarterFormat in mode 2, halfYearFormat the monthly bottom row of
     * mode 3 and yearFormat the top row of mode 4.
     */
    DateFormat weekFormat = null;
    DateFormat monthFormat = null;
    DateFormat quarterFormat = null;
    DateFormat halfYearFormat = null;
    DateFormat yearFormat = null;
    Font font = null;
    /**
     * strings is static, so it is filled when the class loads, before these instance fields read
     * it, even though it is declared below them.
     */
    final String dayLetters = StringDecoder.getLocalizedString(strings[1]);
    /**
     * Indexed by Calendar.MONTH (0 for January) in mode 4; months past the string's length get a
     * blank label.
     */
    final String monthLetters = StringDecoder.getLocalizedString(strings[3]);
    /**
     * Seven strings built at class load; indexes 1 and 3 give the letter sets, and 0, 2, 4, 5 and
     * 6 give the date format patterns.
     */
    private final static String[] strings = {decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")};

    public CalendarPanel(SchedulePanel owner) {
        super();
        if (SPVFrame.getSessionFlag()) {
            background = new Color(223, 227, 232);
            lineColor = new Color(120, 120, 120);
            textColor = Color.BLACK;
        } else {
            background = new Color(200, 200, 200);
            lineColor = new Color(120, 120, 120);
            textColor = Color.BLACK;
        }
        weekFormat = DateFormats.toFormat(strings[5]);
        monthFormat = DateFormats.toFormat(strings[4]);
        quarterFormat = DateFormats.toFormat(strings[0]);
        halfYearFormat = DateFormats.toFormat(strings[2]);
        yearFormat = DateFormats.toFormat(strings[6]);
        font = new Font(BrowserLauncher.getFont().getName(), Font.PLAIN, 10);
        this.owner = owner;
        // The model is cached here; the click handler and paintComponent use this field until
        // refresh replaces it.
        model = owner.getModel();
        setDoubleBuffered(false);
        // a click on a date opens the timeline pane for it
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Clicks are ignored until the model has a time scale; otherwise the click's x is
                // converted to a date and sent as a DAY selection.
                if (null != model.getTimeScale()) {
                    SPVFrame.showView(6, new DateSelection(model.getTimeScale().toDate(e.getX()), PeriodType.DAY));
                }
            }
        });
        if (SPVFrame.counter != 0) {
            SchedulePanel.branchFlag++;
        }
    }


    public void refresh() {
        // revalidate follows the model swap so the layout can pick up a new preferred width from
        // the new end date before repaint.
        model = owner.getModel();
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Read once per paint; when set, each top-row and bottom-row loop draws a single label or
        // tick and stops.
        boolean b = (SchedulePanel.branchFlag != 0);
        Graphics2D g2d = (Graphics2D) g;
        // Set before super.paintComponent so the inherited fill uses this panel's background
        // colour.
        setBackground(background);
        super.paintComponent(g2d);
        TimeScale timeScale = model.getTimeScale();
        // Without a time scale only the background is painted.
        if (timeScale == null) {
            return;
        }
        // cal starts at the date shown at x 0; each mode moves it while walking the top row and
        // resets it per tick in the bottom row.
        Date beginDate = timeScale.toDate(0);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(beginDate);
        final Date endDate = model.getEndDate();
        switch (model.getViewMode()) {
            case 0: {
                // weekly labels on top, day letters below
                float startPos = 0;
                float endPos = timeScale.toPosition(endDate);
                float y = 15;
                g2d.setPaint(lineColor);
                // Horizontal rule at y 15, from x 0 to the end date's position, divides the two
                // rows.
                Line2D line = new Line2D.Float(startPos, y, endPos, y);
                g2d.draw(line);
                float left = startPos;
                // The stopping edge is truncated to whole pixels; a label or tick starts at any x
                // up to and including it.
                int right = (int) timeScale.toPosition(endDate);
                int bottom = 15;
                g2d.setFont(font);
                int i = 0;
                float y1 = 0;
                float y2 = 30;
                Date date = timeScale.toDate(left);
                float x = left;
                // Week labels: cal advances 7 days per label and x advances by seven unit widths
                // measured at the new date. For example, a unit width of 20 places labels 140
                // pixels apart.
                while (true) {
                    // On passing the edge a final full-height line is drawn at x, then y1 becomes
                    // 15 so the bottom-row ticks span only the lower row.
                    if (x > right) {
                        g2d.setPaint(lineColor);
                        line.setLine(x, y1, x, y2);
                        g2d.draw(line);
                        y1 = bottom;
                        break;
                    }
                    String text = weekFormat.format(date);
                    g2d.setPaint(textColor);
                    g2d.drawString(text, x + 2, bottom - 2);
                    g2d.setPaint(lineColor);
                    line.setLine(x, y1, x, y2);
                    g2d.draw(line);
                    cal.add(Calendar.DAY_OF_MONTH, 7);
                    date = cal.getTime();
                    x += 7 * model.getUnitWidth(cal);
                    if (b) break;
                }
                // Day ticks: i counts ticks from the left edge, so the letter is dayLetters at i %
                // 7 counted from the day at x 0; the eighth tick (i = 7) reuses the first letter.
                float x1 = startPos;
                do {
                    if (x1 > right) {
                        return;
                    }
                    int index = i % 7;
                    String letter = index < dayLetters.length() ? dayLetters.substring(index, index + 1) : "";
                    g2d.setPaint(textColor);
                    g2d.drawString(letter, x1 + 3, 28);
                    g2d.setPaint(lineColor);
                    line.setLine(x1, y1, x1, y2);
                    g2d.draw(line);
                    i++;
                    // cal is reset to this tick's own date so getUnitWidth measures the width of
                    // that day.
                    cal.setTime(timeScale.toDate(x1));
                    x1 += model.getUnitWidth(cal);
                } while (!b);
            }
            break;
            case 1: {
                // month labels on top, every third day below
                float startPos = 0;
                float endPos = timeScale.toPosition(endDate);
                float y = 15;
                g2d.setPaint(lineColor);
                Line2D line = new Line2D.Float(startPos, y, endPos, y);
                g2d.draw(line);

                float left = startPos;
                int right = (int) timeScale.toPosition(endDate);
                int bottom = 15;
                g2d.setFont(font);
                float y1 = 0;
                float y2 = 30;
                Date date = timeScale.toDate(left);
                float x = left;
                while (true) {
                    if (x > right) {
                        g2d.setPaint(lineColor);
                        // Unlike mode 0, the closing line is drawn at the right edge, not at the
                        // overshooting x.
                        line.setLine(right, y1, right, y2);
                        g2d.draw(line);
                        y1 = bottom;
                        break;
                    }

                    String text = monthFormat.format(date);
                    g2d.setPaint(textColor);
                    g2d.drawString(text, x + 2, 13.0f);
                    g2d.setPaint(lineColor);
                    // Top-row ticks run only from y 0 to 15 while the first loop is active.
                    line.setLine(x, y1, x, bottom);
                    g2d.draw(line);
                    cal.setTime(date);
                    // Calendar is lenient by default, so month 12 rolls over into January of the
                    // next year before CalendarUtil.truncate is applied.
                    cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                    CalendarUtil.truncate(cal, true);
                    date = cal.getTime();
                    x = timeScale.toPosition(date);
                    if (b) break;
                }
                // Every third day is labelled with its day of month; the step is three times the
                // unit width at that day, e.g. 3 × 10 = 30 pixels.
                float x1 = startPos;
                do {
                    if (x1 > right) {
                        return;
                    }
                    cal.setTime(timeScale.toDate(x1));
                    String text = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
                    g2d.setPaint(textColor);
                    g2d.drawString(text, x1 + 3, 28.0f);
                    g2d.setPaint(lineColor);
                    line.setLine(x1, y1, x1, y2);
                    g2d.draw(line);
                    x1 += (3 * model.getUnitWidth(cal));
                } while (!b);
            }
            // Returning here has the same effect as break, since the switch is the last statement
            // of the method.
            return;
            case 2: {
                // month labels on top, every seventh day below
                float startPos = 0;
                float endPos = timeScale.toPosition(endDate);
                float y = 15;
                g2d.setPaint(lineColor);
                Line2D line = new Line2D.Float(startPos, y, endPos, y);
                g2d.draw(line);
                float left = startPos;
                int right = (int) timeScale.toPosition(endDate);
                int bottom = 15;
                g2d.setFont(font);
                float y1 = 0;
                float y2 = 30;
                Date date = timeScale.toDate(left);
                float x = left;
                while (true) {
                    if (x > right) {
                        g2d.setPaint(lineColor);
                        line.setLine(right, y1, right, y2);
                        g2d.draw(line);
                        y1 = bottom;
                        break;
                    }

                    String text = quarterFormat.format(date);


                    g2d.setPaint(textColor);
                    g2d.drawString(text, x + 2, 13.0f);
                    g2d.setPaint(lineColor);
                    line.setLine(x, y1, x, bottom);
                    g2d.draw(line);
                    cal.setTime(date);
                    cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                    CalendarUtil.truncate(cal, true);
                    date = cal.getTime();
                    x = timeScale.toPosition(date);
                    if (b) break;
                }
                float x1 = startPos;
                do {
                    if (x1 > right) {
                        return;
                    }
                    cal.setTime(timeScale.toDate(x1));
                    String text = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
                    g2d.setPaint(textColor);
                    g2d.drawString(text, x1 + 3, 28.0f);
                    g2d.setPaint(lineColor);
                    line.setLine(x1, y1, x1, y2);
                    g2d.draw(line);
                    // The bottom row steps seven unit widths per tick, measured at the date of the
                    // current tick.
                    x1 += (7 * model.getUnitWidth(cal));
                } while (!b);
            }
            break;
            case 3: {
                // quarter labels on top, months below
                float startPos = 0;
                float endPos = timeScale.toPosition(endDate);
                float y = 15;
                g2d.setPaint(lineColor);
                Line2D line = new Line2D.Float(startPos, y, endPos, y);
                g2d.draw(line);
                float left = startPos;
                int right = (int) timeScale.toPosition(endDate);
                int bottom = 15;
                g2d.setFont(font);
                float y1 = 0;
                float y2 = 30;
                Date date = timeScale.toDate(left);
                float x = left;
                while (true) {
                    if (x > right) {
                        g2d.setPaint(lineColor);
                        line.setLine(right, y1, right, y2);
                        g2d.draw(line);
                        y1 = bottom;
                        break;
                    }
                    cal.setTime(date);
                    // The quarter is treated as 1 to 4 here: after the label it is incremented,
                    // wrapped past 4, and turned back into a starting month.
                    int quarter = CalendarUtil.quarterOf(cal.get(Calendar.MONTH));
                    // The label is built by StringDecoder.formatItemCount from the quarter number
                    // and the year.
                    String text = StringDecoder.formatItemCount(quarter, cal.get(Calendar.YEAR));
                    g2d.setPaint(textColor);
                    g2d.drawString(text, x + 2, bottom - 2);
                    g2d.setPaint(lineColor);
                    line.setLine(x, y1, x, bottom);
                    g2d.draw(line);
                    quarter++;
                    if (b) break;
                    // After quarter 4 the year advances and the quarter wraps to 1.
                    if (quarter > 4) {
                        cal.add(Calendar.YEAR, 1);
                        cal.set(Calendar.MONTH, Calendar.JANUARY);
                        quarter = 1;
                    }
                    // The quarter's first month is (quarter - 1) * 3, e.g. quarter 3 gives month 6
                    // (July).
                    cal.set(Calendar.MONTH, (quarter - 1) * 3);
                    CalendarUtil.truncate(cal, true);
                    date = cal.getTime();
                    x = timeScale.toPosition(date);
                }
                // One tick per month, labelled with halfYearFormat; the next tick is one month
                // after this tick's date, so if x 0 falls on 15 March the next tick falls on 15
                // April.
                float x1 = startPos;
                do {
                    if (x1 > right) {
                        return;
                    }
                    Date d = timeScale.toDate(x1);
                    cal.setTime(d);
                    String text = halfYearFormat.format(d);
                    g2d.setPaint(textColor);
                    g2d.drawString(text, x1 + 3, 28.0f);
                    g2d.setPaint(lineColor);
                    line.setLine(x1, y1, x1, y2);
                    g2d.draw(line);
                    cal.add(Calendar.MONTH, 1);
                    x1 = timeScale.toPosition(cal.getTime());
                } while (!b);
            }
            break;
            case 4: {
                // year labels on top, month letters below
                float startPos = 0;
                float endPos = timeScale.toPosition(endDate);
                float y = 15;
                g2d.setPaint(lineColor);
                Line2D line = new Line2D.Float(startPos, y, endPos, y);
                g2d.draw(line);
                float left = startPos;
                int right = (int) timeScale.toPosition(endDate);
                int bottom = 15;
                g2d.setFont(font);
                float y1 = 0;
                float y2 = 30;
                Date date = timeScale.toDate(left);
                float x = left;
                while (true) {
                    if (x > right) {
                        g2d.setPaint(lineColor);
                        line.setLine(right, y1, right, y2);
                        g2d.draw(line);
                        y1 = bottom;
                        break;
                    }
                    cal.setTime(date);
                    String text = yearFormat.format(date);

                    g2d.setPaint(textColor);
                    g2d.drawString(text, x + 2, 13f);
                    g2d.setPaint(lineColor);
                    line.setLine(x, y1, x, bottom);
                    g2d.draw(line);
                    cal.add(Calendar.YEAR, 1);
                    cal.set(Calendar.MONTH, Calendar.JANUARY);
                    CalendarUtil.truncate(cal, true);
                    date = cal.getTime();
                    x = timeScale.toPosition(date);
                    if (b) break;
                }
                float x1 = startPos;
                do {
                    if (x1 > right) {
                        return;
                    }
                    cal.setTime(timeScale.toDate(x1));
                    // The letter comes from monthLetters at the tick date's Calendar.MONTH, or is
                    // blank past the string's end.
                    String letter = cal.get(Calendar.MONTH) < monthLetters.length() ? monthLetters.substring(cal.get(Calendar.MONTH), cal.get(Calendar.MONTH) + 1) : "";
                    g2d.setPaint(textColor);
                    // Month letters are offset 5 pixels from the tick, against 3 pixels for the
                    // bottom-row labels of the other modes.
                    g2d.drawString(letter, x1 + 5, 28.0f);
                    g2d.setPaint(lineColor);
                    line.setLine(x1, y1, x1, y2);
                    g2d.draw(line);
                    cal.add(Calendar.MONTH, 1);
                    x1 = timeScale.toPosition(cal.getTime());
                } while (!b);
            }
            break;
            // Any other view mode leaves only the background and no header.
            default:
                break;
        }
    }

    /**
     * width spans the time scale up to the end date, height is fixed
     */
    @Override
    public Dimension getPreferredSize() {
        // Without a time scale JPanel's default size is used; otherwise the end date's position is
        // truncated, e.g. 1234.7 becomes a width of 1234.
        if (model.getTimeScale() != null) {
            final int headerHeight = 30;
            int width = (int) model.getTimeScale().toPosition(model.getEndDate());
            return new Dimension(width, headerHeight);
        }
        return super.getPreferredSize();
    }

    /**
     * XORs each character with one of five fixed keys, chosen by the character's position modulo
     * 5, and returns the interned result; it runs while strings is initialised.
     */
    private static String decodeString(String s) {
        char[] data = s.toCharArray();
        int i = 0;
        while (i < data.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 127;
                    break;
            }
            data[i] = (char) (data[i] ^ key);
            i++;
        }
        return new String(data).intern();
    }


}
