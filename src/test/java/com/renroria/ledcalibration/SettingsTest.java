/*
 * Walks the settings screen end to end in one test. SettingsActivity is opened from
 * ConnectApActivity's menu with the intent that activity started. The cache is then cleared
 * through a confirm dialog, About is opened and kept through a recreate, and Back is pressed
 * twice. Cancel must leave a planted cache file and confirm must delete it. About must show the
 * app's label and version and take over the title. After recreation About is still the fragment in
 * main_content; the first Back returns to SettingsFragment and the second finishes the activity.
 */
package com.renroria.ledcalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renroria.ledcalibration.fragment.settings.AboutFragment;
import com.renroria.ledcalibration.fragment.settings.SettingsFragment;
import com.renroria.ledcalibration.utils.AppCacheUtils;
import com.renroria.ledcalibration.utils.SocketUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ActivityController<ConnectApActivity> connect;
    private ActivityController<SettingsActivity> controller;

    @After
    public void tearDown() {
        // Cleared first, so the property is gone for later tests in the same JVM even if a destroy
        // below throws.
        System.clearProperty("robolectric.createActivityContexts");
        controller.pause().stop().destroy();
        connect.pause().stop().destroy();
        // Settings is torn down before the activity that launched it, then the SocketUtil
        // singleton is reset.
        SocketUtil.INSTANCE.reset();
    }

    @Test
    public void clearCacheAboutAndBack() throws Exception {
        // Needed before ConnectApActivity is built, as in the other tests that open it.
        TestSupport.gatewayOnLoopback();
        connect = Robolectric.buildActivity(ConnectApActivity.class).setup();
        connect.get().findViewById(R.id.iv_menu).performClick();
        // Reusing the started intent gives SettingsActivity the same extras a real launch from the
        // menu would.
        Intent intent = shadowOf(connect.get()).getNextStartedActivity();
        // BaseDialog sizes itself from its activity's display, which needs a real activity context.
        System.setProperty("robolectric.createActivityContexts", "true");
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity settings = controller.get();
        // Lets the fragment transactions and list layout queued during setup finish before views
        // are read.
        idle();

        // AppCacheUtils clears the cache directory of the first Context it was ever given.
        File cacheDir = heldContext(settings).getCacheDir();
        // mkdirs in case the directory doesn't exist yet; createNewFile returns true only when it
        // made the file, so clearing is known to have something to delete.
        cacheDir.mkdirs();
        File cached = new File(cacheDir, "cached.bin");
        assertTrue(cached.createNewFile());

        assertEquals("Settings", title(settings));
        RecyclerView list = settings.findViewById(R.id.recycler);
        // Exactly two rows: clear cache at position 0 and About at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(settings.getString(R.string.st_clear_cache), rowText(list, 0));
        assertEquals(settings.getString(R.string.st_about), rowText(list, 1));

        row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.dl_clear_cache_msg),
                ((TextView) dialog.findViewById(R.id.tv_sub_title)).getText().toString());
        // Cancel must close the dialog and keep the file; only confirm, on a fresh dialog from a
        // second tap, deletes it.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(cached.exists());
        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(cached.exists());

        // Flushes work the confirm posted before the About row is tapped.
        idle();
        row(list, 1).performClick();
        idle();
        assertTrue(shownFragment(settings) instanceof AboutFragment);
        assertEquals("About", title(settings));
        PackageManager pm = settings.getPackageManager();
        // The expected name is the package's own label, so the check follows the manifest rather
        // than a fixed string.
        String appName = pm.getApplicationInfo(settings.getPackageName(), 0).loadLabel(pm).toString();
        assertEquals(appName, text(settings, R.id.tv_app_name));
        assertEquals("1.0.3", text(settings, R.id.tv_app_version));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_back).getVisibility());

        controller.recreate(); // turned while About shows: About stays, Back still leads home
        // recreate builds a new activity instance, so the reference is fetched again and the old
        // one is no longer used.
        settings = controller.get();
        idle();
        assertTrue(shownFragment(settings) instanceof AboutFragment);
        assertEquals("About", title(settings));

        // The first Back only pops About while the activity keeps running; the second, from the
        // list, finishes it.
        settings.findViewById(R.id.iv_back).performClick();
        idle();
        assertTrue(shownFragment(settings) instanceof SettingsFragment);
        assertEquals("Settings", title(settings));
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * Reads AppCacheUtils' private context through its singleton, so the file is planted where
     * clearing looks, which can differ from settings.getCacheDir() when another Context reached
     * getInstance first.
     */
    private static Context heldContext(Context any) throws Exception {
        Field field = AppCacheUtils.class.getDeclaredField("context");
        field.setAccessible(true);
        return (Context) field.get(AppCacheUtils.getInstance(any));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object shownFragment(SettingsActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static String title(SettingsActivity settings) {
        return text(settings, R.id.tv_title);
    }

    private static String text(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so callers
        // rely on the list having been laid out by setup and idle.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }
}
