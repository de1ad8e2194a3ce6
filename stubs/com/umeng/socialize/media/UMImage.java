/*
 * Stand-in for umeng social share, which can't be had here: an image to share, kept as its bytes.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private byte[] data;

	public UMImage(Context context, byte[] data) {
		this.data = data;
	}
}
