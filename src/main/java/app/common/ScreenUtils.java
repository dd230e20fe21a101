/*
 * Screen metric and color helpers built on the system display metrics, which are read once when
 * the class loads.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    public static final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static final int screenWidth = displayMetrics.widthPixels;

    public static int dpToPx(final int dp) {
        // For example, 16 dp at density 2.5 gives 40 px.
        return Math.round(dp * displayMetrics.density);
    }

    public static int getColorCompat(Context context, int resourceId) {
        if (context != null) {
            // Context.getColor exists from API 23, so older versions use the Resources call; a
            // null context yields 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return context.getResources().getColor(resourceId);
            } else {
                return context.getColor(resourceId);
            }
        } else {
            return 0;
        }
    }
}
