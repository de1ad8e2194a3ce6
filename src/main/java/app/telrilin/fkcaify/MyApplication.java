/*
 * Application class with a static ADStart flag initialised to 1.
 */
package app.telrilin.fkcaify;

import android.app.Application;

public class MyApplication extends Application{
	
	
	public static int ADStart = 1;

	
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
