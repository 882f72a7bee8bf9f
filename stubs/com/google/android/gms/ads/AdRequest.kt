package com.google.android.gms.ads

/**
 * Stand-in for the Google Mobile Ads request: it carries nothing, since no ad is ever served.
 */
class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
