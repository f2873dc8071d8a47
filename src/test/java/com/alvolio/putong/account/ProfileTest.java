/*
 * Exercises profile edits against a GameServer. The avatar is chosen from a BottomSheet, camera
 * and gallery results are fed back through Robolectric's activity shadow, and the uploads are
 * checked in the server's Uploads record. Nickname, gender and birthday are set through their own
 * screens and a date picker fragment. The signature and location use a faked GPS fix and geocoder.
 * choose, picker and hasImage reach into dialogs, fragments and Fresco views that the tests can't
 * reach by id alone.
 */
package com.alvolio.putong.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.GridView;

import com.alvolio.putong.R;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;
import com.alvolio.putong.host.ShadowGeocoder;
import com.alvolio.putong.social.SocialWritingTest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

import gameserver.Account;
import gameserver.GameServer;
import gameserver.Uploads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Profile edits: avatar, nickname, gender, birthday, signature and location. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The address line the geocoder returns for the faked fix, which must appear in the edit
     * field, on the account and in the drawer.
     */
    private static final String ADDRESS = "上海市黄浦区人民大道200号";

    private GameServer server;

    @Before
    public void setUp() {
        server = new GameServer().start().useAsProxy();
        AppProcess.fresh();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void avatarFromTheSheetIsUploadedAndShown() throws IOException {
        // Installs SocialWritingTest.Gallery under MediaStore's authority before the avatar flow
        // starts.
        Robolectric.setupContentProvider(SocialWritingTest.Gallery.class, MediaStore.AUTHORITY);
        Account ivy = server.accounts.create("ivy", "secret");
        Activity main = Host.signedIn(server, ivy);
        Activity profile = Host.open(main, R.id.sd_avatar);
        profile.findViewById(R.id.civ_avatar).performClick();
        choose("拍照");
        // The first camera request is cancelled with no data, and the profile must still accept a
        // second choice after that.
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        profile.findViewById(R.id.civ_avatar).performClick();
        choose("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = png(new File(Host.device().getCacheDir(), "photo.png"), Color.MAGENTA);
        // The gallery result carries a file Uri to a magenta PNG written in the device cache.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.until(() -> !ivy.avatarUrl.isEmpty());
        Uploads.Upload upload = server.uploads.get(ivy.avatarUrl);
        // The uploaded bytes must equal the file exactly. Owner and userToken tie the upload to
        // ivy's session.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), upload.bytes);
        assertSame(ivy, upload.owner);
        assertEquals(ivy.userToken, upload.userToken);
        // The new avatar must show in both the profile and the main screen's sd_avatar.
        Host.until(() -> hasImage(profile) && hasImage(main));

        // the camera writes its photo where it is told and hands back no data
        String picked = ivy.avatarUrl;
        profile.findViewById(R.id.civ_avatar).performClick();
        choose("拍照");
        camera = shadowOf(profile).getNextStartedActivityForResult();
        // The camera hands back null data, so the test writes a cyan PNG at the EXTRA_OUTPUT path
        // the app supplied, and the app must read that file.
        File shot = png(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.CYAN);
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Host.until(() -> !ivy.avatarUrl.equals(picked));
        assertArrayEquals(Files.readAllBytes(shot.toPath()), server.uploads.get(ivy.avatarUrl).bytes);
    }

    private static File png(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // Each photo gets its own solid colour, so the two uploads differ in bytes.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void nicknameGenderAndBirthdayShowOnTheProfile() {
        Account hank = server.accounts.create("hank", "secret");
        Activity main = Host.signedIn(server, hank);
        Activity profile = Host.open(main, R.id.sd_avatar);
        Activity rename = Host.open(profile, R.id.tv_nickname);
        Host.type(rename, R.id.et_nickname, "汉克");
        rename.findViewById(R.id.rest_nickname_confirm).performClick();
        Host.until(rename::isFinishing);
        // The nickname must reach the main screen, not only the rename screen.
        Host.until(() -> "汉克".equals(Host.text(main, R.id.tv_name)));

        Activity gender = Host.open(profile, R.id.tv_sex);
        gender.findViewById(R.id.btn_man).performClick();
        Host.until(gender::isFinishing);
        assertEquals("男", hank.gender);

        profile.findViewById(R.id.tv_birthday).performClick();
        // The fragment under tag "111" and its dialog appear asynchronously, so the test waits for
        // both.
        Host.until(() -> picker(profile) != null && picker(profile).getDialog() != null);
        // The month is zero-based: 0 is January. The app shows it unpadded, as "1995-1-7".
        picker(profile).onDayOfMonthSelected(1995, 0, 7);
        picker(profile).getDialog().findViewById(R.id.done).performClick();
        Host.until(() -> "1995-1-7".equals(Host.text(profile, R.id.tv_birthday)));
        assertEquals("1995-1-7", hank.birthday);

        // Opening the profile again from main shows that the values persisted beyond the first
        // profile screen.
        Activity again = Host.open(main, R.id.sd_avatar);
        assertEquals("汉克", Host.text(again, R.id.tv_nickname));
        assertEquals("男", Host.text(again, R.id.tv_sex));
        assertEquals("1995-1-7", Host.text(again, R.id.tv_birthday));
    }

    @Test
    public void signatureAndTheDevicesLocationShowInTheDrawer() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // The GPS fix and geocoder place are set first, and AppProcess.fresh is called again
        // afterwards, so the app is reset only once both exist.
        shadowOf((LocationManager) Host.device().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address place = new Address(Locale.CHINA);
        place.setLatitude(31.23);
        place.setLongitude(121.47);
        place.setAddressLine(0, ADDRESS);
        ShadowGeocoder.addPlace(place);
        AppProcess.fresh();
        Account gina = server.accounts.create("gina", "secret");
        Activity main = Host.signedIn(server, gina);
        Activity edit = Host.open(main, R.id.tv_signature);
        // The location field fills from the geocoder before anything is typed.
        Host.until(() -> ADDRESS.equals(Host.text(edit, R.id.et_location)));
        Host.type(edit, R.id.et_signature, "今天也要加油");
        edit.findViewById(R.id.tv_done).performClick();
        Host.until(edit::isFinishing);
        assertEquals("今天也要加油", gina.signature);
        assertEquals(ADDRESS, gina.location);
        Host.until(() -> "今天也要加油".equals(Host.text(main, R.id.tv_signature)));
        assertEquals(ADDRESS, Host.text(main, R.id.tv_location));
    }

    /** Taps an entry of the BottomSheet that is showing. */
    private static void choose(String title) {
        // The sheet is the most recent dialog. Its entries are matched by MenuItem title, and the
        // test fails if none matches, including when the adapter is empty.
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) sheet.findViewById(R.id.bottom_sheet_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof MenuItem && title.equals(((MenuItem) item).getTitle().toString())) {
                // The item click is performed with a null view, passing only the position and the
                // adapter's id.
                grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
                return;
            }
        }
        fail("no entry " + title);
    }

    private static DatePickerDialog picker(Activity activity) {
        // Returns null until the date picker fragment has been added under tag "111".
        return (DatePickerDialog) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("111");
    }

    private static boolean hasImage(Activity activity) {
        // True once the Fresco hierarchy of that activity's sd_avatar holds an image.
        return ((SimpleDraweeView) activity.findViewById(R.id.sd_avatar)).getHierarchy().hasImage();
    }
}
