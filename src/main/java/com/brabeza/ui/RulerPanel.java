/*
 * Paints a series label box and a vertical value scale beside a chart, taking its sizes, series
 * data and mode from a ChartModel and its date and time scale from the model's load chart. All
 * drawing goes through a ChartRenderer, which is cleared and refilled only while the static
 * needsRepaint flag is set, between SPVFrame.beginBusy and endBusy. render is called on every
 * paint. Fonts and colors stay null until initColors runs, and painting uses them. currentX,
 * lastHeight and needsRepaint are static, so every instance shares them.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;

import javax.swing.JPanel;

public class RulerPanel extends JPanel {
    private final int topMargin = 40;
    private final int leftPadding = 10;
    private final int gap = 10;
    private final int narrowWidth = 110;		// narrow label box width
    private final int wideWidth = 130;			// wide label box width
    private final int tickGap = 5;
    private final int labelGap = 10;
    private final int boxTop = 250;
    private final int boxGap = 10;
    private final int labelSpace = 25;
    /**
     * Reset to the chart width at the start of each paint, then advanced by lastHeight in
     * drawScale; the scale is drawn leftward from it.
     */
    private static int currentX;
    private static int lastHeight;
    /**
     * Starts true so that the first paint with a time scale fills the renderer; setDirty(true)
     * requests the next refill.
     */
    private static boolean needsRepaint = true;
    private ChartModel model = null;
    private ResourceLoadChart loadChart = null;
    Date date = null;
    TimeScale timeScale = null;
    ChartRenderer painter = null;

    private Font boldFont = null;
    private Font plainFont = null;
    private Font smallFont = null;
    
    private Color blackColor = null;
    private Color whiteColor = null;
    private Color blueColor = null;
    private Color lightBlueColor = null;
    private Color redColor = null;
    private Color lightRedColor = null;
    
    boolean labelVisible = true;
    String label = "";
    
    private static final String[] TEXT = decode(new String[] { "", "", "" },
            new int[] { 109, 121, 127, 96, 72 });

    // strings are stored XOR-encoded with a repeating five-value key
    private static String[] decode(String[] encoded, int[] key) {
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ key[i % key.length]);
            }
            decoded[n] = new String(chars).intern();
        }
        return decoded;
    }
    
    public RulerPanel(ChartModel model) {
        this.model = model;
        loadChart = model.getLoadChart();
        painter = new ChartRenderer();
    }

    public void initColors()
    {
       	blackColor = new Color(0, 0, 0);
       	whiteColor = new Color(255, 255, 255);
       	blueColor = new Color(0, 0, 255);
       	lightBlueColor = new Color(200,200,255);
       	
       	redColor = new Color(255, 0, 0);
       	lightRedColor = new Color(255, 200, 200);
       	
       	boldFont = new Font(BrowserLauncher.getFont().getName(), Font.BOLD, 12);
       	plainFont = new Font(BrowserLauncher.getFont().getName(), Font.PLAIN, 12);
       	
       	smallFont = new Font(BrowserLauncher.getFont().getName(), Font.PLAIN, 11);
       	setDoubleBuffered(false);
    }
    
    public void refresh() {
        revalidate();
        repaint();
    }

    public void setDirty(boolean isDirty)
    {
    	needsRepaint = isDirty;
    }
    
    public int getLastHeight()
    {
    	return lastHeight;
    }
    
    @Override
    protected synchronized void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // The reset is needed because drawScale adds lastHeight to currentX, which would otherwise
        // accumulate across paints.
        currentX = model.getChartWidth();
        setBackground(whiteColor);
        
        super.paintComponent(g2d);

        date  = loadChart.getDate();
        timeScale = loadChart.getTimeScale();

        // there is no chart loaded yet to display
        if (timeScale == null) return;

        if (needsRepaint) {
            SPVFrame.beginBusy();
            painter.clear();
            // With series, drawLabel draws the label and a scale for the selected series' value,
            // and a nonzero mode adds a scale for 100. With no series, only the default scale for
            // 100 is drawn.
            if (model.getSeriesCount() != 0) {
                drawLabel(g, model.getSelectedIndex());
                if (ChartModel.mode != 0) drawScale(100);
            }
            else
            {
                drawScale(100);
            }
            // Cleared after the refill, so later paints replay the same renderer contents until
            // setDirty(true).
            needsRepaint = false;
            SPVFrame.endBusy();
        }
        painter.render(g2d);
    }

    public String getLabel()
    {
    	return label;
    }
    
	public boolean isLabelVisible() {
		return labelVisible;
	}
    
	private void drawLabel(Graphics g, int index)
	{
		int width = model.getChartWidth();
        String name = model.getSeriesName(index);
        label = name;
        int value = model.getSeriesValue(index);
        
        drawScale(value);
        // The 60 pixels taken off decide the layout. A remaining width of at least 130 gets the
        // wide box with a 25 px swatch, 110 to 129 gets the narrow box with a 10 px swatch, and
        // below 110 only a plain string with a small box is drawn.
        width -= 60;

        Font font;
        
        // The bold font and a visible label apply only when the value exceeds 100 and
        // ChartModel.mode is 0.
        if (value > 100)
        {        	
        	font = boldFont;
        	labelVisible = true;
        	
        	if (ChartModel.mode != 0)
        	{
        		font = plainFont;
        		labelVisible = false;
        	}
        }
        else
        {
        	font = plainFont;
        	labelVisible = false;
        }
        
        FontMetrics fm = getFontMetrics(font);
        int labelWidth = (int) (fm.getStringBounds(name, g).getWidth());
        
        if (width >= wideWidth)
        {
        	drawBoxedLabel(g, name, labelWidth, width, wideWidth, font, labelSpace);
        }
        else if ((width >= narrowWidth)&&(width < wideWidth))
        {
        	drawBoxedLabel(g, name, labelWidth, width, narrowWidth, font, leftPadding);
        }
        else if (width < narrowWidth)
        {
        	// len is labelWidth plus 25, so a 40 px name needs a width above 65 before anything is
        	// drawn.
        	int len = tickGap + leftPadding + labelWidth + tickGap + tickGap;
        	
        	if (width > len) {
        		int xOffset = leftPadding + tickGap;
        		painter.drawString(true, name, xOffset + leftPadding, boxTop + topMargin);
        		if (font == boldFont)
        		{
        			painter.setFont(true, font);
        			painter.setColor(true, Color.RED);
        		}
                drawBox(leftPadding, boxTop + gap*2, len, topMargin - gap);
        	}
        }
    }
   
    private void drawBoxedLabel(Graphics g, String name, int labelWidth, 
    		int width, int boxWidth, Font font, int swatchWidth)
    {
    	// The box is centered on the available width and is at least boxWidth long. Example: width
    	// 200, labelWidth 50, boxWidth 130 gives titleLength 65, raised to 130, hOffset 110 - 65 =
    	// 45 and text at 55.
    	int boxCenter = leftPadding + width / 2;
    	int titleLength = leftPadding + labelWidth + tickGap;
        
    	if (titleLength <= boxWidth) titleLength = boxWidth;
    	 
    	int hOffset = boxCenter - titleLength / 2;
        
    	// keep the box inside the left edge
    	if (hOffset < leftPadding)
    	{
            hOffset = leftPadding;
            titleLength = width - leftPadding;
    	}
    	
    	int textOffset = hOffset + boxGap;
    	
    	String fitText = fitText(g, name, titleLength - tickGap - boxGap, font);
        painter.drawString(true, fitText, textOffset, boxTop + gap * 2);
        
        painter.setFont(true, font);
        if (font == boldFont)
        {
        	painter.setFont(true, font);
        	painter.setColor(true, Color.RED);
        }
                        
        drawBox(hOffset, boxTop, titleLength, topMargin + 3 * gap);
        drawHeader(textOffset, boxTop, swatchWidth);
    }
    
    private void drawBox(int hOffset, int boxTop, int titleLength, int height)
    {
        // The outline plus two filled strips, tickGap thick and shifted tickGap below and to the
        // right, give the box an offset edge.
        painter.drawRect(true, hOffset, boxTop, titleLength, height);
        painter.fillRect(true, hOffset + tickGap, boxTop + height, titleLength, tickGap);
        painter.fillRect(true, hOffset + titleLength, boxTop + tickGap, tickGap, height);
    }
    
    private void drawHeader(int textOffset, int boxTop, int swatchWidth)
    {
       	// Two header lines at boxTop + 40 and + 60, and two swatches 80 px right of the text, each
       	// swatchWidth wide and 15 high: red on light red and blue on light blue.
       	painter.drawString(true, TEXT[0], textOffset, boxTop + topMargin);
       	painter.drawString(true, TEXT[1], textOffset, boxTop + 60);
      	
    	painter.setFont(true, smallFont);
    	painter.setColor(false, lightRedColor);
    	painter.fillRect(false, textOffset + 80, boxTop + 30, 
    			swatchWidth, gap + tickGap);
    	painter.setColor(false, redColor);
    	painter.drawRect(false, textOffset + 80, boxTop + 30, 
    			swatchWidth, gap  + tickGap);
  
    	painter.setColor(false, lightBlueColor);
    	painter.fillRect(false, textOffset + 80, boxTop + 50, 
    			swatchWidth, gap + tickGap);
    	
    	painter.setColor(false, blueColor);
    	painter.drawRect(false, textOffset + 80, boxTop + 50, 
    			swatchWidth, gap  + tickGap);
   }
    
    private String fitText(Graphics g, String name, int titleLength, Font font)
    {
    	int flag = ChartModel.mode;
    	
    	FontMetrics fm = this.getFontMetrics(font);
    	
        int width = (int) fm.getStringBounds(name, g).getWidth();
        
        String label;
        
        // Otherwise it scans prefixes from the full length downward and keeps the longest one
        // narrower than titleLength. Setting i to -1 ends the loop.
        if (width <= titleLength) return name;
        
       	label = name;
       		
        for(int i=name.length(); i >= 0; i--)
    	{
        	width = (int) (fm.getStringBounds(name, 0, i, g)). getWidth();
        	
    		if (width < titleLength)
    		{
    			label = name.substring(0, i);
    			i = -1;
    		}
    		// With a nonzero mode, only the full length is tested, so the name is returned
    		// unshortened.
    		if (flag != 0) break;
    	}
                
        return label;
    }
    
    private void drawScale(int value) {
        int interval = 0;
        int scaleValue = 0;
        int x=0;
        int y=0;
        String label = "";
      
        int flag = ChartModel.mode;
        
        // Zero is treated as 100 so that getStep and the step count have a value to work from.
        if (value == 0) value = 100;
        
        int step = model.getStep(value);		// notch size			
        
        // For example, value 250 with step 40 gives ceil(6.25) = 7 notches. Any value up to 100 is
        // forced to 5 notches.
        int maxNumSteps = (int)Math.ceil((float)value/step);
        
        if (value <= 100)
        {
        	maxNumSteps = 5;
        }
        int notchCount = maxNumSteps;
        int notchLength = 5;

             scaleValue = step;
             currentX += getLastHeight();
             interval = (getHeight() - 30 - 30) / notchCount;
                    
            // draw the scale on the right edge of the chart from the notch count
            for (int i = 1; i <= notchCount; i++) {
                y = i * interval - 2;
                label = scaleValue + "";

                // compensate for labels of different character widths
                x = 30 + label.length() * 2;
                
                // In a nonzero mode this returns on the first notch, before any label, tick or
                // caption is drawn.
                if (flag != 0) return;
                
                // Label x offsets: more than 4 characters gives 30 + 3 per character, exactly 3
                // gives 31, and other lengths give 30 + 2 per character.
                if (label.length() > 4)
                {
                	x = 30 + label.length() * 3;
                }
                else if (label.length() == 3)
                {
                	x = 25 + label.length() * 2;
                }
                
                painter.drawString(false, label, currentX - x, 
                		getHeight() - 30 - y + 5);
                painter.drawLine(false, currentX - notchLength - 3, getHeight()
                        - 30 - y, currentX, getHeight()
                        - 30 - y);
                painter.setColor(false, blackColor);
                scaleValue += step;
            }
            
            // The caption sits 60 px left of currentX and 22 px above the bottom edge.
            painter.drawString(true, TEXT[2], currentX - 60, 
            		getHeight() - 22);
            painter.setFont(true, smallFont);
            painter.setColor(true, blackColor);
    }

    @Override
    public Dimension getPreferredSize() {
        // The preferred width comes from the time scale at the load chart's date, and the height
        // is kept as it is. Without a time scale, Swing's default applies.
        TimeScale timeScale = loadChart.getTimeScale();
        
        if (timeScale != null) {
            int width = (int)timeScale.getWidth(loadChart.getDate());
        	int height = getHeight();
        	
            return new Dimension(width, height);
        }
        return super.getPreferredSize();
    }
}
