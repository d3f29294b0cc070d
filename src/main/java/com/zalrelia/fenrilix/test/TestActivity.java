/*
 * Manual test screen that renders a layout to a bitmap, sets up a battery view, and wires buttons
 * that swap the round battery view's drawables, start PodsService, switch night mode or post a
 * notification. The click handlers share two pieces of activity state. changeDrawable is flipped
 * by both drawable toggles, and notificationIndex steps through the notification icons on each
 * tap. The theme buttons go through switchTheme, which sets the app-wide night mode and then
 * recreates the activity, so onCreate runs again and rebinds everything.
 */
package com.zalrelia.fenrilix.test;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.util.BitmapUtils;
import app.headset.visual.Point2;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.service.PodsService;
import com.zalrelia.fenrilix.view.customview.airpodsview.component.BatteryIndependentView;
import com.zalrelia.fenrilix.view.customview.notificationicon.NotificationIcon;
import com.mivorio.customizeview.roundbattery.RoundComBatteryView;

import androidx.annotation.RequiresApi;

import app.log.Logger;


public class TestActivity extends AppCompatActivity {
    public final String tag = TestActivity.class.getSimpleName();

    public NotificationManager notificationManager;
    /**
     * Index of the next notification icon to show; it runs from 0 to 10 and goes back to 0 after
     * 10 has been shown.
     */
    public int notificationIndex = 0;
    /**
     * Both toggle methods share this flag, so a tap on either button flips it and decides which
     * drawable the next tap on either button sets.
     */
    public boolean changeDrawable = false;

    /**
     * The flag starts false, so the first tap sets the airpodspro case drawable and the next one
     * sets airpods1_case.
     */
    private void toggleDeviceDrawable(RoundComBatteryView view, View v) {
        if (changeDrawable) {
            view.setDeviceDrawableId(R.drawable.airpods1_case);
        } else {
            view.setDeviceDrawableId(R.drawable.airpodspro_case);
        }
        changeDrawable = !changeDrawable;
    }

    private void toggleLightingDrawable(RoundComBatteryView view, View v) {
        if (changeDrawable) {
            view.setLightingDrawableId(R.drawable.ic_shandian);
        } else {
            view.setLightingDrawableId(R.drawable.ic_shandian_2);
        }
        changeDrawable = !changeDrawable;
    }


    /**
     * Values 1 to 10 map to the matching numbered icon; 0 and every other value fall back to
     * icon_notification_0.
     */
    public int getNotificationIconId(int index) {
        switch (index) {
            case 1:
                return R.drawable.icon_notification_1;
            case 2:
                return R.drawable.icon_notification_2;
            case 3:
                return R.drawable.icon_notification_3;
            case 4:
                return R.drawable.icon_notification_4;
            case 5:
                return R.drawable.icon_notification_5;
            case 6:
                return R.drawable.icon_notification_6;
            case 7:
                return R.drawable.icon_notification_7;
            case 8:
                return R.drawable.icon_notification_8;
            case 9:
                return R.drawable.icon_notification_9;
            case 10:
                return R.drawable.icon_notification_10;
            default:
                return R.drawable.icon_notification_0;
        }
    }

    /**
     * Icon.createWithBitmap is available only from API 23, hence the annotation; the custom view
     * is drawn into a bitmap of its own reported width and height.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public Icon createNotificationIcon(){
        NotificationIcon icon = new NotificationIcon(this);
        return Icon.createWithBitmap(BitmapUtils.fromView(icon, icon.width, icon.height));
    }
    public final void bindButtons( ){
        RoundComBatteryView view = (RoundComBatteryView)findViewById(R.id.round_com_battery);

        // Both listeners capture the same RoundComBatteryView, which is looked up once here.
        findViewById(R.id.btn_set_device_icon).setOnClickListener( v->toggleDeviceDrawable(view, v));
        findViewById(R.id.btn_set_lighting).setOnClickListener((v)-> toggleLightingDrawable(view, v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The view is inflated with no parent, so it is never attached; it is only drawn offscreen
        // into an 80 by 40 bitmap, which is then saved, and the external cache path is logged.
        View rootView = LayoutInflater.from(this).inflate( R.layout.view_inflate, null, false);

        Bitmap bmpSrc = BitmapUtils.fromView( rootView, 80, 40);

        BitmapUtils.save( bmpSrc);
        Logger.info( getExternalCacheDir().getPath());

        BatteryIndependentView batteryIndependentView = findViewById(R.id.biv);
        batteryIndependentView.setBatteryState( 85, true, true, false);
        batteryIndependentView.setPosition( new Point2( 0, 0));
        // Buttons are bound after setContentView, because findViewById needs the inflated layout.
        bindButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.btn_test: {
                Intent intent = new Intent(getApplicationContext(), PodsService.class);
                startService(intent);
            }
            break;
            case R.id.btn_day: {
                switchTheme(AppCompatDelegate.MODE_NIGHT_NO);
            }
            break;
            case R.id.btn_night: {
                switchTheme(AppCompatDelegate.MODE_NIGHT_YES);
            }
            break;
            case R.id.btn_follow_system: {
                switchTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
            break;
            case R.id.btn_noti_test: {
                // The icon for the current index is shown first and the index advances afterwards;
                // once index 10 has been shown it resets to 0, so eleven taps cycle through icons
                // 0 to 10.
                showNotification(getNotificationIconId(notificationIndex));
                if (notificationIndex < 10) {
                    notificationIndex++;
                } else {
                    notificationIndex = 0;
                }
            }
            default:
                break;
        }
    }

    /**
     * Uses notification id 1, the same id as showNotificationApi24, so each call replaces
     * whichever notification was posted before instead of adding another.
     */
    public final void showNotification(int defaultIconId){
        Notification.Builder builder = new Notification.Builder(this); //或得建造者builder

        builder.setContentTitle("哈哈")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon( defaultIconId);
        Notification notification = builder.build();
        // 设置通知不可被清除
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notificationManager.notify(1, notification);
    }
    public final void showNotificationApi24(){
        // On devices below API 24 nothing is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Notification.Builder builder = new Notification.Builder(this); //或得建造者builder
            builder.setContentTitle("哈哈")//设置通知标题
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.drawable.icon_notification_7);
            Notification notification = builder.build();
            // 设置通知不可被清除
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notificationManager.notify(1, notification);
        }
    }
    /**
     * setDefaultNightMode applies to the whole app; recreate rebuilds this activity so it redraws
     * in the new mode at once.
     */
    public final void switchTheme(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
        recreate();
    }

}
