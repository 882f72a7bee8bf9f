package com.google.android.gms.ads

import android.content.Context

/**
 * Stand-in for the Google Mobile Ads entry point: there is no ad service to start.
 */
object MobileAds {
    fun initialize(context: Context?, applicationCode: String) {
    }
}
