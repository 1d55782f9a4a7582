/*
 * Shows a rotating poster promo for another app, with a button that opens that app's store page. A
 * Timer ticks every 2.5 seconds on a background thread and posts each tick to the UI thread.
 * There, the static postervalue picks which of four stacked ImageViews gets the next banner and
 * the zoom animation, and then advances. The back key, the back button and onDestroy all cancel
 * the Timer, because its ticks would otherwise keep touching the views of a finished activity.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;

public class MainPVMAdsActivity extends AppCompatActivity {

    /**
     * Step counter for the banner rotation, read and advanced only on the UI thread. Because it is
     * static, onCreate does not reset it, so a reopened screen continues from the last step
     * instead of from 1.
     */
    public static int postervalue = 1;
    
    /**
     * The four views overlap; each step shows the new banner on one view and keeps the previous
     * view visible beneath it.
     */
    public ImageView img_switch_1, img_switch_2, img_switch_3, img_switch_4;
    /**
     * Static so both back paths and onDestroy can cancel it. A cancelled Timer cannot be scheduled
     * again, so onCreate replaces it.
     */
    public static Timer timer = new Timer();

    @Override
    public void onBackPressed() {
        // Stops further ticks before the activity closes.
        timer.cancel();
        finish();
        // The transition override is called right after finish so that it applies to this exit.
        overridePendingTransition(R.anim.nothing, R.anim.scale_zoom_in);
    }

    /** Rotation or a system finish skips both back paths, so the ticks are stopped here. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pvm_ads);
        getSupportActionBar().hide();
        
        img_switch_1 = (ImageView) findViewById(R.id.img_switch_1);
        img_switch_2 = (ImageView) findViewById(R.id.img_switch_2);
        img_switch_3 = (ImageView) findViewById(R.id.img_switch_3);
        img_switch_4 = (ImageView) findViewById(R.id.img_switch_4);

        // Starting state before the first tick: only the first view is visible.
        img_switch_1.setVisibility(View.VISIBLE);
        img_switch_2.setVisibility(View.GONE);
        img_switch_3.setVisibility(View.GONE);
        img_switch_4.setVisibility(View.GONE);

        // Loaded once and reused on every tick; starting it again on a view restarts it.
        final Animation aniSlide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_out);

        // A new Timer is needed because an earlier instance may have cancelled the static one, and
        // scheduling on a cancelled Timer throws IllegalStateException.
        timer = new Timer();
        // The first tick comes after 2500 ms and then every 2500 ms at a fixed rate, so delayed
        // ticks are run back to back to catch up.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, but views may only be changed on the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (postervalue == 1) {
                            img_switch_1.setImageResource(R.drawable.adbanner2);
                            img_switch_1.startAnimation(aniSlide);
                            img_switch_1.setVisibility(View.VISIBLE);
                            img_switch_2.setVisibility(View.GONE);
                            img_switch_3.setVisibility(View.GONE);
                            img_switch_4.setVisibility(View.GONE);
                        } else if (postervalue == 2) {
                            img_switch_2.setImageResource(R.drawable.adbanner3);
                            img_switch_2.startAnimation(aniSlide);
                            img_switch_1.setVisibility(View.VISIBLE);
                            img_switch_2.setVisibility(View.VISIBLE);
                            img_switch_3.setVisibility(View.GONE);
                            img_switch_4.setVisibility(View.GONE);
                        } else if (postervalue == 3) {
                            img_switch_3.setImageResource(R.drawable.adbanner4);
                            img_switch_3.startAnimation(aniSlide);
                            img_switch_1.setVisibility(View.GONE);
                            img_switch_2.setVisibility(View.VISIBLE);
                            img_switch_3.setVisibility(View.VISIBLE);
                            img_switch_4.setVisibility(View.GONE);
                        } else if (postervalue == 4) {
                            img_switch_4.setImageResource(R.drawable.adbanner5);
                            img_switch_4.startAnimation(aniSlide);
                            img_switch_1.setVisibility(View.GONE);
                            img_switch_2.setVisibility(View.GONE);
                            img_switch_3.setVisibility(View.VISIBLE);
                            img_switch_4.setVisibility(View.VISIBLE);
                            // Worked sequence: starting from 1, the steps go 1, 2, 3, 4. This
                            // branch then sets the counter to 1, and the shared increment below
                            // turns it into 2. Later passes therefore run 2, 3, 4, 2, 3, 4, and
                            // the first branch runs only the first time through.
                            postervalue = 1;
                        }
                        // Shared advance after whichever branch ran.
                        postervalue++;
                    }
                });
            }
        }, 2500, 2500);

        // Same exit steps as onBackPressed: cancel the Timer, finish, then override the
        // transition.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.scale_zoom_in);
            }
        });

        findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is tried only when Glob.isOnline returns true; otherwise a short
                // toast is shown.
                if (Glob.isOnline(MainPVMAdsActivity.this)) {
                    try {
                        Uri uri;
                        uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "picmix.postermaker.photomixer.photoeditor.collage");
                        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The store page opens through a VIEW intent. The empty catch below drops
                        // any failure, such as no app being able to handle the link, and leaves
                        // the user on this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(MainPVMAdsActivity.this, "Please Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
