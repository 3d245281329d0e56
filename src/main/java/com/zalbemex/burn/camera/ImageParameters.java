package com.zalbemex.burn.camera;

/**
 * The geometry of the camera screen: the covers above and beside the square preview, which the
 * crop screen matches.
 */
public class ImageParameters {
    public boolean mIsPortrait;
    public int mCoverHeight;
    public int mCoverWidth;
}
