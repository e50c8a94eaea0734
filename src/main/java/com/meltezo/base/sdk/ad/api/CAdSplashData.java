package com.meltezo.base.sdk.ad.api;

/**
 * A loaded splash ad.
 */
public abstract class CAdSplashData {
}
