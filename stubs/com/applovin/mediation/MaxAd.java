// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt here): an ad that was shown.
package com.applovin.mediation;

/**
 * Empty here; the real MaxAd has getters.
 */
public interface MaxAd {
}
