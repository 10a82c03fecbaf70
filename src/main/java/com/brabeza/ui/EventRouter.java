package com.brabeza.ui;

/*
 * The settings dialog's switch for its alternative branches; nothing sets it,
 * so the dialog takes its plain path.
 */
class EventRouter
{
  static boolean enabled = false;
}
