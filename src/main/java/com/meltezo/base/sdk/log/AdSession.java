package com.meltezo.base.sdk.log;

/**
 * The session an ad is shown in.
 */
public class AdSession {
}
