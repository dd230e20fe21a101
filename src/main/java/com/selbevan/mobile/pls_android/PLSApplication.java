/*
 * At process start, fills the static instance slots of the font, session, entity and location
 * holders, adds a new service container to the shared state, and routes errors that reach RxJava's
 * global hook to the common error handler.
 */
package com.selbevan.mobile.pls_android;

import android.app.Application;

import app.common.ErrorHandler;
import app.session.EntityCache;
import app.session.FontCache;
import app.session.LocationTracker;
import app.session.SessionManager;
import app.core.ServiceContainer;
import app.core.SharedState;
import io.reactivex.plugins.RxJavaPlugins;

public class PLSApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Each holder is built only when its slot is still null, so a slot that was already filled
        // earlier in the same process is kept rather than replaced.
        if (FontCache.instance == null) {
            FontCache.instance = new FontCache(this);
        }
        
        if (SessionManager.instance == null) {
            SessionManager.instance = new SessionManager(this);
        }

        if (EntityCache.instance == null) {
            EntityCache.instance = new EntityCache();
        }

        if (LocationTracker.instance == null) {
            LocationTracker.instance = new LocationTracker(this);
        }

        ServiceContainer serviceContainer = new ServiceContainer();
        SharedState.state.entries.add(serviceContainer);

        RxJavaPlugins.setErrorHandler(ErrorHandler.instance);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
