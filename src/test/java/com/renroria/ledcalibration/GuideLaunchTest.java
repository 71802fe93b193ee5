/*
 * Checks the first-run guide and what a later launch does. launch() follows the manifest's
 * launcher intent, so the test reaches GuideActivity the way Android does. The SharedPreferences
 * flag written by the enter button is what makes the second launch skip the guide.
 */
package com.renroria.ledcalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideLaunchTest {

    /** Starts the app as Android does: the launcher intent that the manifest declares. */
    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's Application class must be the app's own.
        assertTrue(app instanceof AppApplication);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolves the class by name from the intent, so whichever launcher the manifest names is
        // the one built.
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void firstLaunchShowsGuidePagesAndEnterOpensConnectScreen() throws Exception {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        ViewPager2 pager = guide.findViewById(R.id.viewPager);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, which gives access
        // to the page views.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        int[] titles = {R.string.guide_1_title, R.string.guide_2_title, R.string.guide_3_title};
        int[] dots = {R.id.rb_0, R.id.rb_1, R.id.rb_2};
        assertEquals(3, pager.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Jumps without animation; the idle then lays the page out so its holder can be found.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            android.view.View page = pages.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(guide.getString(titles[i]),
                    ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            // The dot for page i is the checked one.
            assertTrue(((RadioButton) page.findViewById(dots[i])).isChecked());
        }
        pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_enter).performClick();

        // A default of true means a missing key fails. The enter tap must have stored false under
        // isFirstLaunch in MyPrefs.
        assertFalse(guide.getSharedPreferences("MyPrefs", 0).getBoolean("isFirstLaunch", true));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ConnectApActivity.class.getName(), next.getComponent().getClassName());
        // The guide closes itself after opening the connect screen.
        assertTrue(guide.isFinishing());

        // Preferences persist within the test, so this launch finishes at once and forwards to the
        // connect screen without showing the guide.
        Activity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(ConnectApActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
