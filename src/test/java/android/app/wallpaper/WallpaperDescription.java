// Test-only: Robolectric's WallpaperManager shadow refers to this class, which the SDK 35 jar lacks.
package android.app.wallpaper;

public final class WallpaperDescription {
}
