package com.valnetro.biec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valnetro.biec.Registration.AppConfig;
import com.valnetro.biec.Registration.AppController;
import com.valnetro.biec.Registration.SharedPreference;
import com.valnetro.biec.backend.BackendServer;
import com.valnetro.biec.biec.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the tests and the start share: the backend stand-in, waiting for Volley, a registered start. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend stand-in and points AppConfig's URLs at it. */
    public static BackendServer startBackend() throws Exception {
        BackendServer backend = new BackendServer();
        String base = backend.start();
        // These static fields are overwritten, so this must run before the code under test reads
        // AppConfig's URLs.
        AppConfig.IMAGE_BASE_URL = base;
        AppConfig.EVENTS_URL = base + "/events/listexibition";
        AppConfig.GALLERY_URL = base + "/events/listgallery";
        AppConfig.Login_URL = base + "/events/registration";
        return backend;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, so a condition that never holds fails after ten seconds
        // rather than hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out");
            }
            // Idling the main looper delivers posted work such as Volley responses, and the sleep
            // gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Launches MainActivity as Android would, after a registration. */
    public static MainActivity startRegistered() {
        // This key and value mark the app as registered; write them before setup(), which runs
        // onCreate.
        SharedPreference.writeString(AppController.getInstance(), "LoginKey", "Login");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
