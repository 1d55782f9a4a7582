/*
 * Loads the style images for one catalog subcategory and displays them in a four-column grid.
 * onViewCreated shows a loading indicator, clears the shared Glob.curly_service_list and posts
 * appkey, device and subcategory "4". Each object in the response's "data" array becomes a
 * Categories item added to that list. The indicator is then hidden and setFirstAdapter attaches a
 * CurlyAdpter reading the same list. Errors only hide the indicator. The layout manager and
 * adapter are static fields, so every view creation replaces them for all readers.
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

import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Adpter.CurlyAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;

public class CurlyFragment extends Fragment {

    /**
     * Static, so the last view created by any instance of this fragment decides what this holds.
     */
    public static RecyclerView.LayoutManager curly;
    public static CurlyAdpter curlyAdpter;
    public RecyclerView classic_recycle;
    public Context context;
    public AVLoadingIndicatorView avi;
    public LinearLayout lin_anim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hairstyle layout supplies the recycler_top6, avi and lin_anim views used in
        // onViewCreated.
        return inflater.inflate(R.layout.hairstyle, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The activity becomes the context used to build the grid layout manager.
        context = getActivity();
        classic_recycle = view.findViewById(R.id.recycler_top6);
        avi = view.findViewById(R.id.avi);
        lin_anim = view.findViewById(R.id.lin_anim);
        curly = new GridLayoutManager(context, 4);
        classic_recycle.setLayoutManager(curly);
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();

        // The list is shared and read directly by the adapter, so it is cleared before each fetch
        // to avoid repeated entries when the view is recreated.
        Glob.curly_service_list.clear();
        StringRequest request = new StringRequest(Request.Method.POST, Glob.server + "catalog/category.php", new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    // Parsing needs an object with a "data" array whose elements hold "image" and
                    // "id" strings. A JSONException from a missing key stops the loop, and the
                    // entries already added remain.
                    JSONArray updates = new JSONObject(response).getJSONArray("data");
                    for (int pos = 0; pos < updates.length(); pos++) {
                        JSONObject object = updates.getJSONObject(pos);
                        Categories c = new Categories();
                        c.thumb = object.getString("image");
                        // The id is never used, yet reading it makes a missing key throw and halts
                        // parsing at this element.
                        object.getString("id");
                        Glob.curly_service_list.add(c);

                        // Because this runs for every element, four items produce four adapters,
                        // and the fourth lists all of them. An empty "data" array means no adapter
                        // is set and the loader is never hidden.
                        lin_anim.setVisibility(View.GONE);
                        avi.hide();

                        setFirstAdapter();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    lin_anim.setVisibility(View.GONE);
                    avi.hide();
                }
            }

        }, new Response.ErrorListener() {
            // On error the loader is hidden and the list stays empty.
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                lin_anim.setVisibility(View.GONE);
                avi.hide();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                // The subcategory value "4" selects this fragment's image set on the server. Glob
                // supplies appkey and device.
                params.put("subcategory", "4");

                return params;
            }
        };
        // Each view creation makes its own request queue and adds only this request.
        Volley.newRequestQueue(getContext()).add(request);

    }

    /**
     * Creates a CurlyAdpter over the shared list and sets it on the grid. Any exception is caught
     * and dropped, so the grid keeps the adapter it already had.
     */
    public void setFirstAdapter() {
        try {
            curlyAdpter = new CurlyAdpter(getContext(), Glob.curly_service_list);
            classic_recycle.setAdapter(curlyAdpter);
        } catch (Exception e) {
        }
    }
}
