/*
 * Runs one-key registration from the login screen. Gallery is registered as MediaStore's provider
 * first, so the picture the app saves lands in a cache file the test can decode. The test counts
 * near-white pixels in horizontal bands to check where text was drawn. It then completes the
 * nickname screen with a random name, which must be one of the xing × ming combinations from the
 * assets, and checks that main shows that name and the username.
 */
package com.alvolio.putong.account;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;

import com.alvolio.putong.R;
import com.alvolio.putong.app.LoginActivity_;
import com.alvolio.putong.app.MainActivity_;
import com.alvolio.putong.app.SetNickNameActivity_;
import com.alvolio.putong.host.AppProcess;
import com.alvolio.putong.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import gameserver.Account;
import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One-key registration: the account picture in the gallery, then the first nickname. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** The device's gallery (MediaStore's provider): keeps each inserted picture in a file. */
    public static class Gallery extends ContentProvider {
        /**
         * The list index is the row id, and each file is named after its position.
         */
        final List<File> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only records a File, without writing anything. The first insert gives gallery0.jpg
            // and id 0, and the caller writes through openFile.
            pictures.add(new File(getContext().getCacheDir(), "gallery" + pictures.size() + ".jpg"));
            return ContentUris.withAppendedId(uri, pictures.size() - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The parsed id indexes pictures. An id never inserted throws
            // IndexOutOfBoundsException.
            return ParcelFileDescriptor.open(pictures.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // update reports one row changed without storing anything, delete reports none, and
            // query returns null.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    private GameServer server;
    private Gallery gallery;
    private Activity login;

    @Before
    public void setUp() {
        server = new GameServer().start().useAsProxy();
        // The provider is set before login is shown, so the app's insert during registration
        // reaches it.
        gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        login = Host.show(new Intent(AppProcess.fresh(), LoginActivity_.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void oneKeyRegistrationSavesThePictureAndSetsTheNickname() throws IOException {
        login.findViewById(R.id.btn_putong).performClick();
        Host.until(login::isFinishing);
        // The newest account is taken to be the last one in server.accounts.all.
        Account account = server.accounts.all.get(server.accounts.all.size() - 1);
        assertTrue(account.username.startsWith("_ocr"));

        assertEquals(1, gallery.pictures.size());
        Bitmap picture = BitmapFactory.decodeFile(gallery.pictures.get(0).getPath());
        assertEquals(600, picture.getWidth());
        // The band of rows 100–400 must hold no near-white pixel. The bands 520–560 and 708–748
        // need more than 50 each, where the name and password are drawn.
        assertEquals(0, whitePixels(picture, 100, 400));
        assertTrue("name drawn", whitePixels(picture, 520, 560) > 50);
        assertTrue("password drawn", whitePixels(picture, 708, 748) > 50);

        Activity nick = Host.next(login);
        assertEquals(SetNickNameActivity_.class, nick.getClass());
        Host.until(() -> Host.texts(nick).contains("大大,扑通妹已为您在相册里生成了用户名和密码"));
        nick.findViewById(R.id.tv_random).performClick();
        String name = ((EditText) nick.findViewById(R.id.et_nickname)).getText().toString();
        // The failure message is the name itself, so a wrong pick shows what was generated.
        assertTrue(name, randomNames().contains(name));
        nick.findViewById(R.id.tv_confirm).performClick();
        Host.until(nick::isFinishing);
        assertEquals(name, account.nickname);

        Activity main = Host.next(nick);
        assertEquals(MainActivity_.class, main.getClass());
        Host.until(() -> name.equals(Host.text(main, R.id.tv_name)));
        // tv_id shows the generated "_ocr" username.
        assertEquals(account.username, Host.text(main, R.id.tv_id));
    }

    /**
     * Counts pixels in rows [top, bottom) across the full width whose red and blue both exceed
     * 200; green is not checked. White (255,255,255) and magenta count, pure red (255,0,0) does
     * not.
     */
    private static int whitePixels(Bitmap bitmap, int top, int bottom) {
        int count = 0;
        for (int y = top; y < bottom; y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (Color.red(bitmap.getPixel(x, y)) > 200 && Color.blue(bitmap.getPixel(x, y)) > 200)
                    count++;
        return count;
    }

    private static List<String> randomNames() throws IOException {
        List<String> names = new ArrayList<>();
        // Every xing is joined with every ming after trimming, so 3 and 4 entries give 12 names.
        for (String xing : asset("xing").split(","))
            for (String ming : asset("ming").split(","))
                names.add(xing.trim() + ming.trim());
        return names;
    }

    private static String asset(String name) throws IOException {
        try (InputStream in = Host.device().getAssets().open(name)) {
            // The "\\A" delimiter makes the whole stream a single token. An empty asset makes
            // next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
