/*
 * Passes info lines unchanged to Android's Log.i.
 */
package app.telrilin.fkcaify.common;

import android.util.Log;

/**
 * Log lines of the game.
 */
public class Logs {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
