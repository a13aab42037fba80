/*
 * Checks and requests runtime permissions for Photoselectdialogactivity, then routes the outcome
 * to that activity's annotated methods. Each WithPermissionCheck method calls its target method at
 * once when every listed permission is already held. Otherwise it asks the system, using its own
 * request code. The activity forwards the system's answer to onRequestPermissionsResult, which
 * uses that code to choose the granted, never-ask-again or denied handler.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PhotoselectdialogactivityPermissionsDispatcher {
  /**
   * The three request codes are distinct because they are the only key that links a result back to
   * the permission set it asked for.
   */
  private static final int REQUEST_ONCAMERANEEDSPERMISSION = 0;

  private static final int REQUEST_ONNEEDSSTORAGEPERMISSION = 1;

  private static final int REQUEST_NEEDSPERMISSSIONS = 2;

  private static final String[] PERMISSION_ONCAMERANEEDSPERMISSION = new String[] {"android.permission.CAMERA"};

  /**
   * Storage counts as held only when both read and write are granted.
   */
  private static final String[] PERMISSION_ONNEEDSSTORAGEPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_NEEDSPERMISSSIONS = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * The constructor is private, so the class is never instantiated; it only holds static helpers.
   */
  private PhotoselectdialogactivityPermissionsDispatcher() {
  }

  static void needspermisssionsWithPermissionCheck(@NonNull Photoselectdialogactivity target) {
    // hasSelfPermissions is true only when every permission in the array is already granted; the
    // request is made only when it is false.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSSIONS)) {
      target.needspermisssions();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSSIONS, REQUEST_NEEDSPERMISSSIONS);
    }
  }

  static void OnCameraNeedsPermissionWithPermissionCheck(@NonNull Photoselectdialogactivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONCAMERANEEDSPERMISSION)) {
      target.OnCameraNeedsPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONCAMERANEEDSPERMISSION, REQUEST_ONCAMERANEEDSPERMISSION);
    }
  }

  static void OnNeedsStoragePermissionWithPermissionCheck(@NonNull Photoselectdialogactivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEEDSSTORAGEPERMISSION)) {
      target.OnNeedsStoragePermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONNEEDSSTORAGEPERMISSION, REQUEST_ONNEEDSSTORAGEPERMISSION);
    }
  }

  static void onRequestPermissionsResult(@NonNull Photoselectdialogactivity target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONCAMERANEEDSPERMISSION:
        // verifyPermissions is true only when every entry in grantResults is PERMISSION_GRANTED.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.OnCameraNeedsPermission();
        } else {
          // After a refusal, a false rationale flag means the system will not show the prompt
          // again, so the never-ask-again handler runs; a true flag is treated as a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONCAMERANEEDSPERMISSION)) {
            target.OnCameraNeverAskAgain();
          } else {
            target.OnCameraPermissionDenied();
          }
        }
        break;
      case REQUEST_ONNEEDSSTORAGEPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.OnNeedsStoragePermission();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONNEEDSSTORAGEPERMISSION)) {
            target.OnNeverStoageAgain();
          } else {
            target.OnShowStorageDenied();
          }
        }
        break;
      case REQUEST_NEEDSPERMISSSIONS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needspermisssions();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSSIONS)) {
            target.OnNeverAskAagain();
          } else {
            target.OnPermissionDenieds();
          }
        }
        break;
      // Codes from other permission requests fall through here and are ignored.
      default:
        break;
    }
  }
}
