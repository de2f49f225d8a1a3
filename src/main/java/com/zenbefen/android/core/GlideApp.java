/*
 * Returns the GlideRequests for a context: the request manager that Glide itself returns when it
 * already is of that type, and otherwise one shared instance that is built lazily over the
 * application context.
 */
package com.zenbefen.android.core;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Entry point to Glide that hands out {@link GlideRequests}, so that requests are typed as
 * {@link GlideRequest}.
 * <p>
 * When Glide was set up with a request-manager factory that builds GlideRequests, the one Glide
 * gives for the context (bound to its activity or fragment) is used. Otherwise one GlideRequests
 * for the whole application is used: its requests live as long as the application and are
 * cleared by the callers (clear(view)), as the image loaders here do.
 */
public final class GlideApp {

    /**
     * Built once and kept for the life of the process; a second call with another context still
     * gets this same instance.
     */
    private static GlideRequests applicationRequests;

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        RequestManager manager = Glide.with(context);
        if (manager instanceof GlideRequests) {
            return (GlideRequests) manager;
        }
        // Falls back to the given context when getApplicationContext returns null.
        return applicationRequests(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Synchronized so that two first calls racing each other build only one instance.
     */
    private static synchronized GlideRequests applicationRequests(Context appContext) {
        if (applicationRequests == null) {
            applicationRequests = new GlideRequests(Glide.get(appContext), new ApplicationLifecycle(),
                    new NoDescendants(), appContext);
        }
        return applicationRequests;
    }

    /** The application is always started: listeners start at once and never stop. */
    private static final class ApplicationLifecycle implements Lifecycle {
        @Override
        public void addListener(LifecycleListener listener) {
            // Each listener is started the moment it registers, so requests of the shared instance
            // run at once and Glide never pauses them.
            listener.onStart();
        }

        @Override
        public void removeListener(LifecycleListener listener) {
            // nothing to stop: the application does not end while the app runs
        }
    }

    private static final class NoDescendants implements RequestManagerTreeNode {
        @Override
        public Set<RequestManager> getDescendants() {
            // The shared instance has no child request managers.
            return Collections.emptySet();
        }
    }
}
