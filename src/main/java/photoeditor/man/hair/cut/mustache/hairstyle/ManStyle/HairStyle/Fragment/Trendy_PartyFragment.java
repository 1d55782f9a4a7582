/*
 * Shows a four-column grid of thumbnails loaded from the server for one subcategory. onCreateView
 * inflates the hairstyle layout. onViewCreated then binds the grid and loading views, shows the
 * loading animation, empties the shared Glob.tredy_part_service_list and posts the request. Each
 * item in the response becomes a Categories object appended to that list, after which
 * setFirstAdapter attaches a Trendy_PartyAdpter over it. A parse error or a failed request only
 * hides the loading view.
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

import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Adpter.Trendy_PartyAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;

public class Trendy_PartyFragment extends Fragment {
    public Context context;
    public AVLoadingIndicatorView avi;
    public LinearLayout lin_anim;
    public RecyclerView classic_recycle;
    public static Trendy_PartyAdpter trendy_partyAdpter;
    /**
     * These static fields are shared across all instances and are overwritten whenever a view is
     * created.
     */
    public static RecyclerView.LayoutManager tredy_party;

    public Trendy_PartyFragment() {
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
        // The grid has four columns, so nine thumbnails, for example, take rows of 4, 4 and 1.
        tredy_party= new GridLayoutManager(context,4);
        classic_recycle.setLayoutManager(tredy_party);
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();
        // The shared list is cleared before the request, so a reloaded view starts from only the
        // new server items.
        Glob.tredy_part_service_list.clear();
        // Loads the thumbnails of subcategory 5 from the server
        ( Volley.newRequestQueue(getContext())).add( new StringRequest( Request.Method.POST,Glob.server + "smartyphotoframe/smartyframe_category.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A JSON object holding a data array of objects with image and id fields is
                    // required; any other response throws JSONException and lands in the catch.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Categories categories = new Categories();
                        categories.thumb = object.getString("image");
                        // The id is not stored, but an item lacking one throws and stops the loop
                        // at that point, with the earlier items already in the list.
                        object.getString("id");
                        Glob.tredy_part_service_list.add(categories);
                        // These calls repeat for every item: the loading view is hidden on the
                        // first item and the adapter is rebuilt after each one. An empty data
                        // array never enters the loop, so the loading animation keeps showing.
                        lin_anim.setVisibility(View.GONE);
                        avi.hide();
                        setFirstAdapter();

                    }
                } catch (JSONException e) {
                    // A parse failure hides the loading view and leaves the items appended so far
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
            // The request is a POST, so this map becomes the posted form body.
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> hashMap;
                hashMap = new HashMap<String, String>();
                hashMap.put("appkey", Glob.appkey);
                hashMap.put("device", Glob.device);
                // The subcategory value is the only field that differs from the other fragments'
                // requests to the same address.
                hashMap.put("subcategory","5");
                return hashMap;
            }
        });

    }
    /**
     * setFirstAdapter creates a new Trendy_PartyAdpter over the shared list and attaches it to the
     * grid. Any exception thrown here is caught and dropped, so the grid keeps its previous
     * adapter.
     */
    public void setFirstAdapter(){
        try {
            trendy_partyAdpter = new Trendy_PartyAdpter(getContext(), Glob.tredy_part_service_list);
            classic_recycle.setAdapter(trendy_partyAdpter);
        }catch (Exception e)
        {

        }
    }
}
