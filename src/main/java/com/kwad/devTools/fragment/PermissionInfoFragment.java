/*
 * Builds a pass/fail checklist of SDK integration prerequisites. It covers the SDK status, whether
 * certain classes load from the classpath, whether the package holds nine manifest permissions,
 * and the privacy switches reported by the SDK config's custom controller. onCreateView wires the
 * RecyclerView and adapter, then calls loadPermissionItems synchronously. That method assembles a
 * mixed list of single CheckItem rows and ItemGroup sections and pushes it to the adapter. The
 * Context captured in onAttach supplies the package manager and is cleared in onDetach.
 */
package com.kwad.devTools.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.devTools.DevToolsHelper;
import com.kwad.devTools.R;
import com.kwad.devTools.adapter.PermissionAdapter;
import com.kwad.devTools.model.CheckItem;
import com.kwad.devTools.model.InfoItem;
import com.kwad.devTools.model.ItemGroup;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检测
 */
public final class PermissionInfoFragment extends Fragment {
    /**
     * Set between onAttach and onDetach; loadPermissionItems calls getPackageManager on it during
     * view creation.
     */
    private Context context;
    private PermissionAdapter adapter;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the base-info layout and its list id rather than a layout of its own.
        View view = View.inflate(getContext(), R.layout.fragment_base_info, null);
        RecyclerView rv = view.findViewById(R.id.ksad_base_info_list);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PermissionAdapter();
        rv.setAdapter(adapter);

        // Runs on the main thread before the view is returned, so the adapter is already filled
        // when the list first lays out.
        loadPermissionItems(context);
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
    }

    private void loadPermissionItems(Context context) {
        // Raw list so it can hold both CheckItem and ItemGroup entries. The order is SDK status,
        // class check, permission group, then the optional privacy group.
        List items = new ArrayList<>();

        CheckItem sdkItem = new CheckItem();
        sdkItem.name = "";
        sdkItem.passed = DevToolsHelper.checkSdkStatus();
        items.add(sdkItem);

        // 查找类
        CheckItem classExists = new CheckItem();
        classExists.name = "";
        // Names are space-separated; String.split drops trailing empty strings, so the final space
        // adds no blank name ("a b " splits into "a" and "b").
        classExists.passed = allClassesPresent("com.kuaishou.weapon.p0.a "
                + "com.kwad.components.ad.a.d "
                + "com.kwad.components.ad.fullscreen.a "
                + "com.kwad.components.core.b "
                + "com.yxcorp.kuaishou.addfp.KWEGIDDFP ");
        items.add(classExists);

        // checkPermission reports whether this package currently holds the permission. Each row
        // below compares the result with PERMISSION_GRANTED, so a runtime permission not yet
        // granted marks its row as failed.
        android.content.pm.PackageManager pm = context.getPackageManager();

        // 权限
        ItemGroup permissions = new ItemGroup();
        permissions.title = "";
        // Both groups in this list are created with expanded set to true.
        permissions.expanded = true;
        {
            // 联网权限
            CheckItem internet = new CheckItem();
            internet.name = "INTERNET";
            internet.passed = (pm.checkPermission(
                    Manifest.permission.INTERNET, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            permissions.children.add(internet);

            // 网络状态
            CheckItem networkState = new CheckItem();
            networkState.name = "ACCESS_NETWORK_STATE";
            networkState.passed = (pm.checkPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            permissions.children.add(networkState);

            // 手机状态
            CheckItem phoneState = new CheckItem();
            phoneState.name = "READ_PHONE_STATE";
            phoneState.passed = (pm.checkPermission(
                    Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            permissions.children.add(phoneState);

            // WIFI状态
            CheckItem wifiState = new CheckItem();
            wifiState.name = "ACCESS_WIFI_STATE";
            wifiState.passed = (pm.checkPermission(
                    Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            permissions.children.add(wifiState);

            // 安装应用
            CheckItem installPackage = new CheckItem();
            installPackage.name = "REQUEST_INSTALL_PACKAGES";
            installPackage.passed = (pm.checkPermission(
                    Manifest.permission.REQUEST_INSTALL_PACKAGES, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            permissions.children.add(installPackage);

            // 查询应用列表
            CheckItem packageAccess = new CheckItem();
            packageAccess.name = "QUERY_ALL_PACKAGES";
            packageAccess.passed = (pm.checkPermission(
                    Manifest.permission.QUERY_ALL_PACKAGES, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            permissions.children.add(packageAccess);

            // 存储权限
            CheckItem externalStorage = new CheckItem();
            externalStorage.name = "WRITE_EXTERNAL_STORE";
            externalStorage.passed = (pm.checkPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            permissions.children.add(externalStorage);

            // 粗略定位
            CheckItem coarseLocation = new CheckItem();
            coarseLocation.name = "ACCESS_COARSE_LOCATION";
            coarseLocation.passed = (pm.checkPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            permissions.children.add(coarseLocation);

            // 精确定位
            CheckItem fineLocation = new CheckItem();
            fineLocation.name = "ACCESS_FINE_LOCATION";
            fineLocation.passed = (pm.checkPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            permissions.children.add(fineLocation);
        }
        items.add(permissions);

        // The privacy group is added only when at least one controller row was read. It can hold
        // fewer than seven rows if a controller call throws partway through.
        List<InfoItem> sdkItems = loadSdkInfoItems();
        if (sdkItems.size() > 0) {
            ItemGroup group = new ItemGroup();
            group.title = "";
            group.expanded = true;
            for (InfoItem infoItem : sdkItems) {
                // Maps enabled to passed so the adapter renders the switch state the same way as a
                // permission check.
                CheckItem item = new CheckItem();
                item.name = infoItem.name;
                item.passed = infoItem.enabled;
                group.children.add(item);
            }
            items.add(group);
        }

        if (items.size() > 0) {
            adapter.dataList.clear();
            adapter.dataList.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns false for null or empty input. Otherwise it calls Class.forName on each name and
     * returns false at the first ClassNotFoundException. Class.forName also initializes each class
     * it loads, so static initializers run here. Other throwables, such as linkage errors, are not
     * caught and propagate to the caller.
     */
    private static boolean allClassesPresent(String classes) {
        if (TextUtils.isEmpty(classes)) return false;
        String[] clsAry = classes.split(" ");
        try {
            for (String cls : clsAry) {
                Class.forName(cls);
            }
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns an empty list when the config or controller is null. Rows are added in order and any
     * Throwable is swallowed, so a throw partway through keeps the rows already added. For
     * example, if canUseOaid throws, the list holds just the first two rows.
     */
    private static List<InfoItem> loadSdkInfoItems() {
        List<InfoItem> items = new ArrayList<>();
        try {
            SdkConfig config = DevToolsHelper.getSdkConfig();
            if (config != null) {
                KsCustomController controller = config.ksCustomController;
                if (controller != null) {
                    items.add(new InfoItem("canReadLocation", controller.canReadLocation()));
                    items.add(new InfoItem("canUsePhoneState", controller.canUsePhoneState()));
                    items.add(new InfoItem("canUseOaid", controller.canUseOaid()));
                    items.add(new InfoItem("canUseMacAddress", controller.canUseMacAddress()));
                    items.add(new InfoItem("canUseNetworkState", controller.canUseNetworkState()));
                    items.add(new InfoItem("canUseStoragePermission", controller.canUseStoragePermission()));
                    items.add(new InfoItem("canReadInstalledPackages", controller.canReadInstalledPackages()));
                }
            }
        } catch (Throwable ignore) {
        }
        return items;
    }
}
