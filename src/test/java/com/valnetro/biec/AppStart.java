/*
 * Runs as a Robolectric JUnit test that plays a real launch. After MainActivity is set up, every
 * activity it starts is built from its recorded Intent until none is left, so the final screen is
 * wherever the start-up redirects land. The decor view tree is then walked to print its visible
 * text and drawn onto a bitmap.
 */
package com.valnetro.biec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetro.biec.backend.BackendServer;
import com.valnetro.biec.biec.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (run by name: mvn -B test -Dtest=AppStart): starts the backend stand-in, launches
 * MainActivity as Android would, follows the activity it starts, prints what the screen shows and
 * saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = TestSupport.startBackend();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An unregistered launch goes from MainActivity to LoginFragment. A registered launch
        // starts nothing, so the loop body never runs.
        while (next != null) {
            // The component class name from the Intent is loaded and checked as an Activity.
            // setup() then creates, starts and resumes it with that Intent.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour for the
        // PNG.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // The quality of 100 has no effect here because PNG is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
        backend.stop();
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextInputLayout) {
            TextInputLayout field = (TextInputLayout) view;
            // Prints the hint and any error, as in Field: Email [message]. The recursion below
            // then prints the EditText inside.
            System.out.println("  Field: " + field.getHint() + (field.getError() == null ? "" : " [" + field.getError() + "]"));
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getText is never null on a TextView. When the text is empty the hint is shown, and
            // when the hint is missing too nothing is printed.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
