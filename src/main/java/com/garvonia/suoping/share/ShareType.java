/*
 * Ordinals travel in intent extras and share URLs, so order matters.
 */
package com.garvonia.suoping.share;

public enum ShareType {
    MAGIC_DENG,
    LOCK_IMAGE,
    NEWS_URL,
    NEWS_PICTURE
}
