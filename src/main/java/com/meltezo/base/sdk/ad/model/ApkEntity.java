package com.meltezo.base.sdk.ad.model;

/**
 * The app a download ad installs.
 */
public class ApkEntity {
}
