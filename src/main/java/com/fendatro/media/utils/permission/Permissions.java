/*
 * Requests runtime permissions through a headless PermissionsFragment that is found or added under
 * a fixed tag and created only on first use. ensureEach registers the observer on that fragment
 * and reports each permission already granted or revoked through onNext. It passes the rest, minus
 * any the fragment already holds, to the fragment to request. When nothing is left to request, it
 * ends at once with onGranted or onDenied followed by onComplete; otherwise further callbacks come
 * from the fragment.
 */
package com.fendatro.media.utils.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Permissions {
    private static final String TAG = "tanwan";
    /**
     * Stays null for the Fragment constructor below Android 4.2; it is never dereferenced there,
     * because isMarshMallow is false on such devices and every use checks it first.
     */
    Lazy<PermissionsFragment> mPermissionsFragment;

    public Permissions(Activity activity) {
        mPermissionsFragment = getLazySingleton(activity.getFragmentManager());
    }

    public Permissions(Fragment fragment) {
        if (isJellyBeanMR1()) {
            mPermissionsFragment = getLazySingleton(fragment.getChildFragmentManager());
        }
    }

    public void ensureEach(PermissionsObserver permissionsObserver,
                           final String... permissions) {
        requestImplementation(permissionsObserver, permissions);
    }

    public boolean isGranted(String permission) {
        return !isMarshMallow() || mPermissionsFragment.get().isGranted(permission);
    }

    boolean isMarshMallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isRevoked(String permission) {
        return isMarshMallow() && mPermissionsFragment.get().isRevoked(permission);
    }

    private Lazy<PermissionsFragment> getLazySingleton(final FragmentManager fragmentManager) {
        return new Lazy<PermissionsFragment>() {

            private PermissionsFragment permissionsFragment;

            @Override
            public synchronized PermissionsFragment get() {
                // synchronized makes concurrent first calls share one fragment; logging is
                // switched on once, at creation.
                if (permissionsFragment == null) {
                    permissionsFragment =
                            getPermissionsFragment(fragmentManager);

                    permissionsFragment.setLogging(true);
                }
                return permissionsFragment;
            }

        };
    }

    private PermissionsFragment getPermissionsFragment(FragmentManager fragmentManager) {
        // Reusing a fragment found by tag lets several Permissions objects on one FragmentManager
        // share it.
        PermissionsFragment permissionsFragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        boolean isNewInstance = permissionsFragment == null;
        if(isNewInstance) {
            permissionsFragment = new PermissionsFragment();
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction()
                    .add(permissionsFragment, TAG);
            // The add must run before returning so the fragment is attached: from Android 7.0
            // commitNowAllowingStateLoss does it synchronously, while earlier versions commit and
            // then flush pending transactions. Allowing state loss avoids an exception when
            // committing after state was saved.
            if(isNougat())
                transaction.commitNowAllowingStateLoss();
            else {
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }

        }
        return permissionsFragment;
    }

    private boolean isJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    private boolean isNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    private void requestImplementation(PermissionsObserver permissionsObserver,
                                            final String... permissions) {
        // Below Android 6.0, or with no permissions, this returns before the observer is
        // registered or called.
        if(!isMarshMallow()) {
            return;
        }

        if(permissions == null || permissions.length == 0)return;

        mPermissionsFragment.get().setOnPermissionCallback(permissionsObserver);

        List<String> unrequestedPermissions = new ArrayList<>();
        // Collects every not-granted name, revoked or pending alike, joined by commas for
        // onComplete.
        StringBuilder deniedPermissions = new StringBuilder();
        // 所有权限都已授权时为 true
        boolean allGranted = true;

        for(String permission : permissions) {
            mPermissionsFragment.get().log("Requesting permission " + permission);


            if(isGranted(permission)) {
                // Already granted, or we are not in Marshmallow
                permissionsObserver.onNext(new Permission(permission, true, false));

            } else {

                if(deniedPermissions.length() == 0){
                    deniedPermissions.append(permission);
                }else{
                    deniedPermissions.append(",").append(permission);
                }

                if(isRevoked(permission)) {

                    // Revoked by a policy, return a denied
                    // permission
                    mPermissionsFragment.get().log("Requesting permission isRevoked" + permission);


                    permissionsObserver.onNext(new Permission(permission, false, false));

                } else {

                    // Permissions the fragment already holds are not asked again; they still make
                    // allGranted false.
                    if(!mPermissionsFragment.get().containsPermission(permission)) {
                        unrequestedPermissions.add(permission);
                        mPermissionsFragment.get().addPermission(permission);
                    }
                }
                allGranted = false;
            }
        }

        // A granted and B revoked gives onNext(A, granted), onNext(B, not granted), then onDenied
        // and onComplete("B").
        if(unrequestedPermissions.isEmpty()) {
            if(allGranted)
                permissionsObserver.onGranted();
            else
                permissionsObserver.onDenied();
            permissionsObserver.onComplete(deniedPermissions.toString());
            return;
        }

        String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[0]);

        requestPermissionsFromFragment(unrequestedPermissionsArray);
    }

    private void requestPermissionsFromFragment(String[] permissions) {
        // The null check covers the Fragment constructor case where the lazy holder was never set.
        if(isMarshMallow() && mPermissionsFragment != null) {
            mPermissionsFragment.get().log("requestPermissionsFromFragment " + TextUtils.join(", ", permissions));
            mPermissionsFragment.get().requestPermissions(permissions);
        }
    }

    /**
     * Supplies a value on demand; getLazySingleton's version builds the fragment on the first get
     * and returns that same one afterwards.
     */
    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }
}
