/*
 * Acts as the launcher and host of the section screens. A launch without LoginKey equal to Login
 * hands over to the LoginFragment activity and finishes. Otherwise it wires the four section
 * buttons and, on a fresh start, adds EventsFragment as the bottom screen. The static helpers let
 * fragments swap screens, pop the back stack, show or hide a shared progress dialog and check
 * connectivity. The screen-swapping helpers work through the last registered MainActivity.
 */
package com.valnetro.biec.biec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valnetro.biec.Events.EventsFragment;
import com.valnetro.biec.Gallery.GalleryFragment;
import com.valnetro.biec.Maps.Maps;
import com.valnetro.biec.R;
import com.valnetro.biec.Registration.AppController;
import com.valnetro.biec.Registration.LoginFragment;
import com.valnetro.biec.Registration.SharedPreference;
import com.valnetro.biec.Siteplan.SiteplanFragment;

/**
 * The launcher. Sends an unregistered user to LoginFragment; otherwise shows the sections in
 * R.id.containerView, starting with Events.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only on a registered launch. replaceFragment and popCurrentFragment act through it, so
     * they need a MainActivity that has passed the LoginKey check.
     */
    private static MainActivity instance;
    /**
     * At most one progress dialog is tracked for all screens.
     */
    private static ProgressDialog loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readString defaults to null, so a missing key fails this check, and so does any value
        // other than Login.
        if (!"Login".equals(SharedPreference.readString(this, "LoginKey", null))) {
            startActivity(new Intent(this, LoginFragment.class));
            finish();
            // Returns before setContentView because this activity is finishing.
            return;
        }
        instance = this;
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnEvents).setOnClickListener(this);
        findViewById(R.id.btnGallery).setOnClickListener(this);
        findViewById(R.id.btnSiteplan).setOnClickListener(this);
        findViewById(R.id.btnDirections).setOnClickListener(this);
        if (savedInstanceState == null) {
            // On recreation the FragmentManager restores the fragment that was shown; adding
            // another would put two in the container. This first add skips the back stack, so Back
            // returns to it.
            getSupportFragmentManager().beginTransaction().add(R.id.containerView, new EventsFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Each press builds a new fragment and pushes it onto the back stack. Tapping Gallery
        // twice leaves two Gallery entries for Back to pop.
        switch (v.getId()) {
            case R.id.btnEvents:
                replaceFragment(new EventsFragment(), "Events", null);
                break;
            case R.id.btnGallery:
                replaceFragment(new GalleryFragment(), "Gallery", null);
                break;
            case R.id.btnSiteplan:
                replaceFragment(new SiteplanFragment(), "Siteplan", null);
                break;
            case R.id.btnDirections:
                replaceFragment(new Maps(), "Maps", null);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the fragment in R.id.containerView with the bundle as its arguments; Back returns.
     */
    public static void replaceFragment(Fragment fragment, String tag, Bundle args) {
        // args may be null, as onClick passes, and then the new fragment's getArguments() is null.
        fragment.setArguments(args);
        // The tag names both the fragment and its back-stack entry.
        instance.getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerView, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public static void popCurrentFragment() {
        instance.getSupportFragmentManager().popBackStack();
    }

    public static void showLoader(Activity activity) {
        // Dismisses any dialog still showing, so repeated calls do not stack two dialogs.
        hideLoader();
        loader = ProgressDialog.show(activity, null, "Please wait...", true);
    }

    public static void hideLoader() {
        // Has no effect if no dialog exists or if it was already dismissed.
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
        loader = null;
    }

    public static boolean isNetworkAvailable() {
        // Uses the Application as the context, so callers pass none; getInstance must already be
        // set.
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null info, which counts as offline.
        return info != null && info.isConnected();
    }
}
