/*
 * Holds static integers for a text button size and device dimensions.
 */
package app.telrilin.fkcaify.common;

public class ConstantClass {
	public static int TEXT_BUTTON_SIZE;
	public static int DEVICE_WIDTH;
	private static int DEVICE_HEIGHT;

}
