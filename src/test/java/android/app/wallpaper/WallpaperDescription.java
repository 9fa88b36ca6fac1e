package android.app.wallpaper;

/**
 * A stand-in for the API 36 class of this name, not the real class. Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its method signatures, and the SDK 35 android-all jar lacks
 * it, so WallpaperManager fails to load in the sandbox without it. Nothing here uses it.
 */
public final class WallpaperDescription {
}
