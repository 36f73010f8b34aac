package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner view, which no registry here serves. The app only holds a
 * field of this type; it shows no ads.
 */
public class AdView {
}
