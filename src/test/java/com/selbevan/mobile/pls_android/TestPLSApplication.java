package com.selbevan.mobile.pls_android;

import android.provider.Settings;

import android.security.keystore.stub.AndroidKeyStoreProvider;

import app.session.EntityCache;
import app.session.FontCache;
import app.session.LocationTracker;
import app.session.SessionManager;

import java.security.Security;

/**
 * The device around the app, for Robolectric, which uses this class in place of PLSApplication (its
 * name is "Test" + the application's): the device's ANDROID_ID, its AndroidKeyStore (the stand-in
 * provider), and a JVM named as Android's, so that Retrofit and OkHttp take their Android platform
 * and call back on the main looper. Each test is a new process: the app's singletons of an earlier
 * test are dropped. Then the app starts as it does on a device.
 */
public class TestPLSApplication extends PLSApplication {

    static {
        System.setProperty("java.vm.name", "Dalvik");
        // The check keeps the provider from being added twice if this class is initialized again
        // in the same JVM.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    @Override
    public void onCreate() {
        // A fixed ANDROID_ID, so anything the app derives from it is the same on every run.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c8a91d27e4b06");
        // Cleared before super.onCreate, so the app builds fresh singletons as it would at a first
        // start.
        FontCache.instance = null;
        SessionManager.instance = null;
        EntityCache.instance = null;
        LocationTracker.instance = null;
        super.onCreate();
    }
}
