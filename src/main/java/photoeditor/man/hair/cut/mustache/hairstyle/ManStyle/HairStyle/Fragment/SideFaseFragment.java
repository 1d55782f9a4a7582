/*
 * Shows a four-column grid of thumbnails that it downloads from the server for one subcategory.
 * onCreateView inflates the hairstyle layout. onViewCreated then finds the grid and loading views,
 * shows the loading animation, empties the shared Glob.side_service_list and posts the request.
 * The response handler parses each item into a Categories object, appends it to that shared list
 * and attaches a SideAdpter over the list. A parse error or a failed request hides the loading
 * view instead.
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

import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Adpter.SideAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;

public class SideFaseFragment extends Fragment {
    public Context context;
    public AVLoadingIndicatorView avi;
    public LinearLayout lin_anim;
    public RecyclerView classic_recycle;
    /**
     * These static fields are shared by every instance of the class, and each onViewCreated call
     * overwrites them.
     */
    public static SideAdpter sideAdpter;
    public static RecyclerView.LayoutManager side;
    public SideFaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hairstyle,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = getActivity();
        classic_recycle = (RecyclerView) view.findViewById(R.id.recycler_top6);
        avi = (AVLoadingIndicatorView)view.findViewById(R.id.avi);
        lin_anim=(LinearLayout)view.findViewById(R.id.lin_anim);
        // The grid has four columns, so ten thumbnails, for example, fill rows of 4, 4 and 2.
        side = new GridLayoutManager(context, 4);
        classic_recycle.setLayoutManager(side);
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();
        // The shared list is emptied before the request, so creating the view again does not
        // append the new items after those from an earlier load.
        Glob.side_service_list.clear();
        // Loads the thumbnails of subcategory 6 from the server
        ( Volley.newRequestQueue(getContext())).add( new StringRequest( Request.Method.POST,Glob.server + "smartyphotoframe/smartyframe_category.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response must be a JSON object whose data array holds objects with image
                    // and id fields; any other shape throws JSONException and ends in the catch
                    // below.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Categories categories = new Categories();
                        categories.thumb = object.getString("image");
                        // The id value is discarded, but an item without an id still throws, which
                        // stops parsing at that item.
                        object.getString("id");
                        Glob.side_service_list.add(categories);
                        // These steps run once per item, so the loading view is hidden on the
                        // first item and a fresh adapter over the whole list is attached after
                        // each one. An empty data array never enters the loop and leaves the
                        // loading view showing.
                        lin_anim.setVisibility(View.GONE);
                        avi.hide();

                        sideAdpter = new SideAdpter(getContext(), Glob.side_service_list);
                        classic_recycle.setAdapter(sideAdpter);
                    }
                } catch (JSONException e) {
                    // A parse failure only hides the loading view; items appended before it stay
                    // in the shared list.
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
            // The request is a POST, so these pairs are sent as the form body.
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> hashMap;
                hashMap = new HashMap<String, String>();
                hashMap.put("appkey", Glob.appkey);
                hashMap.put("device", Glob.device);
                // This value is all that separates this grid's request from the other fragments
                // that post to the same address.
                hashMap.put("subcategory","6");
                return hashMap;
            }
        });

    }
}
