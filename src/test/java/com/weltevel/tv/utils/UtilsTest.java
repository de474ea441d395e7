/*
 * Runs checks on the static helpers in Utils, one group per test. The groups are random ids,
 * lists, numbers and text, density conversion, network and package queries, URL coding, MD5, file
 * saving, playlist parsing, a saved id in shared preferences, a request header and date parsing.
 * Each test uses the Robolectric application context, so the manifest, preferences and system
 * services are Robolectric's.
 */
package com.weltevel.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void randomValuesHaveTheirShapes() {
        assertTrue(Utils.makeRandomInt(6).matches("[0-9]{6}"));
        assertEquals("", Utils.makeRandomInt(0));
        // getFainId(8) gives nine characters: one decimal digit followed by eight lowercase hex
        // digits.
        assertTrue(Utils.getFainId(8).matches("[0-9][0-9a-f]{8}"));
        // The first three octets are fixed and the last three are random.
        assertTrue(Utils.randomMac().matches("00:22:6d(:[0-9a-f]{2}){3}"));
    }

    @Test
    public void listHelpers() {
        List<String> one = Collections.singletonList("A");
        assertTrue(Utils.isListEmpty(null));
        assertTrue(Utils.isListEmpty(new ArrayList<String>()));
        assertFalse(Utils.isListEmpty(one));
        assertFalse(Utils.isListEmpty(one, 0));
        // With an index, a one-item list counts as empty at 1 but not at 0.
        assertTrue(Utils.isListEmpty(one, 1));

        ArrayList<String> list = new ArrayList<>(Arrays.asList(null, "Abc"));
        // Matching ignores case and steps over the null element; a null target finds no match
        // here.
        assertTrue(Utils.contains(list, "aBC"));
        assertFalse(Utils.contains(list, "abd"));
        assertFalse(Utils.contains(list, null));

        // Entries that do not parse become 0 instead of being dropped, so the result keeps the
        // array's length.
        assertEquals(Arrays.asList(1, 0, -3), Utils.array2IntList(new String[]{"1", "x", "-3"}));
    }

    @Test
    public void pixelsAndDipsFollowTheDensity() {
        RuntimeEnvironment.setQualifiers("hdpi");
        // hdpi density is 1.5: 100 / 1.5 = 66.67 rounds to 67, and 7 * 1.5 = 10.5 rounds up to 11.
        assertEquals(67, Utils.px2dip(context, 100));
        assertEquals(11, Utils.dip2px(context, 7));
    }

    @Test
    public void numberAndTextHelpers() {
        assertEquals(42, Utils.string2Int("42"));
        assertEquals(0, Utils.string2Int("4x"));
        assertEquals(0, Utils.string2Int(null));

        // Numbers are zero-padded to three digits and longer ones are left alone; a non-numeric
        // string or null gives 001.
        assertEquals("007", Utils.formatNumeber(7));
        assertEquals("1234", Utils.formatNumeber(1234));
        assertEquals("012", Utils.formatNumeber("12"));
        assertEquals("001", Utils.formatNumeber("abc"));
        assertEquals("001", Utils.formatNumeber((String) null));

        // A two-character string gets four spaces between its characters, while a three-character
        // one comes back unchanged.
        assertEquals("1    2", Utils.add4Blank("12"));
        assertEquals("123", Utils.add4Blank("123"));

        // Whitespace-only text counts as null.
        assertTrue(Utils.isNull(" "));
        assertFalse(Utils.isNull("a"));
    }

    @Test
    public void networkConnectedFollowsTheActiveNetwork() {
        assertTrue(Utils.isNetworkConnected(context));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the check false, and a null context also gives false
        // instead of throwing.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Utils.isNetworkConnected(context));
        assertFalse(Utils.isNetworkConnected(null));
    }

    @Test
    public void versionComesFromTheManifest() {
        // Both values come from the manifest Robolectric loads for the test.
        assertEquals("1.0", Utils.getVersionName(context));
        assertEquals(1, Utils.getVersionCode(context));
    }

    @Test
    public void startAppLaunchesAnInstalledApp() throws Exception {
        ComponentName main = new ComponentName("com.example.player", "com.example.player.Main");
        ShadowPackageManager manager = shadowOf(context.getPackageManager());
        // The MAIN and LAUNCHER filter is what lets the package manager return a launch intent for
        // the fake package.
        manager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        manager.addIntentFilterForActivity(main, filter);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        Utils.startAPPFromPackageName(caller, "com.example.player");

        assertEquals(main, shadowOf(caller).getNextStartedActivity().getComponent());
        // A package with no launch intent throws instead of doing nothing.
        assertThrows(Exception.class, () -> Utils.startAPPFromPackageName(caller, "com.example.missing"));
    }

    @Test
    public void urlEncoderAndDecoder() {
        assertEquals("a+b%26c%3D%E4%B8%AD", Utils.encoder("a b&c=中"));
        assertEquals("a b&c=中", Utils.decoder("a+b%26c%3D%E4%B8%AD"));
        // A lone space comes back unchanged, unlike the space in the longer string, which becomes
        // a plus sign.
        assertEquals(" ", Utils.encoder(" "));
        assertNull(Utils.decoder(null));
        // null decodes to null, but a malformed percent escape lets IllegalArgumentException
        // escape.
        assertThrows(IllegalArgumentException.class, () -> Utils.decoder("%zz"));
    }

    @Test
    public void md5() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.calcMD5("abc".getBytes()));
        // The short form is the middle 16 hex characters of the 32-character digest, indexes 8 to
        // 23.
        assertEquals("3cd24fb0d6963f7d", Utils.calcMD5Lim2("abc"));
    }

    @Test
    public void saveStrAsFileOverwrites() throws Exception {
        File file = File.createTempFile("saved", ".txt");
        file.deleteOnExit();
        Utils.saveStrAsFile("first version", file.getPath());
        Utils.saveStrAsFile("second", file.getPath());
        // The second write replaces the whole file, so none of the longer first text is left.
        assertEquals("second", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void playlistsKeepTheLinesThatAreNotComments() {
        String playlist = "#EXTM3U\n#EXT-X-VERSION:3\nlow/index.m3u8\n\nhttp://host/high.m3u8\n";
        // Lines starting with # are dropped, but the blank line stays as an empty string; all
        // three parsers agree on this input.
        List<String> uris = Arrays.asList("low/index.m3u8", "", "http://host/high.m3u8");
        assertEquals(uris, Utils.parseELtaM3u8Uri(playlist));
        assertEquals(uris, Utils.parse4GTVM3u8Uri(playlist));
        assertEquals(uris, Utils.parsePikoM3u8Uri(playlist));
        // A null playlist gives an empty list rather than null.
        assertTrue(Utils.parseELtaM3u8Uri(null).isEmpty());
    }

    @Test
    public void savedIdSurvivesAnEmptySave() {
        // Before anything is saved, the getter returns an empty string.
        assertEquals("", Utils.getSPFainId2(context));
        Utils.saveSPFainId2(context, "7abc");
        // An empty save is ignored, so the earlier id survives under key myId in the fainInfo
        // preferences file.
        Utils.saveSPFainId2(context, "");
        assertEquals("7abc", Utils.getSPFainId2(context));
        assertEquals("7abc", context.getSharedPreferences("fainInfo", Context.MODE_PRIVATE).getString("myId", null));
    }

    @Test
    public void happyTvHeaderKeepsItsPlaceholders() {
        HashMap<String, String> header = Utils.makeHappyTVHeader();
        assertEquals("okhttp/3.8.1", header.get("User-Agent"));
        assertEquals("MEMBER_TOKEN_PLACEHOLDER", header.get("membertoken"));
    }

    @Test
    public void toDate2ParsesYearMonthDay() {
        Date date = Utils.toDate2("2026-12-17 08:30");
        // Only the year-month-day part is parsed, so the time becomes midnight; text in another
        // order gives null.
        assertEquals("2026-12-17 00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
        assertNull(Utils.toDate2("17/12/2026"));
    }
}
