/*
 * Shows a read-only list of label and value rows describing the host app, the SDK and the device.
 * Each time the view is created, the row list is rebuilt from helper getters, Build constants, a
 * device-info JSON and, on API 24 and later, the app's minimum and target SDK levels. The finished
 * list is then copied into the adapter. The Context captured on attach is used for inflating and
 * for the layout manager, and is released on detach.
 */
package com.kwad.devTools.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.devTools.DevToolsHelper;
import com.kwad.devTools.R;
import com.kwad.devTools.adapter.BaseInfoAdapter;
import com.kwad.devTools.model.InfoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 基本信息
 */
public final class BaseInfoFragment extends Fragment {
    private static String defaultText = "";
    private BaseInfoAdapter adapter;
    private Context context;
    /**
     * Cleared at the start of every onCreateView, so re-creating the view, for example when
     * returning from the back stack, does not duplicate rows.
     */
    private List<InfoItem> items = new ArrayList<>();

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so no layout params come from the container; the fragment
        // attaches the returned view itself.
        View view = View.inflate(context, R.layout.fragment_base_info, null);
        RecyclerView rv = view.findViewById(R.id.ksad_base_info_list);
        adapter = new BaseInfoAdapter();
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));

        this.items.clear();
        // Any exception here silently ends the block, so rows added before the failure stay and
        // later ones are lost; if getAppId throws, only the version and SDK rows come from this
        // block.
        try {
            this.items.add(new InfoItem("", DevToolsHelper.getVersion()));
            this.items.add(new InfoItem("", DevToolsHelper.getSdkInfo()));
            this.items.add(new InfoItem("AppId", DevToolsHelper.getAppId()));
            this.items.add(new InfoItem("", DevToolsHelper.getAppInfo()));
            this.items.add(new InfoItem("os_version", Build.VERSION.RELEASE));
            this.items.add(new InfoItem("manufacturer", Build.MANUFACTURER));

            // IMEI和OAID
            JSONObject sdkConfig = DevToolsHelper.getDeviceInfo();
            // With null device info, neither the imei row nor the oaid row is added. With device
            // info present, both rows appear, and a missing key gives an empty value.
            if (sdkConfig != null) {
                if (sdkConfig.has("imei")) {
                    this.items.add(new InfoItem("imei", sdkConfig.getString("imei")));
                } else {
                    this.items.add(new InfoItem("imei", ""));
                }

                if (sdkConfig.has("oaid")) {
                    this.items.add(new InfoItem("oaid", sdkConfig.getString("oaid")));
                } else {
                    this.items.add(new InfoItem("oaid", ""));
                }
            }
        } catch (Exception e) {
        }

        // minSdkVersion和targetSdkVersion
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // ApplicationInfo.minSdkVersion only exists from API 24 (N), so this row is absent on
            // older devices.
            this.items.add(new InfoItem("environment", String.format(
                    "minSdkVersion: %d, \ntargetSdkVersion: %d",
                    context.getApplicationInfo().minSdkVersion,
                    context.getApplicationInfo().targetSdkVersion)
            ));
        }

        // The adapter list is replaced only when rows exist, but the adapter is notified either
        // way.
        if (items != null && items.size() > 0) {
            adapter.dataList.clear();
            adapter.dataList.addAll(items);
        }
        adapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the host once detached.
        this.context = null;
    }
}
