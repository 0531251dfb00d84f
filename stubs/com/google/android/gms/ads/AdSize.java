// Stand-in for Google Mobile Ads, which no registry here serves: it serves no ads.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();
}
