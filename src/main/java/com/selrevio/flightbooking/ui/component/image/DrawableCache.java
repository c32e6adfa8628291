package com.selrevio.flightbooking.ui.component.image;

import android.graphics.drawable.Drawable;

/**
 * this drawable cache
 * from disk
 * from memory
 * from net
 *
 */
public class DrawableCache {
    public Drawable obj;//cache object
    public String localpath;//cache file's path
    /**
     * one of the SRC_ constants below; the constructor stores any int without checking it.
     */
    public int Src;//cache's src

    public static final int SRC_DISK=0;//from disk
    public static final int SRC_NET=1;//from net
    public static final int SRC_MEMORY=2;//from memory

    /**
     *  true when the cache has to come from the net
     */
    public boolean fromnet()
    {
        if(Src==SRC_NET)
            return true;
        else
            return false;
    }

    public DrawableCache(int src)
    {
        Src=src;
    }

    /**
     * capital T, so this does not override Object.toString and runs only when called by name.
     */
    public String ToString() {
        return "\n=========================\nDrawableCache\nSrc:"  + Src+
               "[0:disk,1:net,2:memory]" + "\nlocalpath:" + localpath + "\nDrawable"+ obj +"\n";
    }

}
