/*
 * Opens the home screen of a logged-in shop and checks the Customer service and Settings screens
 * it leads to. Customer service shows the service phone read from the server dictionary, toggles
 * FAQ groups with a rotating indicator, and dials the phone through a confirm dialog. Settings
 * shows and clears Glide's photo cache, switches JPush off and on, and opens printer search.
 * home() stores the session in the shop field, which the test uses afterwards. Glide's static
 * instances are cleared before use so the cache lives in this test's directory.
 */
package com.melverex.deliverybusiness;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.view.activity.CustomerServiceActivity;
import com.melverex.deliverybusiness.view.activity.MainActivity;
import com.melverex.deliverybusiness.view.activity.SearchBluetoothActivity;
import com.melverex.deliverybusiness.view.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Customer service (job 15) and settings (job 16), opened from home. */
public class SettingsServiceTest extends AppTestBase {

    /**
     * Set only by home(), so it is null until that has run.
     */
    private UserInfo shop;

    private MainActivity home() throws Exception {
        shop = loggedInShop();
        MainActivity main = launch(MainActivity.class);
        // Waits for the shop name, showing the home screen has loaded the shop.
        waitUntil("shop loaded", () -> ((TextView) main.findViewById(R.id.tv_shop_name)).getText().length() > 0);
        return main;
    }

    private static void dialogClick(int id) {
        // Idling the main looper lets the work posted by the dialog click run before the next
        // check.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void faqToggleAndServicePhoneIsDialed() throws Exception {
        MainActivity main = home();
        // The expected phone comes from the same server dictionary entry the screen shows.
        String phone = call("dictionary/getByCode", shop.getAccess_token(), "code", "service_phone")
                .getJSONObject("data").getString("value");
        click(main, R.id.tv_service);
        CustomerServiceActivity service = launch(CustomerServiceActivity.class, started(main, CustomerServiceActivity.class));
        TextView tvPhone = (TextView) service.findViewById(R.id.tv_phone);
        waitUntil("service phone", () -> tvPhone.getText().toString().equals(phone));

        ExpandableListView faq = (ExpandableListView) service.findViewById(R.id.expandable_list);
        // Group 0 starts collapsed with its indicator at 0°; one click expands it and turns it to
        // 180°, a second restores both.
        assertFalse(faq.isGroupExpanded(0));
        assertEquals(0f, indicator(faq).getRotation(), 0f);
        faq.performItemClick(faq.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(faq.isGroupExpanded(0));
        assertEquals(180f, indicator(faq).getRotation(), 0f);
        faq.performItemClick(faq.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(faq.isGroupExpanded(0));
        assertEquals(0f, indicator(faq).getRotation(), 0f);

        click(service, R.id.call);
        assertEquals(phone, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_phone)).getText().toString());
        dialogClick(R.id.tv_dialog_call);
        Intent dial = nextStarted(service);
        assertEquals("tel:" + phone, dial.getData().toString());
    }

    private static View indicator(ExpandableListView faq) {
        // the group view as the adapter draws it now
        return faq.getExpandableListAdapter().getGroupView(0, faq.isGroupExpanded(0), null, faq)
                .findViewById(R.id.item_service_indicator);
    }

    /**
     * Glide keeps one instance and one disk cache per process, made for the first test's files directory;
     * image loads of earlier tests may still set them: forget them so that this test's directory is used.
     */
    private static void freshGlide() {
        // The static instances are nulled by reflection, so the next Glide use rebuilds them for
        // the current context.
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
    }

    @Test
    public void cacheClearedPushSwitchedPrinterOpened() throws Exception {
        freshGlide();
        MainActivity main = home();
        File cache = Glide.getPhotoCacheDir(main);
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached.0"))) {
            // 30000 bytes is 29.296875 KB, shown as 29.30KB; a journal of under about 100 bytes
            // keeps the 29.3x pattern.
            out.write(new byte[30000]);
        }
        click(main, R.id.tv_setting);
        SettingActivity setting = launch(SettingActivity.class, started(main, SettingActivity.class));
        TextView size = (TextView) setting.findViewById(R.id.tv_cache);
        // the file, and a journal if an image load opened the cache
        assertTrue(size.getText().toString(), size.getText().toString().matches("29\\.3\\dKB"));
        click(setting, R.id.rl_cache);
        // Cleared again so the clear-cache confirm works on a Glide built for this test's
        // directory.
        freshGlide();
        dialogClick(R.id.tv_confirm_right);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        // An empty cache shows as 0.00Byte, and the folder is left with no files.
        assertEquals("0.00Byte", size.getText().toString());
        assertEquals(0, cache.list().length);

        // Each click on the push switch toggles JPush between stopped and resumed.
        setting.findViewById(R.id.switch2).performClick();
        assertTrue(JPushInterface.isPushStopped(setting));
        setting.findViewById(R.id.switch2).performClick();
        assertFalse(JPushInterface.isPushStopped(setting));

        // The Bluetooth row opens printer search.
        click(setting, R.id.tv_bluetooth);
        assertNotNull(started(setting, SearchBluetoothActivity.class));
    }
}
