package com.brabeza;

import java.awt.Color;

import net.sf.mpxj.TaskField;
import net.sf.mpxj.mpp.ColorType;
import net.sf.mpxj.mpp.GanttBarCommonStyle;
import net.sf.mpxj.mpp.GanttBarStyle;
import net.sf.mpxj.mpp.GanttBarStyleException;

/**
 * Miniature bean/value object for use as a Gantt bar coloring/formatting configuration,
 * built from an MPXJ Gantt bar style. Holds the bar color, shape, pattern and height,
 * and the field identifiers of the text labels right, left, top, bottom and inside the bar.
 *
 */
public class GanttBarColors {
    
  // Default colors, patterns and shapes. 
  // Not declared as enum to avoid dealing with conversions later
  /** Pastel colors for Gantt bar fill */
  public static final Color GREY = new Color(164, 164, 164);
  public static final Color RED_LIGHT = new Color(255, 164, 164);
  public static final Color YELLOW_LIGHT = new Color(255, 255, 164);
  public static final Color GREEN_LIGHT = new Color(164, 255, 164);
  public static final Color CYAN_LIGHT = new Color(164, 255, 255);
  public static final Color BLUE_LIGHT = new Color(164, 164, 255);
  public static final Color MAGENTA_LIGHT = new Color(255, 164, 255);
  public static final Color WHITE_PALE = new Color(255, 255, 255);
  public static final Color DARK_RED_GREY = new Color(192, 164, 164);
  public static final Color DARK_GREEN_GREY = new Color(164, 192, 164);
  public static final Color DARK_YELLOW_GREY = new Color(192, 192, 164);
  public static final Color DARK_BLUE_GREY = new Color(164, 164, 192);
  public static final Color DARK_MAGENTA_GREY = new Color(192, 164, 192);
  public static final Color DARK_CYAN_GREY = new Color(164, 192, 192);
  public static final Color DARK_GREY = new Color(192, 192, 192);
  public static final Color LIGHT_GREY = new Color(224, 224, 224);
  public static final Color TEAL_LIGHT = new Color(94, 209, 215);
  public static final Color NEAR_WHITE = new Color(248, 248, 248);

  // Constituent standard palette
  public static final Color BLACK = ColorType.BLACK.getColor();
  public static final Color RED = ColorType.RED.getColor();
  public static final Color YELLOW = ColorType.YELLOW.getColor();
  public static final Color LIME = ColorType.LIME.getColor();
  public static final Color AQUA = ColorType.AQUA.getColor();
  public static final Color STEEL_BLUE = new Color(31, 93, 169);
  public static final Color FUCHSIA = ColorType.FUSCHIA.getColor(); // [sic]
  public static final Color WHITE = ColorType.WHITE.getColor();
  public static final Color MAROON = ColorType.MAROON.getColor();
  public static final Color GREEN = ColorType.GREEN.getColor();
  public static final Color OLIVE = ColorType.OLIVE.getColor();
  public static final Color NAVY = ColorType.NAVY.getColor();
  public static final Color PURPLE = ColorType.PURPLE.getColor();
  public static final Color TEAL = ColorType.TEAL.getColor();
  public static final Color GRAY = ColorType.GRAY.getColor();
  public static final Color SILVER = ColorType.SILVER.getColor();
  public static final Color DARK_TEAL = new Color(12, 99, 103);
  public static final Color DARK_GREY_MID = new Color(95, 95, 95);

  // Gantt bar default shape/pattern
  public static final BarShape SHAPE_ROUNDED = BarShape.ROUNDED;
  public static final BarPattern PATTERN_DOTTED = BarPattern.DOTTED;
    
    
  /** Gantt bar fill color */
  private Color middleColor = null;
  /** Gantt bar height in logical units.  Translate this to # pixels in painting code */
  private int height = 10;
  /** Gantt bar shape */
  private BarShape middleShape = SHAPE_ROUNDED;
  /** Gantt bar pattern */
  private BarPattern middlePattern = PATTERN_DOTTED;

  // Field identifiers of the text labels around and inside the bar
  /** Text label right of the bar */
  private int rightText;
  /** Text label left of the bar */
  private int leftText;
  /** Text label above the bar */
  private int topText;
  /** Text label below the bar */
  private int bottomText;
  /** Text label inside the bar */
  private int insideText;

  
  // Strings kept in encoded form, decoded on class load
  private static final String[] STRINGS = {
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode("")
  };

  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 52;
          break;
        case 1:
          key = 108;
          break;
        case 2:
          key = 16;
          break;
        case 3:
          key = 28;
          break;
        default:
          key = 94;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /** 
   * Construct Gantt bar color object using contents of <code>GanttBarStyle</code>
   * @param style - MPXJ-collected properties for the Gantt bar to be colored and formatted
   */
  public GanttBarColors(GanttBarStyle style) {

    applyStyle(style);
    
}
  
  public GanttBarColors(GanttBarStyleException style) {
  
  applyStyle(style);
}

  /**
   * Set color object attributes from bar style component
   * @param styleComponent - Instance of {@link GanttBarCommonStyle GanttBarCommonStyle}
   */
  private void applyStyle(GanttBarCommonStyle styleComponent) {
    
    middleColor = styleComponent.getMiddleColor();
    middleShape = BarShape.getInstance(styleComponent.getMiddleShape());
    height = BarShape.getHeight(middleShape);
    middlePattern = BarPattern.getInstance(styleComponent.getMiddlePattern());
    rightText = textFieldId(styleComponent.getRightText());
    leftText = textFieldId(styleComponent.getLeftText());
    topText = textFieldId(styleComponent.getTopText());
    bottomText = textFieldId(styleComponent.getBottomText());
    insideText = textFieldId(styleComponent.getInsideText());

  }
  
  /** 
   * Take MPXJ import field and, using code lookup, determine the translated value
   * @param field - MPXJ task field, may be null
   * @return Translated field identifier, or -1 if none
   */
  private int textFieldId(TaskField field) {
    
    int textId = -1;
    
    try {
      if (null != field) textId = FieldId.fromValue(field.getValue());
    } catch(IllegalArgumentException iae) {
      textId=-1;  // Do nothing, just means the item doesn't have a coding assigned
    }
    
    return textId;
    
  }
  
  /** @return Gantt bar color object, selecting from list of UI named colors if matching */
  public Color getNamedColor() {

    Color stdColor = null;
    if (null != middleColor) {
      // Handle only standard palette low-hanging fruit
      if (middleColor.getRGB() == BLACK.getRGB()) {
        stdColor = GREY;
      }
      else if (middleColor.getRGB() == RED.getRGB()) {
        stdColor = RED_LIGHT;
      }
      else if (middleColor.getRGB() == YELLOW.getRGB()) {
        stdColor = YELLOW_LIGHT;
      }
      else if (middleColor.getRGB() == LIME.getRGB()) {
        stdColor = GREEN_LIGHT;
      }
      else if (middleColor.getRGB() == AQUA.getRGB()) {
        stdColor = CYAN_LIGHT;
      }
      else if (middleColor.getRGB() == STEEL_BLUE.getRGB()) {
        stdColor = BLUE_LIGHT;
      }
      else if (middleColor.getRGB() == FUCHSIA.getRGB()) {
        stdColor = MAGENTA_LIGHT;
      }
      else if (middleColor.getRGB() == WHITE.getRGB()) {
        stdColor = WHITE_PALE;
      }
      else if (middleColor.getRGB() == MAROON.getRGB()) {
        stdColor = DARK_RED_GREY;
      }
      else if (middleColor.getRGB() == GREEN.getRGB()) {
        stdColor = DARK_GREEN_GREY;
      }
      else if (middleColor.getRGB() == OLIVE.getRGB()) {
        stdColor = DARK_YELLOW_GREY;
      }
      else if (middleColor.getRGB() == NAVY.getRGB()) {
        stdColor = DARK_BLUE_GREY;
      }
      else if (middleColor.getRGB() == PURPLE.getRGB()) {
        stdColor = DARK_MAGENTA_GREY;
      }
      else if (middleColor.getRGB() == TEAL.getRGB()) {
        stdColor = DARK_CYAN_GREY;
      }
      else if (middleColor.getRGB() == GRAY.getRGB()) {
        stdColor = DARK_GREY;
      }
      else if (middleColor.getRGB() == SILVER.getRGB()) {
        stdColor = LIGHT_GREY;
      }
      else if (middleColor.getRGB() == DARK_TEAL.getRGB()) {
        stdColor = TEAL_LIGHT;
      }
      else if (middleColor.getRGB() == DARK_GREY_MID.getRGB()) {
        stdColor = NEAR_WHITE;
      }
      else
        stdColor = middleColor;
    }
    else
      stdColor = BLUE_LIGHT;

    return stdColor;

}
  
  /** 
   * Return raw color value, or GREY if no color is set.
   * @return Color object
   */
  public Color getColor() {
    
    Color color = null;
    
    if (null != middleColor) {
      color = middleColor;
    }
    else
      color = GREY;
    
    return color;
    
  }
  
  /**
   *  Correlate a lighter/pastel color from the Gantt bar colors
   *  with a standard color.
   * 
   * @param namedColor - Pastel color from Gantt bar custom options
   * @return Standard color constant from  {@link ColorType}
   */
  public static Color toStandardColor(Color namedColor) {
   
    Color standardColor = GRAY;  // Default
    
    if (null != namedColor) {
      if (namedColor.equals(GREY)) {
        standardColor = BLACK;
      } else if (namedColor.equals(RED_LIGHT)) {
        standardColor = RED;
      } else if (namedColor.equals(YELLOW_LIGHT)) {
        standardColor = YELLOW;
      } else if (namedColor.equals(GREEN_LIGHT)) {
        standardColor = LIME;
      } else if (namedColor.equals(CYAN_LIGHT)) {
        standardColor = AQUA;
      } else if (namedColor.equals(BLUE_LIGHT)) {
        standardColor = STEEL_BLUE;
      } else if (namedColor.equals(MAGENTA_LIGHT)) {
        standardColor = FUCHSIA;
      } else if (namedColor.equals(WHITE_PALE)) {
        standardColor = WHITE;
      } else if (namedColor.equals(DARK_RED_GREY)) {
        standardColor = MAROON;
      } else if (namedColor.equals(DARK_GREEN_GREY)) {
        standardColor = GREEN;
      } else if (namedColor.equals(DARK_YELLOW_GREY)) {
        standardColor = OLIVE;
      } else if (namedColor.equals(DARK_BLUE_GREY)) {
        standardColor = NAVY;
      } else if (namedColor.equals(DARK_MAGENTA_GREY)) {
        standardColor = PURPLE;
      } else if (namedColor.equals(DARK_CYAN_GREY)) {
        standardColor = TEAL;
      } else if (namedColor.equals(DARK_GREY)) {
        standardColor = GRAY;
      } else if (namedColor.equals(LIGHT_GREY)) {
        standardColor = SILVER;
      } else if (namedColor.equals(TEAL_LIGHT)) {
        standardColor = DARK_TEAL;
      } else if (namedColor.equals(NEAR_WHITE)) {
        standardColor = DARK_GREY_MID;
      }
    }
    
    return standardColor;
    
  }

  /**
   * Value object accessor for height value.
   * @return integral value for the "bar thickness"
   */
  public int getHeight() {
    return height;
  }

  /**
   * Value object accessor for bar shape.
   * @return BarShape value of the bar
   */
  public BarShape getMiddleShape() {
    return middleShape;
  }

  /** @return Field identifier of the text to display at bar's right */
  public int getRightText() {
    return rightText;
  }

  /** @return Field identifier of the text to display at bar's left */
  public int getLeftText() {
    return leftText;
  }

  /** @return Field identifier of the text to display above bar */
  public int getTopText() {
    return topText;
  }

  /** @return Field identifier of the text to display below bar */
  public int getBottomText() {
    return bottomText;
  }

  /** @return Field identifier of the text to display inside the bar */
  public int getInsideText() {
    return insideText;
  }

  /** @return String representation of the object's entire state */
  @Override
  public String toString() {

    return STRINGS[5] + middleColor +
                    STRINGS[1]  + this.height +
                    STRINGS[2] + middleShape +
                    STRINGS[4] + middlePattern +
                    STRINGS[0] + rightText +
                    STRINGS[7] + leftText +
                    STRINGS[3] + topText +
                    STRINGS[6] + bottomText +
                    STRINGS[8] + insideText
                    ;

  }

}
