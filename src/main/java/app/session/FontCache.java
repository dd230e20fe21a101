/*
 * Loads a title typeface and a body typeface from the app's asset files when constructed; the
 * static instance field lets one copy be shared.
 */
package app.session;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontCache {
    public Typeface titleFont;
    public Typeface bodyFont;

    public static FontCache instance;

    public FontCache(Context context) {
        final AssetManager assets = context.getAssets();
        titleFont = Typeface.createFromAsset(assets, "HelveticaLTStd-Bold.otf");
        bodyFont = Typeface.createFromAsset(assets, "HelveticaNeueLTStd-Roman.otf");
    }
}
