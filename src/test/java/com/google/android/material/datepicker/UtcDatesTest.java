/*
 * Robolectric tests for static helpers on UtcDates, covering ad placement capping, error builders,
 * cached files, device facts, UTC dates, Material drawables, a QR penalty rule, permissions and
 * logging. Each test uses the Robolectric application, whose shadowed services, such as
 * connectivity, the package manager and log capture, can be set up and then inspected. File work
 * happens in a folder that the TemporaryFolder rule creates fresh for each test and removes
 * afterwards.
 */
package com.google.android.material.datepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.InterstitialPlacement;
import com.ironsource.mediationsdk.model.PlacementAvailabilitySettings;
import com.ironsource.mediationsdk.model.PlacementCappingType;
import com.ironsource.mediationsdk.utils.CappingManager.ECappingStatus;
import com.ironsource.sdk.data.SSAFile;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtcDatesTest {

    /**
     * JUnit creates this folder before each test method and deletes it, with its contents, after
     * the method ends.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * A maxShows of 0 turns count capping off, and a pacingSeconds of 0 turns pacing off; counts
     * are capped per hour. For example, placement("counted", true, 2, 0) allows two shows an hour
     * with no pacing.
     */
    private static InterstitialPlacement placement(String name, boolean delivery, int maxShows, int pacingSeconds) {
        PlacementAvailabilitySettings settings = new PlacementAvailabilitySettings();
        settings.isDeliveryEnabled = delivery;
        settings.isCappingEnabled = maxShows > 0;
        settings.cappingValue = maxShows;
        settings.cappingType = PlacementCappingType.PER_HOUR;
        settings.isPacingEnabled = pacingSeconds > 0;
        settings.pacingValue = pacingSeconds;
        InterstitialPlacement placement = new InterstitialPlacement();
        placement.mPlacementName = name;
        placement.mPlacementAvailabilitySettings = settings;
        return placement;
    }

    @Test
    public void placementIsCappedByCountAndPacedByTime() throws InterruptedException {
        InterstitialPlacement counted = placement("counted", true, 2, 0);
        InterstitialPlacement paced = placement("paced", true, 0, 1);
        InterstitialPlacement off = placement("off", false, 0, 0);
        // Capping info must be registered for each placement before its state is checked.
        for (InterstitialPlacement p : new InterstitialPlacement[]{counted, paced, off}) {
            UtcDates.addCappingInfo(context, p);
        }
        // A placement with delivery off is expected to be capped before any show.
        assertEquals(ECappingStatus.CAPPED_PER_DELIVERY, UtcDates.isPlacementCapped(context, off));

        // One show of the two allowed leaves the placement uncapped.
        UtcDates.incrementShowCounter(context, counted);
        assertFalse(UtcDates.isInterstitialPlacementCapped(context, "counted"));
        // The name-based counter is expected to count towards the same limit, so this second show
        // reaches the cap of 2.
        UtcDates.incrementIsShowCounter(context, "counted");
        assertEquals(ECappingStatus.CAPPED_PER_COUNT, UtcDates.isPlacementCapped(context, counted));

        // With pacing of 1 second, the placement is capped right after a show.
        UtcDates.incrementShowCounter(context, paced);
        assertEquals(ECappingStatus.CAPPED_PER_PACE, UtcDates.isPlacementCapped(context, paced));
        // Sleeping 1.1 seconds leaves a 100 ms margin past the pacing window.
        Thread.sleep(1100);
        assertEquals(ECappingStatus.NOT_CAPPED, UtcDates.isPlacementCapped(context, paced));
    }

    @Test
    public void errorBuildersGiveCodeAndMessage() {
        // An empty message is expected to fall back to a default text.
        IronSourceError generic = UtcDates.buildGenericError("");
        assertEquals(510, generic.getErrorCode());
        assertEquals("An error occurred", generic.getErrorMessage());
        // A null reason gives the unknown-error text, and a given reason is joined to the provider
        // name with " - ".
        assertEquals("AdMob init failed due to an unknown error", UtcDates.buildInitFailedError(null, "AdMob").getErrorMessage());
        assertEquals("AdMob - no key", UtcDates.buildInitFailedError("no key", "AdMob").getErrorMessage());
        // The message is expected to combine the key name, its value and the reason.
        IronSourceError credentials = UtcDates.buildInvalidCredentialsError("appKey", "x", "too short");
        assertEquals(506, credentials.getErrorCode());
        assertEquals("Init Fail - appKey value x is not valid - too short", credentials.getErrorMessage());
        assertEquals("Mediation - wrong configuration", UtcDates.buildInvalidKeyValueError("", "key", null).getErrorMessage());
        assertEquals("Load failed - timeout", UtcDates.buildLoadFailedError("timeout").getErrorMessage());
        IronSourceError show = UtcDates.buildShowFailedError("AdMob", "expired");
        assertEquals(509, show.getErrorCode());
        assertEquals("AdMob Show Fail - expired", show.getErrorMessage());
        assertEquals(520, UtcDates.buildNoInternetConnectionShowFailError("AdMob").getErrorCode());
        assertEquals(616, UtcDates.unsupportedBannerSize("HUGE").getErrorCode());
    }

    @Test
    public void fileAndFolderHelpersWorkOnAFolder() throws Exception {
        String root = temp.getRoot().getPath();
        String dir = UtcDates.makeDir(root, "interstitial_1/sub");
        assertTrue(new File(dir).isDirectory());
        assertTrue(UtcDates.isPathExist(root, "interstitial_1/sub"));
        assertTrue(new File(root, "interstitial_1/Ad.PNG").createNewFile());
        assertTrue(new File(dir, "b.txt").createNewFile());

        // The URL's last path segment, with its query dropped, is expected to match Ad.PNG
        // regardless of case.
        assertTrue(UtcDates.isFileCached(root, new SSAFile("http://host/x/ad.png?v=1", "interstitial_1")));
        assertFalse(UtcDates.isFileCached(root, new SSAFile("http://host/x/other.png", "interstitial_1")));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The key contains a space, which the folder tree below is expected to carry form-encoded
        // as "key+1".
        UtcDates.initSDK(activity, "key 1", "user", null);
        // On a folder, looping is expected to give an object with a files array and one nested
        // object per subfolder. On a single file, it gives an array holding that file's name.
        JSONObject tree = (JSONObject) UtcDates.looping(new File(root, "interstitial_1"));
        assertEquals("Ad.PNG", tree.getJSONArray("files").getString(0));
        assertEquals("b.txt", tree.getJSONObject("sub").getJSONArray("files").getString(0));
        assertEquals("key+1", tree.getString("applicationKey"));
        assertEquals("b.txt", ((JSONArray) UtcDates.looping(new File(dir, "b.txt"))).getString(0));

        // The lower-case name removes Ad.PNG; the second call returns false because the file is
        // gone.
        assertTrue(UtcDates.deleteFile(root, "interstitial_1", "ad.png"));
        assertFalse(UtcDates.deleteFile(root, "interstitial_1", "ad.png"));
        // The root folder itself is expected to remain, emptied.
        UtcDates.deleteAllFiles(root);
        assertEquals(0, temp.getRoot().list().length);
        UtcDates.makeDir(root, "c/d");
        // Folder c is not empty, since it holds d, and is still expected to be removed.
        assertTrue(UtcDates.deleteFolder(root, "c"));
        assertFalse(UtcDates.isPathExist(root, "c"));

        // The cache folder is expected to be created under a fixed folder name.
        String cache = UtcDates.createRootDirectory(context);
        assertTrue(cache.endsWith(File.separator + "supersonicads"));
        assertTrue(new File(cache).isDirectory());
    }

    @Test
    public void deviceAndConnectionFacts() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active Wi-Fi network is expected to be reported as "wifi", and a mobile network as
        // "3g".
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", UtcDates.getConnectionType(context));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("3g", UtcDates.getConnectionType(context));
        // With no active network, the connection type is an empty string.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("", UtcDates.getConnectionType(context));

        // No installer has been recorded yet, so an empty string is expected.
        assertEquals("", UtcDates.getInstallerPackageName(context));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        assertEquals("com.android.vending", UtcDates.getInstallerPackageName(context));
        // An unknown package gives an empty version rather than an exception.
        assertEquals("", UtcDates.getPublisherApplicationVersion(context, "no.such.app"));

        // Starting with a flags array of zeros marks every requested permission as not granted;
        // only INTERNET is then set to granted.
        PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        installed.requestedPermissionsFlags = new int[installed.requestedPermissions.length];
        // indexOf returns -1, and the array write throws, if INTERNET is not among the requested
        // permissions.
        installed.requestedPermissionsFlags[Arrays.asList(installed.requestedPermissions).indexOf(Manifest.permission.INTERNET)] =
                PackageInfo.REQUESTED_PERMISSION_GRANTED;
        // These permissions cover three cases: granted, requested but not granted, and not
        // requested at all.
        JSONObject permissions = UtcDates.getPermissions(context, new JSONArray().put(Manifest.permission.INTERNET)
                .put(Manifest.permission.SET_WALLPAPER).put(Manifest.permission.CAMERA));
        assertEquals("Granted", permissions.getString(Manifest.permission.INTERNET));
        assertEquals("Rejected", permissions.getString(Manifest.permission.SET_WALLPAPER));
        assertEquals("notFoundInManifest", permissions.getString(Manifest.permission.CAMERA));
    }

    @Test
    public void dateHelpersWorkInUtc() {
        // 90,000,000 ms is one day plus one hour, and it is cut back to the start of its UTC day,
        // 86,400,000 ms.
        assertEquals(86_400_000L, UtcDates.canonicalYearMonthDay(90_000_000L));
        Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("GMT+10"));
        // clear zeroes every field, including seconds and milliseconds, so only the fields set
        // next count.
        tokyo.clear();
        tokyo.set(2020, Calendar.JANUARY, 2, 5, 0);
        // 5:00 at GMT+10 is 19:00 UTC on the previous day, so the UTC copy falls on the 1st at
        // hour 0.
        Calendar day = UtcDates.getDayCopy(tokyo);
        assertEquals("UTC", day.getTimeZone().getID());
        assertEquals(1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, day.get(Calendar.HOUR_OF_DAY));
        assertEquals("Friday, January 2, 1970", UtcDates.getFullFormat(Locale.US).format(new Date(86_400_000L)));
        // The skeleton is expected to become a locale pattern with an abbreviated month followed
        // by the day.
        assertEquals("Jan 2", UtcDates.getAndroidFormat("MMMd", Locale.US).format(new Date(86_400_000L)));
    }

    @Test
    public void shapeAndDrawableHelpers() {
        // Family 1 is expected to give cut corners and family 7 rounded ones.
        assertTrue(UtcDates.createCornerTreatment(1) instanceof CutCornerTreatment);
        assertTrue(UtcDates.createCornerTreatment(7) instanceof RoundedCornerTreatment);

        // A Material theme is needed for the elevation overlay drawable and for the attribute
        // resolved at the end.
        Context dark = new ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents);
        FrameLayout grandParent = new FrameLayout(dark);
        FrameLayout parent = new FrameLayout(dark);
        View view = new View(dark);
        grandParent.addView(parent);
        parent.addView(view);
        // The parent's absolute elevation is the sum over its ancestors, 2 + 3 = 5.
        grandParent.setElevation(2);
        parent.setElevation(3);
        MaterialShapeDrawable overlaid = MaterialShapeDrawable.createWithElevationOverlay(dark);
        view.setBackground(overlaid);
        // Setting the view's elevation is expected to reach its MaterialShapeDrawable background
        // as well.
        UtcDates.setElevation(view, 4);
        assertEquals(4, overlaid.getElevation(), 0);
        UtcDates.setParentAbsoluteElevation(view, overlaid);
        assertEquals(5, overlaid.getParentAbsoluteElevation(), 0);
        // A drawable without an elevation overlay is expected to keep a parent absolute elevation
        // of 0.
        MaterialShapeDrawable plain = new MaterialShapeDrawable();
        UtcDates.setParentAbsoluteElevation(view, plain);
        assertEquals(0, plain.getParentAbsoluteElevation(), 0);

        assertEquals(PorterDuff.Mode.SRC_IN, UtcDates.parseTintMode(5, null));
        // An unknown mode value falls back to the default that is passed in.
        assertEquals(PorterDuff.Mode.MULTIPLY, UtcDates.parseTintMode(99, PorterDuff.Mode.MULTIPLY));
        // With no tint list there is no filter to build, so null is expected.
        assertNull(UtcDates.updateTintFilter(new ColorDrawable(), null, PorterDuff.Mode.SRC_IN));
        assertNotNull(UtcDates.updateTintFilter(new ColorDrawable(), ColorStateList.valueOf(0xFFFF0000), PorterDuff.Mode.SRC_IN));

        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(dark,
                androidx.appcompat.R.style.TextAppearance_AppCompat, new int[]{android.R.attr.textColor});
        // The helper is expected to return the same colour the typed array itself resolves for the
        // attribute at index 0.
        ColorStateList textColor = UtcDates.getColorStateList(dark, attributes, 0);
        assertEquals(attributes.getColorStateList(0).getDefaultColor(), textColor.getDefaultColor());
        attributes.recycle();
        // The test expects the Material theme to turn the overlay on, overriding the false
        // default.
        assertTrue(UtcDates.resolveBoolean(dark, com.google.android.material.R.attr.elevationOverlayEnabled, false));
    }

    @Test
    public void qrMaskPenaltyRuleScoresRunsOfFiveOrMore() {
        // Width 7 and height 2; every cell is zeroed next, and set takes x before y.
        ByteMatrix matrix = new ByteMatrix(7, 2);
        matrix.clear((byte) 0);
        matrix.set(5, 1, 1);
        matrix.set(6, 1, 1);
        // Row 0 is a run of 7 (3 + 2), row 1 a run of 5 then 2 (3); no column has 5 cells.
        assertEquals(8, UtcDates.applyMaskPenaltyRule1Internal(matrix, true));
        assertEquals(0, UtcDates.applyMaskPenaltyRule1Internal(matrix, false));
        // The range is expected to be clamped to the row, so -3..5 checks cells 0 to 4, which are
        // all 0.
        assertTrue(UtcDates.isWhiteHorizontal(matrix.getArray()[1], -3, 5));
        // Cell 5 of row 1 is 1, so this range is not white.
        assertFalse(UtcDates.isWhiteHorizontal(matrix.getArray()[1], 4, 99));
        // Cell 6 of row 1 is 1, so column 6 over rows 0..2 is not white.
        assertFalse(UtcDates.isWhiteVertical(matrix.getArray(), 6, 0, 2));
    }

    @Test
    public void permissionCheckNeedsEveryPermissionGranted() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(context).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(UtcDates.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE));
        // A single denied permission makes the whole check false.
        assertFalse(UtcDates.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void logHelpersLogOnlyWhenEnabled() {
        UtcDates.enableLogging = false;
        UtcDates.d("Utc", "hidden");
        // While enableLogging is false, nothing reaches the log under the tag.
        assertTrue(ShadowLog.getLogsForTag("Utc").isEmpty());
        UtcDates.enableLogging = true;
        UtcDates.d("Utc", "one");
        UtcDates.i("Utc", "two");
        UtcDates.e("Utc", "three");
        UtcDates.enableLogging = false;
        assertEquals(3, ShadowLog.getLogsForTag("Utc").size());
        // The third entry comes from e and is logged at error level.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Utc").get(2).type);
        // logException is expected to write even while enableLogging is false, under its own tag
        // rather than the caller's.
        UtcDates.logException("failed", new IllegalStateException());
        assertEquals("failed", ShadowLog.getLogsForTag("OMIDLIB").get(0).msg);
    }
}
