/*
 * Shows a chosen photo, sends it to one of several editing screens on request, takes back each
 * edited image, and saves a capture of the preview area as a PNG. onCreate reads "image_Uri" from
 * the launching intent, decodes it, scales it to fit the screen and puts it in two image views.
 * onClickCategories passes the current imageUri to a child screen with a request code, and
 * onActivityResult decodes the URI the child returns into currentBitmap. The save button resizes
 * the capture layout to the bitmap and, 500 ms later, draws it with getScreenShot, writes it with
 * saveBitmap and opens SaveImageActivity. onDestroy recycles the bitmaps and empties the cache
 * directory.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ru.admaster.Google_Intertitial;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import photoeditor.man.hair.cut.mustache.hairstyle.Common.MyApplicationClass;

/**
 * Implements ComponentCallbacks2, but the class overrides none of its trim-memory callbacks, so
 * the inherited behaviour applies.
 */
public class EditOptions extends AppCompatActivity implements ComponentCallbacks2 {

    /**
     * Set to true before each delayed child launch; onRestart reads it only together with
     * MyApplicationClass.Count_minutes.
     */
    public boolean isProcessing = false;
    /**
     * The image currently shown in both views; replaced in onCreate and by each result, and
     * recycled in onDestroy.
     */
    public Bitmap currentBitmap;
    public Bitmap backupBitmap;
    /**
     * Display size in pixels, read once in onCreate, used as the box that resizeImageToNewSize
     * fits the first image into.
     */
    public int screenWidth;
    public int screenHeight;

    public ImageButton backButton;
    public ImageButton saveButton;

    public ImageView outputImageView;

    public ImageView galleryImageView;

    /**
     * Created on the thread that builds the activity, so its posted runnables run later on the UI
     * thread, where dialogs and activity starts are allowed.
     */
    public Handler handler = new Handler();
    /**
     * Stays invisible on screen; the save path only resizes it and draws it into a bitmap.
     */
    public RelativeLayout screenShotLayout;
    /**
     * Static, so it keeps the last written file across instances of this activity.
     */
    public static File savedFile;
    /**
     * Shared by every delayed action; each new show replaces the reference, and onRestart
     * dismisses whichever was shown last.
     */
    public ProgressDialog progressDialog;

    /**
     * Static, so it survives across instances. saveBitmap sets it to each file it writes.
     */
    public static Uri savedImageUri;

    /**
     * Deletes depth first: children are removed before their directory, so for cache/a/b.txt the
     * order is b.txt, a, then cache. The first child that fails stops the walk and returns false,
     * leaving the rest in place. A plain file is deleted directly; null or a path that is neither
     * file nor directory returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (String child : dir.list()) {
                if (!deleteDir(new File(dir, child))) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir == null || !dir.isFile()) {
            return false;
        } else {
            return dir.delete();
        }
    }

    /**
     * Returns the flag stored under "isCommingfromPreviousActivity", or null if it was never
     * written; onCreate writes "false" first, so after creation the value is non-null.
     */
    public String GetSharepreFerenceName() {
        String strName = getSharedPreferences("OnBackPressed", Context.MODE_PRIVATE).getString("isCommingfromPreviousActivity", null);
        System.out.println("!!!!!!!!!!!!! checkFirst " + strName);
        return strName;
    }

    /**
     * apply queues an asynchronous write and commit then writes synchronously, so the new value is
     * on disk when this method returns.
     */
    public void ShredPreferenceName(String value) {
        SharedPreferences.Editor preferences = getSharedPreferences("OnBackPressed", Context.MODE_PRIVATE).edit();
        preferences.putString("isCommingfromPreviousActivity", value);
        preferences.apply();
        preferences.commit();
    }

    /**
     * Draws the capture layout into a new bitmap at its measured size. Any exception is logged and
     * null is returned; a layout measured at zero width or height makes createBitmap throw, which
     * lands here.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {

            RelativeLayout view = (RelativeLayout) findViewById(R.id.ScreenShort_Layout);
            // Clearing the background first leaves areas not covered by child views transparent in
            // the ARGB capture.
            view.setBackgroundColor(Color.TRANSPARENT);

            // Four bytes per pixel: a layout measured at 1080 by 1350 gives 1,458,000 pixels,
            // about 5.8 MB.
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Asks for the single top running task and returns true only when its package differs from
     * this app's; an empty task list counts as still in front.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Stays null when opening the returned URI fails.
        InputStream instr = null;
        // Every request code is handled the same way: the child returns the
        // edited image as a URI string in "erase_image", and it replaces imageUri and the image in
        // both views. A cancelled child leaves the current image untouched.
        if (requestCode == 71 && resultCode == RESULT_OK) {
            // The child must put the edited image's URI as a string under "erase_image"; this
            // replaces imageUri, so the next child launch starts from the edited image.
            this.imageUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                instr = getContentResolver().openInputStream(this.imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.currentBitmap = BitmapFactory.decodeStream(null);

                this.galleryImageView.setImageBitmap(currentBitmap);
                this.outputImageView.setImageBitmap(currentBitmap);
                super.onActivityResult(requestCode, resultCode, data);
            }

            // Unlike onCreate, the returned image is not passed through resizeImageToNewSize, so
            // it is shown at its decoded size.
            this.currentBitmap = BitmapFactory.decodeStream(instr);

            galleryImageView.setImageBitmap(currentBitmap);
            outputImageView.setImageBitmap(currentBitmap);

        } else if (requestCode == 72 && resultCode == RESULT_OK) {
            // Code 72 comes back from Accessories.
            this.imageUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                instr = getContentResolver().openInputStream(this.imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.currentBitmap = BitmapFactory.decodeStream(null);
                this.galleryImageView.setImageBitmap(this.currentBitmap);
                this.outputImageView.setImageBitmap(this.currentBitmap);
                super.onActivityResult(requestCode, resultCode, data);
            }

            this.currentBitmap = BitmapFactory.decodeStream(instr);
            this.galleryImageView.setImageBitmap(this.currentBitmap);
            this.outputImageView.setImageBitmap(this.currentBitmap);
        } else if (requestCode == 73 && resultCode == RESULT_OK) {
            // Code 73 is used by both MakeOver and Suits, so either result lands in this branch.
            this.imageUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                instr = getContentResolver().openInputStream(this.imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.currentBitmap = BitmapFactory.decodeStream(null);
                this.galleryImageView.setImageBitmap(this.currentBitmap);
                this.outputImageView.setImageBitmap(this.currentBitmap);
                super.onActivityResult(requestCode, resultCode, data);
            }

            this.currentBitmap = BitmapFactory.decodeStream(instr);
            this.galleryImageView.setImageBitmap(this.currentBitmap);
            this.outputImageView.setImageBitmap(this.currentBitmap);
        } else if (requestCode == 73 && resultCode == RESULT_OK) {
            this.imageUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                instr = getContentResolver().openInputStream(this.imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.currentBitmap = BitmapFactory.decodeStream(null);
                this.galleryImageView.setImageBitmap(this.currentBitmap);
                this.outputImageView.setImageBitmap(this.currentBitmap);
                super.onActivityResult(requestCode, resultCode, data);
            }
            this.currentBitmap = BitmapFactory.decodeStream(instr);
            this.galleryImageView.setImageBitmap(this.currentBitmap);
            this.outputImageView.setImageBitmap(this.currentBitmap);
        } else if (requestCode == 74 && resultCode == RESULT_OK) {
            // Code 74 comes back from BgEraser.
            this.imageUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                instr = getContentResolver().openInputStream(this.imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.currentBitmap = BitmapFactory.decodeStream(null);
                this.galleryImageView.setImageBitmap(this.currentBitmap);
                this.outputImageView.setImageBitmap(this.currentBitmap);
                super.onActivityResult(requestCode, resultCode, data);
            }
            this.currentBitmap = BitmapFactory.decodeStream(instr);
            this.galleryImageView.setImageBitmap(this.currentBitmap);
            this.outputImageView.setImageBitmap(this.currentBitmap);
        } else if (requestCode == 75 && resultCode == RESULT_OK) {
            // Code 75 comes back from SeasonAndProfilePic.
            this.imageUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                instr = getContentResolver().openInputStream(this.imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.currentBitmap = BitmapFactory.decodeStream(null);
                this.galleryImageView.setImageBitmap(this.currentBitmap);
                this.outputImageView.setImageBitmap(this.currentBitmap);
                super.onActivityResult(requestCode, resultCode, data);
            }
            this.currentBitmap = BitmapFactory.decodeStream(instr);

            this.galleryImageView.setImageBitmap(this.currentBitmap);
            this.outputImageView.setImageBitmap(this.currentBitmap);
        } else if (requestCode == 76 && resultCode == RESULT_OK) {
            // Code 76 comes back from Frames.
            this.imageUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                instr = getContentResolver().openInputStream(this.imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.currentBitmap = BitmapFactory.decodeStream(null);
                this.galleryImageView.setImageBitmap(this.currentBitmap);
                this.outputImageView.setImageBitmap(this.currentBitmap);
                super.onActivityResult(requestCode, resultCode, data);
            }
            this.currentBitmap = BitmapFactory.decodeStream(instr);

            this.galleryImageView.setImageBitmap(this.currentBitmap);
            this.outputImageView.setImageBitmap(this.currentBitmap);
        } else if (requestCode == 77 && resultCode == RESULT_OK) {
            // Code 77 is shared by ProfilePicActivity and Blur.
            this.imageUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                instr = getContentResolver().openInputStream(this.imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.currentBitmap = BitmapFactory.decodeStream(null);
                this.galleryImageView.setImageBitmap(this.currentBitmap);
                this.outputImageView.setImageBitmap(this.currentBitmap);
                super.onActivityResult(requestCode, resultCode, data);
            }
            this.currentBitmap = BitmapFactory.decodeStream(instr);

            this.galleryImageView.setImageBitmap(this.currentBitmap);
            this.outputImageView.setImageBitmap(this.currentBitmap);
        } else if (requestCode == 77 && resultCode == RESULT_OK) {
            this.imageUri = Uri.parse(data.getStringExtra("erase_image"));
            try {
                instr = getContentResolver().openInputStream(this.imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                this.currentBitmap = BitmapFactory.decodeStream(null);
                this.galleryImageView.setImageBitmap(this.currentBitmap);
                this.outputImageView.setImageBitmap(this.currentBitmap);
                super.onActivityResult(requestCode, resultCode, data);
            }
            this.currentBitmap = BitmapFactory.decodeStream(instr);

            this.galleryImageView.setImageBitmap(this.currentBitmap);
            this.outputImageView.setImageBitmap(this.currentBitmap);
        }
        // Runs for every result, including cancelled ones and codes no branch matches.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Back does not finish at once and super.onBackPressed is never called; the activity only
        // closes from the OK button of this dialog_exit layout.
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(true);
        View dview = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        alert.setView(dview);
        Button btn_ok = (Button) dview.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) dview.findViewById(R.id.btn_cancel);
        final AlertDialog dialog = alert.create();
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel just closes the dialog and leaves the user on this screen.
                dialog.cancel();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Shows the interstitial first, then the timer below decides when to finish.
                Google_Intertitial.Show_Intertitial_Ad(EditOptions.this);

                // poll until the interstitial ad has been closed or failed to load, then leave
                final Timer timer = new Timer();
                // The task runs on the Timer's own background thread, starting at once and
                // repeating every 3 ms until cancelled.
                timer.scheduleAtFixedRate(new TimerTask() {

                    @Override
                    public void run() {
                        // While an ad is loaded, each tick waits for close to turn true; both
                        // static flags are reset before finishing so the next poll starts from
                        // false.
                        if (Google_Intertitial.Load) {
                            if (Google_Intertitial.close) {
                                Log.e("Jane Doe", "" + Google_Intertitial.close);
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                timer.cancel();

                                EditOptions.this.finish();

                            } else {
                                Log.e("Jane Doe", "" + Google_Intertitial.close);
                            }
                        } else {

                            // With no ad loaded the first tick resets the flags, stops the timer
                            // and finishes immediately.
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            timer.cancel();
                            EditOptions.this.finish();
                        }
                    }

                }, 0, 3);

            }
        });
        dialog.show();
        // Set after show, when the dialog window's decor view exists, so only the inflated
        // layout's own background is visible.
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Dispatches on the tapped view's id. Makeover, man styles, accessories, frames and blur show
     * a progress dialog and launch their screen 500 ms later on the handler; suits, background
     * changer, effects and fabric launch at once. Each child receives the current imageUri as
     * "image_Uri" and its request code picks the branch in onActivityResult.
     */
    public void onClickCategories(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.makeover:
                // For example, tapping makeover shows this dialog, and half a second later
                // MakeOver starts with request code 73.
                progressDialog = ProgressDialog.show(EditOptions.this, "Please Wait", "Image is processing");
                isProcessing = true;
                handler.postDelayed(new Runnable() {
                    public void run() {

                        // If another app is on top by then, nothing is launched and only the
                        // dialog is dismissed.
                        if (isApplicationSentToBackground(EditOptions.this)) {

                        } else {
                            Intent intent = new Intent(EditOptions.this, MakeOver.class);
                            // imageUri is read when the runnable runs, so it is the value at
                            // launch time, not at tap time.
                            intent.putExtra("image_Uri", imageUri.toString());

                            startActivityForResult(intent, 73);
                            isActivityPending = false;

                        }
                        // Dismissed in both branches, whether or not a child was started.
                        progressDialog.dismiss();

                    }
                }, 500);


                break;
            case R.id.man_styles:
                progressDialog = ProgressDialog.show(EditOptions.this, "Please Wait", "Image is processing");
                isProcessing = true;
                handler.postDelayed(new Runnable() {
                    public void run() {

                        if (isApplicationSentToBackground(EditOptions.this)) {

                        } else {
                            Intent intent = new Intent(EditOptions.this, HairStyles.class);
                            intent.putExtra("image_Uri", imageUri.toString());
                            // Request 71 routes the HairStyles result into the first branch of
                            // onActivityResult.
                            startActivityForResult(intent, 71);
                            isActivityPending = false;

                        }
                        progressDialog.dismiss();

                    }
                }, 500);


                break;
            case R.id.suits:
                // Launched with no dialog or delay, and with request code 73, the same code
                // MakeOver uses.
                Intent intent1 = new Intent(this, Suits.class);
                intent1.putExtra("image_Uri", this.imageUri.toString());
                startActivityForResult(intent1, 73);
                break;
            case R.id.background_changer:
                // BgEraser returns under request code 74.
                Intent intent2 = new Intent(this, BgEraser.class);
                intent2.putExtra("image_Uri", this.imageUri.toString());
                startActivityForResult(intent2, 74);
                break;
            case R.id.effects:
                Intent intent3 = new Intent(this, SeasonAndProfilePic.class);
                intent3.putExtra("image_Uri", this.imageUri.toString());
                startActivityForResult(intent3, 75);
                break;
            case R.id.accessories:

                progressDialog = ProgressDialog.show(EditOptions.this, "Please Wait", "Image is processing");
                isProcessing = true;
                handler.postDelayed(new Runnable() {
                    public void run() {

                        if (isApplicationSentToBackground(EditOptions.this)) {

                        } else {
                            Intent intent = new Intent(EditOptions.this, Accessories.class);
                            intent.putExtra("image_Uri", imageUri.toString());
                            startActivityForResult(intent, 72);
                            isActivityPending = false;

                        }
                        progressDialog.dismiss();

                    }
                }, 500);

                break;
            case R.id.frames:


                progressDialog = ProgressDialog.show(EditOptions.this, "Please Wait", "Image is processing");
                isProcessing = true;
                handler.postDelayed(new Runnable() {
                    public void run() {

                        if (isApplicationSentToBackground(EditOptions.this)) {

                        } else {

                            Intent intent = new Intent(EditOptions.this, Frames.class);
                            intent.putExtra("image_Uri", imageUri.toString());
                            startActivityForResult(intent, 76);
                            isActivityPending = false;

                        }
                        progressDialog.dismiss();

                    }
                }, 500);

                break;


            case R.id.fabric:
                intent = new Intent(this, ProfilePicActivity.class);
                intent.putExtra("image_Uri", this.imageUri.toString());
                // Passes "season" as false to ProfilePicActivity.
                intent.putExtra("season", false);
                startActivityForResult(intent, 77);
                break;


            case R.id.blur_activity:
                progressDialog = ProgressDialog.show(EditOptions.this, "Please Wait", "Image is processing");
                isProcessing = true;
                handler.postDelayed(new Runnable() {
                    public void run() {

                        if (isApplicationSentToBackground(EditOptions.this)) {

                        } else {
                            Intent intent = new Intent(EditOptions.this, Blur.class);
                            intent.putExtra("image_Uri", imageUri.toString());
                            // Shares request code 77 with the fabric button's ProfilePicActivity.
                            startActivityForResult(intent, 77);
                            isActivityPending = false;

                        }
                        progressDialog.dismiss();


                    }
                }, 500);


                break;


        }
    }

    /**
     * URI of the current image: first from the launching intent, then from each child's
     * "erase_image" result.
     */
    public Uri imageUri;
    public boolean isActivityPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; the support action bar
        // is hidden as well.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_options);
        // Resets the shared flag on every creation, so onRestart starts from "false".
        ShredPreferenceName("false");

        this.galleryImageView = (ImageView) findViewById(R.id.gallery_image);
        backButton = (ImageButton) findViewById(R.id.back);
        this.saveButton = (ImageButton) findViewById(R.id.save);

        screenShotLayout = (RelativeLayout) findViewById(R.id.ScreenShort_Layout);


        outputImageView = (ImageView) findViewById(R.id.imageView_output);

        // INVISIBLE, unlike GONE, still takes part in layout, so the view keeps a measured size
        // that getScreenShot can draw.
        screenShotLayout.setVisibility(View.INVISIBLE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream inputStream = null;
        try {
            // On failure the stream stays null and the decode below gets null.
            inputStream = getContentResolver().openInputStream(this.imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        this.currentBitmap = BitmapFactory.decodeStream(inputStream);

        // Fits the image inside the screen size; see resizeImageToNewSize for a worked example.
        this.currentBitmap = resizeImageToNewSize(this.currentBitmap, this.screenWidth, this.screenHeight);

        // finish only schedules closing; the rest of onCreate still runs and sets both views.
        if (this.currentBitmap == null) {
            super.finish();
        }

        this.galleryImageView.setImageBitmap(this.currentBitmap);
        this.outputImageView.setImageBitmap(this.currentBitmap);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toolbar back button finishes directly, without the exit dialog or the ad
                // shown on system back.
                EditOptions.this.finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                progressDialog = ProgressDialog.show(EditOptions.this, "Please Wait", "Image is saving");
                ((RelativeLayout) saveButton.getParent()).setBackgroundResource(R.drawable.gradient_selected);

                // Re-shows currentBitmap so the capture layout holds the latest image before it is
                // drawn.
                outputImageView.setImageBitmap(currentBitmap);

                // New layout params take effect only on the next layout pass; the capture below
                // runs 500 ms later.
                screenShotLayout.getLayoutParams().width = currentBitmap.getWidth();
                screenShotLayout.getLayoutParams().height = currentBitmap.getHeight();

                handler.postDelayed(new Runnable() {
                    public void run() {
                        // If the capture or the write fails, saveBitmap returns null and nothing
                        // is shown.
                        final Uri uri = saveBitmap(getScreenShot());
                        if (uri == null) {
                            progressDialog.dismiss();
                            ((RelativeLayout) saveButton.getParent()).setBackgroundResource(R.color.button_default);
                            return;
                        }
                        // If the user has left the app, the saved file is deleted in the
                        // background and the media scanner is asked to rescan its path; no save
                        // screen is opened.
                        if (isApplicationSentToBackground(EditOptions.this)) {
                            final File file = new File(uri.getPath());
                            //delete temp file
                            new AsyncTask<Void, Integer, Void>() {
                                @Override
                                protected Void doInBackground(Void... arg0) {
                                    String string = uri.getPath();
                                    file.delete();
                                    // Tries the delete a second time if the file still exists
                                    // after the first call.
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{string}, null, null);
                                    return null;
                                }
                            }.execute();
                            progressDialog.dismiss();
                            ((RelativeLayout) saveButton.getParent()).setBackgroundResource(R.color.button_default);
                        } else {
                            Intent intent = new Intent(EditOptions.this, SaveImageActivity.class);
                            // savedImageUri was just set by saveBitmap, so it matches uri from
                            // this call.
                            intent.putExtra("imageToShare-uri", savedImageUri.toString());
                            EditOptions.this.startActivity(intent);
                            ((RelativeLayout) saveButton.getParent()).setBackgroundResource(R.color.button_default);
                            // The save screen is started with startActivity, not for a result, so
                            // nothing comes back to onActivityResult.
                            isActivityPending = false;
                            progressDialog.dismiss();
                        }
                    }
                }, 500);

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // free memory if current and backup bitmap not null
        if (currentBitmap != null) {
            // Recycling frees the pixel memory now, not at the bitmap's collection; the field is
            // cleared so later code sees null.
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (backupBitmap != null) {
            backupBitmap.recycle();
            backupBitmap = null;
        }

        // Detaches every child of the root layout without requesting a new layout pass.
        RelativeLayout editOptionLayout = findViewById(R.id.root_Layout);
        editOptionLayout.removeAllViewsInLayout();

        // clear all App Cache
        try {
            // Removes the cache directory and all its contents; the boolean result and any
            // exception are ignored.
            deleteDir(getCacheDir());
        } catch (Exception e) { }

        // Both calls only ask the runtime to finalize and collect; neither forces memory to be
        // freed.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

    }


    /**
     * Writes a PNG under external storage and registers its path in the media store. The random
     * suffix, 0 to 9999, can repeat, and a repeated name overwrites the earlier file. A null or
     * recycled bitmap, or a failed write, returns null.
     */
    public Uri saveBitmap(Bitmap bitmap) {

        // Guards against a failed capture: getScreenShot returns null on error, and recycled
        // bitmaps cannot be compressed.
        if (bitmap != null && !bitmap.isRecycled()) {
            String root = Environment.getExternalStorageDirectory().toString();
            // The folder sits directly under the external storage root and is created with any
            // missing parents.
            File dir = new File(root + "/" + "Man Hair Mustache");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // savedFile is static and always holds the last file written.
            savedFile = new File(dir, String.format("%s_%d.png", "Mustache Photo Editor", (new Random()).nextInt(10000)));

            // A file with the same name is deleted and recreated empty before the stream writes
            // over it.
            if (savedFile.exists() && savedFile.delete()) {
                try {
                    savedFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                FileOutputStream fileOutputStream = new FileOutputStream(savedFile);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // store data into meta data
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.ImageColumns.TITLE, "Mustache Photo Editor");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            // DATA stores the absolute file path so the media store entry points at the written
            // file.
            values.put(MediaStore.Images.ImageColumns.DATA, savedFile.getAbsolutePath());

            // Returns a file URI built from the path, not the content URI that insert returns; the
            // insert result is not kept.
            savedImageUri = Uri.fromFile(savedFile.getAbsoluteFile());
            ContentResolver cr = getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return savedImageUri;
        }
        return null;
    }

    /**
     * Scales by the smaller of the two target ratios so the whole image fits the box, growing
     * small images as well as shrinking big ones. A 2000 by 1500 bitmap with target 1080 by 1920
     * gives ratios 0.54 and 1.28; 0.54 wins and the result is 1080 by 810. A null bitmap throws
     * inside the try, the exception is swallowed and null is returned, which onCreate checks.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int targetWidth, int targetHeight) {
        try {

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaledWidth = targetWidth;
            float scaledHeight = targetHeight;
            // scale by the smaller ratio so the image fits inside the target size
            if (!(height == targetHeight && width == targetWidth)) {
                scaledWidth /= width;
                scaledHeight /= height;
                if (scaledWidth < scaledHeight) {
                    scaledHeight = scaledWidth;
                }
                // The float-to-int casts below truncate, so a product such as 809.99 becomes 809.
                scaledWidth = width * scaledHeight;
                scaledHeight *= height;
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);

        } catch (Exception e) {
        }
        return bitmap;
    }



    @Override
    public void onRestart() {
        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&");

        try {


            // When no progress dialog was ever shown, progressDialog is null, this call throws,
            // and the catch skips the preference check entirely.
            progressDialog.dismiss();
            // A null preference value also throws here and is caught. When the flag is "true",
            // both paths below leave it "false".
            if (GetSharepreFerenceName().equals("true")) {
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&& true ");
                if (isProcessing && MyApplicationClass.Count_minutes == 60) {
                    ShredPreferenceName("false");
                }

                ShredPreferenceName("false");
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&& ----- false ");
            } else {
                System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&& false ");

            }
        }catch(Exception ignored){
        }

        // The superclass call comes last, after the dialog and the flag have been handled.
        super.onRestart();
    }


}
