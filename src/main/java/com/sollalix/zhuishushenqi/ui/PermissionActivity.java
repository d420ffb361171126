/*
 * Checks runtime permissions on Android 6.0 and later each time the screen resumes. It covers
 * either the single feature named by the "Permission" extra (CAMERA, MESSAGE or CONTACTS) or, with
 * no extra, storage and phone state. collectMissingPermission gathers the missing permissions. On
 * the first run they are requested straight away; on later runs an explanation dialog from
 * buildPermissionDialog is shown for permissions the system will no longer explain, and otherwise
 * they are requested again. When nothing is missing, or onRequestPermissionsResult sees full
 * grants for the default set, the user is sent on and the activity finishes.
 */
package com.sollalix.zhuishushenqi.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.post.AddTopicActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {

	private String[] storagePermissions = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE
	};
	/**
	 * Parallel to storagePermissions; the empty entry for read storage keeps it out of the dialog,
	 * so the two storage permissions share one row.
	 */
	private String[] storageTitles = {"· " + " 存储权限", "", "· " + " 电话权限"};
	private String[] storageReasons = {"下载书籍文件，降低流量消耗", "", "检验IMEI，保证帐号安全，防止帐号被盗"};
	private String[] featurePermissions = {
			Manifest.permission.CAMERA,
			Manifest.permission.SEND_SMS,
			Manifest.permission.READ_CONTACTS};
	/**
	 * featureKeys, featurePermissions, featureTitles and featureDescriptions line up by index, and
	 * the keys are matched against the "Permission" extra.
	 */
	private String[] featureKeys = {"CAMERA", "MESSAGE", "CONTACTS"};
	private String[] featureTitles = {"· " + " 相机权限", "· " + " 发送短信权限", "· " + " 联系人权限"};
	private String[] featureDescriptions = {"扫码服务", "短信支付", "通讯录分享"};

	private List<String> pendingPermissions = new ArrayList<>();
	private Dialog permissionDialog = null;
	private String requestedFeature = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.permission_activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getString(R.string.permission_format_title);
			getString(R.string.permission_format_content);
			requestedFeature = getIntent().getStringExtra("Permission");
			List<String> dialogTitle = new ArrayList<>();
			// Rebuilt on every resume, so a permission granted since the last pass drops out.
			pendingPermissions.clear();
			if (requestedFeature != null) {
				for(int i=0; i < featurePermissions.length; i++){
					// Only the first matching key is checked; an unknown key leaves nothing
					// pending and falls through to the splash route.
					if(featureKeys[i].equals(requestedFeature)){
						if(!collectMissingPermission(pendingPermissions, featurePermissions[i])){
							dialogTitle.add(featureTitles[i]);
							dialogTitle.add(featureDescriptions[i]);
						}
						break;
					}
				}
			} else {
				for (int i = 0; i < storagePermissions.length; i++) {
					if (!collectMissingPermission(pendingPermissions, storagePermissions[i]) &&
						!storageTitles[i].equals("")) {
						dialogTitle.add(storageTitles[i]);
						dialogTitle.add(storageReasons[i]);
					}
				}
			}
			// False until the first request has been made, after which it is stored as true.
			boolean start = FormatUtil.getPreference(this, "PermissionsActivityIsFirst", false);

			if (pendingPermissions.size() > 0) {
				if (!start) {
					// On matching devices running API 26, each permission is requested with its
					// own call instead of one batch.
					if (UserManager.isSpecialDevice() && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
						for (String permission : pendingPermissions) {
							requestPermissions(new String[]{permission}, 4096);
						}
					} else {
						requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 4096);
					}
					FormatUtil.putPreference(this, "PermissionsActivityIsFirst", true);
				} else if (dialogTitle.size() > 0) {
					permissionDialog = buildPermissionDialog(this, dialogTitle);
				} else {
					requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 4096);
				}
			} else {
				if (permissionDialog != null) {
					permissionDialog.dismiss();
				}
				// With every permission held, MESSAGE and CONTACTS just finish, CAMERA opens the
				// topic editor in "ramble" mode, and no extra (or an unknown one) opens the splash
				// screen.
				if(!featureKeys[1].equals(requestedFeature)) {
					if (featureKeys[0].equals(requestedFeature)) {
						Intent intent = new Intent(PermissionActivity.this, AddTopicActivity.class);
						intent.putExtra("add_post_mode", "ramble");
						startActivity(intent);
					} else if (!featureKeys[2].equals(requestedFeature)){
						startActivity(new Intent(this, SplashActivity.class));
					}
				}
				finish();
			}
		}
	}

	@SuppressLint("NewApi")
	private boolean collectMissingPermission(List<String> pendingPermissions, String permission) {
		if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
			pendingPermissions.add(permission);
			return shouldShowRequestPermissionRationale(permission);
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode){
			case 4096:
				// PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a sum of 0 means every
				// result was granted, for example [0, 0, 0]; an empty result array also sums to 0.
				int sum = 0;
				for (int i = 0; i < grantResults.length; i++) {
					sum += grantResults[i];
				}
				// The second case accepts a sum of -2 when both location permissions are in the
				// request.
				if (sum == PackageManager.PERMISSION_GRANTED
						|| sum == (PackageManager.PERMISSION_DENIED + PackageManager.PERMISSION_DENIED) && Arrays.asList(permissions).contains("android.permission.ACCESS_FINE_LOCATION") && Arrays.asList(permissions).contains("android.permission.ACCESS_COARSE_LOCATION")) {
					if (permissionDialog != null) {
						permissionDialog.dismiss();
					}
					// Only the default storage and phone request moves on from here; feature
					// requests are left to onResume, which finishes once nothing is pending.
					if(requestedFeature == null) {
						startActivity(new Intent(this, SplashActivity.class));
						finish();
					}
				} else {
					ToastUtil.show(PermissionActivity.this, getString(R.string.permission_fail), 0);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	private Dialog buildPermissionDialog(Context context, List<String> tipsTitles) {
		// Six rows, each showing one title and description pair.
		int[] layoutIds = {R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5, R.id.linearLayout6};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.permission_activity_dlg, null);
		List<LinearLayout> layouts = new ArrayList<>();
		for (int i = 0; i < layoutIds.length; i++) {
			LinearLayout linearLayout = (LinearLayout) view.findViewById(layoutIds[i]);
			linearLayout.setVisibility(View.GONE);
			layouts.add(linearLayout);
		}

		// Entries alternate title and text, so entry i goes to row i / 2, child i % 2; four
		// entries fill rows 0 and 1, with entry 3 landing in row 1, child 1.
		for (int i = 0; i < tipsTitles.size(); i++) {
			LinearLayout linearLayout = layouts.get(i / 2);
			linearLayout.setVisibility(View.VISIBLE);
			((TextView) linearLayout.getChildAt(i % 2)).setText(tipsTitles.get(i));
		}

		TextView btn = (TextView) view.findViewById(R.id.go);

		// The dialog is shown before its window content is replaced with the inflated view, and
		// back presses and outside touches cannot cancel it.
		Dialog alertDialog = builder.setCancelable(false).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(view);

		btn.setOnClickListener(new PermissionSettingsClickListener(this, alertDialog));
		return alertDialog;
	}
}
