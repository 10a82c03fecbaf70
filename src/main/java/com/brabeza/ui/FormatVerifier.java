package com.brabeza.ui;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/*
 * Accepts a field's text only when the whole of it is a number in the
 * locale's own format (its decimal separator).
 */
public class FormatVerifier extends InputVerifier
{
  @Override
  public boolean verify(JComponent input)
  {
    String text = ((JTextField) input).getText().trim();
    ParsePosition position = new ParsePosition(0);
    NumberFormat.getInstance().parse(text, position);
    return text.length() > 0 && position.getIndex() == text.length();
  }
}
