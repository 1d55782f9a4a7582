/*
 * Home screen where the user picks a photo by camera or gallery and then moves on to the crop
 * screen, MainCategory; the picture travels through the static bitmap1 or FolderAdapter.path.
 * Gallery taps and back presses first show an interstitial. A Timer then polls the static Load and
 * close flags of Google_Intertitial every 3 ms until the ad is closed or none was loaded, and only
 * then starts the next screen. onCreate also starts an in-app update check through a shared
 * InAppUpdateManager and fills static screen and package values before the ad and data calls. When
 * offline, it shows a non-cancelable dialog and registers a connectivity receiver, which onDestroy
 * unregisters.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.Manifest.permission;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ru.admaster.App_Update;
import com.ru.admaster.Get_All_ID;
import com.ru.admaster.Google_Adaptive_Banner;
import com.ru.admaster.Google_Intertitial;
import com.ru.admaster.Google_Native_Preload;
import com.ru.admaster.Privacy_Policy;
import com.ru.admaster.Utils;

import eu.dkaratzas.android.inapp.update.Constants;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;

import java.util.Timer;
import java.util.TimerTask;

import photoeditor.man.hair.cut.mustache.hairstyle.Creation.MainCreationActivity;
import photoeditor.man.hair.cut.mustache.hairstyle.Gallery.MainFolderActivity;
import photoeditor.man.hair.cut.mustache.hairstyle.Gallery.adpter.FolderAdapter;
import photoeditor.man.hair.cut.mustache.hairstyle.More.PlayStoreActivity;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;

public class MainActivity extends AppCompatActivity implements InAppUpdateManager.InAppUpdateHandler {

    public LinearLayout camera,gallery,more_app,creation;
    public TextView privacy;
    /**
     * Holds the camera or picked image that MainCategory displays; being static, it outlives this
     * activity, and MainCategory.onBackPressed sets it back to null.
     */
    public static Bitmap bitmap1 = null;
    public ImageView gal_rate,pvmads;

    /**
     * Bound in onCreate to the shared InAppUpdateManager.instance, with this activity as its
     * handler.
     */
    public InAppUpdateManager inAppUpdateManager;

    /** The gallery tap's poll; a new tap cancels the one before, so only one starts the gallery. */
    public Timer galleryTimer;

    public void camera() {
        // With no output Uri, the camera app returns only a small bitmap in the result's "data"
        // extra, which onActivityResult reads; 1888 is the request code matched there.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 1888);


    }


    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // the update flow was cancelled, check again
        if (requestCode == 530 && resultCode == RESULT_CANCELED) {
            inAppUpdateManager.checkForAppUpdate();
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled capture leaves bitmap1 and this screen
        // unchanged.
        if (requestCode == 1888 && resultCode == RESULT_OK) {
            Log.e("jnb", "onActivityResult: ");
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            bitmap1 = photo;
            // MainCategory prefers a gallery path, so an earlier gallery pick must not win.
            FolderAdapter.path = null;


            System.out.print("1234==" + bitmap1);
            startActivity(new Intent(getApplicationContext(), MainCategory.class));

        } else if (requestCode == 101 && resultCode == RESULT_OK && null != data) {
            Log.e("jnb", "onActivityResult: ");
            Uri selectedImage = null;

            selectedImage = data.getData();
            Bitmap bitmap = null;

            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // If decoding failed, bitmap1 becomes null and MainCategory falls back to
            // FolderAdapter.path, showing no image when that is null too.
            bitmap1 = bitmap;

            System.out.println("path==" + bitmap);
            startActivity(new Intent(getApplicationContext(), MainCategory.class));

        }


    }

    /**
     * super is not called, so the activity stays in place; the method shows the interstitial and
     * opens ExitActivity once the ad is done.
     */
    public void onBackPressed() {

        Google_Intertitial.Show_Intertitial_Ad(MainActivity.this);

        // poll until the interstitial is closed or was never loaded
        final Timer timer = new Timer();
        // Runs every 3 ms on the Timer's own thread, not the main thread. While Load is true and
        // close is false the ad is still up, so the task only logs and runs again.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                if (Google_Intertitial.Load == true) {
                    if (Google_Intertitial.close == true) {
                        System.out.println("" + Google_Intertitial.close + "Alex Example");

                        // Both flags are reset before leaving, so the next Show_Intertitial_Ad
                        // call starts clean and does not find close already true.
                        Google_Intertitial.close = false;

                        Google_Intertitial.Load = false;
                        timer.cancel();



                        Intent intent = new Intent(MainActivity.this, ExitActivity.class);
                        startActivity(intent);

                    } else {
                        System.out.println("" + Google_Intertitial.close + "Alex Example");
                    }

                } else {
                    // Load is false when no ad was loaded, so ExitActivity opens at once.
                    Google_Intertitial.close = false;


                    Google_Intertitial.Load = false;
                    timer.cancel();



                    Intent intent = new Intent(MainActivity.this, ExitActivity.class);
                    startActivity(intent);

                }


            }
        }, 0, 3);


    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();


        this.camera = (LinearLayout) findViewById(R.id.la_camera);
        this.gallery = (LinearLayout) findViewById(R.id.la_gallery);
        this.privacy = (TextView) findViewById(R.id.privacy);


        getPreferences(MODE_PRIVATE);

        // The manager lives in a static field and is built only once, with request code 530, which
        // onActivityResult checks; later onCreate calls reuse it and only rebind the handler to
        // the new activity.
        if (InAppUpdateManager.instance == null)
            InAppUpdateManager.instance = new InAppUpdateManager(this, 530);


        // Flexible mode lets the update download while the app stays in use; status changes come
        // back to onInAppUpdateStatus below, which offers the install.
        inAppUpdateManager = InAppUpdateManager.instance.resumeUpdates(true)
                .mode(Constants.UpdateMode.FLEXIBLE)
                .useCustomNotification(true)
                .handler(this);
        inAppUpdateManager.checkForAppUpdate();


        // These static fields must be filled before the ad and data calls below run. screenWidth
        // gets the width in pixels; density gets the density scale factor, for example 2.0 or 3.0.
        Get_All_ID.pname = getPackageName();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Utils.screenWidth = metrics.widthPixels;
        Utils.density = metrics.density;

        // Online, the data is fetched at once; offline, a blocking dialog appears and connectivity
        // changes are watched instead.
        if (Get_All_ID.isOnline(MainActivity.this)) {
            Get_All_ID.LoadDataFromUri(MainActivity.this, Get_All_ID.pname);

        } else {
            Get_All_ID.dialogf = new Dialog(MainActivity.this, R.style.UserDialog);
            Get_All_ID.dialogf.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so neither back nor an outside touch closes it; only the image tap
            // below dismisses it, and only once a connection is back.
            Get_All_ID.dialogf.setCancelable(false);
            Get_All_ID.dialogf.setContentView(R.layout.dialog_internet);

            // Connectivity is checked again because it may have returned since the first check;
            // the receiver is registered only while still offline, and registration errors are
            // ignored.
            if (!Get_All_ID.isOnline(MainActivity.this)) {
                try {
                    Get_All_ID.brd = new Get_All_ID.NetworkChangeReceiver();
                    IntentFilter filter_wifi = new IntentFilter();
                    filter_wifi.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    filter_wifi.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    MainActivity.this.registerReceiver(Get_All_ID.brd, filter_wifi);

                } catch (Exception e) {
                }
            }
            ImageView img_dialog = (ImageView) Get_All_ID.dialogf.findViewById(R.id.img_views);

            img_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Get_All_ID.isOnline(MainActivity.this)) {
                        Get_All_ID.dialogf.dismiss();
                        Get_All_ID.LoadDataFromUri(MainActivity.this, Get_All_ID.pname);
                    }
                }
            });


            if (!Get_All_ID.isOnline(MainActivity.this)) {
                Get_All_ID.dialogf.show();
            }

            // The Dialog's window exists from construction, so setting the transparent background
            // after show still takes effect.
            Get_All_ID.dialogf.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        App_Update.UpdateApp(MainActivity.this);

        Google_Native_Preload.PreLoad_Native(this, (FrameLayout) findViewById(R.id.frame), (LinearLayout) findViewById(R.id.app_ad));

        creation=(LinearLayout)findViewById(R.id.creation1);
        gal_rate=(ImageView)findViewById(R.id.gal_rate);
        more_app=(LinearLayout)findViewById(R.id.more_app);

        pvmads= findViewById(R.id.pvmads);
        Google_Adaptive_Banner.Load_Google_Adaptive_Banner(this, (RelativeLayout) findViewById(R.id.google_banner));

        this.privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Privacy_Policy.Privacy(MainActivity.this);
            }
        });

        this.gallery.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {


                if (galleryTimer != null) {
                    galleryTimer.cancel();
                }
                Google_Intertitial.Show_Intertitial_Ad(MainActivity.this);

                final Timer timer = galleryTimer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {

                    @Override
                    public void run() {

                        // Same flag handling as onBackPressed: wait while the ad shows, then reset
                        // both flags and open MainFolderActivity.
                        if (Google_Intertitial.Load == true) {
                            if (Google_Intertitial.close == true) {
                                System.out.println("" + Google_Intertitial.close + "Alex Example");

                                Google_Intertitial.close = false;

                                Google_Intertitial.Load = false;
                                timer.cancel();



                                Intent intent = new Intent(MainActivity.this, MainFolderActivity.class);
                                startActivity(intent);
                            } else {
                                System.out.println("" + Google_Intertitial.close + "Alex Example");
                            }

                        } else {
                            Google_Intertitial.close = false;

                            Google_Intertitial.Load = false;
                            timer.cancel();



                            Intent intent = new Intent(MainActivity.this, MainFolderActivity.class);
                            startActivity(intent);

                        }


                    }
                }, 0, 3);

            }
        });

        this.camera.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The camera opens without an interstitial.
                camera();

            }

        });


        more_app.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, PlayStoreActivity.class);

                startActivity(intent);

            }

        });
        creation.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, MainCreationActivity.class);

                startActivity(intent);

            }

        });

        // R.anim.nothing animates the incoming MainPVMAdsActivity, and scale_zoom_out animates
        // this screen as it leaves.
        pvmads.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, MainPVMAdsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.nothing, R.anim.scale_zoom_out);

        });

        gal_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate();
            }
        });

    }

    @Override
    public void onInAppUpdateStatus(InAppUpdateStatus status) {
        InstallState installState = status.installState;
        // 11: the update has been downloaded
        if (installState != null && installState.installStatus() == InstallStatus.DOWNLOADED) {
            // The snackbar stays until acted on or replaced; Install hands over to completeUpdate
            // to install the downloaded update.
            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                    "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Install", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            inAppUpdateManager.completeUpdate();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onInAppUpdateError(int code, Throwable error) {

    }

    /** The receiver registered while offline stops listening once this screen is gone. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered, hence the catch; brd is
        // static and is cleared only after a successful unregister.
        if (Get_All_ID.brd != null) {
            try {
                unregisterReceiver(Get_All_ID.brd);
                Get_All_ID.brd = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so a user who declined storage access is asked
        // again each time.
        super.onResume();
        permisiion();
    }

    public void permisiion(){
        final String[] permissions={permission.WRITE_EXTERNAL_STORAGE,permission.READ_EXTERNAL_STORAGE};

        Permissions.Options options = new Permissions.Options()
                .setRationaleDialogTitle("Info")
                .setSettingsDialogTitle("Warning");

        // Nothing runs on grant, so this check only prompts and gates no action on this screen.
        Permissions.check(this, permissions, "Please provide storage permission so that you can ...", options, new PermissionHandler() {
            @Override
            public void onGranted() {
            }
        });
    }
    public final void rate() {
        // A connection is required first; the market: Uri opens this package's store page, and
        // ActivityNotFoundException means no app handles that scheme, which a toast reports.
        if (Glob.isOnline(this)) {
            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Unable to find market app", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();

        }
    }

}
