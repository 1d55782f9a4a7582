package photoeditor.man.hair.cut.mustache.hairstyle.More;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;

/**
 * "More apps": opens this app's store listing, which lists the maker's other apps, in the store
 * app or else in the browser, and closes.
 */
public class PlayStoreActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Glob.isOnline(this)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
