package com.valnetro.biec.Siteplan;

import android.graphics.Color;

public class ColorTool {

    /**
     * True when red, green and blue of the two colours each differ by at most the tolerance.
     */
    public boolean closeMatch(int color1, int color2, int tolerance) {
        // Alpha is ignored. For example, with tolerance 10, 0xFF102030 and 0xFF1A2A3A match,
        // because each channel differs by 10.
        return Math.abs(Color.red(color1) - Color.red(color2)) <= tolerance
                && Math.abs(Color.green(color1) - Color.green(color2)) <= tolerance
                && Math.abs(Color.blue(color1) - Color.blue(color2)) <= tolerance;
    }
}
