/*
 * Holds an app-wide debug flag, screen size fields starting at zero, and a swipe speed.
 */
package com.zalvazo.edu.iqtest;

public class Constant {
	public static final boolean  DEBUG 					= true;

	public static int LCD_WIDTH = 0;
	public static int LCD_HEIGHT = 0;
	public static int TAB_HEIGHT = 0;
	
	protected static final float SWIPE_VELOCITY = 1000.0f;
}
