/*
 * Turns uninstall protection on and off by registering or removing a device administrator.
 * onCreate gets the DevicePolicyManager, builds the admin ComponentName for
 * MyDevicePolicyReceiver, and sets the switch to the current admin state before attaching its
 * listener. Turning the switch on while no admin is active shows a dialog whose button opens the
 * system add-device-admin screen; turning it off removes the admin. onRestart re-reads the admin
 * state when the user comes back from the system screen.
 */
package com.lorsaria.calculatorlocker.activities;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.c.AdsListener;
import com.lorsaria.calculatorlocker.recever.MyDevicePolicyReceiver;

/**
 * Uninstall protection screen
 */

public class SystemAdministratorActivity extends BaseActivity {


    @BindView(R.id.swAdministator)
    Switch swAdministator;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.tbMain)
    Toolbar tbMain;

    /**
     * Both fields are set in onCreate and used by every admin check, activation request and
     * removal.
     */
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;
    boolean adminInitialized;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_system_administrator;
    }

    @Override
    protected AdsListener getConsentListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setupToolbar();
        // Use the DevicePolicyManager/policy and device admin ComponentName
        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, MyDevicePolicyReceiver.class);


        // The switch is set before its listener exists, so this initial state change triggers no
        // dialog or removal.
        swAdministator.setChecked(isAdminActive());
        adminInitialized = true;
        swAdministator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on while no admin is active asks for activation; turning it
                // on while the admin is active, as the resync in onRestart does, keeps it. Turning
                // it off goes to removeActiveAdmin.
                if (!isAdminActive() && isChecked) {
                    showAdminDialog();
                } else if (!isChecked) {
                    devicePolicyManager.removeActiveAdmin(adminComponent);
                }
            }
        });

    }

    /**
     * Shows a full-width dialog with a transparent window background, so only the layout's own
     * content is drawn.
     */
    public void showAdminDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_systemadmin);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The button with id tvRateNow in layout_systemadmin acts as the activate button. It
        // starts the system request, then closes the dialog.
        TextView activate = dialog.findViewById(R.id.tvRateNow);
        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAdminActivation();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void requestAdminActivation() {
        // Launch the activity to have the user enable our admin.
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.any_user_in_this_phone_will_not_be_allowed_to_uninstall_this_application_when_it_s_switch_on));
        startActivityForResult(intent, 1);

    }

    /**
     * to check is admin or not
     */
    private boolean isAdminActive() {
        return devicePolicyManager.isAdminActive(adminComponent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This setChecked fires the listener. If the admin is active, true leads to no action; if
        // it is not active, false calls removeActiveAdmin for an admin that is not active.
        swAdministator.setChecked(isAdminActive());
    }


    /**
     * Sets the toolbar as the action bar, shows the uninstall protection title, and enables the up
     * arrow when an action bar is present.
     */
    private void setupToolbar() {
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(R.string.uninstall_protection);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * to handle back press operation
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow acts as back. The superclass result is still returned.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
