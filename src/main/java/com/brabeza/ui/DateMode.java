package com.brabeza.ui;

/*
 * What FormatDialog asks for: a date, or a number.
 */
public enum DateMode
{
  DATE, TIME
}
