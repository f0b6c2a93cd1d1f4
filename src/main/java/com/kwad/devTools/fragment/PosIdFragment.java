/*
 * Shows the app's ad placement list, fetched from a remote endpoint and filterable by tabs.
 * onCreate reads the stored config version. onCreateView builds the tab flow layout and the list,
 * then queues a background task that sends a signed, encrypted request carrying that version. If
 * the server reports no newer version, the stored list is reused; otherwise the new list is
 * labelled and stored, together with its conversion types, material types and version. UI changes
 * are posted to the main thread through the handler. Tab clicks re-parse cachedPosJson and filter
 * it by the label labelFor derives from each item's type.
 */
package com.kwad.devTools.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.devTools.DevToolsHelper;
import com.kwad.devTools.R;
import com.kwad.devTools.adapter.PosIdAdapter;
import com.kwad.devTools.adapter.PosListAdapter;
import com.kwad.devTools.http.HttpClient;
import com.kwad.devTools.http.HttpResponse;
import com.kwad.devTools.model.PosData;
import com.kwad.devTools.model.PosItem;
import com.kwad.devTools.model.PosResponse;
import com.kwad.devTools.util.JsonUtils;
import com.kwad.devTools.util.PosListJson;
import com.kwad.devTools.util.PosStorage;
import com.kwad.devTools.util.StringUtils;
import com.kwad.devTools.widget.KsEmptyView;
import com.kwad.devTools.widget.KsFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位ID
 */
public final class PosIdFragment extends Fragment {

    Context context;
    /**
     * Seven tabs; their positions match both the PosIdAdapter tab positions and the indexes
     * labelFor picks from.
     */
    final String[] tabNames = new String[]{
            "", "", "",
            "", "", "", ""
    };

    KsFlowLayout flowLayout;
    KsEmptyView emptyView;
    RecyclerView posList;
    PosListAdapter posAdapter;


    /**
     * Static and single-threaded, so requests from every instance run one at a time in submission
     * order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so that posted runnables may touch views.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * JSON array text of the current placement list, written by the background task and read by
     * the tab listener. Tab clicks do nothing until it is set.
     */
    String cachedPosJson;
    /**
     * Stored version token, sent in the request as "token" and compared against the version the
     * server returns.
     */
    String posVersion;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so the context is normally present here. The stored value
        // is passed through PosStorage.decode, and a missing key yields the empty default.
        posVersion = this.context == null ? null : PosStorage.decode(context.getSharedPreferences("ksad_dev_pos_info", Context.MODE_PRIVATE).getString("key_pos_version", ""));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_pos_ids, null);
        flowLayout = view.findViewById(R.id.ksad_flow_layout);

        PosIdAdapter adapter = new PosIdAdapter(context, Arrays.asList(tabNames));
        adapter.onTabSelectedListener = new PosIdAdapter.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Re-parses the whole cached JSON on every selection instead of keeping a parsed
                // list.
                if (!TextUtils.isEmpty(cachedPosJson)) {
                    String tabName = tabNames[position];
                    List<PosItem> posItems = parsePosItems(cachedPosJson);
                    List<PosItem> displayed = new ArrayList<>();
                    // When the tab name differs from the literal compared here, only items whose
                    // type maps to that tab name through labelFor are kept; otherwise the full
                    // list is shown.
                    if (!TextUtils.equals(tabName, "")) {
                        for (PosItem posItem : posItems) {
                            String posType = labelFor(posItem.type);
                            if (TextUtils.equals(posType, tabName)) {
                                displayed.add(posItem);
                            }
                        }
                    } else {
                        displayed = posItems;
                    }
                    if (posAdapter != null) {
                        posAdapter.setData(displayed);
                        posAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        flowLayout.setAdapter(adapter);

        emptyView = view.findViewById(R.id.ksad_empty_view);
        posList = view.findViewById(R.id.ksad_rv_pos_id_list);
        posList.setLayoutManager(new LinearLayoutManager(context));
        posAdapter = new PosListAdapter(context);
        posList.setAdapter(posAdapter);

        // 配置请求头
        final Map<String, String> headers = new HashMap<>();
        // Inner body holding appId, the stored version token and osType 1; it is encrypted and
        // wrapped before sending.
        final JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("appId", DevToolsHelper.getAppId());
            jsonBody.put("token", posVersion);
            jsonBody.put("osType", 1);
        } catch (JSONException e) {
            // ignored
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonBodyStr = null;
                    DevToolsHelper.addHeaders(headers);
                    if (jsonBody != null) {
                        // Outer body carries version and appId in clear text, plus the encrypted
                        // inner body as "message".
                        JSONObject jsonBody2;
                        jsonBody2 = new JSONObject();
                        JsonUtils.put(jsonBody2, "version", DevToolsHelper.getVersion());
                        JsonUtils.put(jsonBody2, "appId", DevToolsHelper.getAppId());
                        JsonUtils.put(jsonBody2, "message", DevToolsHelper.encrypt(jsonBody.toString()));
                        // The signature covers this exact body string, and the same string is sent
                        // below, so the body must not change between signing and sending.
                        DevToolsHelper.signRequest("https://devtools.example/rest/e/v3/open/sdk/posList", headers, jsonBody2.toString());
                        jsonBodyStr = jsonBody2.toString();
                    }

                    HttpResponse response = HttpClient.request("https://devtools.example/rest/e/v3/open/sdk/posList", headers, jsonBodyStr);
                    // Any status other than 200 shows the empty view and ends the task without
                    // retrying.
                    if (response.code != 200) {
                        showError("");
                        return;
                    }
                    PosResponse posResponse = new PosResponse();
                    // If the response body is not valid JSON, the outer catch ends the task
                    // silently and leaves the views unchanged.
                    JSONObject jsonObject = new JSONObject(response.body);
                    // Failures inside this block are swallowed, keeping whatever fields were set
                    // before the failure.
                    try {
                        posResponse.result = jsonObject.optInt("result");
                        posResponse.errorMsg = jsonObject.optString("errorMsg");
                        String data = jsonObject.optString("data");
                        if (!StringUtils.isEmpty(data)) {
                            // The data field arrives encrypted and is decrypted before parseJson
                            // fills posResponse.data.
                            JSONObject jsonObject1 = new JSONObject(DevToolsHelper.decrypt(data));
                            posResponse.data.parseJson(jsonObject1);
                        }
                    } catch (JSONException e) {
                        // ignored
                    }

                    final PosData posData = posResponse.data;
                    if (posData == null) {
                        showError("");
                        return;
                    }

                    // Decrypted a second time to read the convTypes and materialTypes fields
                    // directly from the JSON.
                    JSONObject dataJson = new JSONObject(DevToolsHelper.decrypt(jsonObject.optString("data")));

                    // Example: with "v1" stored, a reply of "v1" or no version reuses the local
                    // copy, while a reply of "v2" takes the new list and stores "v2".
                    if (StringUtils.isEmpty(posData.version) || TextUtils.equals(posData.version, posVersion)) {
                        // 相同版本配置，直接使用
                        cachedPosJson = PosStorage.getPosList(context);
                        String convTypes = PosStorage.getConvTypes(context);
                        String materialTypes = PosStorage.getMaterialTypes(context);

                        // All three stored values must be present. If any is missing, the error is
                        // shown and the list stays hidden, even though the versions matched.
                        if (TextUtils.isEmpty(cachedPosJson) || TextUtils.isEmpty(convTypes) || TextUtils.isEmpty(materialTypes)) {
                            showError("");
                            return;
                        }
                        posData.posList = parsePosItems(cachedPosJson);
                    } else {
                        // 不同版本，使用新配置，并持久化为新版本
                        for (PosItem posItem : posData.posList) {
                            // Labels are set before serialising, so the stored JSON carries them.
                            posItem.typeLabel = labelFor(posItem.type);
                        }
                        // Serialised into the same array format that parsePosItems reads, both for
                        // tab filtering and for reuse on a later same-version response.
                        cachedPosJson = PosListJson.toJsonArray(posData.posList).toString();

                        // 持久化
                        PosStorage.savePosList(context, cachedPosJson);

                        String convTypes = dataJson.optString("convTypes");
                        // Re-read before each write because onDetach can clear the field while
                        // this runs off the main thread; apply writes asynchronously.
                        Context storeContext = context;
                        if (storeContext != null) {
                            storeContext.getSharedPreferences("ksad_dev_pos_info", Context.MODE_PRIVATE).edit()
                                    .putString("key_conv_type", PosStorage.encode(convTypes)).apply();
                        }

                        String materialTypes = dataJson.optString("materialTypes");
                        storeContext = context;
                        if (storeContext != null) {
                            storeContext.getSharedPreferences("ksad_dev_pos_info", Context.MODE_PRIVATE).edit()
                                    .putString("key_material_type", PosStorage.encode(materialTypes)).apply();
                        }

                        storeContext = context;
                        // Storing this version makes it the token for the next request, so an
                        // unchanged server reply then reuses the list saved above.
                        String version = posData.version;
                        if (storeContext != null) {
                            storeContext.getSharedPreferences("ksad_dev_pos_info", Context.MODE_PRIVATE).edit()
                                    .putString("key_pos_version", PosStorage.encode(version)).apply();
                        }
                    }

                    // 更新UI
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted separately from the data update, but both runnables go to the
                            // same looper queue and run in the order posted.
                            emptyView.setVisibility(View.GONE);
                            flowLayout.setVisibility(View.VISIBLE);
                            posList.setVisibility(View.VISIBLE);
                        }
                    });

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (posAdapter != null) {
                                posAdapter.setData(posData.posList);
                                posAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } catch (JSONException e) {
                    // ignored
                }
            }
        });
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Released after detach; the background task checks it only before its preference writes.
        this.context = null;
    }

    // 在主线程展示加载失败状态
    private void showError(final String message) {
        // The empty view is always shown. The toast appears only when the message is non-empty and
        // the fragment still holds a context.
        handler.post(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(View.VISIBLE);
                if (context != null && !TextUtils.isEmpty(message)) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Maps server type codes to tab names by index, and several codes share a tab. For example, 2,
     * 11 and 15 all give tabNames[1], 1 and 10000 give tabNames[4], and 0 or any unlisted code
     * such as 7 falls back to tabNames[0].
     */
    final String labelFor(int type) {
        String label;
        switch (type) {
            case 2:
                label = tabNames[1];
                break;
            case 3:
                label = tabNames[2];
                break;
            case 4:
                label = tabNames[5];
                break;
            case 6:
                label = tabNames[3];
                break;
            case 10000:
            case 1:
                label = tabNames[4];
                break;
            case 11:
            case 15:
                label = tabNames[1];
                break;
            case 13:
            case 16:
                label = tabNames[6];
                break;
            case 0:
            default:
                label = tabNames[0];
                break;
        }
        return label;
    }

    /**
     * Returns an empty list for empty input or a malformed array, and skips elements that are not
     * objects; an array of three where the second is a number yields two items. A JSONException
     * from parseJson stops the loop but keeps the items parsed before it.
     */
    static List<PosItem> parsePosItems(String posJson) {
        List<PosItem> posArray = new ArrayList<>();
        try {
            if (!StringUtils.isEmpty(posJson)) {
                JSONArray jsonArray = new JSONArray(posJson);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.optJSONObject(i);
                        if (jsonObj != null) {
                            PosItem posItem = new PosItem();
                            posItem.parseJson(jsonObj);
                            posArray.add(posItem);
                        }
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return posArray;
    }
}
