package com.meltezo.base.sdk.ad.coef;

/**
 * Ecpm coefficients per ad type. No coefficient is configured in this module, so every type
 * weighs 1.0.
 */
public class CoefTool {
    private static final double DEFAULT_COEF = 1.0;

    public static double getCoef(int adType) {
        return DEFAULT_COEF;
    }

    public static double getCoefEcpm(int adType, double ecpm) {
        return ecpm * getCoef(adType);
    }
}
