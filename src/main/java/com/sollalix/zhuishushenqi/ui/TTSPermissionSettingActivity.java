/*
 * Shows two buttons that send the user to system screens where the app can be allowed to run in
 * the background and can be kept out of battery optimisation. Each click builds an Intent naming
 * the device maker's own management activity, chosen by Build.MANUFACTURER. Other devices get the
 * app-details settings screen instead. Any exception while building or launching that Intent falls
 * back to the general Settings screen. The two click paths are independent and share no state
 * beyond the activity.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.R;

@NBSInstrumented
public class TTSPermissionSettingActivity extends BaseActivity implements View.OnClickListener{
    private TextView autoStartButton;
    private TextView lowPowerButton;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tts_permission_setting_layout);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
        setCustomTitle("朗读权限设置");

        autoStartButton = (TextView) findViewById(R.id.tv_setting_bg_auto_start);
        lowPowerButton = (TextView) findViewById(R.id.tv_setting_low_power_open);

        autoStartButton.setOnClickListener(this);
        lowPowerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole handler, and every path through the
        // switch reaches the exit call at the end.
        NBSEventTraceEngine.onClickEventEnter(v,this);
        switch (v.getId()){
            case R.id.tv_setting_bg_auto_start:
                //允许后台运行
                Intent intentBgAutoRun=new Intent();
                // Besides a missing target activity, this also catches a NumberFormatException
                // from the version parse below; both end on the generic Settings screen.
                try {
                    // 这里部分手机在类名不正常时会抛出异常，使用try-catch来捕捉一下，出现异常则跳转到系统设置
                    intentBgAutoRun.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Stays null in the fallback branch, so setComponent(null) later leaves the
                    // action and data to choose the target screen.
                    ComponentName componentName = null;
                    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) { // 小米
                        componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                    } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                        componentName = ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity");
                    } else if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                        // 不同版本手机系统跳转不同
                        String systemVersion = Build.VERSION.RELEASE;
                        // Only the major version counts: a release string such as "9.0.1" splits
                        // to "9" and selects the first component, while "7.0" gives 7 and the
                        // second. A non-numeric release throws and lands in the catch.
                        int version_code = Integer.parseInt(systemVersion.split("\\.")[0]);
                        if (version_code >= 8) {// 8.0左右跳转启动管理页面
                            componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity");
                        } else {
                            componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
                        }
                    } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                        componentName = new ComponentName("com.iqoo.secure", "com.iqoo.secure..MainActivity");
                    } else if (Build.MANUFACTURER.equalsIgnoreCase("Meizu")){
                        componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity");
                    } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")){
                        componentName = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
                        Intent intent = new Intent();
                        intent.setClassName("com.oppo.safe/.permission.startup", "StartupAppListActivity");
                        // If the lookup intent resolves to nothing, the component is swapped for
                        // an alternative package; the lookup intent only decides which component
                        // is used and is never started.
                        if (getPackageManager().resolveActivity(intent,
                                0) == null) {
                            componentName = ComponentName.unflattenFromString("com.coloros.safecenter/.startupapp.StartupAppListActivity");
                        }
                    }else {
                        // 以下为原生系统可以跳转
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intentBgAutoRun.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intentBgAutoRun.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intentBgAutoRun.setAction(Intent.ACTION_VIEW);
                            intentBgAutoRun.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
                            intentBgAutoRun.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                    }
                    // In a vendor branch the explicit component decides the target; in the
                    // fallback branch it is null, and the app-details action with this package's
                    // URI picks the screen.
                    intentBgAutoRun.setComponent(componentName);
                    startActivity(intentBgAutoRun);
                } catch (Exception e) {//抛出异常就直接打开设置页面
                    // A fresh Intent is built so that no component, action or data set before the
                    // failure carries into the fallback.
                    intentBgAutoRun = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intentBgAutoRun);
                }
                break;
            case R.id.tv_setting_low_power_open:
                //优化省电
                Intent intentLowPower=new Intent();
                // Same structure as the auto-start case, but the targets are battery-management
                // screens.
                try {
                    intentLowPower.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName componentName = null;
                    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) { // 小米
                        componentName = ComponentName.unflattenFromString("com.miui.powerkeeper/.ui.HiddenAppsContainerManagementActivity");
                    } else if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                        componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.process.ProtectActivity");
                    } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                        componentName = new ComponentName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
                    } else if (Build.MANUFACTURER.equalsIgnoreCase("Meizu")){
                        componentName = ComponentName.unflattenFromString("com.meizu.safe/.SecurityMainActivity");
                    } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")){
                        componentName = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
                        Intent intent = new Intent();
                        intent.setClassName("com.oppo.safe/.permission.startup", "StartupAppListActivity");
                        // This uses the same availability probe as the auto-start case; only the
                        // fallback component differs.
                        if (getPackageManager().resolveActivity(intent,
                                0) == null) {
                            componentName = new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
                        }
                    }else {
                        // 以下为原生系统可以跳转
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intentLowPower.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intentLowPower.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intentLowPower.setAction(Intent.ACTION_VIEW);
                            intentLowPower.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
                            intentLowPower.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                    }
                    intentLowPower.setComponent(componentName);
                    startActivity(intentLowPower);
                } catch (Exception ex) {
                    // As above, a fresh Settings Intent replaces the partly built one.
                    intentLowPower = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intentLowPower);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
