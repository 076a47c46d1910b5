/*
 * Checks what MainActivity does at launch, depending on whether a registration is stored. Without
 * a registration, it starts the activity named by LoginFragment's class and finishes itself. After
 * TestSupport.startRegistered has written the login key, it stays open with an EventsFragment in
 * the container view and starts nothing else.
 */
package com.valnetro.biec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valnetro.biec.Events.EventsFragment;
import com.valnetro.biec.Registration.LoginFragment;
import com.valnetro.biec.biec.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void unregisteredStartOpensRegistration() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void registeredStartShowsEvents() {
        MainActivity main = TestSupport.startRegistered();
        // The fragment is looked up by R.id.containerView, so the test passes only if the events
        // fragment sits in that container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof EventsFragment);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
