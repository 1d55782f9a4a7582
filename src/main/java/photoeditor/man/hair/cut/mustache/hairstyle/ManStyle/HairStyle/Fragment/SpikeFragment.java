/*
 * Shows a four-column grid of thumbnails that it fetches from the server for one subcategory.
 * onViewCreated inflates nothing itself: it finds the grid and loading views in the layout from
 * onCreateView, shows the loading animation, clears the shared Glob.Spike_service_list and posts
 * the request. For each parsed item the response handler appends a Categories object to that list
 * and calls setFirstAdapter, which attaches a SpikeAdpter built over the list. A parse error or a
 * failed request hides the loading view.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Adpter.SpikeAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;

public class SpikeFragment extends Fragment {
    public Context context;
    public AVLoadingIndicatorView avi;
    public LinearLayout lin_anim;
    public RecyclerView recycler_top6;
    public static SpikeAdpter spikeAdpter;
    /**
     * These static fields are shared by every instance of the class and are replaced each time the
     * view is created.
     */
    public static RecyclerView.LayoutManager splike;
    public SpikeFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hairstyle,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = getActivity();

        recycler_top6 = (RecyclerView) view.findViewById(R.id.recycler_top6);
        avi = (AVLoadingIndicatorView)view.findViewById(R.id.avi);
        lin_anim=(LinearLayout)view.findViewById(R.id.lin_anim);
        // Four columns per row: seven thumbnails, for example, give rows of 4 and 3.
        splike= new GridLayoutManager(context,4);
        recycler_top6.setLayoutManager(splike);
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();
        // The shared list is cleared first, so a recreated view does not show the items from an
        // earlier load twice.
        Glob.Spike_service_list.clear();
        // Loads the thumbnails of subcategory 1 from the server
        ( Volley.newRequestQueue(getContext())).add( new StringRequest( Request.Method.POST,Glob.server + "smartyphotoframe/smartyframe_category.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response must be a JSON object with a data array of objects that carry
                    // image and id; anything else throws JSONException and ends in the catch
                    // below.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Categories categories = new Categories();
                        categories.thumb = object.getString("image");
                        // The id is read and thrown away, yet a missing id still throws, which
                        // ends parsing at that item while the earlier items remain listed.
                        object.getString("id");
                        Glob.Spike_service_list.add(categories);
                        // This runs inside the loop, so the loading view is hidden on the first
                        // item and the adapter is rebuilt after each item. An empty data array
                        // skips the loop and leaves the loading animation visible.
                        lin_anim.setVisibility(View.GONE);
                        avi.hide();
                        setFirstAdapter();

                    }
                } catch (JSONException e) {
                    // Only the loading view is hidden here; items added before the error stay in
                    // the shared list.
                    e.printStackTrace();
                    lin_anim.setVisibility(View.GONE);
                    avi.hide();
                }
            }
        }, new Response.ErrorListener() {
            // A failed request hides the loading view.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                lin_anim.setVisibility(View.GONE);
                avi.hide();
            }
        }) {
            // The request is a POST, so getParams supplies the form fields.
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> hashMap;
                hashMap = new HashMap<String, String>();
                hashMap.put("appkey", Glob.appkey);
                hashMap.put("device", Glob.device);
                hashMap.put("subcategory","1");
                return hashMap;
            }
        });

    }
    /**
     * setFirstAdapter builds a new SpikeAdpter over the shared list and sets it on the grid. Any
     * exception thrown while doing so is caught and ignored, which leaves the grid with whatever
     * adapter it had before.
     */
    public void setFirstAdapter(){
        try {
            spikeAdpter = new SpikeAdpter(getContext(), Glob.Spike_service_list);
            recycler_top6.setAdapter(spikeAdpter);
        }catch (Exception e)
        {

        }
    }
}
