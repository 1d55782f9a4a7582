/*
 * Shows the image the editor just saved, its file path, and buttons to share it. onCreate decodes
 * the image from the content URI in the "imageToShare-uri" extra into the static savefinalbitmap.
 * That bitmap feeds the thumbnail, the full-screen overlay and every share button. Sharing writes
 * the bitmap as a new JPEG entry in the shared MediaStore images collection and sends that URI
 * with ACTION_SEND, either to one app package through ShareImage or to any app through a chooser.
 * Leaving by back or home sets the static bitmap to null.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ru.admaster.Google_Adaptive_Banner;
import com.ru.admaster.Google_Native_Preload;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveImageActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this instance and keeps the decoded image until back or home clears
     * it.
     */
    public static Bitmap savefinalbitmap;
    public Bitmap bitmap;

    public CardView card_views;
    public ImageView img1, img_show_full, backimagwe, home, img_instagram, img_facebook, img_whatsapp, img_more;
    public RelativeLayout relative_view_img;
    public TextView saveimg;

    /**
     * Each call inserts a new MediaStore entry, so sharing twice stores two copies. JPEG quality
     * 100 gives the least compression loss. If the write throws, the error is printed and the
     * intent is still sent with the inserted URI. setPackage limits the send to the named app.
     */
    public void ShareImage(Bitmap bitmap, String packagename) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.setPackage(packagename);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outstream;
            outstream = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the full-screen overlay if it is open; only the next press
        // leaves the screen.
        if (relative_view_img.getVisibility() == View.VISIBLE) {
            relative_view_img.setVisibility(View.GONE);
        } else {
            // Dropping the static reference lets the large bitmap be garbage-collected once the
            // activity ends.
            savefinalbitmap = null;
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        getSupportActionBar().hide();

        // Banner and native ads are loaded into their layout containers before the rest of the
        // views are looked up.
        Google_Adaptive_Banner.Load_Google_Adaptive_Banner(SaveImageActivity.this, (RelativeLayout) findViewById(R.id.google_banner));
        Google_Native_Preload.PreLoad_Native(SaveImageActivity.this, (FrameLayout) findViewById(R.id.frame), (LinearLayout) findViewById(R.id.app_ad));

        card_views = findViewById(R.id.card_views);
        img1 = findViewById(R.id.img1);
        img_show_full = findViewById(R.id.img_show_full);
        relative_view_img = findViewById(R.id.relative_view_img);
        img_instagram = findViewById(R.id.img_instagram);
        img_facebook = findViewById(R.id.img_facebook);
        img_whatsapp = findViewById(R.id.img_whatsapp);
        img_more = findViewById(R.id.img_more);
        home = findViewById(R.id.home);
        backimagwe = findViewById(R.id.backimagwe);
        saveimg = findViewById(R.id.saveimg);

        // The overlay starts hidden; tapping the card shows it.
        relative_view_img.setVisibility(View.GONE);

        Uri imageToShareUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        if (imageToShareUri == null) {
            super.finish();
        }
        InputStream inputStream = null;
        try {
            // If the URI cannot be opened, inputStream stays null and the decoding below is
            // skipped.
            inputStream = getContentResolver().openInputStream(imageToShareUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            // decodeStream returns null when the data is not a decodable image, and in that case
            // the path text is not set.
            savefinalbitmap = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (savefinalbitmap != null) {
            // The path shown comes from EditOptions.savedFile, not from the URI passed in the
            // intent.
            saveimg.setText(EditOptions.savedFile.getAbsolutePath());
            // A marquee scrolls only while the TextView is selected, single-line and ellipsized
            // with MARQUEE, so all three are set here.
            saveimg.setSelected(true);
            saveimg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            saveimg.setSingleLine(true);
        }

        card_views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relative_view_img.setVisibility(View.VISIBLE);
            }
        });

        // Both views show the same decoded bitmap. The overlay loads it through Glide with disk
        // caching off, since the source is an in-memory bitmap.
        img1.setImageBitmap(savefinalbitmap);
        Glide.with(this).asDrawable().load(savefinalbitmap).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(img_show_full);
        backimagwe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the static image before going to MainActivity, as the back path does.
                savefinalbitmap = null;
                bitmap = null;
                Intent i = new Intent(SaveImageActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        img_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The named-app share buttons do nothing until a bitmap has been decoded.
                if (savefinalbitmap != null) {
                    ShareImage(savefinalbitmap, "com.instagram.android");
                }
            }
        });
        img_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (savefinalbitmap != null) {
                    ShareImage(savefinalbitmap, "com.facebook.katana");
                }
            }
        });
        img_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (savefinalbitmap != null) {
                    ShareImage(savefinalbitmap, "com.whatsapp");
                }
            }
        });
        img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as ShareImage but without setPackage, so the chooser lists every app
                // that accepts an image/jpeg send.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "title");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try {
                    OutputStream outstream;
                    outstream = getContentResolver().openOutputStream(uri);
                    savefinalbitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                    System.out.println();
                    outstream.close();
                } catch (Exception e) {
                    System.err.println(e.toString());
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });
    }
}
