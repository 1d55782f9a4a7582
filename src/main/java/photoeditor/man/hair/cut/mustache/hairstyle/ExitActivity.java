/*
 * Shows an exit screen with a native ad and a banner. Its button ends the whole app, while back
 * returns to the previous screen.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ru.admaster.Google_Banner;
import com.ru.admaster.Google_Native_Exit;

public class ExitActivity extends AppCompatActivity {

    public LinearLayout btn_cancel_finish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        getSupportActionBar().hide();

        btn_cancel_finish = (LinearLayout) findViewById(R.id.btnexit);

        FrameLayout nativeAdView = findViewById(R.id.frame_exit);
        Google_Native_Exit.Google_Native_Exit(this,nativeAdView, findViewById(R.id.app_ad_exit));
        Google_Banner.Load_Google_Banner(this,findViewById(R.id.google_banner));

        btn_cancel_finish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // finishAffinity closes this and the activities below it in the task that
                    // share its affinity. The ACTION_CLOSE broadcast reaches any receivers
                    // registered for it, and any failure is ignored.
                    finishAffinity();
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finish();
                }catch (Exception e){}
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen, unlike the button, which ends the whole app.
        finish();
    }
}
