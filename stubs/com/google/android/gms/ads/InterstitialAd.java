package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's full-screen ad, which no registry here serves. loadAd loads and
 * shows nothing.
 */
public class InterstitialAd {

    public void loadAd(AdRequest request) {
    }
}
