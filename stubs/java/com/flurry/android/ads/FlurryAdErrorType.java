/*
 * Stand-in for the Flurry SDK's ad error kinds, which no registry serves here. The stand-in
 * FlurryAdNative reports no errors, so no kind is named.
 */
package com.flurry.android.ads;

public enum FlurryAdErrorType {
}
