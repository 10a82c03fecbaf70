package com.brabeza.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/*
 * A text field for a whole number from min to max: it takes digits only,
 * and no more than the largest value allows (its users check the smallest).
 */
public class NumberField extends JTextField
{
  private final int max;

  public NumberField(String text, int cols)
  {
    this(text, 0, Integer.MAX_VALUE, cols);
  }

  public NumberField(String text, int min, int max, int cols)
  {
    super(cols);
    this.max = max;
    setDocument(new PlainDocument()
    {
      @Override
      public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException
      {
        if(str == null)
        {
          return;
        }
        for(int i = 0; i < str.length(); i++)
        {
          if(!Character.isDigit(str.charAt(i)))
          {
            return;
          }
        }
        String value = getText(0, getLength());
        value = value.substring(0, offset) + str + value.substring(offset);
        if(value.length() > 9 || Integer.parseInt(value) > NumberField.this.max)
        {
          return;
        }
        super.insertString(offset, str, attributes);
      }
    });
    setText(text);
  }
}
