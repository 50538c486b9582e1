/*
 * Stand-in host wiring (not the app's code): an SDK 36 class that Robolectric's ShadowWallpaperManager
 * names in its fields and methods. SDK 35 lacks it, so without this name the shadow cannot be read and
 * WallpaperManager fails to load.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
