// Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt here): why a load or display failed.
package com.applovin.mediation;

/**
 * Empty here; the real MaxError has getCode and getMessage.
 */
public interface MaxError {
}
