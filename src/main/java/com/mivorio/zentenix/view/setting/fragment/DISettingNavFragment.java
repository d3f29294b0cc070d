/*
 * Drives the first settings step: a list of the permissions the island needs, a master switch for
 * the island, a switch for showing it in landscape, and a next button handed to the host's
 * SettingListener. onResume rebuilds the permission list every time, so the rows reflect grants
 * made in system settings while the fragment was away. Turning the master switch on requires
 * overlay permission and prompts for it through a dialog. Accepted changes are written to
 * IslandConfig and mirrored in the status labels. The accessibility row may route through
 * AccessibilityDisclosureActivity before opening system settings.
 */
package com.mivorio.zentenix.view.setting.fragment;

import island.util.ServiceChecker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import island.transition.listener.LazyFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorio.customizeview.button.slidebutton.SlideButton;
import com.mivorio.zentenix.service.MyAccessibilityService;

import island.config.IslandConfig;

import java.util.ArrayList;
import java.util.List;

import listener.SettingListener;

import island.window.ZenteNixManager;

import permission.check.OverlayPermissionChecker;

import permission.PermissionAction;
import permission.PermissionAdapter;
import permission.PermissionItem;

import res.R;

import app.util.ChannelFacade;

public class DISettingNavFragment extends LazyFragment {
    @BindView(R.id.rv_permission_list)
    public RecyclerView rvPermissionList;
    @BindView(R.id.sb_switch)
    public SlideButton sbSwitch;

    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.sb_landscape_show)
    public SlideButton sbLandscapeShow;
    @BindView(R.id.tv_landscape_status)
    public TextView tvLandscapeStatus;
    /**
     * Request code for the disclosure activity. The activity is started from the host activity, so
     * the result goes to the activity's onActivityResult, not to this fragment.
     */
    public static final int REQUEST_CODE_ACCESSIBILITY = 1;

    public static DISettingNavFragment newInstance() {
        DISettingNavFragment fragment = new DISettingNavFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SettingListener listener;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_di_setting_nav;
    }

    @Override
    public void initView() {
        initSwitches();
    }

    @Override
    public void loadData() {

    }

    public boolean ensureOverlayPermission() {
        // Returns true at once when the permission is held. Otherwise it shows the prompt and
        // returns false, leaving the caller to stop.
        if (checkOverlayPermission()) {
            return true;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setCancelable(true)
                .setTitle("")
                .setMessage(getString(R.string.overlay_permission_desc))
                .setPositiveButton(getString(R.string.to_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        startOverlayRequest();
                        di.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Runs after every way of closing the dialog, including the settings button
                    // and a tap outside, since the dialog is cancelable. If the permission is
                    // still missing at that moment, the master switch is turned back off.
                    @Override
                    public void onDismiss(DialogInterface di) {
                        if (!checkOverlayPermission()) {
                            sbSwitch.setChecked(false);
                        }
                    }
                }).create();
        // The dialog is shown only while the host activity exists and is not finishing. Otherwise
        // it is dropped, but false is still returned.
        if (getActivity() != null && !getActivity().isFinishing()) {
            alertDialog.show();
        }
        return false;
    }


    public final List<PermissionItem> buildPermissionItems() {
        List<PermissionItem> items = new ArrayList<>();
        // The overlay row appears only while the permission is missing, so the list has one row
        // when it is granted and two otherwise. The accessibility row is always last.
        boolean isGranted = checkOverlayPermission();
        if (!isGranted) {
            PermissionItem item1 = new PermissionItem();
            item1.setTitle(getString(R.string.overlay_permission)).setType(1).setDescription(getString(R.string.overlay_permission_desc))
                    .setOpen(checkOverlayPermission())
                    .setIconRes(R.drawable.ic_overlay_permission)
                    .setAction(new PermissionAction() {
                        @Override
                        public boolean isOpen() {
                            return checkOverlayPermission();
                        }

                        @Override
                        public void onClick() {
                            startOverlayRequest();
                        }
                    });
            items.add(item1);
        }

        PermissionItem item3 = new PermissionItem();
        // setOpen records the state now, while the action's isOpen recomputes it on demand.
        item3.setTitle(getString(R.string.accessibility_permission)).setType(2).setLayoutRes(R.layout.item_permission_accessibility)
                .setOpen(isAccessibilityServiceEnabled())
                .setIconRes(R.drawable.ic_accessibility_permission)
                .setAction(new PermissionAction() {
            @Override
            public boolean isOpen() {
                return  isAccessibilityServiceEnabled();
            }
            @Override
            public void onClick() {
                // Already enabled: open the settings; otherwise show the disclosure first when required
                if (ServiceChecker.isServiceEnabled(getContext(), MyAccessibilityService.class.getName())) {
                    ServiceChecker.openAccessibilitySettings(getContext());
                } else{
                    // The disclosure is launched from the activity, so agreement or refusal is not
                    // seen here. This method ends once the screen is started.
                    if (ChannelFacade.isFirstLaunch(getContext())) {
                        Intent intent = new Intent(getActivity(), AccessibilityDisclosureActivity.class);
                        getActivity().startActivityForResult(intent, REQUEST_CODE_ACCESSIBILITY);
                    } else {
                        ServiceChecker.openAccessibilitySettings(getContext());
                    }
                }
            }
        });
        items.add(item3);
        return items;
    }

    public final boolean checkOverlayPermission() {
        return OverlayPermissionChecker.checkOverlayPermissionAlias(getContext());
    }

    public final void setupPermissionList() {
        // A new layout manager and adapter are installed on each call, so repeated resumes replace
        // the list rather than update it.
        rvPermissionList.setLayoutManager(new LinearLayoutManager(getContext()));
        PermissionAdapter adapter = new PermissionAdapter(getContext());
        List<PermissionItem> items = buildPermissionItems();
        adapter.setItems(items);
        rvPermissionList.setAdapter(adapter);
    }

    @Override
    public void onAttach(@NonNull Context context) {
         super.onAttach(context);
        // Fails fast with an exception when the host activity does not implement SettingListener,
        // which receives the next button.
        if (context instanceof SettingListener) {
            listener = (SettingListener) context;
        } else {
            throw new IllegalArgumentException("must implements IDISettingView");
        }
    }

    @OnClick({R.id.btn_next})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            listener.onNext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupPermissionList();
    }

    public final void initSwitches() {
        IslandConfig prefNew = IslandConfig.getInstance();
        // Without overlay permission, the stored flag is forced off before it is read, so the
        // switch never starts checked without the permission.
        if (!checkOverlayPermission()) {
            prefNew.setFeatureEnabled(false);
        }
        sbSwitch.setCircleCheckedColor(getResources().getColor(R.color.switch_checked));
        sbSwitch.setChecked(prefNew.isFeatureEnabled());
        updateStatus(prefNew.isFeatureEnabled());
        // The listeners are set after the initial setChecked calls, so restoring state cannot
        // trigger setFeatureEnabled or setLandscapeEnabled.
        sbSwitch.setOnCheckedListener(checked -> setFeatureEnabled(checked));

        sbLandscapeShow.setCircleCheckedColor(getResources().getColor(R.color.switch_checked));
        sbLandscapeShow.setChecked(prefNew.isLandscapeEnabled());
        updateLandscapeStatus(prefNew.isLandscapeEnabled());
        sbLandscapeShow.setOnCheckedListener(checked -> setLandscapeEnabled(checked));
    }

    private void setFeatureEnabled(boolean enable) {
        // When the permission is missing, nothing is saved. The switch stays visually on until the
        // prompt closes and its dismiss handler unchecks it.
        if (enable && !ensureOverlayPermission()) {
            return;
        }
        if (enable) {
            // Enabling hands the manager a context and disabling removes the island. The config is
            // written only after that step.
            ZenteNixManager.getInstance().resolveContext(getContext());
        } else {
            ZenteNixManager.getInstance().dismiss();
        }
        IslandConfig.getInstance().setFeatureEnabled(enable);
        updateStatus(enable);
    }


    public final boolean isAccessibilityServiceEnabled() {
        return ServiceChecker.isServiceEnabled(getContext(), MyAccessibilityService.class.getName());
    }

    public final void updateLandscapeStatus(boolean enable) {
        if (enable) {
            tvLandscapeStatus.setText(getString(R.string.status_on));
        } else {
            // The off state uses a landscape-specific string, while the on state shares the master
            // switch's status_on text.
            tvLandscapeStatus.setText(getString(R.string.landscape_status_off));
        }
    }

    private void setLandscapeEnabled(boolean enable) {
        // Landscape needs no permission check; the choice is saved and shown immediately.
        IslandConfig.getInstance().setLandscapeEnabled(enable);
        updateLandscapeStatus(enable);
    }

    /**
     * The tuning page previews on the island, so it opens only while the island is on.
     */
    public boolean isReady() {
        // Reads the stored flag, which initSwitches forces to false whenever overlay permission is
        // missing.
        return IslandConfig.getInstance().isFeatureEnabled();
    }

    public final void startOverlayRequest() {
        OverlayPermissionChecker.openOverlaySettings(getContext());
    }

    public final void updateStatus(boolean enable) {
        if (enable) {
            tvStatus.setText(getString(R.string.status_on));
        } else {
            tvStatus.setText(getString(R.string.status_off));
        }
    }

}
