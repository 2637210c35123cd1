/*
 * Home screen of the locker. It shows the Images, Video, Music and Files entries, an animated ad
 * icon and a settings button, and opens the matching screen when one is tapped. onCreate starts
 * the notification service, checks the Play Store version and requests ads. It also warns when the
 * stored password is still the default, and it either creates the five app folders or asks for the
 * inherited permissions. Each tab tap repeats the permission check and folder creation before
 * opening its list, and onRequestPermissionsResult creates the folders once every requested
 * permission is granted. Back asks for confirmation before finishing, and the banner loads only
 * while the stored consent flag is true.
 */
package com.lorsaria.calculatorlocker.activities;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.interfaces.AdsListener;
import com.lorsaria.calculatorlocker.playstore.VersionChecker;
import com.lorsaria.calculatorlocker.datalayers.storage.AppPref;
import com.lorsaria.calculatorlocker.notification.service.NotificationService;
import com.lorsaria.calculatorlocker.utils.AdDialogUtils;
import com.lorsaria.calculatorlocker.utils.AdHelper;
import com.lorsaria.calculatorlocker.utils.AppConstants;
import com.lorsaria.calculatorlocker.utils.NotificationHelper;
import com.lorsaria.calculatorlocker.utils.PermissionUtils;
import com.lorsaria.calculatorlocker.utils.analytics.EventLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * This is main activity where  contain "Images", "Video", "Music" and "Files" tab.
 */
public class MainListFileActivity extends BaseActivity implements AdsListener {

    /**
     * Preferences file named after the app_name string. onCreate reads the password from it and
     * resets isDialogOpen in it.
     */
    SharedPreferences prefs;
    private final int requestCode = 1;
    @BindView(R.id.tvImages)
    AppCompatTextView tvImages;
    @BindView(R.id.tvVideo)
    AppCompatTextView tvVideo;
    @BindView(R.id.tvMusic)
    AppCompatTextView tvMusic;
    @BindView(R.id.tvFiles)
    AppCompatTextView tvFiles;

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;

    /**
     * Layout holding the four tabs, rlAds, ivAppCenter and ivEnd, which
     * MainListFileActivity_ViewBinding looks up by id.
     */
    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_mainlist_file;
    }

    /**
     * Returns this activity as the AdsListener, whose refreshAds reloads the banner when consent
     * is stored.
     */
    @Override
    protected AdsListener getAdsListener() {
        return this;
    }

    @Override
    protected void onResume() {
        // The banner loads only when the consent flag is stored as true. Otherwise the ad
        // container is hidden. onResume always follows onCreate, so with consent the banner is
        // loaded a second time here.
        if (AppPref.getInstance(MainListFileActivity.this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black_de));
        }

        //Start notification service if not already running
        initServices();
        //Animate app center icon
        animateAppCenter();

        // A missing password falls back to "1234". A fresh install and a user who never changed
        // the default both see the reminder dialog.
        prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        String userPassword = prefs.getString("password", "1234");
        if (userPassword.equals("1234")) {
            showDefaultPasswordDialog();
        }

        refreshAds();
        // commit writes synchronously, so the false value is stored before onCreate goes on.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isDialogOpen", false);
        editor.commit();

        //Create app folders if permissions are granted
        if (PermissionUtils.hasPermissions(this, permissions)) {
            // ROOT_FOLDER is created first, ahead of the four media folders. Without the
            // permissions, requestPermission runs instead, and onRequestPermissionsResult creates
            // the folders after a full grant.
            NotificationHelper.createFolder(AppConstants.ROOT_FOLDER);
            NotificationHelper.createFolder(AppConstants.FILES_FOLDER);
            NotificationHelper.createFolder(AppConstants.VIDEOS_FOLDER);
            NotificationHelper.createFolder(AppConstants.MUSIC_FOLDER);
            NotificationHelper.createFolder(AppConstants.IMAGES_FOLDER);
        } else {
            requestPermission();
        }
    }

    /**
     * Animate center app icon
     */
    private void animateAppCenter() {
        // Loads the zoom animation resource and starts it on the centre ad icon.
        Animation horizontalAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_anim_play_center);
        ivAppCenter.startAnimation(horizontalAnimation);
    }

    /**
     * Start services & initialize ads
     */
    private void initServices() {
        //Start notification service if not already running
        startServiceIfNotRunning(NotificationService.class);

        // The version check answers through a callback, which may show an update dialog on top of
        // this screen.
        checkPlayStoreVersion();
        initAds();
    }

    /**
     * To Load advertisements on main activity create.
     */
    private void initAds() {
        //Load ads
        requestAds(null);
    }

    /**
     * Start service if service is not already running then this method is use to start the service again.
     *
     * @param mServiceClass Service class which are going to be start.
     */
    public void startServiceIfNotRunning(Class<?> mServiceClass) {
        // When ACTIVITY_SERVICE yields no manager, nothing is started.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            boolean isServiceRunning = false;
            // Integer.MAX_VALUE asks for the whole running list. A match is made on the fully
            // qualified class name, and the service starts only when no entry matches.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (mServiceClass.getName().equals(service.service.getClassName())) {
                    isServiceRunning = true;
                    break;
                }
            }
            if (!isServiceRunning) {
                Intent intent = new Intent(this, mServiceClass);
                startService(intent);
            }
        }
    }

    /**
     * Check Play Store Version
     */
    private void checkPlayStoreVersion() {
        //Checking Play Store version
        VersionChecker versionChecker = new VersionChecker(this);
        // pInfo stays null when the package lookup fails, and that null is still handed to
        // checkVersion.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The callback logs the reported version, date and publish flag. When isPublish is true,
        // it shows an update dialog whose button opens the Play Store and finishes this screen.
        versionChecker.checkVersion(pInfo, (packageName, playStoreVersion, playStoreDate, isPublish) -> {
            EventLogger.log("playStoreVersion", playStoreVersion);
            EventLogger.log("playStoreDate", playStoreDate);
            EventLogger.log("isPublish", "" + isPublish);
            if (isPublish) {
                AdDialogUtils.showUpdateDialog(this, playStoreVersion, view -> {
                    NotificationHelper.openPlayStore(this);
                    finish();
                });
            }
        });
    }

    /**
     * This method is asking reading permission from permission screen who is not provide.
     */
    private void requestPermission() {
        // Resets PermissionUtils and then calls the inherited requestAppPermissions; the answer
        // comes back through onRequestPermissionsResult.
        PermissionUtils.reset();
        requestAppPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only answers for the inherited permissionRequestCode are handled; any other code is
        // ignored.
        if (requestCode == permissionRequestCode) {
            // Collects the granted entries so their count can be compared with the number of
            // answers.
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }

            // Folders are made only when every answer is a grant. An empty result gives 0 == 0, so
            // neither the folders nor the dialog appear. Three answers with two grants give 2 !=
            // 3, which shows the permission dialog.
            if (permissionList.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    NotificationHelper.createFolder(AppConstants.ROOT_FOLDER);
                    NotificationHelper.createFolder(AppConstants.FILES_FOLDER);
                    NotificationHelper.createFolder(AppConstants.VIDEOS_FOLDER);
                    NotificationHelper.createFolder(AppConstants.MUSIC_FOLDER);
                    NotificationHelper.createFolder(AppConstants.IMAGES_FOLDER);
                }
            } else {
                // The contact_permission_msg text is the dialog's first text and the second is
                // empty. The incoming requestCode is reused for any new request.
                showPermissionDialog(requestCode, getString(R.string.contact_permission_msg), "");
            }
        }
    }

    /**
     * Butterknife attaches this handler to six views. ivEnd is the only one of them with no field
     * in this class.
     */
    @OnClick({R.id.ivAppCenter, R.id.tvImages, R.id.tvVideo, R.id.tvMusic, R.id.tvFiles, R.id.ivEnd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The ad icon needs a network connection; without one a no-internet dialog appears
            // instead.
            case R.id.ivAppCenter:
                if (NotificationHelper.isNetworkAvailable(this)) {
                    openAdvertisement();
                } else {
                    AdDialogUtils.showNoInternetDialog(this);
                }
                break;
            case R.id.tvImages:
                // The permission check is repeated at tap time. All five folders are recreated
                // before the list opens, and without the permissions the request runs and nothing
                // opens.
                if (PermissionUtils.hasPermissions(this, permissions)) {
                    NotificationHelper.createFolder(AppConstants.ROOT_FOLDER);
                    NotificationHelper.createFolder(AppConstants.FILES_FOLDER);
                    NotificationHelper.createFolder(AppConstants.VIDEOS_FOLDER);
                    NotificationHelper.createFolder(AppConstants.MUSIC_FOLDER);
                    NotificationHelper.createFolder(AppConstants.IMAGES_FOLDER);
                    openImagesList();
                } else {
                    requestPermission();
                }
                break;

            case R.id.tvVideo:
                if (PermissionUtils.hasPermissions(this, permissions)) {
                    NotificationHelper.createFolder(AppConstants.ROOT_FOLDER);
                    NotificationHelper.createFolder(AppConstants.FILES_FOLDER);
                    NotificationHelper.createFolder(AppConstants.VIDEOS_FOLDER);
                    NotificationHelper.createFolder(AppConstants.MUSIC_FOLDER);
                    NotificationHelper.createFolder(AppConstants.IMAGES_FOLDER);
                    openVideoList();
                } else {
                    requestPermission();
                }
                break;

            case R.id.tvMusic:
                if (PermissionUtils.hasPermissions(this, permissions)) {
                    NotificationHelper.createFolder(AppConstants.ROOT_FOLDER);
                    NotificationHelper.createFolder(AppConstants.FILES_FOLDER);
                    NotificationHelper.createFolder(AppConstants.VIDEOS_FOLDER);
                    NotificationHelper.createFolder(AppConstants.MUSIC_FOLDER);
                    NotificationHelper.createFolder(AppConstants.IMAGES_FOLDER);
                    openMusicList();
                } else {
                    requestPermission();
                }
                break;

            case R.id.tvFiles:
                if (PermissionUtils.hasPermissions(this, permissions)) {
                    NotificationHelper.createFolder(AppConstants.ROOT_FOLDER);
                    NotificationHelper.createFolder(AppConstants.FILES_FOLDER);
                    NotificationHelper.createFolder(AppConstants.VIDEOS_FOLDER);
                    NotificationHelper.createFolder(AppConstants.MUSIC_FOLDER);
                    NotificationHelper.createFolder(AppConstants.IMAGES_FOLDER);
                    openFilesList();
                } else {
                    requestPermission();
                }
                break;

            // Settings opens without any permission check.
            case R.id.ivEnd:
                openSettings();
                break;
        }
    }

    /**
     * Open File hiding screen
     */
    private void openFilesList() {
        Intent intent = new Intent(MainListFileActivity.this, FilesListActivity.class);
        startActivity(intent);
    }

    /**
     * Open musicList screen
     */
    private void openMusicList() {
        Intent intent = new Intent(MainListFileActivity.this, MusicFilesListActivity.class);
        startActivity(intent);
    }

    /**
     * open Advertisement Screen
     */
    private void openAdvertisement() {
        // Reached only from the ad icon after the network check passes.
        Intent intent = new Intent(MainListFileActivity.this, AdvertisementActivity.class);
        startActivity(intent);
    }

    /**
     * Open Video List Screen
     */
    private void openVideoList() {
        Intent intent = new Intent(MainListFileActivity.this, VideoListActivity.class);
        startActivity(intent);
    }

    /**
     * Open Image List Screen
     */
    private void openImagesList() {
        Intent intent = new Intent(MainListFileActivity.this, ImagesListActivity.class);
        startActivity(intent);
    }

    /**
     * Open Setting Screen
     */
    private void openSettings() {
        Intent intent = new Intent(MainListFileActivity.this, SettingScreenActivity.class);
        startActivity(intent);
    }

    /**
     * Show exit dialog if user want to exit.
     */
    private void showExitDialog() {
        // The positive answer finishes this activity. The negative listener is empty, so that
        // button only closes the dialog.
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(MainListFileActivity.this);
        exitDialog.setMessage("Hey, are you sure you want to go Calculator Screen?");
        exitDialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        exitDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        exitDialog.create().show();
    }

    /**
     * Show dialog for change default password.
     */
    private void showDefaultPasswordDialog() {
        AlertDialog.Builder defaultPass = new AlertDialog.Builder(this);
        defaultPass.setMessage("Please Change Your Default Password.");
        defaultPass.setPositiveButton("Ok,Got it!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Touches outside the dialog do not cancel it. The button's empty listener only closes it.
        AlertDialog alert = defaultPass.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Call on backPress
     */
    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always goes through the confirmation dialog.
        showExitDialog();
    }

    /**
     * Reload the banner ad once ads consent is set.
     */
    @Override
    public void refreshAds() {
        // Unlike onResume, missing consent does not hide rlAds here; the container is left as it
        // is.
        if (AppPref.getInstance(MainListFileActivity.this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadBannerAd(rlAds, this);
        }
    }

    /**
     * Show permission dialog who is use to show permission lesson to user.
     *
     * @param reqCode request code used when asking again
     * @param title   first text shown in the dialog
     * @param msg     second text shown in the dialog
     */
    private void showPermissionDialog(int reqCode, String title, String msg) {
        PermissionUtils.reset();
        // On the positive button, the permissions are requested again when PermissionUtils reports
        // that a rationale should be shown. Otherwise the app settings page opens for a result
        // with reqCode. The negative button does nothing.
        PermissionUtils.showPermissionDialog(this, title, msg,
                view -> {
                    if (!PermissionUtils.shouldShowRationale(MainListFileActivity.this, permissions))
                        NotificationHelper.openAppSettingsForResult(MainListFileActivity.this, reqCode);
                    else
                        PermissionUtils.requestPermissions(MainListFileActivity.this, permissions, reqCode);
                }, view -> {
                });
    }
}
