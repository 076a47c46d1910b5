/*
 * Covers the first-run registration screen, reached the way a fresh install reaches it:
 * MainActivity launches with no saved LoginKey and the activity it starts is built. A
 * BackendServer runs around each test and records posted registrations. The tests check a valid
 * post, the saved LoginKey and the hand-off back to MainActivity. They also check field errors for
 * empty and malformed input, the toast for an error reply and the no-network message.
 */
package com.valnetro.biec.Registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.valnetro.biec.Events.EventsFragment;
import com.valnetro.biec.R;
import com.valnetro.biec.TestSupport;
import com.valnetro.biec.backend.BackendServer;
import com.valnetro.biec.biec.MainActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** LoginFragment as MainActivity opens it on a fresh install. */
    private LoginFragment openRegistration() {
        // LoginKey is unset here, so MainActivity starts LoginFragment and finishes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started Intent names LoginFragment, which is built here as an Activity.
        return Robolectric.buildActivity(LoginFragment.class, next).setup().get();
    }

    private static void fill(LoginFragment login, String name, String phone, String email) {
        ((EditText) login.findViewById(R.id.EditLoginFullName)).setText(name);
        ((EditText) login.findViewById(R.id.EditLoginPhoneNum)).setText(phone);
        ((EditText) login.findViewById(R.id.EditLoginEmailId)).setText(email);
    }

    private static CharSequence error(LoginFragment login, int id) {
        // Errors sit on the TextInputLayout wrapper, not on the EditText, and are null when the
        // field passes.
        return ((TextInputLayout) login.findViewById(id)).getError();
    }

    @Test
    public void validRegistrationIsPostedSavedAndOpensEvents() throws Exception {
        // Puts a1b2c3 into secure settings before the screen opens. The post carries it as
        // device_id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        LoginFragment login = openRegistration();
        fill(login, "Asha Rao", "9876543210", "asha@example.com");
        login.findViewById(R.id.LoginBtn).performClick();
        // The toast appears only after the backend replies, so the test waits for it.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Thank you Asha Rao, you are registered", ShadowToast.getTextOfLatestToast());
        Map<String, String> posted = backend.registrations().get(0);
        assertEquals("Asha Rao", posted.get("full_name"));
        assertEquals("9876543210", posted.get("phone_number"));
        assertEquals("asha@example.com", posted.get("email_id"));
        assertEquals("a1b2c3", posted.get("device_id"));
        // LoginKey now holds Login, the value MainActivity checks to skip registration.
        assertEquals("Login", SharedPreference.readString(login, "LoginKey", null));

        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The MainActivity started by registration opens with Events in the container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof EventsFragment);
    }

    @Test
    public void invalidInputShowsErrorsAndSendsNothing() {
        LoginFragment login = openRegistration();
        login.findViewById(R.id.LoginBtn).performClick();
        // With every field empty, the name, email and phone errors all appear from a single click.
        assertEquals(login.getString(R.string.name_error), error(login, R.id.textInFullName));
        assertEquals(login.getString(R.string.emailid_error), error(login, R.id.textInEmailId));
        assertEquals(login.getString(R.string.phoneNum_error), error(login, R.id.textInPhoneNumber));

        // A nine-digit phone number and an email with no dot after the @ fail the format checks.
        fill(login, "Asha Rao", "987654321", "asha@example");
        login.findViewById(R.id.LoginBtn).performClick();
        assertEquals(login.getString(R.string.validEmail_error), error(login, R.id.textInEmailId));
        assertEquals(login.getString(R.string.phoneDigitNum_error), error(login, R.id.textInPhoneNumber));

        // Valid fields but no device id: still nothing is sent.
        fill(login, "Asha Rao", "9876543210", "asha@example.com");
        login.findViewById(R.id.LoginBtn).performClick();
        // A valid email clears its earlier error.
        assertNull(error(login, R.id.textInEmailId));
        // No dialog and no recorded post show that no request was started.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(backend.registrations().isEmpty());
    }

    @Test
    public void errorReplyIsToastedAndNothingSaved() throws Exception {
        LoginFragment login = openRegistration();
        fill(login, "Asha Rao", "9876543210", "asha@example.com");
        ((EditText) login.findViewById(R.id.EditLoginDeviceId)).setText(" ");
        login.findViewById(R.id.LoginBtn).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        // The toast shows the reply's message text.
        assertEquals("Missing device_id", ShadowToast.getTextOfLatestToast());
        assertNull(SharedPreference.readString(login, "LoginKey", null));
        // On an error reply, no LoginKey is saved and no activity is started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void noNetworkIsToasted() {
        LoginFragment login = openRegistration();
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager now reports no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        fill(login, "Asha Rao", "9876543210", "asha@example.com");
        login.findViewById(R.id.LoginBtn).performClick();
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        // No loader dialog appears, so the check runs before any request is started.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
