/*
 * Static helpers for theme attribute lookup, loading colors and drawables from typed arrays,
 * tinting and color blending, elevation summing, UTC day arithmetic, small math, and building an
 * Rx request over OkHttp. The helpers are mostly independent; the theme lookups share
 * resolveThemeValue and the calendar helpers build on getUtcCalendar.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.circularreveal.CircularRevealCompat;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.firebase.components.Component;
import com.google.firebase.platforminfo.KotlinDetector;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import app.network.request.ApiRequest;
import app.network.request.ApiResponseMapper;
import app.network.request.ErrorInterceptor;
import app.network.request.ExecuteCall;
import app.network.request.ApiResult;

import io.reactivex.Observable;

import okhttp3.CertificatePinner;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class UiUtils {
  /**
   * Makes the set's total length equal the longest child's start delay plus duration by inserting
   * a zero-change ValueAnimator of that length; the caller's list is changed and must allow add.
   */
  public static void playTogetherWithLongest(AnimatorSet animatorSet, List<Animator> list) {
    long maxDuration = 0;
    for (int i = 0, listSize = list.size(); i < listSize; i++) {
      Animator animator = list.get(i);
      // Example: children with delay 100 and duration 200, and delay 0 and duration 250, give 300.
      maxDuration = Math.max(maxDuration, animator.getStartDelay() + animator.getDuration());
    }
    Animator dummyAnimator = ValueAnimator.ofInt(0, 0);
    dummyAnimator.setDuration(maxDuration);
    // Index 0 puts the padding animator first in the list passed to playTogether.
    list.add(0, dummyAnimator);
    animatorSet.playTogether(list);
  }

  public static TypedValue resolveThemeValue(Context context, int id) {
    TypedValue outValue = new TypedValue();
    // Passing true follows references to the final value; an attribute absent from the theme gives
    // null.
    if (context.getTheme().resolveAttribute(id, outValue, true)) {
      return outValue;
    }
    return null;
  }

  public static boolean getThemeBoolean(Context context, int id, boolean defaultValue) {
    TypedValue value = resolveThemeValue(context, id);
    // Only a boolean-typed value is read; an integer or color stored under the attribute falls
    // back to the default.
    if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
      return value.data != 0;
    }
    return defaultValue;
  }

  /**
   * Returns the raw data of a resolved attribute; an unresolved one throws, naming the caller text
   * and the attribute's resource name.
   */
  public static int getThemeDataOrThrow(Context context, int id, String errorMessage) {
    TypedValue value = resolveThemeValue(context, id);
    if (value != null) {
      return value.data;
    }
    throw new IllegalArgumentException(
        String.format(
            "%1$s requires a value for the %2$s attribute to be set in your app theme."
                + " You can either set the attribute in your theme or update your theme to inherit from"
                + " Theme.MaterialComponents (or a descendant).",
            errorMessage, context.getResources().getResourceName(id)));
  }

  public static void setElevation(View view, float elevation) {
    Drawable bg = view.getBackground();
    if (bg instanceof MaterialShapeDrawable) {
      ((MaterialShapeDrawable) bg).setElevation(elevation);
    }
  }

  public static void updateShadowElevation(View view, MaterialShapeDrawable materialShapeDrawable) {
    // Elevation is summed only while the elevation overlay is on; otherwise the drawable
    // keeps its value.
    if (materialShapeDrawable.isElevationOverlayEnabled()) {
      materialShapeDrawable.setParentAbsoluteElevation(getAccumulatedElevation(view));
    }
  }

  public static PorterDuffColorFilter createTintFilter(
      Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
    // A missing tint or mode yields null rather than a filter.
    if (tint == null || tintMode == null) {
      return null;
    }
    // The color is fixed for the drawable's current state; states the list does not cover give
    // transparent.
    final int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
    return new PorterDuffColorFilter(color, tintMode);
  }

  /**
   * Drops the time of day in UTC: 90,000,000 ms, which is 25 hours, becomes 86,400,000, the start
   * of that UTC day.
   */
  public static long truncateToUtcDay(long timeInMilliseconds) {
    Calendar calendar = getEmptyUtcCalendar();
    calendar.setTimeInMillis(timeInMilliseconds);
    return getUtcDayCalendar(calendar).getTimeInMillis();
  }

  public static void checkArgument(boolean c) {
    if (!c) throw new IllegalArgumentException();
  }

  public static Component<?> createLibraryComponent(String libraryName, String version) {
    return LibraryVersionComponent.create(libraryName, version);
  }

  public static Animator createCircularRevealAnimator(CircularRevealWidget circularRevealWidget, float x, float y, float endRadius) {
    return CircularRevealCompat.createCircularReveal(circularRevealWidget, x, y, endRadius);
  }

  /**
   * Mode 1 gives a cut corner; 0 and every other value give a rounded one.
   */
  public static CornerTreatment createEdgeTreatment(int cutoutMode) {
    switch (cutoutMode) {
      case 0:
      default:
        return new RoundedCornerTreatment();
      case 1:
        return new CutCornerTreatment();
    }
  }

  public static String getKotlinVersion() {
    return KotlinDetector.detectVersion();
  }

  /**
   * Math.hypot avoids the overflow of squaring large differences; from (0,0) to (3,4) it gives 5.
   */
  public static float distance(float x1, float y1, float x2, float y2) {
    final float x = x2 - x1;
    final float y = y2 - y1;
    return (float) Math.hypot(x, y);
  }

  /**
   * Like getThemeDataOrThrow but returns the default for an unresolved attribute, without checking
   * the value's type.
   */
  public static int getThemeDataOrDefault(Context context, int id, int defaultValue) {
    TypedValue value = resolveThemeValue(context, id);
    if (value != null) {
      return value.data;
    }
    return defaultValue;
  }

  public static int getThemeDataForView(View view, int id) {
    return getThemeDataOrThrow(
        view.getContext(), id, view.getClass().getCanonicalName());
  }

  public static ColorStateList getColorStateList(
      Context context, TypedArray a, int index) {
    // A resource reference is loaded through AppCompatResources first; when absent or unresolved, the typed
    // array's own value is used.
    if (a.hasValue(index)) {
      int resourceId = a.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }
    return a.getColorStateList(index);
  }

  public static ColorStateList getColorStateListFromAppearance(
      Context context, TintTypedArray a, int index) {
    if (a.hasValue(index)) {
      int resourceId = a.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }
    return a.getColorStateList(index);
  }

  /**
   * Keeps only the year, month and day of the given instant as seen in UTC, not in the input's
   * zone, with every time field cleared to midnight.
   */
  public static Calendar getUtcDayCalendar(Calendar calendar) {
    Calendar utc = getUtcCalendar(calendar);
    Calendar result = getEmptyUtcCalendar();
    result.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
    return result;
  }

  /**
   * Prefers AppCompatResources for a resource reference, falling back to the typed array's own
   * drawable when the id is 0 or loading gives null.
   */
  public static Drawable getDrawable(Context context, TypedArray a, int index) {
    if (a.hasValue(index)) {
      int resourceId = a.getResourceId(index, 0);
      if (resourceId != 0) {
        Drawable value = AppCompatResources.getDrawable(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }
    return a.getDrawable(index);
  }

  /**
   * Sums the elevation of ancestors only, not the view itself, stopping at the first parent that
   * is not a View; parents at 4 and 2 give 6.
   */
  public static float getAccumulatedElevation(View view) {
    float elevation = 0f;
    ViewParent vp = view.getParent();
    while (vp instanceof View) {
      elevation += ((View) vp).getElevation();
      vp = vp.getParent();
    }
    return elevation;
  }

  public static TimeZone getUtcTimeZone() {
    return TimeZone.getTimeZone("UTC");
  }

  /**
   * Today is the UTC date of the current instant, which can differ from the local date near
   * midnight.
   */
  public static Calendar getTodayUtcCalendar() {
    return getUtcDayCalendar(Calendar.getInstance());
  }

  public static Calendar getEmptyUtcCalendar() {
    return getUtcCalendar(null);
  }

  /**
   * A null input gives a calendar with all fields cleared, so only fields set afterwards count;
   * otherwise the same instant in UTC.
   */
  public static Calendar getUtcCalendar(Calendar calendar) {
    Calendar utc = Calendar.getInstance(getUtcTimeZone());
    if (calendar == null) {
      utc.clear();
    } else {
      utc.setTimeInMillis(calendar.getTimeInMillis());
    }
    return utc;
  }

  public static boolean isRtl(View view) {
    return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
  }

  /**
   * Scales the color's own alpha by the factor, then composites it over the background; a color
   * with alpha 200 and factor 0.5 is drawn at alpha 100.
   */
  public static int blendColorWithAlpha(int backgroundColor, int color, float alpha) {
    int scaledAlpha = Math.round(alpha * Color.alpha(color ));
    return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color , scaledAlpha), backgroundColor);
  }

  /**
   * Builds an OkHttp request from the ApiRequest and returns an Observable that sends it only when
   * subscribed, mapping the response with ApiResponseMapper. Each call builds a new client with 30
   * second timeouts, certificate pinning and ErrorInterceptor.
   */
  public static Observable<ApiResult> performRequest(ApiRequest apiRequest) {
    OkHttpClient httpClient = new OkHttpClient();
    OkHttpClient.Builder builder = httpClient.newBuilder();
    builder.connectTimeout(30L, TimeUnit.SECONDS);
    builder.readTimeout(30L, TimeUnit.SECONDS);

    // Hosts matching the wildcard pattern must present a certificate whose SHA-256 key hash is in
    // this array; other hosts are not pinned.
    String[] certificates = {"sha256/9/P2J9CzdYuEk7bzwOIN5NCxVc55SepPJ/UslqVeHiQ="};
    CertificatePinner.Builder pinSetList = new CertificatePinner.Builder();
    for (String pinItem : certificates) {
      pinSetList.add("*.backend.example", pinItem);
    }

    CertificatePinner pinSet = pinSetList.build();

    builder.certificatePinner(pinSet);

    builder.addInterceptor(ErrorInterceptor.instance);
    OkHttpClient okHttpClient = builder.build();

    String apiUrl = null;
    StringBuilder urlBuilder = new StringBuilder();
    // Ids other than 201, 202 and 203 leave the base URL null: the request then ends in an error.
    switch (apiRequest.getApiId()) {
      case 201:
        apiUrl = System.getProperty("pls.contact.id.url", "https://id.backend.example/");
        break;
      case 202:
      case 203:
        apiUrl = System.getProperty("pls.contact.gateway.url", "https://gateway.backend.example/");
        break;
    }
    urlBuilder.append(apiUrl);
    urlBuilder.append(apiRequest.getPath());
    String url = urlBuilder.toString();

    HashMap<String, String> headers = apiRequest.getHeaders();
    ArrayList<String> headersList = new ArrayList<String>(20);
    // Null-valued entries are skipped and the rest trimmed and flattened as name, value pairs, so
    // the array passed to Headers.of always has even length.
    for (String name : headers.keySet()) {
      String value = headers.get(name);
      if (value != null) {
        headersList.add(name);
        headersList.add(value.trim());
        }
      }
    int size = headersList.size();
    String[] headerArray = headersList.toArray(new String[size]);


    int errorCode = apiRequest.getErrorCode();
    RequestBody body = null;
    // Only code 401 attaches a JSON body and so makes a POST; 402 and any other value leave the
    // body null, and Request.Builder then defaults to GET.
    switch (errorCode) {
      case 402:
        break;
      case 401:
        body = RequestBody.create(MediaType.get("application/json"), apiRequest.getBodyBytes());
        break;
    }


    Request request;
    // Yields an error stream in place of a request when there is no base URL.
    if (apiUrl == null) {
      return Observable.error(new Exception("Wrong HTTPResponse"));
    }
    if (body == null) {
      Request.Builder requestBuilder = new Request.Builder();
      requestBuilder.headers(Headers.of(headerArray));
      requestBuilder.url(url);
      request = requestBuilder.build();
    } else {
      Request.Builder requestBuilder = new Request.Builder();
      requestBuilder.headers(Headers.of(headerArray));
      requestBuilder.url(url);
      requestBuilder.method("POST", body);
      request = requestBuilder.build();
    }

    apiRequest.getParams();
    apiRequest.getHeaders();
    ExecuteCall call = new ExecuteCall(okHttpClient, request);
    Observable<ApiResult> results;
    // fromCallable defers the network call until subscription, and each subscriber runs it again.
    results = Observable.fromCallable(call).flatMap(new ApiResponseMapper(request));
    return results;
  }

  /**
   * Maps the listed integer codes to PorterDuff modes, for example 14 to MULTIPLY; any other code,
   * such as 7, returns defaultMode.
   */
  public static PorterDuff.Mode getPorterDuffMode(int tintMode, PorterDuff.Mode defaultMode) {
    switch (tintMode) {
      case 3:
        return PorterDuff.Mode.SRC_OVER;
      case 5:
        return PorterDuff.Mode.SRC_IN;
      case 9:
        return PorterDuff.Mode.SRC_ATOP;
      case 14:
        return PorterDuff.Mode.MULTIPLY;
      case 15:
        return PorterDuff.Mode.SCREEN;
      case 16:
        return PorterDuff.Mode.ADD;
      default:
        return defaultMode;
    }
  }

  /**
   * Fraction 0 gives startValue and 1 gives endValue; 0.25 between 0 and 8 gives 2, and values
   * outside 0 to 1 extrapolate.
   */
  public static float lerp(float startValue, float endValue, float fraction) {
    return (1.0f - fraction) * startValue + fraction * endValue;
  }

  /**
   * Returns 0 for 200 to 299 and for 400 to 499, and 1 otherwise: 204 gives 0, 302 gives 1, 404
   * gives 0 and 500 gives 1.
   */
  public static int getStatusCategory(int status) {
    if (status >= 200 && status <= 299) {
      return 0;
    }
    if (status >= 300 && status <= 399) {
      return 1;
    }
    return (status < 400 || status > 499) ? 1 : 0;
  }

}
