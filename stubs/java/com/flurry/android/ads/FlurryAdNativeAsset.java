/*
 * Stand-in for the Flurry SDK's native ad asset, which no registry serves here. The stand-in
 * FlurryAdNative holds no ad, so it never hands one of these out.
 */
package com.flurry.android.ads;

import android.view.View;

public abstract class FlurryAdNativeAsset {

    public abstract void loadAssetIntoView(View view);
}
