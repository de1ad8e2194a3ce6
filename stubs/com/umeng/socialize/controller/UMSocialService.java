/*
 * Stand-in for umeng social share, which can't be had here: openShare hands the text to Android's
 * own share sheet.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	private String content;
	private UMImage image;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	/**
	 * Sends only the text; umeng's panel shares the set image too.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(send, "分享到"));
	}
}
