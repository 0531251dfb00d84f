// Stand-in for Google Mobile Ads, which no registry here serves: a banner that serves no ads and
// takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always zero-sized; real banners occupy their ad size.
		setMeasuredDimension(0, 0);
	}
}
