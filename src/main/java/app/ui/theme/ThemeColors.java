package app.ui.theme;

import android.content.Context;

import com.google.android.material.elevation.ElevationOverlayProvider;

/**
 * Colors that depend on the current theme.
 */
public final class ThemeColors {
    private final ElevationOverlayProvider overlayProvider;

    public ThemeColors(Context context) {
        this.overlayProvider = new ElevationOverlayProvider(context);
    }

    /**
     * The surface color of a card raised by the given elevation (px): in a dark theme the surface
     * gets lighter with elevation, in a light theme it stays the plain surface color.
     */
    public int getCardColor(float elevation) {
        return overlayProvider.compositeOverlayWithThemeSurfaceColorIfNeeded(elevation);
    }
}
