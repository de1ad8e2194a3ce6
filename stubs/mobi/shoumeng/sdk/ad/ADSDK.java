/*
 * Stand-in for the shoumeng ad SDK, which can't be had here: one instance, started at once, and a
 * plain Toast in place of each ad.
 */
package mobi.shoumeng.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ADSDK {

	public enum State {
		UNINITIALIZED, INITIALIZED
	}

	private static ADSDK instance;
	private State state = State.UNINITIALIZED;

	public static synchronized ADSDK getInstance(Context context) {
		if (instance == null) {
			instance = new ADSDK();
		}
		return instance;
	}

	public void start(int... adTypes) {
		state = State.INITIALIZED;
	}

	public State getState() {
		return state;
	}

	public void showRecommendApps(Activity activity) {
		Toast.makeText(activity, "广告：这里会列出推荐的应用", Toast.LENGTH_SHORT).show();
	}

	public void coverScreen(Activity activity) {
		Toast.makeText(activity, "广告：这里会显示全屏广告", Toast.LENGTH_SHORT).show();
	}
}
