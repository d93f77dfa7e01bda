/*
 * Callbacks the activity hosting PostalesFragment must implement; the fragment uses them to switch
 * categories, show or hide banners, request interstitials and record each category's index.
 */
package com.elrador.plantilla;

import android.widget.RelativeLayout;

import java.util.ArrayList;

public interface PostalesHost
{
	public void showCategory(int category, ArrayList<String> images, boolean goingToPostales);
	public void loadBanner(RelativeLayout flAd);
	public void hideBanner(RelativeLayout frag);
	public void onInterstitialRequested();
	public void saveCurrentImage(int imageIndex, int category);
}
