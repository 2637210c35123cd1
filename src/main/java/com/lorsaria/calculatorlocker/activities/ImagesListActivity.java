/*
 * Shows the images in AppConstants.IMAGES_FOLDER as a list and keeps that list in step with the
 * folder after every import, restore or delete. The two floating buttons start a camera capture or
 * a gallery pick, each only after its runtime permission is granted. A picked image's path is put
 * in currentPath, ImportFileTask copies it into the folder off the main thread, and the source
 * folder and file name are stored through insertToFileTable. A row's popup looks that record up by
 * file name to copy the file back to its source folder, or to the download folder when no source
 * is recorded. The imageFiles array is shared state: loadImageFiles rereads it from disk, adapter
 * positions index into it, and each reload is followed by adapter.setFiles so the two stay
 * aligned.
 */
package com.lorsaria.calculatorlocker.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.adapters.FileAdapter;
import com.lorsaria.calculatorlocker.interfaces.AdsListener;
import com.lorsaria.calculatorlocker.datalayers.model.FilesModelClass;
import com.lorsaria.calculatorlocker.datalayers.storage.AppPref;
import com.lorsaria.calculatorlocker.datalayers.storage.Sql.DataBaseClass;
import com.lorsaria.calculatorlocker.utils.AdDialogUtils;
import com.lorsaria.calculatorlocker.utils.AdHelper;
import com.lorsaria.calculatorlocker.utils.AppConstants;
import com.lorsaria.calculatorlocker.utils.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lists the images kept in AppConstants.IMAGES_FOLDER. It imports new ones from the camera or
 * gallery, and each row's popup can restore or delete the file. It is also the AdsListener the
 * base activity uses for banner refreshes.
 */
public class ImagesListActivity extends BaseActivity implements FileAdapter.FileClickListener, AdsListener {

    @BindView(R.id.rvImageList)
    RecyclerView rvImageList;
    @BindView(R.id.fabCapture)
    FloatingActionButton fabCapture;
    @BindView(R.id.fabGallary)
    FloatingActionButton fabGallary;
    @BindView(R.id.famhome)
    FloatingActionsMenu famhome;
    @BindView(R.id.tvMessage)
    AppCompatTextView tvMessage;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    /**
     * Current listing of the image folder. It is replaced on every loadImageFiles call, and
     * onMenuClick and onItemClick index into it by adapter position, so it must be handed to the
     * adapter after each reload.
     */
    File[] imageFiles;
    /**
     * Result code for the ACTION_PICK gallery; onActivityResult reads the picked image's absolute
     * path from the media store DATA column.
     */
    final int galleryRequestCode = 100;
    /**
     * Result code for the ACTION_OPEN_DOCUMENT fallback, whose path is resolved through
     * NotificationHelper.getPathFromUri instead of a cursor.
     */
    final int documentRequestCode = 101;
    /**
     * Last picked content Uri, kept so ImportFileTask can send a media scan broadcast for it when
     * the copy ends.
     */
    Uri imageUri;
    private FileAdapter adapter;
    /**
     * Row chosen in onMenuClick; the popup listener and UnhideFileTask read it later, after
     * onMenuClick has returned.
     */
    File selectedFile;
    /**
     * Permission request codes are final with literal values, so they are constant expressions and
     * can serve as case labels in onRequestPermissionsResult.
     */
    private final int cameraPermissionRequestCode = 1;
    private final int storagePermissionRequestCode = 2;
    DataBaseClass database;
    FilesModelClass selectedFileModel;
    /**
     * Absolute path of the image being imported. The task and the database insert both split it at
     * the last '/': '/storage/emulated/0/DCIM/a.jpg' gives the folder '/storage/emulated/0/DCIM/'
     * and the name 'a.jpg'.
     */
    String currentPath = "";


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_imageslist;
    }

    @Override
    protected AdsListener getAdsListener() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setupToolbar();
        AdHelper.initAds(this);
        AdHelper.loadBannerAd(rlAds, this);
        // Must run before setupRecyclerView, because it fills imageFiles, which the adapter
        // constructor and the empty check read.
        initDatabase();
        setupRecyclerView();
    }

    private void initDatabase() {
        database = DataBaseClass.getInstance(getApplicationContext());
        loadImageFiles();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvImageList.setLayoutManager(linearLayoutManager);
        adapter = new FileAdapter(imageFiles, this, this);
        rvImageList.setAdapter(adapter);
        // An empty folder shows tvMessage in place of the list. The same toggle follows every
        // later reload.
        if (imageFiles.length == 0) {
            tvMessage.setVisibility(View.VISIBLE);
            rvImageList.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.GONE);
            rvImageList.setVisibility(View.VISIBLE);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.imagess));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like back. Ads are released here because
                // super.onBackPressed bypasses this class's own onBackPressed override.
                AdHelper.releaseAds(this);
                super.onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AdHelper.releaseAds(this);
        super.onBackPressed();
    }

    private void loadImageFiles() {
        File folder = new File(AppConstants.IMAGES_FOLDER);
        if (!folder.exists()) {
            // mkdir makes only the last path segment. If a parent is missing it fails, and
            // listFiles then returns null, which the branch below handles.
            folder.mkdir();
        }
        imageFiles = folder.listFiles();
        // A folder that cannot be listed, e.g. when it could not be made, is listed as empty.
        if (imageFiles == null) {
            imageFiles = new File[0];
            return;
        }
        // Drop empty files left behind by failed copies
        for (File file : imageFiles) {
            if (file.length() == 0) file.delete();
        }

        // Listed a second time because the first array still holds the zero-length files just
        // deleted. For example, a.jpg of 2 KB and b.jpg of 0 bytes leave imageFiles holding only
        // a.jpg.
        imageFiles = folder.listFiles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the floating menu for every result, cancels included.
        famhome.collapse();

        // Code 10 is the capture started in openCameraCapture. The camera app writes the photo
        // straight into the image folder through EXTRA_OUTPUT, so the reload at the end of this
        // method picks it up.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            findLatestCameraPhoto();
        }
        if (requestCode == 11 && resultCode == RESULT_OK) {
            findLatestCameraPhoto();
        }
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
            imageUri = data.getData();
            if (imageUri != null) {
                // Queries only the DATA column, the image's file path on disk, for the single
                // picked row.
                Cursor cursor = getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                cursor.moveToFirst();
                try {
                    currentPath = cursor.getString(0);
                    // The check is a substring test on the lowercased path. For example,
                    // '/DCIM/Photo.JPG' contains '.jpg' once lowercased and is imported, while
                    // '/Download/clip.gif' goes to handleUnsupportedImport.
                    if (!(currentPath.toLowerCase().contains(".png") || currentPath.toLowerCase().contains(".jpg") || currentPath.toLowerCase().contains(".jpeg"))) {
                        handleUnsupportedImport();
                    } else {
                        // The copy runs in the background while the row is inserted at once; the
                        // row stores the folder up to and including the last '/' and the name
                        // after it.
                        new ImportFileTask().execute();
                        database.insertToFileTable(currentPath.substring(0, currentPath.lastIndexOf("/") + 1), currentPath.split("/")[currentPath.split("/").length - 1]);
                    }
                } catch (Exception e) {
                    // A failure while reading the path or inserting is only printed. The cursor is
                    // still closed below, because close sits outside the try.
                    e.printStackTrace();
                }
                cursor.close();

            }
        }
        // Fallback picker result: the Uri is turned into a path through NotificationHelper, then
        // imported exactly like a gallery pick.
        if (requestCode == documentRequestCode && resultCode == RESULT_OK) {
            imageUri = data.getData();
            currentPath = NotificationHelper.getPathFromUri(this, imageUri);
            new ImportFileTask().execute();
            database.insertToFileTable(currentPath.substring(0, currentPath.lastIndexOf("/") + 1), currentPath.split("/")[currentPath.split("/").length - 1]);
        }
        // Runs for every result code, so a cancelled pick still refreshes the list. An import copy
        // may still be running here; ImportFileTask.onPostExecute reloads again when it ends.
        loadImageFiles();
        if (imageFiles != null) {
            if (imageFiles.length == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                rvImageList.setVisibility(View.GONE);
            } else {
                tvMessage.setVisibility(View.GONE);
                rvImageList.setVisibility(View.VISIBLE);
            }
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            rvImageList.setVisibility(View.GONE);
        }
        adapter.setFiles(imageFiles);

    }

    private void handleUnsupportedImport() {
        // Files that are not png or jpeg images are ignored
    }

    @OnClick({R.id.fabCapture, R.id.fabGallary})
    public void onViewClicked(View view) {
        // Each button checks its own permission. When it is missing, the answer arrives in
        // onRequestPermissionsResult, which starts the same action if it is granted.
        switch (view.getId()) {
            case R.id.fabCapture:
                if (hasCameraPermission()) {
                    openCameraCapture();
                } else {
                    requestCameraPermission();
                }
                break;
            case R.id.fabGallary:
                if (hasStoragePermission()) {
                    openGalleryPicker();
                } else {
                    requestStoragePermission();
                }
                break;
        }
    }

    private void openGalleryPicker() {
        try {
            // If starting ACTION_PICK throws, for example because no app handles it, the catch
            // block switches to ACTION_OPEN_DOCUMENT on API 19 and up. Below that, nothing is
            // opened.
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, galleryRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                startActivityForResult(intent, documentRequestCode);
            }
        }
    }

    private void openCameraCapture() {
        // The camera app saves its photo at the Uri built below, inside the image folder, and
        // reports back under result code 10.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = buildCaptureUri(3); // create an Uri where image will be stored
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 10);
    }

    private Uri buildCaptureUri(int tag) {
        // Up to API 23 a plain file Uri is passed. From API 24 a file Uri leaving the app in an
        // Intent throws FileUriExposedException, so a FileProvider content Uri is used instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            return Uri.fromFile(createImageFile(tag));
        else
            return FileProvider.getUriForFile(this, "com.lorsaria.calculatorlocker.provider", createImageFile(tag));
    }

    private static File createImageFile(int tag) {
        Date date = new Date();
        // Pattern yyyyMMdd_HHmmss in the device's local time, so names are IMG_ plus 15 characters
        // plus .jpeg, and two captures in the same second get the same name. Only the path is
        // built here; the camera app writes the file. Tags other than 3 return null.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date.getTime());
        File image = null;
        if (tag == 3) {
            image = new File(
                    AppConstants.IMAGES_FOLDER + File.separator
                            + "IMG_" + timeStamp + ".jpeg");
        }

        return image;
    }

    @Override
    public void onMenuClick(int position, View view) {

        // Stored in a field before the popup is shown, because the item listener runs later and
        // reads it from there.
        selectedFile = imageFiles[position];
        famhome.collapse();
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.poupup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched by title against string resources, so the menu titles must
                // equal R.string.unhide and R.string.txt_delete.
                if (item.getTitle().equals(getString(R.string.unhide))) {
                    // Records are looked up by file name alone, the segment after the last '/',
                    // matching the name stored at import time.
                    selectedFileModel = database.getFileDetail(selectedFile.getAbsolutePath().split("/")[selectedFile.getAbsolutePath().split("/").length - 1]);
                    // Restoring only copies the file: it stays in the image folder and in the
                    // list. With no recorded source folder, the copy goes to
                    // AppConstants.downloadFolder.
                    if (selectedFileModel.getOriginalPath() != null) {
                        new UnhideFileTask().execute(selectedFileModel.getOriginalPath());
                        loadImageFiles();
                        adapter.setFiles(imageFiles);
                    } else {
                        new UnhideFileTask().execute(AppConstants.downloadFolder);
                        NotificationHelper.copyFile(selectedFile.getAbsolutePath().substring(0, selectedFile.getAbsolutePath().lastIndexOf("/") + 1), selectedFile.getAbsolutePath().split("/")[selectedFile.getAbsolutePath().split("/").length - 1], AppConstants.downloadFolder);
                        loadImageFiles();
                        adapter.setFiles(imageFiles);
                    }
                } else if (item.getTitle().equals(getString(R.string.txt_delete))) {
                    // Only the file on disk is removed; the list and the empty message are then
                    // rebuilt from the folder.
                    selectedFile.delete();
                    loadImageFiles();
                    adapter.setFiles(imageFiles);
                    updateEmptyState();
                    if (imageFiles.length == 0) {
                        tvMessage.setVisibility(View.VISIBLE);
                        rvImageList.setVisibility(View.GONE);
                    } else {
                        tvMessage.setVisibility(View.GONE);
                        rvImageList.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        });

        popup.show();
    }

    @Override
    public void onItemClick(int position, View view) {
        famhome.collapse();
        // The position must index the same array the adapter was last given; an IOException from
        // opening is printed and nothing else changes.
        File file = imageFiles[position];
        try {
            NotificationHelper.openFile(this, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, cameraPermissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case cameraPermissionRequestCode:
                // An empty grantResults, as when the request is interrupted, counts as a denial. A
                // denial shows a dialog whose 'Permission' action opens this app's settings and
                // whose 'Finish' action closes the activity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCameraCapture();
                } else {
                    AdDialogUtils.showDialog(ImagesListActivity.this, "Permission", "Camera permission is require To use this application", "Permission", "Finish", true, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            NotificationHelper.openAppSettings(ImagesListActivity.this, getPackageName());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    });
                }
                break;

            case storagePermissionRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                } else {
                    AdDialogUtils.showDialog(ImagesListActivity.this, "Permission", "Write Storage permission is require To use this application", "Permission", "Finish", true, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            NotificationHelper.openAppSettings(ImagesListActivity.this, getPackageName());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    });
                }
                break;
        }
    }

    private boolean findLatestCameraPhoto() {

        File dir;
        dir = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera");
        try {
            File[] files = dir.listFiles();

            File lastModifiedFile = files[0];
            for (int i = 1; i < files.length; i++) {
                if (lastModifiedFile.lastModified() < files[i].lastModified()) {
                    lastModifiedFile = files[i];
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void refreshAds() {
        // Reloads the banner only while the ad layout is still bound, since unbind sets rlAds to
        // null, and only once the ADS_CONSENT_SET_KEY preference is true.
        if (rlAds != null && AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.initAds(ImagesListActivity.this);
            AdHelper.loadBannerAd(rlAds, ImagesListActivity.this);
        }
    }

    /**
     * Shows tvMessage in place of the list when the folder is empty; called after each reload done
     * by the background tasks.
     */
    private void updateEmptyState() {
        if (imageFiles.length == 0) {
            tvMessage.setVisibility(View.VISIBLE);
            rvImageList.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.GONE);
            rvImageList.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
    }

    // Copies the picked image into the hidden image folder
    private class ImportFileTask extends AsyncTask<Void, Void, Void> {


        /**
         * Runs on the main thread before the copy starts; onPostExecute dismisses the same
         * progress dialog.
         */
        @Override
        protected void onPreExecute() {
            AdDialogUtils.showProgressDialog(ImagesListActivity.this);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Copies the picked file by folder and name into AppConstants.IMAGES_FOLDER.
            NotificationHelper.copyFile(currentPath.substring(0, currentPath.lastIndexOf("/") + 1), currentPath.split("/")[currentPath.split("/").length - 1], AppConstants.IMAGES_FOLDER);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Back on the main thread, the list is reread so the new copy appears, and the media
            // scanner is asked to rescan the picked Uri.
            AdDialogUtils.dismissProgressDialog();
            loadImageFiles();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
            adapter.setFiles(imageFiles);
            updateEmptyState();

            super.onPostExecute(aVoid);
        }
    }

    // Copies the selected hidden image back to the given folder
    private class UnhideFileTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            return copyFileToPath(strings);
        }


        @Override
        protected void onPostExecute(String imagePath) {
            onFileCopied(imagePath);
        }

        protected String copyFileToPath(String... strings) {

            // For example, destination '/storage/emulated/0/Pictures/' and selected
            // '/x/IMG_1.jpeg' copies into that folder and returns
            // '/storage/emulated/0/Pictures/IMG_1.jpeg'.
            NotificationHelper.copyFile(selectedFile.getAbsolutePath().substring(0, selectedFile.getAbsolutePath().lastIndexOf("/") + 1), selectedFile.getAbsolutePath().split("/")[ selectedFile.getAbsolutePath().split("/").length - 1], strings[0]);

            return strings[0] + selectedFile.getAbsolutePath().split("/")[selectedFile.getAbsolutePath().split("/").length - 1];
        }

        @Override
        protected void onPreExecute() {
            AdDialogUtils.showProgressDialog(ImagesListActivity.this);
            super.onPreExecute();
        }

        /**
         * Runs from onPostExecute on the main thread. It dismisses the progress dialog, refreshes
         * the list, and asks the media scanner to index the restored copy so other apps can see
         * it.
         */
        protected void onFileCopied(String path) {
            AdDialogUtils.dismissProgressDialog();
            loadImageFiles();
            adapter.setFiles(imageFiles);
            updateEmptyState();
            File file = new File(path);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));

            super.onPostExecute(path);
        }
    }
}
