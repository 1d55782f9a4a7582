/*
 * Collects static helpers for several unrelated callers: UTC day arithmetic and date formats,
 * theme, tint and elevation helpers for views, scoring and mode-choice heuristics for barcode
 * encoding, and the support code of an ad-mediation library. The capping part stores per-placement
 * delivery, pacing and count settings in the "Mediation_Shared_Preferences" file, under keys built
 * by constructSharedPrefsKey. addCappingInfo writes those settings, incrementShowCounter records
 * each show, and isPlacementCapped reads both to decide whether a placement may show. A single
 * network agent lives in a static field guarded by the network class monitor: initSDK creates it
 * once, and load, show, consent, pause and resume calls go through it. Other helpers manage a
 * cache directory, report device and package details, build error objects and log an integration
 * self-check.
 */
package com.google.android.material.datepicker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.icu.text.DateFormat;
import android.icu.util.TimeZone;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.iab.omid.library.ironsrc.adsession.a;
import com.ironsource.environment.DeviceStatus;
import com.ironsource.mediationsdk.IntegrationData;
import com.ironsource.mediationsdk.IronSourceObject;
import com.ironsource.mediationsdk.events.AbstractEventsFormatter;
import com.ironsource.mediationsdk.events.IronbeastEventsFormatter;
import com.ironsource.mediationsdk.events.OutcomeEventsFormatter;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;
import com.ironsource.mediationsdk.model.BannerPlacement;
import com.ironsource.mediationsdk.model.InterstitialPlacement;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.model.PlacementAvailabilitySettings;
import com.ironsource.mediationsdk.model.PlacementCappingType;
import com.ironsource.mediationsdk.utils.CappingManager;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.ironsource.sdk.IronSourceAdInstance;
import com.ironsource.sdk.IronSourceNetwork;
import com.ironsource.sdk.IronSourceNetworkAPI;
import com.ironsource.sdk.agent.IronSourceAdsPublisherAgent;
import com.ironsource.sdk.data.SSAEnums;
import com.ironsource.sdk.data.SSAFile;
import com.ironsource.sdk.service.TokenService;
import com.ironsource.sdk.utils.IronSourceAsyncHttpRequestTask;
import com.ironsource.sdk.utils.IronSourceSharedPrefHelper;
import com.ironsource.sdk.utils.IronSourceStorageUtils;
import com.ironsource.sdk.utils.SDKUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtcDates {
    /**
     * Null until the first initSDK call creates it. Every read and write happens under the monitor
     * of the network class. loadAd and showAd reach the agent only after validateInitSDK has
     * confirmed it is set, and the other entry points skip their work while it is null.
     */
    public static IronSourceNetworkAPI ironSourceNetwork;
    /**
     * Gates the d, e and i logging helpers. It starts false, so nothing is logged until a caller
     * sets it.
     */
    public static boolean enableLogging;
    /**
     * Holds the last object passed to updateConsentInfo. initSDK re-applies it, so consent given
     * before the agent existed is not lost.
     */
    public static JSONObject mConsentParams;

    public static void applyConsentInfo(JSONObject consentParams) {
        // Also reached from initSDK and updateConsentInfo, which already hold this monitor; Java
        // monitors are reentrant, so the nested lock does not block. A null agent or null params
        // make the call a no-op, and the consent then survives only in mConsentParams.
        synchronized (IronSourceNetwork.class) {
            if (ironSourceNetwork != null && consentParams != null) {
                ((IronSourceAdsPublisherAgent) ironSourceNetwork).updateConsentInfo(consentParams);
            }
        }
    }

    public static void addCappingInfo(Context context, String adUnit, String placementName, PlacementAvailabilitySettings placementSettings) {
        // The delivery flag is always written. The capping and pacing keys are written only when
        // delivery is enabled, so with delivery disabled any older values for those keys stay in
        // preferences. isPlacementCapped returns CAPPED_PER_DELIVERY before it reads them.
        boolean realIsDeliveryEnabled = placementSettings.isDeliveryEnabled;
        String deliveryKey = constructSharedPrefsKey(adUnit, "CappingManager.IS_DELIVERY_ENABLED", placementName);
        IronSourceUtils.saveBooleanToSharedPrefs(context, deliveryKey, realIsDeliveryEnabled);
        if (realIsDeliveryEnabled) {
            boolean realIsCappingEnabled = placementSettings.isCappingEnabled;
            String cappingKey = constructSharedPrefsKey(adUnit, "CappingManager.IS_CAPPING_ENABLED", placementName);
            IronSourceUtils.saveBooleanToSharedPrefs(context, cappingKey, realIsCappingEnabled);
            if (realIsCappingEnabled) {
                // The maximum show count and the capping type are stored together.
                // incrementShowCounter reads the type back on the first show of a period to
                // compute when the counter resets, and it falls back to the per-day value if the
                // key is absent.
                int cappingValue = placementSettings.cappingValue;
                String maxKey = constructSharedPrefsKey(adUnit, "CappingManager.MAX_NUMBER_OF_SHOWS", placementName);
                IronSourceUtils.saveIntToSharedPrefs(context, maxKey, cappingValue);
                PlacementCappingType cappingType = placementSettings.cappingType;
                String typeKey = constructSharedPrefsKey(adUnit, "CappingManager.CAPPING_TYPE", placementName);
                IronSourceUtils.saveStringToSharedPrefs(context, typeKey, cappingType.value);
            }
            boolean realIsPacingEnabled = placementSettings.isPacingEnabled;
            String pacingKey = constructSharedPrefsKey(adUnit, "CappingManager.IS_PACING_ENABLED", placementName);
            IronSourceUtils.saveBooleanToSharedPrefs(context, pacingKey, realIsPacingEnabled);
            if (realIsPacingEnabled) {
                // The pacing value is stored in seconds. isPlacementCapped multiplies it by 1000
                // before comparing it with the elapsed milliseconds since the previous show.
                int pacingValue = placementSettings.pacingValue;
                String secondsKey = constructSharedPrefsKey(adUnit, "CappingManager.SECONDS_BETWEEN_SHOWS", placementName);
                IronSourceUtils.saveIntToSharedPrefs(context, secondsKey, pacingValue);
            }
        }
    }

    /**
     * Scores runs of equal cells along each line: rows when isHorizontal is true, since
     * array[inner][outer] then walks one row, and columns otherwise. A run of five or more costs 3
     * plus one per cell beyond five. For example, a run of 7 adds 3 + 2 = 5, while a run of 4 adds
     * nothing. The penalties of all lines are summed.
     */
    public static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, boolean isHorizontal) {
        int numInner = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int numOuter = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getArray();
        int penalty = 0;
        for (int inner = 0; inner < numInner; inner++) {
            int consecutiveCount = 0;
            // Starting at -1 with a count of 0 makes the first cell open a run of length 1 either
            // way. A different byte resets the count to 1, and an equal byte raises 0 to 1.
            int prevbit = -1;
            for (int outer = 0; outer < numOuter; outer++) {
                byte bit = isHorizontal ? array[inner][outer] : array[outer][inner];
                if (bit == prevbit) {
                    consecutiveCount++;
                } else {
                    if (consecutiveCount >= 5) {
                        penalty += (consecutiveCount - 5) + 3;
                    }
                    consecutiveCount = 1;
                    prevbit = bit;
                }
            }
            // A run that reaches the end of the line never enters the else branch, so it is scored
            // here. Without this step, a line ending in six equal cells would add nothing for that
            // run.
            if (consecutiveCount >= 5) {
                penalty += (consecutiveCount - 5) + 3;
            }
        }
        return penalty;
    }

    /**
     * Code 510 is shared with buildLoadFailedError. A null or empty message is replaced by fixed
     * generic text.
     */
    public static IronSourceError buildGenericError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "An error occurred";
        }
        return new IronSourceError(510, msg);
    }

    /**
     * For example, ("timeout", "P") gives "P - timeout", and an empty message gives "P init failed
     * due to an unknown error". Both use code 508, and a null provider name prints as "null".
     */
    public static IronSourceError buildInitFailedError(String msg, String providerName) {
        if (TextUtils.isEmpty(msg)) {
            msg = providerName + " init failed due to an unknown error";
        } else {
            msg = providerName + " - " + msg;
        }
        return new IronSourceError(508, msg);
    }

    public static IronSourceError buildInvalidCredentialsError(String credentialName, String credentialValue, String errorReason) {
        // For example, ("appKey", "abc", null) yields "Init Fail - appKey value abc is not valid"
        // with code 506. A non-empty reason is appended after " - ", and a null name or value is
        // appended as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("Init Fail - ");
        sb.append(credentialName);
        sb.append(" value ");
        sb.append(credentialValue);
        sb.append(" is not valid");
        sb.append(TextUtils.isEmpty(errorReason) ? "" : " - " + errorReason);
        return new IronSourceError(506, sb.toString());
    }

    public static IronSourceError buildInvalidKeyValueError(String adUnit, String keyName, String errorReason) {
        // A missing ad unit or key name falls back to the generic 510 error with a fixed message
        // instead of the 506 code used for a named key.
        if (TextUtils.isEmpty(adUnit) || TextUtils.isEmpty(keyName)) {
            return buildGenericError("Mediation - wrong configuration");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Mediation - ");
        sb.append(adUnit);
        sb.append(" value is not valid for ");
        sb.append(keyName);
        sb.append(TextUtils.isEmpty(errorReason) ? "" : " - " + errorReason);
        return new IronSourceError(506, sb.toString());
    }

    public static IronSourceError buildLoadFailedError(String msg) {
        // A null or empty message yields the fixed unknown-error text, while any other message is
        // prefixed with "Load failed - ". The code is 510 either way.
        if (TextUtils.isEmpty(msg)) {
            msg = "Load failed due to an unknown error";
        } else {
            msg = "Load failed - " + msg;
        }
        return new IronSourceError(510, msg);
    }

    public static IronSourceError buildNoAdsToShowError(String providerName) {
        // The three show-failure builders share code 509 with buildShowFailedError, while the
        // no-connection and missing-instance errors use 520 and 527. The provider name is placed
        // at the front exactly as given.
        return new IronSourceError(509, providerName + " Show Fail - No ads to show");
    }

    public static IronSourceError buildNoInternetConnectionShowFailError(String providerName) {
        return new IronSourceError(520, providerName + " Show Fail - No Internet connection");
    }

    public static IronSourceError buildNonExistentInstanceError(String providerName) {
        return new IronSourceError(527, providerName + " The requested instance does not exist");
    }

    public static IronSourceError buildShowFailedError(String providerName, String errorMessage) {
        return new IronSourceError(509, providerName + " Show Fail - " + errorMessage);
    }

    public static long canonicalYearMonthDay(long utcTimeInMillis) {
        // Strips the time of day in UTC. For example, 129,600,000 ms (one and a half days after
        // the epoch) becomes 86,400,000, midnight UTC of the same day. Inputs already at UTC
        // midnight come back unchanged.
        Calendar today = getUtcCalendar();
        today.setTimeInMillis(utcTimeInMillis);
        return getDayCopy(today).getTimeInMillis();
    }

    // Keys have the form "<adUnit>_<constantPart>_<placementName>".
    public static String constructSharedPrefsKey(String adUnit, String constantPart, String placementName) {
        // For example, ("Banner", "CappingManager.IS_PACING_ENABLED", "home") builds
        // "Banner_CappingManager.IS_PACING_ENABLED_home". The capping helpers pass "Banner",
        // "Interstitial" or "Rewarded Video" as the unit, so the same placement name gets separate
        // keys per unit.
        StringBuilder key = new StringBuilder();
        key.append(adUnit);
        key.append("_");
        key.append(constantPart);
        key.append("_");
        key.append(placementName);
        return key.toString();
    }

    public static CornerTreatment createCornerTreatment(int cornerTreatmentType) {
        // Only 1 selects a cut corner. 0 and every other value, unknown ones included, produce a
        // rounded corner.
        if (cornerTreatmentType == 0) {
            return new RoundedCornerTreatment();
        }
        if (cornerTreatmentType != 1) {
            return new RoundedCornerTreatment();
        }
        return new CutCornerTreatment();
    }

    public static String createRootDirectory(Context context) {
        // mkdir creates one level only, so the cache directory returned by getDiskCacheDirPath
        // must already exist. The path is returned whether or not creation succeeded.
        File file = getDiskCacheDir(context, "supersonicads");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getPath();
    }

    public static void d(String tag, String message) {
        // Log.d is called only while enableLogging is true; the e and i helpers below follow the
        // same rule at their levels.
        if (enableLogging) {
            Log.d(tag, message);
        }
    }

    public static void deleteAllFiles(String path) {
        // Removes everything below path but keeps path itself. listFiles returns null for a
        // missing path or a plain file, which makes the call a no-op. Individual delete failures
        // are ignored.
        File[] fileList = new File(path).listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.isDirectory()) {
                    // Children are removed before their directory because File.delete does not
                    // remove a directory that still has entries.
                    deleteAllFiles(file.getAbsolutePath());
                    file.delete();
                } else {
                    file.delete();
                }
            }
        }
    }

    public static boolean deleteFile(String relativePath, String parentFolderName, String fileName) {
        // Shares the storage class monitor with deleteFolder and isFileCached, so lookups and
        // deletions on the same folders do not interleave. Names match ignoring case, and only the
        // first matching file is deleted. The method returns false when the folder is missing,
        // cannot be listed or has no match.
        synchronized (IronSourceStorageUtils.class) {
            File folder = new File(relativePath, parentFolderName);
            if (folder.exists()) {
                File[] filesInFolder = folder.listFiles();
                if (filesInFolder == null) {
                    return false;
                }
                for (File file : filesInFolder) {
                    if (file.isFile() && file.getName().equalsIgnoreCase(fileName)) {
                        return file.delete();
                    }
                }
                return false;
            }
            return false;
        }
    }

    public static boolean deleteFolder(String relativePath, String parentFolderName) {
        boolean deleted;
        synchronized (IronSourceStorageUtils.class) {
            File folder = new File(relativePath, parentFolderName);
            // The && short-circuits: if any entry fails to delete, removing the folder itself is
            // not attempted and false is returned.
            deleted = deleteFolderContentRecursive(folder) && folder.delete();
        }
        return deleted;
    }

    public static boolean deleteFolderContentRecursive(File file) {
        // A null listing, as for a plain file or an unreadable path, counts as success. The &=
        // always evaluates the recursive call, so every entry is still tried after a failure. The
        // result only reports whether all of them went.
        File[] fileList = file.listFiles();
        boolean allDeleted = true;
        if (fileList != null) {
            for (File fileEntry : fileList) {
                if (fileEntry.isDirectory()) {
                    allDeleted &= deleteFolderContentRecursive(fileEntry);
                }
                if (!fileEntry.delete()) {
                    allDeleted = false;
                }
            }
        }
        return allDeleted;
    }

    public static final int differenceModulo(int a, int b, int m) {
        // The result lies in [0, m) and counts the steps forward from b to a. For example, a=2,
        // b=5, m=7 gives mod(2 - 5, 7) = mod(-3, 7) = 4. An m of 0 throws ArithmeticException from
        // the % operator.
        return mod(mod(a, m) - mod(b, m), m);
    }

    public static float dist(float x1, float y1, float x2, float y2) {
        // Math.hypot computes the length without overflow or underflow of the intermediate
        // squares.
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static int dpToPx(Context context, float dpVal) {
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
        // Adding 0.5 and truncating rounds positive values half up: 2.5 px becomes 3. A positive
        // size below half a pixel, such as 0.3 px, truncates to 0 and is raised to 1, so a nonzero
        // dimension never disappears. Zero and negative sizes pass through.
        int value = (int) (pixels + 0.5);
        if (value == 0 && pixels > 0.0f) {
            return 1;
        }
        return value;
    }

    public static void e(String tag, String message) {
        if (enableLogging) {
            Log.e(tag, message);
        }
    }

    /**
     * Stores ceil(charCounts[i]) in intCharCounts for i in 0..5 and returns the smallest one,
     * starting from min. mins ends with 1 at every index tied for that minimum and 0
     * elsewhere. All three arrays need at least six slots.
     */
    public static int findMinimums(float[] charCounts, int[] intCharCounts, int min, byte[] mins) {
        // The first fill clears marks left from earlier calls. The fill on each new lower minimum
        // drops ties recorded for a larger value. For example, ceilings 3, 3, 2 mark indices 0 and
        // 1, then the 2 clears them and marks only index 2.
        Arrays.fill(mins, (byte) 0);
        for (int i = 0; i < 6; i++) {
            intCharCounts[i] = (int) Math.ceil(charCounts[i]);
            if (min > intCharCounts[i]) {
                Arrays.fill(mins, (byte) 0);
                min = intCharCounts[i];
            }
            if (min == intCharCounts[i]) {
                mins[i] = (byte) (mins[i] + 1);
            }
        }
        return min;
    }

    @TargetApi(24)
    public static DateFormat getAndroidFormat(String pattern, Locale locale) {
        // A skeleton lets ICU choose the field order and separators for the locale. The UTC zone
        // keeps formatting in step with the UTC-midnight values from canonicalYearMonthDay.
        // android.icu needs API 24, hence the target annotation.
        DateFormat format = DateFormat.getInstanceForSkeleton(pattern, locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static PackageInfo getAppPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        // Flags of 0 request only basic package info. The lookup throws NameNotFoundException,
        // which the version and timestamp getters below turn into "" or -1.
        return packageManager.getPackageInfo(context.getPackageName(), 0);
    }

    public static String getApplicationVersionName(Context context) {
        String versionName = "";
        // Returns "" when the package lookup fails.
        try {
            return getAppPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return versionName;
        }
    }

    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        int resourceId;
        // A resource id of 0 means the attribute holds an inline value rather than a reference, so
        // the array resolves it directly. Otherwise AppCompatResources loads the referenced list,
        // and the array is the fallback if that returns null.
        if (!attributes.hasValue(index) || (resourceId = attributes.getResourceId(index, 0)) == 0) {
            return attributes.getColorStateList(index);
        }
        ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
        return value != null ? value : attributes.getColorStateList(index);
    }

    public static String getConnectionType(Context context) {
        StringBuilder connectionType = new StringBuilder();
        // Returns "" when no network is active or the active one is not connected. A mobile
        // network always reports "3g", whatever its generation, and wifi reports "wifi". Any other
        // type reports the platform's type name.
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            String typeName = ni.getTypeName();
            int type = ni.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                connectionType.append("3g");
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                connectionType.append("wifi");
            } else {
                connectionType.append(typeName);
            }
        }
        return connectionType.toString();
    }

    public static Calendar getDayCopy(Calendar calendar) {
        // The year, month and day come from the UTC view of the instant, so a local calendar close
        // to midnight can map to the neighbouring UTC day. getUtcCalendar starts cleared, so the
        // copy's hour, minute, second and millisecond are all zero.
        Calendar utcCalendarOfCurrent = getUtcCalendarOf(calendar);
        Calendar dayCopy = getUtcCalendar();
        dayCopy.set(utcCalendarOfCurrent.get(Calendar.YEAR), utcCalendarOfCurrent.get(Calendar.MONTH), utcCalendarOfCurrent.get(Calendar.DAY_OF_MONTH));
        return dayCopy;
    }

    public static File getDiskCacheDir(Context context, String folder) {
        return new File(getDiskCacheDirPath(context) + File.separator + folder);
    }

    public static String getDiskCacheDirPath(Context context) {
        // The external cache is used only when storage is available and the directory exists and
        // is writable. Every other case falls back to the internal cache path.
        if (SDKUtils.isExternalStorageAvailable()) {
            File file = context.getExternalCacheDir();
            if (file == null || !file.canWrite()) {
                return DeviceStatus.getInternalCacheDirPath(context);
            }
            return file.getPath();
        }
        return DeviceStatus.getInternalCacheDirPath(context);
    }

    public static Drawable getDrawable(Context context, TypedArray attributes, int index) {
        int resourceId;
        // A resource id of 0 means an inline value, which the array resolves itself. For a
        // reference, AppCompatResources loads the drawable, and the array is the fallback if that
        // returns null.
        if (!attributes.hasValue(index) || (resourceId = attributes.getResourceId(index, 0)) == 0) {
            return attributes.getDrawable(index);
        }
        Drawable value = AppCompatResources.getDrawable(context, resourceId);
        return value != null ? value : attributes.getDrawable(index);
    }

    public static long getFirstInstallTime(Context context) {
        try {
            // Returns the install time in epoch milliseconds, or -1 when the package lookup fails.
            // getLastUpdateTime below follows the same rule.
            return getAppPackageInfo(context).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static AbstractEventsFormatter getFormatter(String formatterType, int adUnit) {
        // An explicit type name wins over the ad unit: ("outcome", 2) yields the outcome
        // formatter. Only when the type matches neither string do units 2 and 3 pick a default.
        // Any other combination logs a message and returns null, so callers must handle null.
        if ("ironbeast".equals(formatterType)) {
            return new IronbeastEventsFormatter(adUnit);
        }
        if ("outcome".equals(formatterType)) {
            return new OutcomeEventsFormatter(adUnit);
        }
        if (adUnit == 2) {
            return new IronbeastEventsFormatter(adUnit);
        }
        if (adUnit == 3) {
            return new OutcomeEventsFormatter(adUnit);
        }
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.NATIVE, "EventsFormatterFactory failed to instantiate a formatter (type: " + formatterType + ", adUnit: " + adUnit + ")", 2);
        return null;
    }

    public static java.text.DateFormat getFullFormat(Locale locale) {
        // Formats in the FULL date style of the locale, with the zone set to UTC so day values
        // built by the UTC helpers here print as the same day.
        java.text.DateFormat format = java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL, locale);
        format.setTimeZone(getTimeZone());
        return format;
    }

    public static String getInstallerPackageName(Context context) {
        // Any Throwable from the lookup is swallowed. A null or empty installer name is reported
        // as "".
        String installerPackageName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(installerPackageName)) {
            return "";
        }
        return installerPackageName;
    }

    public static IntegrationData getIntegrationData(Activity activity, String className) {
        try {
            // Calls a static getIntegrationData(Activity) on the named class by reflection.
            // ClassNotFoundException logs MISSING. Any other failure, including a null result
            // whose version field read throws, logs NOT VERIFIED. Both failure paths return null.
            IntegrationData out = (IntegrationData) Class.forName(className).getMethod("getIntegrationData", new Class[]{Activity.class}).invoke((Object) null, new Object[]{activity});
            Log.i("IntegrationHelper", "Adapter " + out.version + " - VERIFIED");
            return out;
        } catch (ClassNotFoundException e) {
            Log.e("IntegrationHelper", "Adapter - MISSING");
        } catch (Exception e) {
            Log.e("IntegrationHelper", "Adapter version - NOT VERIFIED");
        }
        return null;
    }

    public static long getLastUpdateTime(Context context) {
        try {
            return getAppPackageInfo(context).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getNetworkMCC(Context context) {
        try {
            // Returns the configured mobile country code, or -1 if reading the configuration
            // throws. getNetworkMNC below does the same for the network code.
            return context.getResources().getConfiguration().mcc;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getNetworkMNC(Context context) {
        try {
            return context.getResources().getConfiguration().mnc;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static JSONObject getPermissions(Context context, JSONArray requiredPermissions) {
        JSONObject deviceDiPermissions = new JSONObject();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // An empty required list reports every permission the manifest requests. Otherwise
            // only the listed names are reported, with "notFoundInManifest" for those the manifest
            // lacks. The names and flags arrays share indices, so the position found in one gives
            // the flag in the other.
            if (requiredPermissions.length() == 0) {
                for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                    // The state comes from the REQUESTED_PERMISSION_GRANTED bit of the matching
                    // flags entry: set means "Granted", clear means "Rejected".
                    String permissionState = (packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0 ? "Granted" : "Rejected";
                    deviceDiPermissions.put(packageInfo.requestedPermissions[i], permissionState);
                }
            } else {
                List<String> manifestPermissions = Arrays.asList(packageInfo.requestedPermissions);
                for (int i = 0; i < requiredPermissions.length(); i++) {
                    String requiredManifestPermission = requiredPermissions.getString(i);
                    int position = manifestPermissions.indexOf(requiredManifestPermission);
                    if (position != -1) {
                        deviceDiPermissions.put(requiredManifestPermission, (packageInfo.requestedPermissionsFlags[position] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0 ? "Granted" : "Rejected");
                    } else {
                        deviceDiPermissions.put(requiredManifestPermission, "notFoundInManifest");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops processing and returns what was gathered so far. This includes a
            // JSON error, and the null names array of an app that requests no permissions.
            e.printStackTrace();
        }
        return deviceDiPermissions;
    }

    public static int getPhoneType(Context context) {
        try {
            // Returns the telephony service's phone type, or -1 if the service lookup or call
            // throws.
            return ((TelephonyManager) context.getSystemService("phone")).getPhoneType();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getPublisherApplicationVersion(Context context, String packageName) {
        String packageVersionName = "";
        try {
            // Looks up any installed package by name, not only the caller's own. Returns "" when
            // the package is missing or the lookup throws.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return packageVersionName;
        }
    }

    public static String getSimOperator(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // Returns "" when there is no telephony service or the call throws.
            return telephonyManager != null ? telephonyManager.getSimOperator() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getStringFromURL(String urlStr, IronSourceObject.IResponseListener responseListener) throws Exception {
        StringBuilder result = null;
        HttpURLConnection conn = null;
        BufferedReader rd = null;
        String resultStr;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // Both the connect and the read time out after 15 seconds.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            // Only a 400 response notifies the listener. Other error codes make getInputStream
            // throw, and the catch turns that into null without notifying.
            if (conn.getResponseCode() == 400) {
                if (responseListener != null) {
                    responseListener.onUnrecoverableError("Bad Request - 400");
                }
                if (conn != null) {
                    conn.disconnect();
                }
                return null;
            }
            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            result = new StringBuilder();
            while (true) {
                // readLine drops line terminators, so a multi-line body comes back joined with no
                // separators.
                String line = rd.readLine();
                if (line == null) {
                    break;
                }
                result.append(line);
            }
            resultStr = result.toString();
        } catch (Exception e) {
            // Exceptions release the connection and reader and return null. Errors reach the
            // Throwable branch, which does the same cleanup and then rethrows.
            if (conn != null) {
                conn.disconnect();
            }
            if (rd != null) {
                rd.close();
            }
            return null;
        } catch (Throwable th) {
            if (conn != null) {
                conn.disconnect();
            }
            if (rd != null) {
                rd.close();
            }
            throw th;
        }
        conn.disconnect();
        rd.close();
        // An empty body is reported as null, the same as a failure.
        if (TextUtils.isEmpty(resultStr)) {
            return null;
        }
        return resultStr;
    }

    public static java.util.TimeZone getTimeZone() {
        return java.util.TimeZone.getTimeZone("UTC");
    }

    public static Calendar getTodayCalendar() {
        // Gives the current day's midnight in UTC. The date is the UTC date of now, which can
        // differ from the local date near midnight.
        return getDayCopy(Calendar.getInstance());
    }

    public static String getToken(Context context) {
        String token;
        synchronized (IronSourceNetwork.class) {
            token = TokenService.getInstance().getToken(context);
        }
        return token;
    }

    public static Calendar getUtcCalendar() {
        // Returns a UTC calendar cleared to the epoch, with no fields set, ready for callers to
        // set a date.
        return getUtcCalendarOf(null);
    }

    public static Calendar getUtcCalendarOf(Calendar calendarToCopy) {
        Calendar utc = Calendar.getInstance(getTimeZone());
        if (calendarToCopy == null) {
            // clear() leaves every time field at zero, so a later set(year, month, day) produces
            // exact midnight. Copying millis instead would keep the copied time of day.
            utc.clear();
        } else {
            utc.setTimeInMillis(calendarToCopy.getTimeInMillis());
        }
        return utc;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so the check is skipped and true is
        // returned. A null context or null array also yields true. One denied permission gives
        // false, and an empty array gives true.
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void i(String tag, String message) {
        if (enableLogging) {
            Log.i(tag, message);
        }
    }

    public static void illegalCharacter(char c) {
        String hexString = Integer.toHexString(c);
        // Pads the hex code to four digits: 'é' (0xe9) prints as "00e9". The method always throws
        // and never returns normally.
        String paddedHex = "0000".substring(0, 4 - hexString.length()) + hexString;
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + paddedHex + ")");
    }

    public static void incrementBnShowCounter(Context context, String placementName) {
        synchronized (CappingManager.class) {
            // The banner variant skips null or empty placement names. The interstitial and
            // rewarded variants below pass any name through.
            if (!TextUtils.isEmpty(placementName)) {
                incrementShowCounter(context, "Banner", placementName);
            }
        }
    }

    public static void incrementIsShowCounter(Context context, String placementName) {
        synchronized (CappingManager.class) {
            incrementShowCounter(context, "Interstitial", placementName);
        }
    }

    public static void incrementRvShowCounter(Context context, String placementName) {
        synchronized (CappingManager.class) {
            incrementShowCounter(context, "Rewarded Video", placementName);
        }
    }

    public static void incrementShowCounter(Context context, InterstitialPlacement placement) {
        synchronized (CappingManager.class) {
            // A null placement is ignored. Otherwise the placement's name is counted under the
            // interstitial unit, while holding the capping manager monitor like every other
            // counter update.
            if (placement != null) {
                incrementShowCounter(context, "Interstitial", placement.mPlacementName);
            }
        }
    }

    public static void incrementShowCounter(Context context, Placement placement) {
        synchronized (CappingManager.class) {
            if (placement != null) {
                incrementShowCounter(context, "Rewarded Video", placement.mPlacementName);
            }
        }
    }

    public static void incrementShowCounter(Context context, String adUnit, String placementName) {
        // The previous-show time is written only while pacing is enabled, and only the pacing
        // check in isPlacementCapped reads it.
        String isPacingEnabledKey = constructSharedPrefsKey(adUnit, "CappingManager.IS_PACING_ENABLED", placementName);
        if (context.getSharedPreferences("Mediation_Shared_Preferences", 0).getBoolean(isPacingEnabledKey, false)) {
            IronSourceUtils.saveLongToSharedPrefs(context, constructSharedPrefsKey(adUnit, "CappingManager.TIME_OF_THE_PREVIOUS_SHOW", placementName), System.currentTimeMillis());
        }
        String isCappingEnabledKey = constructSharedPrefsKey(adUnit, "CappingManager.IS_CAPPING_ENABLED", placementName);
        if (context.getSharedPreferences("Mediation_Shared_Preferences", 0).getBoolean(isCappingEnabledKey, false)) {
            String currentNumberOfShowsKey = constructSharedPrefsKey(adUnit, "CappingManager.CURRENT_NUMBER_OF_SHOWS", placementName);
            int currentNumberOfShows = context.getSharedPreferences("Mediation_Shared_Preferences", 0).getInt(currentNumberOfShowsKey, 0);
            if (currentNumberOfShows == 0) {
                // First show of the period: store when the counter resets.
                String cappingTypeKey = constructSharedPrefsKey(adUnit, "CappingManager.CAPPING_TYPE", placementName);
                String cappingTypeName = context.getSharedPreferences("Mediation_Shared_Preferences", 0).getString(cappingTypeKey, PlacementCappingType.PER_DAY.value);
                PlacementCappingType type = null;
                for (PlacementCappingType candidate : PlacementCappingType.values()) {
                    if (candidate.value.equals(cappingTypeName)) {
                        type = candidate;
                        break;
                    }
                }
                Calendar calendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
                // Calendar fields 14, 13, 12, 11 and 6 are millisecond, second, minute, hour of
                // day and day of year. Ordinal 0 sets the threshold to the next UTC midnight: at
                // 14:30 UTC it zeroes the time and adds a day. Ordinal 1 gives the start of the
                // next UTC hour, so 14:30 becomes 15:00. Any other ordinal stores the current
                // time, so the next cap check resets the counter.
                int ordinal = type.ordinal();
                if (ordinal == 0) {
                    calendar.set(14, 0);
                    calendar.set(13, 0);
                    calendar.set(12, 0);
                    calendar.set(11, 0);
                    calendar.add(6, 1);
                } else if (ordinal == 1) {
                    calendar.set(14, 0);
                    calendar.set(13, 0);
                    calendar.set(12, 0);
                    calendar.add(11, 1);
                }
                IronSourceUtils.saveLongToSharedPrefs(context, constructSharedPrefsKey(adUnit, "CappingManager.CAPPING_TIME_THRESHOLD", placementName), calendar.getTimeInMillis());
            }
            // The counter grows by one per show. isPlacementCapped compares it with the stored
            // maximum and clears it once the threshold time passes.
            IronSourceUtils.saveIntToSharedPrefs(context, currentNumberOfShowsKey, currentNumberOfShows + 1);
        }
    }

    public static void initSDK(Activity activity, String appKey, String userId, Map<String, String> mInitSDKParams) {
        synchronized (IronSourceNetwork.class) {
            // Only the first call creates the agent. Later calls change nothing, including the
            // parameters they pass. Applying the stored consent right after creation covers
            // consent given before init.
            if (ironSourceNetwork == null) {
                SDKUtils.mInitSDKParams = mInitSDKParams;
                ironSourceNetwork = IronSourceAdsPublisherAgent.getInstance(appKey, userId, activity);
                applyConsentInfo(mConsentParams);
            }
        }
    }

    public static boolean isActivitiesValid(Activity activity, String[] activityClass) {
        // A null array passes. Each class must load and resolve to a manifest activity under
        // MATCH_DEFAULT_ONLY. Every entry is checked even after a failure, so each missing
        // activity gets its own log line.
        if (activityClass == null) {
            return true;
        }
        Log.i("IntegrationHelper", "*** Activities ***");
        boolean activitiesValid = true;
        for (String activityName : activityClass) {
            try {
                Class<?> aClass = Class.forName(activityName);
                Intent intent = new Intent(activity, aClass);
                if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    Log.i("IntegrationHelper", activityName + " - VERIFIED");
                } else {
                    Log.e("IntegrationHelper", activityName + " - MISSING");
                    activitiesValid = false;
                }
            } catch (ClassNotFoundException e) {
                Log.e("IntegrationHelper", activityName + " - MISSING");
                activitiesValid = false;
            }
        }
        return activitiesValid;
    }

    public static boolean isAdAvailableForInstance(IronSourceAdInstance adInstance) {
        boolean adAvailable;
        synchronized (IronSourceNetwork.class) {
            // Returns false before initSDK has run. Otherwise the agent decides for the given
            // instance.
            adAvailable = ironSourceNetwork != null && ((IronSourceAdsPublisherAgent) ironSourceNetwork).isAdAvailable(adInstance);
        }
        return adAvailable;
    }

    public static boolean isAdapterVersionValid(IntegrationData integrationData) {
        // Accepts any adapter version that starts with "4.1" or "4.3", and logs an incompatibility
        // message for everything else.
        if (integrationData.version.startsWith("4.1") || integrationData.version.startsWith("4.3")) {
            Log.i("IntegrationHelper", "Adapter - VERIFIED");
            return true;
        }
        Log.e("IntegrationHelper", integrationData.name + " adapter " + integrationData.version + " is incompatible with SDK version 6.13.0.1, please update your adapter to version 4.1.*");
        return false;
    }

    public static boolean isBnPlacementCapped(Context context, String placementName) {
        boolean capped;
        synchronized (CappingManager.class) {
            // Any status other than NOT_CAPPED counts as capped: delivery, pace or count. The
            // monitor is needed because the check may reset stored counters.
            if (isPlacementCapped(context, "Banner", placementName) != CappingManager.ECappingStatus.NOT_CAPPED) {
                capped = true;
            } else {
                capped = false;
            }
        }
        return capped;
    }

    public static boolean isExternalLibsValid(ArrayList<Pair<String, String>> externalLibsList) {
        // A null list passes. Each pair's first value is the class to load and its second is the
        // label logged. Every entry is tried, so all missing libraries are logged.
        if (externalLibsList == null) {
            return true;
        }
        boolean externalLibsValid = true;
        Log.i("IntegrationHelper", "*** External Libraries ***");
        for (Pair<String, String> pair : externalLibsList) {
            try {
                Class.forName(pair.first);
                Log.i("IntegrationHelper", pair.second + " - VERIFIED");
            } catch (ClassNotFoundException e) {
                externalLibsValid = false;
                Log.e("IntegrationHelper", pair.second + " - MISSING");
            }
        }
        return externalLibsValid;
    }

    public static boolean isFileCached(String relativePath, SSAFile ssaFile) {
        synchronized (IronSourceStorageUtils.class) {
            File folder = new File(relativePath, ssaFile.mPath);
            // Matches ignoring case against the name SDKUtils.getFileName derives from the entry's
            // file field. Returns false when the folder cannot be listed or holds no such file.
            if (folder.listFiles() != null) {
                for (File file : folder.listFiles()) {
                    if (file.isFile() && file.getName().equalsIgnoreCase(SDKUtils.getFileName(ssaFile.mFile))) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
    }

    public static boolean isInterstitialPlacementCapped(Context context, String placementName) {
        boolean capped;
        synchronized (CappingManager.class) {
            if (isPlacementCapped(context, "Interstitial", placementName) != CappingManager.ECappingStatus.NOT_CAPPED) {
                capped = true;
            } else {
                capped = false;
            }
        }
        return capped;
    }

    public static boolean isLayoutRtl(View view) {
        // Reports right-to-left through ViewCompat, so it also works on platform versions whose
        // View lacks direct layout-direction support.
        if (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            return true;
        }
        return false;
    }

    public static boolean isNativeX12(char c) {
        // The native set is carriage return, '*', '>', space, digits and uppercase ASCII letters.
        // lookAheadTest prices every other character higher in the X12 mode.
        return isX12TermSep(c) || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isPathExist(String path, String folder) {
        return new File(path, folder).exists();
    }

    public static CappingManager.ECappingStatus isPlacementCapped(Context context, InterstitialPlacement placement) {
        CappingManager.ECappingStatus isPlacementCapped;
        synchronized (CappingManager.class) {
            // A missing context, placement or settings object yields NOT_CAPPED, so placements
            // without availability settings are never capped.
            if (context == null || placement == null || placement.mPlacementAvailabilitySettings == null) {
                isPlacementCapped = CappingManager.ECappingStatus.NOT_CAPPED;
            } else {
                isPlacementCapped = isPlacementCapped(context, "Interstitial", placement.mPlacementName);
            }
        }
        return isPlacementCapped;
    }

    public static CappingManager.ECappingStatus isPlacementCapped(Context context, Placement placement) {
        CappingManager.ECappingStatus isPlacementCapped;
        synchronized (CappingManager.class) {
            if (context == null || placement == null || placement.mPlacementAvailabilitySettings == null) {
                isPlacementCapped = CappingManager.ECappingStatus.NOT_CAPPED;
            } else {
                isPlacementCapped = isPlacementCapped(context, "Rewarded Video", placement.mPlacementName);
            }
        }
        return isPlacementCapped;
    }

    /**
     * Checks delivery, then pacing, then count, and returns the first cap found. Missing keys
     * default to delivery enabled and pacing and capping disabled, so a placement with no stored
     * settings is NOT_CAPPED.
     */
    public static CappingManager.ECappingStatus isPlacementCapped(Context context, String adUnit, String placementName) {
        long currentTime = System.currentTimeMillis();
        String isDeliveryEnabledKey = constructSharedPrefsKey(adUnit, "CappingManager.IS_DELIVERY_ENABLED", placementName);
        if (!context.getSharedPreferences("Mediation_Shared_Preferences", 0).getBoolean(isDeliveryEnabledKey, true)) {
            return CappingManager.ECappingStatus.CAPPED_PER_DELIVERY;
        }
        String isPacingEnabledKey = constructSharedPrefsKey(adUnit, "CappingManager.IS_PACING_ENABLED", placementName);
        if (context.getSharedPreferences("Mediation_Shared_Preferences", 0).getBoolean(isPacingEnabledKey, false)) {
            String timeOfThePreviousShowKey = constructSharedPrefsKey(adUnit, "CappingManager.TIME_OF_THE_PREVIOUS_SHOW", placementName);
            // For example, with 30 seconds between shows and a previous show 20,000 ms ago, 20,000
            // < 30,000 gives CAPPED_PER_PACE; from 30,000 ms on the check passes. A missing
            // previous-show time reads as 0, so the elapsed time is huge and pacing passes.
            if ((currentTime - context.getSharedPreferences("Mediation_Shared_Preferences", 0).getLong(timeOfThePreviousShowKey, 0)) < ((long) (context.getSharedPreferences("Mediation_Shared_Preferences", 0).getInt(constructSharedPrefsKey(adUnit, "CappingManager.SECONDS_BETWEEN_SHOWS", placementName), 0) * 1000))) {
                return CappingManager.ECappingStatus.CAPPED_PER_PACE;
            }
        }
        String isCappingEnabledKey = constructSharedPrefsKey(adUnit, "CappingManager.IS_CAPPING_ENABLED", placementName);
        if (context.getSharedPreferences("Mediation_Shared_Preferences", 0).getBoolean(isCappingEnabledKey, false)) {
            int maxNumberOfShows = context.getSharedPreferences("Mediation_Shared_Preferences", 0).getInt(constructSharedPrefsKey(adUnit, "CappingManager.MAX_NUMBER_OF_SHOWS", placementName), 0);
            String currentNumberOfShowsKey = constructSharedPrefsKey(adUnit, "CappingManager.CURRENT_NUMBER_OF_SHOWS", placementName);
            int currentNumberOfShows = context.getSharedPreferences("Mediation_Shared_Preferences", 0).getInt(currentNumberOfShowsKey, 0);
            String cappingTimeThresholdKey = constructSharedPrefsKey(adUnit, "CappingManager.CAPPING_TIME_THRESHOLD", placementName);
            // When the threshold has passed or was never stored (it reads 0), the counter and
            // threshold are cleared and the call falls through to NOT_CAPPED. The next
            // incrementShowCounter stores a fresh threshold. Before the threshold, a maximum of 3
            // with 3 recorded shows returns CAPPED_PER_COUNT.
            if (currentTime >= context.getSharedPreferences("Mediation_Shared_Preferences", 0).getLong(cappingTimeThresholdKey, 0)) {
                IronSourceUtils.saveIntToSharedPrefs(context, currentNumberOfShowsKey, 0);
                IronSourceUtils.saveLongToSharedPrefs(context, cappingTimeThresholdKey, 0);
            } else if (currentNumberOfShows >= maxNumberOfShows) {
                return CappingManager.ECappingStatus.CAPPED_PER_COUNT;
            }
        }
        return CappingManager.ECappingStatus.NOT_CAPPED;
    }

    public static boolean isRvPlacementCapped(Context context, String placementName) {
        boolean capped;
        synchronized (CappingManager.class) {
            if (isPlacementCapped(context, "Rewarded Video", placementName) != CappingManager.ECappingStatus.NOT_CAPPED) {
                capped = true;
            } else {
                capped = false;
            }
        }
        return capped;
    }

    public static boolean isServicesValid(Activity activity, String[] serviceClass) {
        // A null array passes. Each class must load and resolve to a manifest service under
        // MATCH_DEFAULT_ONLY. All entries are checked, so every missing service is logged.
        if (serviceClass == null) {
            return true;
        }
        PackageManager packageManager = activity.getPackageManager();
        Log.i("IntegrationHelper", "*** Services ***");
        boolean servicesValid = true;
        for (String service : serviceClass) {
            try {
                if (packageManager.queryIntentServices(new Intent(activity, Class.forName(service)), PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    Log.i("IntegrationHelper", service + " - VERIFIED");
                } else {
                    Log.e("IntegrationHelper", service + " - MISSING");
                    servicesValid = false;
                }
            } catch (ClassNotFoundException e) {
                Log.e("IntegrationHelper", service + " - MISSING");
                servicesValid = false;
            }
        }
        return servicesValid;
    }

    public static boolean isWhiteHorizontal(byte[] row, int from, int to) {
        // Scans the half-open range [from, to), clamped to the row, so out-of-range bounds are
        // safe. Any cell equal to 1 makes the result false, and an empty range is white.
        for (int x = Math.max(from, 0); x < Math.min(to, row.length); x++) {
            if (row[x] == 1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isWhiteVertical(byte[][] matrix, int col, int from, int to) {
        // Same as isWhiteHorizontal down one column. The rows are clamped but col is not, so it
        // must be a valid index in every row scanned.
        for (int y = Math.max(from, 0); y < Math.min(to, matrix.length); y++) {
            if (matrix[y][col] == 1) {
                return false;
            }
        }
        return true;
    }

    public static void loadAd(IronSourceAdInstance adInstance) throws Exception {
        synchronized (IronSourceNetwork.class) {
            // Delegates with no auction parameters. Re-entering the same monitor in the overload
            // does not block.
            loadAd(adInstance, null);
        }
    }

    public static void loadAd(IronSourceAdInstance adInstance, Map<String, String> auctionParams) throws Exception {
        synchronized (IronSourceNetwork.class) {
            // Throws NullPointerException with "Call initSDK first" when the agent is missing, so
            // nothing is sent to a null agent.
            validateInitSDK();
            ((IronSourceAdsPublisherAgent) ironSourceNetwork).loadAd(adInstance, auctionParams);
        }
    }

    // Estimates per-mode encoding costs of the remaining characters and returns the cheapest mode.
    public static int lookAheadTest(CharSequence msg, int startPos, int currentMode) {
        float[] charCounts;
        // At or past the end of the message the current mode is kept. The six slots price the
        // remaining text per mode. Slot 0 charges half a unit per digit. Slots 1 and 2 favour
        // uppercase and lowercase letters, slot 3 the X12 set, slot 4 characters from space to
        // '^', and slot 5 one unit per character.
        if (startPos >= msg.length()) {
            return currentMode;
        }
        // The current mode starts at zero cost and any other mode starts with a switching charge.
        // From mode 0, the others start at 1, and slot 5 at 1.25. From any other mode, slot 0
        // starts at 1 and the rest at 2, slot 5 at 2.25, then the current slot is zeroed.
        if (currentMode == 0) {
            charCounts = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f};
        } else {
            charCounts = new float[]{1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f};
            charCounts[currentMode] = 0.0f;
        }
        int charsProcessed = 0;
        while (true) {
            if (startPos + charsProcessed != msg.length()) {
                char c = msg.charAt(startPos + charsProcessed);
                charsProcessed++;
                if (isDigit(c)) {
                    // Two digits share one unit, so each digit adds 0.5. A non-digit first rounds
                    // the slot up, so a pending half unit is paid before its own cost is added.
                    charCounts[0] = charCounts[0] + 0.5f;
                } else if (isExtendedASCII(c)) {
                    charCounts[0] = (float) Math.ceil(charCounts[0]);
                    charCounts[0] = charCounts[0] + 2.0f;
                } else {
                    charCounts[0] = (float) Math.ceil(charCounts[0]);
                    charCounts[0] = charCounts[0] + 1.0f;
                }
                if ((c >= 'A' && c <= 'Z') || c == ' ' || (c >= '0' && c <= '9')) {
                    // Characters in a mode's preferred class pack three to two units, adding 2/3
                    // each. Other characters add larger amounts, and extended ASCII adds the most.
                    charCounts[1] = charCounts[1] + 0.6666667f;
                } else if (isExtendedASCII(c)) {
                    charCounts[1] = charCounts[1] + 2.6666667f;
                } else {
                    charCounts[1] = charCounts[1] + 1.3333334f;
                }
                if ((c >= 'a' && c <= 'z') || c == ' ' || (c >= '0' && c <= '9')) {
                    charCounts[2] = charCounts[2] + 0.6666667f;
                } else if (isExtendedASCII(c)) {
                    charCounts[2] = charCounts[2] + 2.6666667f;
                } else {
                    charCounts[2] = charCounts[2] + 1.3333334f;
                }
                if (isNativeX12(c)) {
                    charCounts[3] = charCounts[3] + 0.6666667f;
                } else if (isExtendedASCII(c)) {
                    charCounts[3] = charCounts[3] + 4.3333335f;
                } else {
                    charCounts[3] = charCounts[3] + 3.3333333f;
                }
                // Characters from space to '^' pack four to three units, adding 0.75 each.
                // Anything outside that range adds 3.25, or 4.25 when extended.
                if (c < ' ' || c > '^') {
                    if (isExtendedASCII(c)) {
                        charCounts[4] = charCounts[4] + 4.25f;
                    } else {
                        charCounts[4] = charCounts[4] + 3.25f;
                    }
                } else {
                    charCounts[4] = charCounts[4] + 0.75f;
                }
                charCounts[5] = charCounts[5] + 1.0f;
                // From the fourth character on, each step may end the search early. A mode is
                // returned only when it clearly beats the others; otherwise the loop reads another
                // character.
                if (charsProcessed >= 4) {
                    int[] intCharCounts = new int[6];
                    byte[] mins = new byte[6];
                    findMinimums(charCounts, intCharCounts, Integer.MAX_VALUE, mins);
                    int minCount = 0;
                    for (byte count : mins) {
                        minCount += count;
                    }
                    // Worked example from mode 0 with "1234": the slots end at 2, 3.67, 3.67,
                    // 3.67, 4 and 5.25, whose ceilings are 2, 4, 4, 4, 4 and 6. Slot 0 is strictly
                    // lowest, so mode 0 is kept.
                    if (intCharCounts[0] < intCharCounts[5] && intCharCounts[0] < intCharCounts[1] && intCharCounts[0] < intCharCounts[2] && intCharCounts[0] < intCharCounts[3] && intCharCounts[0] < intCharCounts[4]) {
                        return 0;
                    }
                    // Mode 5 is chosen when it is strictly cheaper than mode 0, or when none of
                    // modes 1 to 4 ties for the minimum.
                    if (intCharCounts[5] < intCharCounts[0] || (mins[1] + mins[2] + mins[3] + mins[4]) == 0) {
                        return 5;
                    }
                    if (minCount == 1 && mins[4] > 0) {
                        return 4;
                    }
                    if (minCount == 1 && mins[2] > 0) {
                        return 2;
                    }
                    if (minCount == 1 && mins[3] > 0) {
                        return 3;
                    }
                    // Mode 1 needs a lead of more than one unit over modes 0, 2, 4 and 5. Against
                    // mode 3 it needs only to be cheaper, and the tie case is settled below.
                    if (intCharCounts[1] + 1 < intCharCounts[0] && intCharCounts[1] + 1 < intCharCounts[5] && intCharCounts[1] + 1 < intCharCounts[4] && intCharCounts[1] + 1 < intCharCounts[2]) {
                        if (intCharCounts[1] < intCharCounts[3]) {
                            return 1;
                        }
                        if (intCharCounts[1] == intCharCounts[3]) {
                            // On a tie between modes 1 and 3, scanning starts one position past
                            // the next unread character and walks over native X12 characters.
                            // Reaching a terminator or separator picks mode 3. A non-X12 character
                            // or the end of the message picks mode 1.
                            int p = startPos + charsProcessed + 1;
                            while (p < msg.length()) {
                                char tc = msg.charAt(p);
                                if (isX12TermSep(tc)) {
                                    return 3;
                                }
                                if (!isNativeX12(tc)) {
                                    break;
                                } else {
                                    p++;
                                }
                            }
                            return 1;
                        }
                    }
                }
            } else {
                // At the end of the message, mode 0 wins any tie for the minimum. Otherwise a
                // single minimum is checked in the order 5, 4, 2, 3, and mode 1 takes every
                // remaining case.
                int[] intCharCounts = new int[6];
                byte[] mins = new byte[6];
                int min = findMinimums(charCounts, intCharCounts, Integer.MAX_VALUE, mins);
                int minCount = 0;
                for (byte count : mins) {
                    minCount += count;
                }
                if (intCharCounts[0] == min) {
                    return 0;
                }
                if (minCount == 1 && mins[5] > 0) {
                    return 5;
                }
                if (minCount == 1 && mins[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && mins[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && mins[3] > 0) {
                    return 3;
                }
                return 1;
            }
        }
    }

    public static Object looping(File file) {
        // A plain file yields a one-element array with its name. A directory yields an object
        // keyed by subdirectory names, holding nested results, plus a "files" array of its plain
        // files.
        JSONObject tempFilesObjectJSON = new JSONObject();
        JSONArray tempFilesJson = new JSONArray();
        try {
            if (file.isFile()) {
                tempFilesJson.put(file.getName());
                return tempFilesJson;
            } else {
                for (File tempFile : file.listFiles()) {
                    if (tempFile.isDirectory()) {
                        tempFilesObjectJSON.put(tempFile.getName(), looping(tempFile));
                    } else {
                        tempFilesJson.put(tempFile.getName());
                        // The same array object is put under "files" again for each file, so the
                        // key ends up listing every plain file of the directory.
                        tempFilesObjectJSON.put("files", tempFilesJson);
                    }
                }
                if (file.isDirectory()) {
                    IronSourceSharedPrefHelper prefHelper = IronSourceSharedPrefHelper.getSupersonicPrefHelper();
                    // A directory's entry in the prefs helper, keyed by the directory name, is
                    // copied in as "lastUpdateTime" when present.
                    String res = prefHelper.mSharedPreferences.getString(file.getName(), null);
                    if (res != null) {
                        tempFilesObjectJSON.put("lastUpdateTime", res);
                    }
                }
                SSAEnums.ProductType adProductType = null;
                // A lowercased directory name starting with a product type name gets that
                // product's user id and application key. Keys and values pass through
                // SDKUtils.encodeString.
                String fileName = file.getName().toLowerCase();
                if (fileName.startsWith(SSAEnums.ProductType.RewardedVideo.toString().toLowerCase())) {
                    adProductType = SSAEnums.ProductType.RewardedVideo;
                } else if (fileName.startsWith(SSAEnums.ProductType.OfferWall.toString().toLowerCase())) {
                    adProductType = SSAEnums.ProductType.OfferWall;
                } else if (fileName.startsWith(SSAEnums.ProductType.Interstitial.toString().toLowerCase())) {
                    adProductType = SSAEnums.ProductType.Interstitial;
                }
                if (adProductType != null) {
                    tempFilesObjectJSON.put(SDKUtils.encodeString("applicationUserId"), SDKUtils.encodeString(IronSourceSharedPrefHelper.getSupersonicPrefHelper().getUniqueId(adProductType)));
                    tempFilesObjectJSON.put(SDKUtils.encodeString("applicationKey"), SDKUtils.encodeString(IronSourceSharedPrefHelper.getSupersonicPrefHelper().getApplicationKey(adProductType)));
                }
            }
        } catch (JSONException ex) {
            // A JSON error is printed and reported by an asynchronous request carrying the failing
            // method name. The partly built object is still returned.
            ex.printStackTrace();
            new IronSourceAsyncHttpRequestTask().execute(new String[]{"https://www.supersonicads.com/mobile/sdk5/log?method=" + ex.getStackTrace()[0].getMethodName()});
        }
        return tempFilesObjectJSON;
    }

    public static String makeDir(String relativePath, String dirName) {
        File f = new File(relativePath, dirName);
        // Returns the path when it already exists or mkdirs creates it, parents included. Returns
        // null when creation fails.
        if (f.exists() || f.mkdirs()) {
            return f.getPath();
        }
        return null;
    }

    public static final int mod(int a, int b) {
        // Java's % keeps the sign of the dividend, so a negative remainder is shifted up by b. For
        // example, mod(-3, 7) is -3 + 7 = 4, and mod(10, 7) is 3.
        int mod = a % b;
        return mod < 0 ? mod + b : mod;
    }

    public static void onPause(Activity activity) {
        synchronized (IronSourceNetwork.class) {
            // Before initSDK there is no agent and the call does nothing. onResume below follows
            // the same rule.
            if (ironSourceNetwork != null) {
                ((IronSourceAdsPublisherAgent) ironSourceNetwork).onPause(activity);
            }
        }
    }

    public static void onResume(Activity activity) {
        synchronized (IronSourceNetwork.class) {
            if (ironSourceNetwork != null) {
                ((IronSourceAdsPublisherAgent) ironSourceNetwork).onResume(activity);
            }
        }
    }

    public static void openUrl(Context context, String url) throws Exception {
        // Opens the URL with an ACTION_VIEW intent. A null URL throws a plain Exception instead of
        // starting anything.
        if (url != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
            return;
        }
        throw new Exception("url is null");
    }

    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        // Maps 3 to SRC_OVER, 5 to SRC_IN, 9 to SRC_ATOP, 14 to MULTIPLY, 15 to SCREEN and 16 to
        // ADD. Every other value, negative ones included, returns defaultMode unchanged.
        if (value != 3) {
            if (value != 5) {
                if (value != 9) {
                    switch (value) {
                        case 14:
                            return PorterDuff.Mode.MULTIPLY;
                        case 15:
                            return PorterDuff.Mode.SCREEN;
                        case 16:
                            return PorterDuff.Mode.ADD;
                        default:
                            return defaultMode;
                    }
                } else {
                    return PorterDuff.Mode.SRC_ATOP;
                }
            } else {
                return PorterDuff.Mode.SRC_IN;
            }
        } else {
            return PorterDuff.Mode.SRC_OVER;
        }
    }

    public static TypedValue resolve(Context context, int attribute) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so attributes that point to other resources are followed to their
        // final value. Returns null when the theme does not define the attribute.
        if (context.getTheme().resolveAttribute(attribute, value, true)) {
            return value;
        }
        return null;
    }

    public static boolean resolveBoolean(Context context, int attribute, boolean fallback) {
        TypedValue defined = resolve(context, attribute);
        boolean value = true;
        // The fallback is used when the attribute is undefined or not a boolean. Any nonzero data
        // counts as true.
        if (defined == null || defined.type != TypedValue.TYPE_INT_BOOLEAN) {
            return fallback;
        }
        if (defined.data == 0) {
            value = false;
        }
        return value;
    }

    public static int resolveOrThrow(Context context, int attributeResId, String errorMessageComponent) {
        TypedValue value = resolve(context, attributeResId);
        if (value != null) {
            // Returns the raw data word, whose meaning depends on the attribute's type. A missing
            // attribute throws with the attribute's resource name in the message.
            return value.data;
        }
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", new Object[]{errorMessageComponent, context.getResources().getResourceName(attributeResId)}));
    }

    public static void setElevation(View view, float elevation) {
        Drawable drawable = view.getBackground();
        if (drawable instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) drawable;
            // The new elevation is written only when it differs, and only when the background is a
            // MaterialShapeDrawable. Other backgrounds are left alone.
            if (shapeDrawable.getElevation() != elevation) {
                shapeDrawable.setElevation(elevation);
            }
        }
    }

    public static void setParentAbsoluteElevation(View view, MaterialShapeDrawable materialShapeDrawable) {
        if (materialShapeDrawable.isElevationOverlayEnabled()) {
            float parentAbsoluteElevation = 0.0f;
            // Adds the elevation of each ancestor that is a View and stops at the first parent
            // that is not. For example, a parent at 4 px inside a grandparent at 2 px gives 6.
            // Nothing happens unless the elevation overlay is enabled.
            for (ViewParent viewParent = view.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {
                parentAbsoluteElevation += ViewCompat.getElevation((View) viewParent);
            }
            if (materialShapeDrawable.getParentAbsoluteElevation() != parentAbsoluteElevation) {
                materialShapeDrawable.setParentAbsoluteElevation(parentAbsoluteElevation);
            }
        }
    }

    public static void showAd(IronSourceAdInstance adInstance, Map<String, String> auctionParams) throws Exception {
        synchronized (IronSourceNetwork.class) {
            // Throws through validateInitSDK before touching the agent when init has not run.
            validateInitSDK();
            ((IronSourceAdsPublisherAgent) ironSourceNetwork).showAd(adInstance, auctionParams);
        }
    }

    public static IronSourceError unsupportedBannerSize(String size) {
        return new IronSourceError(616, size + " unsupported banner size");
    }

    public static void updateConsentInfo(JSONObject consentParams) {
        synchronized (IronSourceNetwork.class) {
            // The consent is stored even without an agent, so initSDK can apply it later.
            mConsentParams = consentParams;
            applyConsentInfo(consentParams);
        }
    }

    public static void updateMetadata(JSONObject metadata) {
        synchronized (IronSourceNetwork.class) {
            // Hands the metadata to the token service singleton under the network monitor, the
            // same lock getToken uses.
            TokenService.getInstance().updateMetaData(metadata);
        }
    }

    public static PorterDuffColorFilter updateTintFilter(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        // Either value missing means no filter. The color is the one for the drawable's current
        // state, or transparent when the list has no match.
        if (tint == null || tintMode == null) {
            return null;
        }
        return new PorterDuffColorFilter(tint.getColorForState(drawable.getState(), Color.TRANSPARENT), tintMode);
    }

    public static void validateInitSDK() throws Exception {
        synchronized (IronSourceNetwork.class) {
            // Throws NullPointerException rather than IllegalStateException, so callers catching
            // by type must expect that class.
            if (ironSourceNetwork == null) {
                throw new NullPointerException("Call initSDK first");
            }
        }
    }

    public static void validateIntegration(Activity currentActivity) {
        Log.i("IntegrationHelper", "Verifying Integration:");
        Log.i("IntegrationHelper", "*** Permissions ***");
        PackageManager pm = currentActivity.getPackageManager();
        // A result of 0 from checkPermission means the permission is granted. The missing case is
        // logged at error level but does not stop the check.
        if (pm.checkPermission("android.permission.INTERNET", currentActivity.getPackageName()) == 0) {
            Log.i("IntegrationHelper", "android.permission.INTERNET - VERIFIED");
        } else {
            Log.e("IntegrationHelper", "android.permission.INTERNET - MISSING");
        }
        if (pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", currentActivity.getPackageName()) == 0) {
            Log.i("IntegrationHelper", "android.permission.ACCESS_NETWORK_STATE - VERIFIED");
        } else {
            Log.e("IntegrationHelper", "android.permission.ACCESS_NETWORK_STATE - MISSING");
        }
        // Each adapter is checked in its own try block, so one failure only marks that adapter NOT
        // VERIFIED and the loop continues.
        for (String name : new String[]{"AdColony", "AdMob", "Amazon", "AppLovin", "Chartboost", "Facebook", "Fyber", "HyprMX", "InMobi", "SupersonicAds", "Maio", "Mintegral", "Tapjoy", "UnityAds", "Vungle"}) {
            boolean verified;
            try {
                if (name.equalsIgnoreCase("SupersonicAds")) {
                    Log.i("IntegrationHelper", "--------------- IronSource  --------------");
                } else {
                    Log.i("IntegrationHelper", "--------------- " + name + " --------------");
                }
                // The adapter class name is built from the lowercased name as a package segment,
                // then the name followed by "Adapter".
                String mapName = "com.ironsource.adapters." + name.toLowerCase() + "." + name + "Adapter";
                IntegrationData out = getIntegrationData(currentActivity, mapName);
                // A missing adapter or a failed banner version check fails at once. All adapters
                // except the "SupersonicAds" entry must then also pass the general version prefix
                // check.
                if (out == null || !verifyBannerAdapterVersion(out)) {
                    verified = false;
                } else if (!name.equalsIgnoreCase("SupersonicAds") && !isAdapterVersionValid(out)) {
                    verified = false;
                } else {
                    // After logging the adapter's SDK version, every later check runs even when an
                    // earlier one fails, so each problem is logged. The adapter is verified only
                    // if all checks pass.
                    validateSDKVersion(mapName);
                    boolean checksPassed = isActivitiesValid(currentActivity, out.activities);
                    if (!isExternalLibsValid(out.externalLibs)) {
                        checksPassed = false;
                    }
                    if (!isServicesValid(currentActivity, out.services)) {
                        checksPassed = false;
                    }
                    // Write-storage permission is checked only when the adapter asks for it and
                    // the device runs API 18 or lower.
                    if (out.validateWriteExternalStorage && Build.VERSION.SDK_INT <= 18) {
                        if (currentActivity.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", currentActivity.getPackageName()) == 0) {
                            Log.i("IntegrationHelper", "android.permission.WRITE_EXTERNAL_STORAGE - VERIFIED");
                        } else {
                            Log.e("IntegrationHelper", "android.permission.WRITE_EXTERNAL_STORAGE - MISSING");
                            checksPassed = false;
                        }
                    }
                    verified = checksPassed;
                }
            } catch (Exception e) {
                // Any exception in the checks is logged with the adapter name and marks it not
                // verified.
                Log.e("IntegrationHelper", "isAdapterValid " + name, e);
                verified = false;
            }
            if (!verified) {
                if (name.equalsIgnoreCase("SupersonicAds")) {
                    Log.e("IntegrationHelper", ">>>> IronSource - NOT VERIFIED");
                } else {
                    Log.e("IntegrationHelper", ">>>> " + name + " - NOT VERIFIED");
                }
            } else if (name.equalsIgnoreCase("SupersonicAds")) {
                Log.i("IntegrationHelper", ">>>> IronSource - VERIFIED");
            } else {
                Log.i("IntegrationHelper", ">>>> " + name + " - VERIFIED");
            }
        }
        // After all adapters are checked, the play-services check starts for the same activity.
        new IntegrationHelper.PlayServicesCheck(currentActivity).start();
    }

    public static void validateSDKVersion(String adapter) {
        try {
            // Reads a static getAdapterSDKVersion() by reflection. Any failure only logs a
            // warning, and validation continues.
            Log.i("IntegrationHelper", "SDK Version - " + ((String) Class.forName(adapter).getMethod("getAdapterSDKVersion", new Class[0]).invoke((Object) null, new Object[0])));
        } catch (Exception e) {
            Log.w("validateSDKVersion", "Unable to get SDK version");
        }
    }

    public static boolean verifyBannerAdapterVersion(IntegrationData integrationData) {
        // Only a fixed set of adapter names needs a "4.3" version prefix to show banners. Every
        // other adapter passes unchecked.
        if (!integrationData.name.equalsIgnoreCase("AppLovin") && !integrationData.name.equalsIgnoreCase("AdMob") && !integrationData.name.equalsIgnoreCase("Facebook") && !integrationData.name.equalsIgnoreCase("Amazon") && !integrationData.name.equalsIgnoreCase("InMobi") && !integrationData.name.equalsIgnoreCase("Amazon") && !integrationData.name.equalsIgnoreCase("Fyber")) {
            return true;
        }
        if (integrationData.version.startsWith("4.3")) {
            return true;
        }
        Log.e("IntegrationHelper", integrationData.name + " adapter " + integrationData.version + " is incompatible for showing banners with SDK version 6.13.0.1, please update your adapter to version 4.3.*");
        return false;
    }

    public static float dpToPx(Context context, int dpVal) {
        // Unlike the float overload, this returns unrounded fractional pixels and never raises
        // small sizes to 1.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    public static ColorStateList getColorStateList(Context context, TintTypedArray attributes, int index) {
        // Same lookup as the TypedArray overload, through the wrapped array: a referenced list
        // loaded by AppCompatResources first, then the array's own value.
        if (attributes.getWrappedTypeArray().hasValue(index)) {
            int resourceId = attributes.getWrappedTypeArray().getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    public static void addCappingInfo(Context context, BannerPlacement placement) {
        synchronized (CappingManager.class) {
            // A null context or placement is a no-op. A placement without availability settings
            // stores nothing, so the defaults in isPlacementCapped apply.
            if (context == null || placement == null) {
                return;
            }
            PlacementAvailabilitySettings placementSettings = placement.mPlacementAvailabilitySettings;
            if (placementSettings != null) {
                addCappingInfo(context, "Banner", placement.mPlacementName, placementSettings);
            }
        }
    }

    public static void addCappingInfo(Context context, InterstitialPlacement placement) {
        synchronized (CappingManager.class) {
            if (context == null || placement == null) {
                return;
            }
            PlacementAvailabilitySettings placementSettings = placement.mPlacementAvailabilitySettings;
            if (placementSettings != null) {
                addCappingInfo(context, "Interstitial", placement.mPlacementName, placementSettings);
            }
        }
    }

    public static void addCappingInfo(Context context, Placement placement) {
        synchronized (CappingManager.class) {
            if (context == null || placement == null) {
                return;
            }
            PlacementAvailabilitySettings placementSettings = placement.mPlacementAvailabilitySettings;
            if (placementSettings != null) {
                addCappingInfo(context, "Rewarded Video", placement.mPlacementName, placementSettings);
            }
        }
    }

    public static float getViewZ(View view) {
        // View.getZ exists from API 21. Older platforms report 0.
        if (Build.VERSION.SDK_INT >= 21) {
            return view.getZ();
        }
        return 0.0f;
    }

    public static Context getApplicationContextOrSelf(Context context) {
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null.
        return appContext != null ? appContext : context;
    }

    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void logException(String message, Exception exception) {
        // A null exception logs nothing at all, not even the message.
        if (exception != null) {
            Log.e("OMIDLIB", message, exception);
        }
    }

    public static void checkNotFinished(a adSession) {
        // Throws IllegalStateException when the session's g field is true, and otherwise returns
        // without effect.
        if (adSession.g) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    public static void checkNotEmpty(String value, String errorMessage) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static String getNotVisibleReason(View view) {
        // Attachment is checked first on API 19 and up, where isAttachedToWindow exists. A visible
        // view with alpha exactly 0 gives "viewAlphaZero", and one with any other alpha gives
        // null. Ancestors' visibility is not considered.
        if (Build.VERSION.SDK_INT >= 19 && !view.isAttachedToWindow()) {
            return "notAttached";
        }
        int visibility = view.getVisibility();
        if (visibility == View.VISIBLE) {
            if (view.getAlpha() == 0.0f) {
                return "viewAlphaZero";
            }
            return null;
        } else if (visibility == View.INVISIBLE) {
            return "viewInvisible";
        } else {
            if (visibility != View.GONE) {
                return "viewNotVisible";
            }
            return "viewGone";
        }
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isExtendedASCII(char ch) {
        // Covers codes 128 to 255 inclusive. lookAheadTest charges these more in every mode that
        // prices by character class.
        return ch >= 128 && ch <= 255;
    }

    public static boolean isX12TermSep(char c) {
        // 13 is the carriage return.
        return c == 13 || c == '*' || c == '>';
    }

    public static float lerp(float startValue, float endValue, float amount) {
        // For example, lerp(10, 20, 0.25) = 7.5 + 5 = 12.5. An amount outside [0, 1] extrapolates
        // beyond the endpoints.
        return ((1.0f - amount) * startValue) + (amount * endValue);
    }
}
