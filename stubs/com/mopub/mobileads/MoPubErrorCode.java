// Stand-in for the ad SDK's error codes: only the one this stand-in reports. It reaches no
// network.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
