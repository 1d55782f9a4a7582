/*
 * Fetches one server category of sticker images and fills a four-column grid with them through
 * MachoStickerAdpter. onCreateView inflates the hairstyle layout. onViewCreated shows the loading
 * indicator, clears the shared list in Glob and posts a form request, and the response listener
 * parses the "data" array into Categories entries. The list lives in Glob, and the adapter and
 * layout manager are static, so they outlive this fragment and are shared with any other instance.
 * Both failure handlers hide the indicator; on success it is hidden as entries arrive.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter.MachoStickerAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;

public class MachoFragment extends Fragment {
    public Context context;
    public RecyclerView classic_recycle;
    /**
     * Static, so the last adapter built by any instance stays reachable after its view is gone.
     */
    public static MachoStickerAdpter machoStickerAdpter;
    public static RecyclerView.LayoutManager classic;
    public LinearLayout lin_anim;
    public AVLoadingIndicatorView avi;
    public MachoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hairstyle, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The host activity is used for the grid's layout manager, while the adapter and the
        // request queue get getContext().
        context = getActivity();

        classic_recycle = (RecyclerView) view.findViewById(R.id.recycler_top6);
        avi = view.findViewById(R.id.avi);
        lin_anim = view.findViewById(R.id.lin_anim);
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();
        classic = new GridLayoutManager(context, 4);
        classic_recycle.setLayoutManager(classic);
        // Clearing before the request keeps a repeat visit from appending a second copy of every
        // entry to the shared list.
        Glob.BG_MAchoStricker_service_list.clear();

        // A new request queue is created each time the view is created.
        RequestQueue queue = Volley.newRequestQueue(getContext());
        // Only the path is fixed here; the form fields come from getParams below, not from the
        // URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
                new com.android.volley.Response.Listener < String > () {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects an object whose "data" array holds items, each with "image"
                            // and "id". A missing key throws JSONException, which ends the loop,
                            // and entries added before it stay in the list.
                            JSONObject shareObj = new JSONObject(response);
                            JSONArray data_array = shareObj.getJSONArray("data");
                            for (int i = 0; i < data_array.length(); i++) {
                                JSONObject item = data_array.getJSONObject(i);

                                Categories cat = new Categories();

                                cat.thumb = item.getString("image");
                                String id = item.getString("id");

                                Glob.BG_MAchoStricker_service_list.add(cat);
                                // Runs per entry, so the loader hides only once an entry has
                                // parsed. An empty array leaves it showing.
                                lin_anim.setVisibility(View.GONE);
                                avi.hide();
                                // A fresh adapter over the same shared list is built and attached
                                // for each entry, so the grid shows every entry parsed so far.
                                // With three entries, three adapters are made and the last one
                                // shows all three.
                                machoStickerAdpter = new MachoStickerAdpter(getContext(), Glob.BG_MAchoStricker_service_list);

                                classic_recycle.setAdapter(machoStickerAdpter);

                            }
                        } catch (JSONException e) {
                            // Also reached when a later entry fails to parse, so the grid keeps
                            // whatever was already added.
                            e.printStackTrace();
                            lin_anim.setVisibility(View.GONE);
                            avi.hide();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the shared list stays empty after the clear above,
                // so the grid shows nothing.
                error.printStackTrace();
                lin_anim.setVisibility(View.GONE);
                avi.hide();
            }
        }) {
            @Override
            public Map < String, String > getParams() {
                HashMap < String, String > params = new HashMap < String, String > ();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "29");
                return params;
            }

        };
        queue.add(stringRequest);

    }

}
