package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.view.ViewAnimationUtils;
import android.view.ViewParent;

import b.b.i.z0;
import b.i.k.l;
import b.i.k.q;

import c.d.a.c.x.g_2;
import c.d.a.c.x.i;
import c.d.b.j.c_2;
import c.d.b.j.d_2;
import c.d.b.j.o;
import c.d.b.k.e.k.p0;
import c.d.b.k.e.k.q0;
import c.d.b.u.e_2;
import c.d.b.u.f_2;

import app.network.request.ApiRequest;
import app.network.request.ApiResponseMapper;
import app.network.request.ErrorInterceptor;
import app.network.request.ExecuteCall;
import app.network.request.ApiResult;

import f.a0;
import f.r;
import f.u;
import f.w;
import f.z;

import kotlin.KotlinVersion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class UiUtils {
  /**
   * The set runs as long as its longest member, start delay included. A placeholder animator of
   * that length goes first in the list. Example: one with delay 100 and duration 200 next to one
   * lasting 250 gives a 300 ms placeholder. The caller's list changes: it gains one item at the
   * front.
   */
  public static void playTogetherWithLongest(AnimatorSet animatorSet, List<Animator> list) {
    long maxDuration = 0;
    for (int i = 0, listSize = list.size(); i < listSize; i++) {
      Animator animator = list.get(i);
      maxDuration = Math.max(maxDuration, animator.getStartDelay() + animator.getDuration());
    }
    Animator dummyAnimator = ValueAnimator.ofInt(0, 0);
    dummyAnimator.setDuration(maxDuration);
    list.add(0, dummyAnimator);
    animatorSet.playTogether(list);
  }

  public static TypedValue resolveThemeValue(Context context, int id) {
    TypedValue outValue = new TypedValue();
    // Returns null when the theme has no value for the attribute; callers treat that as unset.
    if (context.getTheme().resolveAttribute(id, outValue, true)) {
      return outValue;
    }
    return null;
  }

  public static boolean getThemeBoolean(Context context, int id, boolean defaultValue) {
    TypedValue value = resolveThemeValue(context, id);
    // A value that is not a boolean falls back to the default instead of reading its raw data.
    if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
      return value.data != 0;
    }
    return defaultValue;
  }

  /**
   * Throws when the theme lacks the attribute, naming the caller and the attribute's resource name
   * in the message.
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

  public static void setInterpolation(View view, float elevation) {
    Drawable bg = view.getBackground();
    if (bg instanceof g_2) {
      g_2 drawable = (g_2) bg;
      g_2.b_2 state = drawable.c_4;
      // Only a change calls w, so setting the same value again does nothing.
      if (state.o != elevation) {
        state.o = elevation;
        drawable.w();
      }
    }
  }

  public static void updateShadowElevation(View view, g_2 materialShapeDrawable) {
    c.d.a.c.o.a_2 overlayProvider = materialShapeDrawable.c_4.b;
    // Elevation is summed only while the overlay provider's flag is on; otherwise the drawable
    // keeps its value.
    if (overlayProvider != null && overlayProvider.a) {
      float accumulatedElevation = getAccumulatedElevation(view);
      g_2.b_2 state = materialShapeDrawable.c_4;
      if (state.n != accumulatedElevation) {
        state.n = accumulatedElevation;
        materialShapeDrawable.w();
      }
    }
  }

  public static PorterDuffColorFilter createTintFilter(
      Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
    // A missing tint or mode returns null, meaning no filter.
    if (tint == null || tintMode == null) {
      return null;
    }
    // A state with no matching color gives transparent.
    final int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
    return new PorterDuffColorFilter(color, tintMode);
  }

  /**
   * One worker thread and an unbounded queue run tasks in order. A shutdown hook gets the named
   * service and a two-second limit. The result cannot be reconfigured into another pool size.
   */
  public static ExecutorService createDaemonExecutor(final String name) {
    final AtomicLong atomic = new AtomicLong(1);

    ThreadFactory baseFactory = new p0(name, atomic);

    // Tasks rejected by the executor are silently dropped.
    RejectedExecutionHandler discardPolicy = new ThreadPoolExecutor.DiscardPolicy();

    final ThreadPoolExecutor executor =
        new ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), baseFactory, discardPolicy);

    final ExecutorService service = Executors.unconfigurableExecutorService(executor);
    final long terminationTimeout = 2;
    final TimeUnit timeUnit = TimeUnit.SECONDS;

    Runtime.getRuntime()
        .addShutdownHook(
            new Thread(
                new q0(name, service, terminationTimeout, timeUnit),
                "Crashlytics Shutdown Hook for " + name));

    return service;
  }

  public static long truncateToUtcDay(long timeInMilliseconds) {
    // Starts from a cleared UTC calendar, so only the set instant counts and the time of day is
    // then dropped. Example: 1.5 days in milliseconds gives the start of that UTC day, one day in.
    Calendar calendar = getEmptyUtcCalendar();
    calendar.setTimeInMillis(timeInMilliseconds);
    return getUtcDayCalendar(calendar).getTimeInMillis();
  }

  public static void checkArgument(boolean c) {
    if (!c) throw new IllegalArgumentException();
  }

  public static d_2<?> createLibraryComponent(String libraryName, String version) {
    c.d.b.u.a_2 libraryVersion = new c.d.b.u.a_2(libraryName, version);

    d_2.b_2 builder = d_2.a(e_2.class);
    builder.d = 1;
    builder.c(new c_2(libraryVersion));
    return builder.b();
  }

  public static Animator createCircularRevealAnimator(c.d.a.c.l.c_2 circularRevealWidget, float x, float y, float endRadius) {
    // The reveal-info animator and the platform reveal run together, both ending at the given
    // radius.
    ObjectAnimator revealInfoAnimator = ObjectAnimator.ofObject(circularRevealWidget, c.d.a.c.l.c_2.c_3.a, c.d.a.c.l.c_2.b_2.b, new c.d.a.c.l.c_2.e_2[] {new c.d.a.c.l.c_2.e_2(x, y, endRadius)});
    c.d.a.c.l.c_2.e_2 revealInfo = circularRevealWidget.getRevealInfo();
    // The current reveal info is required because its radius is where the platform reveal starts.
    if (revealInfo == null) throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
    float endRadius2 = revealInfo.c;
    Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal((View) circularRevealWidget, (int) x, (int) y, endRadius2, endRadius);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(revealInfoAnimator, circularRevealAnimator);
    return animatorSet;
  }

  public static c.d.a.c.x.d_2 createEdgeTreatment(int cutoutMode) {
    // Any mode but 1 takes the default case, the same as 0.
    switch (cutoutMode) {
      case 0:
      default:
        return new i();
      case 1:
        return new c.d.a.c.x.e_2();
    }
  }

  public static String getKotlinVersion() {
    String res;
    // Kotlin's stdlib may be missing at run time; then the version is null instead of an error.
    try {
      res = KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError exception) {
      return null;
    }
    return res;
  }

  public static float distance(float x1, float y1, float x2, float y2) {
    final float x = x2 - x1;
    final float y = y2 - y1;
    return (float) Math.hypot(x, y);
  }

  public static d_2<?> createContextComponent(
      String libraryName, c.d.b.u.g_2<Context> contextProvider) {
    d_2.b_2 builder = d_2.a(e_2.class);
    builder.d = 1;
    builder.a(new o(Context.class, 1, 0));
    builder.c(new f_2(libraryName, contextProvider));
    return builder.b();
  }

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
    // A resource reference is loaded through a_2 first; when absent or unresolved, the typed
    // array's own value is used.
    if (a.hasValue(index)) {
      int resourceId = a.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList value = b.b.d.a.a_2.a(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }
    return a.getColorStateList(index);
  }

  public static ColorStateList getColorStateListFromAppearance(
      Context context, z0 a, int index) {
    if (a.b_4.hasValue(index)) {
      int resourceId = a.b_4.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList value = b.b.d.a.a_2.a(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }
    return a.c(index);
  }

  public static Calendar getUtcDayCalendar(Calendar calendar) {
    Calendar utc = getUtcCalendar(calendar);
    Calendar result = getEmptyUtcCalendar();
    // Only year, month and day are set on a cleared calendar, so the time of day becomes midnight
    // UTC.
    result.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
    return result;
  }

  public static Drawable getDrawable(Context context, TypedArray a, int index) {
    if (a.hasValue(index)) {
      int resourceId = a.getResourceId(index, 0);
      if (resourceId != 0) {
        Drawable value = b.b.d.a.a_2.b(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }
    return a.getDrawable(index);
  }

  public static float getAccumulatedElevation(View view) {
    float elevation = 0f;
    ViewParent vp = view.getParent();
    // Sums elevation of every View ancestor up the tree, stopping at the first parent that is not
    // a View.
    while (vp instanceof View) {
      WeakHashMap<View, q> viewMap = l.a;
      elevation += ((View) vp).getElevation();
      vp = vp.getParent();
    }
    return elevation;
  }

  public static TimeZone getUtcTimeZone() {
    return TimeZone.getTimeZone("UTC");
  }

  public static Calendar getTodayUtcCalendar() {
    return getUtcDayCalendar(Calendar.getInstance());
  }

  public static Calendar getEmptyUtcCalendar() {
    return getUtcCalendar(null);
  }

  public static Calendar getUtcCalendar(Calendar calendar) {
    Calendar utc = Calendar.getInstance(getUtcTimeZone());
    // A null calendar gives a cleared UTC calendar, not the current time.
    if (calendar == null) {
      utc.clear();
    } else {
      utc.setTimeInMillis(calendar.getTimeInMillis());
    }
    return utc;
  }

  public static boolean isRtl(View view) {
    WeakHashMap<View, q> viewMap = l.a;
    return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
  }

  public static int blendColorWithAlpha(int backgroundColor, int colorObject, float alpha) {
    // The given alpha scales the color's own alpha before blending over the background. Example:
    // alpha 0.5 on a color with alpha 200 gives 100.
    int alpha2 = Math.round(alpha * Color.alpha(colorObject ));
    return b.i.d.a_2.a(b.i.d.a_2.c(colorObject , alpha2), backgroundColor);
  }

  public static d.b.d_2<ApiResult> performRequest(ApiRequest apiRequest) {
    w httpClient = new w();
    w.b_2 builder = new w.b_2(httpClient);
    // Connect and read timeouts are both 30 seconds.
    builder.b(30L, TimeUnit.SECONDS);
    builder.c(30L, TimeUnit.SECONDS);

    String[] certificates = {"sha256/9/P2J9CzdYuEk7bzwOIN5NCxVc55SepPJ/UslqVeHiQ="};
    List<f.f_2.b_2> pinSetList = new ArrayList<f.f_2.b_2>();
    for (String pinItem : certificates) {
      // Each pin covers subdomains of the backend host.
      pinSetList.add(new f.f_2.b_2("*.backend.example", pinItem));
    }

    f.f_2 pinSet = new f.f_2(new LinkedHashSet<>(pinSetList), null);

    builder.o = pinSet;

    builder.a(ErrorInterceptor.INSTANCE);
    w okHttpClient = new w(builder);

    String apiUrl = null;
    StringBuilder urlBuilder = new StringBuilder();
    // Ids other than 201, 202 and 203 leave the base URL null, and the StringBuilder then begins
    // with the text null.
    switch (apiRequest.getApiId()) {
      case 201:
        apiUrl = "https://id.backend.example/";
        break;
      case 202:
      case 203:
        apiUrl = "https://gateway.backend.example/";
        break;
    }
    urlBuilder.append(apiUrl);
    urlBuilder.append(apiRequest.getPath());
    String url = urlBuilder.toString();

    HashMap<String, String> headers = apiRequest.getHeaders();
    ArrayList<String> headersList = new ArrayList<String>(20);
    for (String str : headers.keySet()) {
      String value = headers.get(str);
      if (value != null) {
        // Header names and values are checked before they are added, and values are trimmed; null
        // values are skipped.
        r.a(str);
        r.b(value, str);
        headersList.add(str);
        headersList.add(value.trim());
        }
      }
    int size = headersList.size();
    String[] headerArray = headersList.toArray(new String[size]);


    int errorCod = apiRequest.getErrorCode();
    a0 body = null;
    // Only error code 401 sends a JSON body as POST; other codes send a request with no body.
    switch (errorCod) {
      case 402:
        break;
      case 401:
        body = a0.create(u.c("application/json"), apiRequest.getBodyBytes());
        break;
    }


    z request;
    // Yields an error stream in place of a request when the URL is null.
    if (url == null) {
      d.b.k.b.a_2.b_2 errorSupplier = new d.b.k.b.a_2.b_2<>(new Exception("Wrong HTTPResponse"));
      return new d.b.k.e.b.c_2<>(errorSupplier);
    }
    if (body == null) {
      z.a_2 builder1 = new z.a_2();
      r.a_2 builder2 = new r.a_2();
      Collections.addAll(builder2.a, headerArray);
      builder1.c_4 = builder2;
      builder1.e(url);
      request = builder1.a();
    } else {
      z.a_2 builder1 = new z.a_2();
      r.a_2 builder2 = new r.a_2();
      Collections.addAll(builder2.a, headerArray);
      builder1.c_4 = builder2;
      builder1.e(url);
      builder1.d("POST", body);
      request = builder1.a();
    }

    apiRequest.getParams();
    apiRequest.getHeaders();
    ExecuteCall fromServer = new ExecuteCall(okHttpClient, request);
    d.b.d_2<ApiResult> fromServer1;
    // Runs the call and maps each response through ApiResponseMapper for this request.
    fromServer1 = new d.b.k.e.b.e_2<>(fromServer).c(new ApiResponseMapper(request));
    return fromServer1;
  }

  public static PorterDuff.Mode getPorterDuffMode(int tintMode, PorterDuff.Mode defaultMode) {
    // Unlisted codes give the caller's default mode.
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

  public static float lerp(float startValue, float endValue, float fraction) {
    // Fractions outside 0 to 1 extrapolate past the end values. Example: from 10 to 20 at 0.25
    // gives 12.5.
    return (1.0f - fraction) * startValue + fraction * endValue;
  }

  public static int getStatusCategory(int status) {
    // 2xx returns 0, 3xx returns 1, 4xx returns 0, and all other codes return 1.
    if (status >= 200 && status <= 299) {
      return 0;
    }
    if (status >= 300 && status <= 399) {
      return 1;
    }
    return (status < 400 || status > 499) ? 1 : 0;
  }

}
