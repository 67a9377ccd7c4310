// Stand-in for NotchFit's notch figures.
package com.wcl.notchfit.args;

public class NotchProperty {

    private final boolean notchEnable;
    private final int notchHeight, notchWidth;

    public NotchProperty(boolean notchEnable, int notchHeight, int notchWidth) {
        this.notchEnable = notchEnable;
        this.notchHeight = notchHeight;
        this.notchWidth = notchWidth;
    }

    public boolean isNotchEnable() { return notchEnable; }

    public int getNotchHeight() { return notchHeight; }

    public int getNotchWidth() { return notchWidth; }
}
