package android.app.wallpaper;

/**
 * Test-only: an Android 16 class that Robolectric 4.18's WallpaperManager shadow names in its
 * method signatures; the SDK 35 jar the tests run on lacks it, so WallpaperManager would not load.
 * Nothing uses it.
 */
public final class WallpaperDescription {
}
