/*
 * Declares callbacks for a permission flow: granted, each Permission, denied, and completion with
 * a key.
 */
package com.fendatro.media.utils.permission;

public interface PermissionsObserver {

	void onGranted();

	void onNext(Permission permission);

	void onDenied();

	void onComplete(String key);

}
