package com.brabeza;

/**
 * Flags that stay off in normal running.
 */
public class DebugFlags {

	public static boolean loopBreakFlag = false;
}
