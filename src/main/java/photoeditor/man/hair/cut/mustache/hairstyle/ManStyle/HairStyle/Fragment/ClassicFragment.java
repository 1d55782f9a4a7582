/*
 * Fetches one catalog subcategory of style images from the server and shows them in a four-column
 * grid. onViewCreated shows a loading indicator, clears the shared Glob.classic_service_list, then
 * posts a form request carrying appkey, device and subcategory "2". The response listener parses
 * the "data" array into Categories, appends them to that shared list, hides the indicator and
 * attaches a ClassicAdpter backed by the same list. Parse and network errors only hide the
 * indicator. The layout manager and adapter are static, so each new view replaces what other code
 * sees through them.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Fragment;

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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Adpter.ClassicAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;

public class ClassicFragment extends Fragment {
    /**
     * Static, so creating a view in another instance of this fragment overwrites it.
     */
    public static RecyclerView.LayoutManager classic;
    public static ClassicAdpter classicAdpter;
    public RecyclerView classic_recycle;
    public Context context;
    public AVLoadingIndicatorView avi;
    public LinearLayout lin_anim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hairstyle layout has to contain recycler_top6, avi and lin_anim, which onViewCreated
        // looks up.
        return inflater.inflate(R.layout.hairstyle, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The host activity is stored here and used as the context for the grid layout manager.
        context = getActivity();
        classic_recycle = view.findViewById(R.id.recycler_top6);
        avi = view.findViewById(R.id.avi);
        lin_anim = view.findViewById(R.id.lin_anim);
        classic = new GridLayoutManager(context, 4);
        classic_recycle.setLayoutManager(classic);
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();
        // Clearing before the request keeps a recreated view from adding a second copy of every
        // entry to the shared list that the adapter reads.
        Glob.classic_service_list.clear();
        StringRequest request = new StringRequest(Request.Method.POST, Glob.server + "catalog/category.php", new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    // The body is expected to be an object whose "data" array holds objects with
                    // "image" and "id" strings. A missing key throws JSONException, and the catch
                    // then hides the loader while keeping the items already added.
                    JSONArray updates = new JSONObject(response).getJSONArray("data");
                    for (int pos = 0; pos < updates.length(); pos++) {
                        JSONObject object = updates.getJSONObject(pos);
                        Categories c = new Categories();
                        c.thumb = object.getString("image");
                        // The id value is discarded, but the lookup still throws when the key is
                        // absent, which ends the loop at that item.
                        object.getString("id");
                        Glob.classic_service_list.add(c);

                        // These steps sit inside the loop, so they repeat for each item. For
                        // example, with three items three adapters are built, and the last one
                        // covers all three. An empty "data" array skips them entirely and leaves
                        // the loader showing.
                        lin_anim.setVisibility(View.GONE);
                        avi.hide();

                        classicAdpter = new ClassicAdpter(getContext(), Glob.classic_service_list);
                        classic_recycle.setAdapter(classicAdpter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    lin_anim.setVisibility(View.GONE);
                    avi.hide();
                }
            }
        }, new Response.ErrorListener() {
            // On failure the loader is hidden and the list stays empty.
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                lin_anim.setVisibility(View.GONE);
                avi.hide();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // These are sent as form fields in the POST body. The subcategory value "2"
                // selects the image set this fragment lists.
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("subcategory", "2");

                return params;
            }
        };
        // Each time the view is created, a new request queue is built and given this single
        // request.
        Volley.newRequestQueue(getContext()).add(request);
    }
}
