/*
 * Shows the videos in the hidden videos folder as a list and keeps the list in step with the disk.
 * A video enters through a camera capture that writes into that folder, or through a gallery or
 * document pick. For a pick, HideFileTask moves the source file into the folder and DataBaseClass
 * stores a row with the source folder and file name. A row's popup menu either deletes the file or
 * has MoveFileTask move it back to the folder recorded for its name, or to the download folder
 * when none is recorded. After each change loadVideoFiles reads the folder again into videoFiles,
 * which the adapter, the empty message and the row handlers all index by position, while
 * selectedPath, selectedUri and selectedFile carry the current item from the UI thread into the
 * background tasks.
 */
package com.lorsaria.calculatorlocker.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
 * Lists the videos kept in AppConstants.VIDEOS_FOLDER. Videos are added by camera capture or
 * by picking one from the gallery, and a popup menu restores or deletes them.
 */
public class VideoListActivity extends BaseActivity implements FileAdapter.FileClickListener, AdsListener {

    /**
     * Request codes for the gallery pick and for the document picker fallback; onActivityResult
     * tells the two result paths apart by them.
     */
    final int pickVideoRequestCode = 100;
    final int pickDocumentRequestCode = 101;
    @BindView(R.id.fabCapture)
    FloatingActionButton fabCapture;
    @BindView(R.id.fabGallary)
    FloatingActionButton fabGallary;
    @BindView(R.id.famhome)
    FloatingActionsMenu famhome;
    @BindView(R.id.rvVideoList)
    RecyclerView rvVideoList;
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
     * Set by createVideoFile to "file:" plus the temp file's absolute path, and read back with
     * Uri.parse when request 11 returns, so the media scanner is given the recorded file's path.
     */
    String captureUriString;
    FilesModelClass selectedFileModel;
    private RecyclerView.LayoutManager layoutManager;
    private FileAdapter adapter;
    /**
     * Snapshot of the folder listing. Positions passed by the adapter callbacks index into this
     * array, so every refresh re-reads it and hands the same array to the adapter.
     */
    File[] videoFiles;
    DataBaseClass database;
    File selectedFile;
    /**
     * Absolute path of the last picked video, shared with HideFileTask. It is split at the last
     * '/' into a folder that keeps its trailing slash and a file name, e.g. /sdcard/DCIM/a.mp4
     * gives /sdcard/DCIM/ and a.mp4.
     */
    String selectedPath = "";
    Uri selectedUri;
    /**
     * Request codes that onRequestPermissionsResult switches on to resume the action that asked
     * for the permission.
     */
    private final int cameraPermissionRequestCode = 1;
    private final int storagePermissionRequestCode = 2;
    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_vedio_list;
    }

    @Override
    protected AdsListener getAdsListener() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be set when it
        // returns.
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        AdHelper.loadBannerAd(rlAds, VideoListActivity.this);
        AdHelper.loadInterstitialAd(VideoListActivity.this);
        setupToolbar();
        // Runs before setupRecyclerView because it fills videoFiles, which the adapter and the
        // empty check read.
        initDatabase();
        setupRecyclerView();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key: it shows an interstitial, then
                // leaves the screen.
                AdHelper.showInterstitialAd(VideoListActivity.this);
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        rvVideoList.setLayoutManager(layoutManager);
        adapter = new FileAdapter(videoFiles, this, this);
        rvVideoList.setAdapter(adapter);
        // A null listing and an empty one both show the message in place of the list.
        if (videoFiles != null) {
            if (videoFiles.length == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                rvVideoList.setVisibility(View.GONE);
            } else {
                tvMessage.setVisibility(View.GONE);
                rvVideoList.setVisibility(View.VISIBLE);
            }
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            rvVideoList.setVisibility(View.GONE);
        }
    }

    private void initDatabase() {
        database = DataBaseClass.getInstance(this.getApplicationContext());
        loadVideoFiles();
    }

    private void setupToolbar() {
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(R.string.txt_video);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        AdHelper.showInterstitialAd(VideoListActivity.this);
        super.onBackPressed();
    }

    private void loadVideoFiles() {
        File hiddenDirectory = new File(AppConstants.VIDEOS_FOLDER);
        if (!hiddenDirectory.exists()) {
            hiddenDirectory.mkdir();
        }
        // listFiles returns null when the path is not a directory or cannot be read.
        videoFiles = hiddenDirectory.listFiles();
        // A folder that cannot be listed, e.g. when it could not be made, is listed as empty.
        if (videoFiles == null) {
            videoFiles = new File[0];
            return;
        }
        // Empty files are left over from aborted captures or moves
        for (File file : videoFiles) {
            if (file.length() == 0) {
                file.delete();
            }
        }
        // Listed again so that files removed by the cleanup are no longer in the array.
        videoFiles = hiddenDirectory.listFiles();
    }


    private File createVideoFile() throws IOException {
        // The timestamp is to the second; createTempFile adds its own random part between prefix
        // and suffix, so two captures in the same second still get distinct names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String videoFileName = "VIP_" + timeStamp + "_";
        File storageDir = new File(AppConstants.VIDEOS_FOLDER);
        File video = File.createTempFile(
                videoFileName,
                ".mp4",
                storageDir
        );
        // Kept as a string because only onActivityResult reads it, after the camera app returns.
        captureUriString = "file:" + video.getAbsolutePath();
        return video;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Collapses the floating menu for every result, including cancelled ones.
        famhome.collapse();
        // Request 11 is the code dispatchCaptureIntent starts the camera with; scanning the
        // recorded file lets the media store index it, and the scan callback does nothing.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                final Uri fileUri = Uri.parse(captureUriString);
                MediaScannerConnection.scanFile(VideoListActivity.this,
                        new String[]{fileUri.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            }
        }
        if (requestCode == pickVideoRequestCode) {
            if (resultCode == RESULT_OK) {
                selectedUri = data.getData();
                if (selectedUri != null) {
                    // Asks the media store for the DATA column, the file path behind the picked
                    // content Uri.
                    String[] filePathColumn = {MediaStore.Video.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    try {
                        selectedPath = cursor.getString(0);
                        // A missing path throws here, before the task is started. The task and the
                        // insert below both use selectedPath; the move itself runs later, off the
                        // UI thread.
                        File file = new File(selectedPath);
                        new HideFileTask().execute();
                        // Stores the source folder with its trailing '/' and the bare file name;
                        // the unhide action later looks the row up by that name to find where to
                        // move the file back.
                        database.insertToFileTable(selectedPath.substring(0, selectedPath.lastIndexOf("/") + 1), selectedPath.split("/")[selectedPath.split("/").length - 1]);
                    } catch (Exception e) {
                        // Any failure is only logged; the cursor is still closed below.
                        e.printStackTrace();
                    }
                    cursor.close();
                }
            }
        }
        if (requestCode == pickDocumentRequestCode) {
            if (resultCode == RESULT_OK) {
                selectedUri = data.getData();
                // The document picker returns a content Uri, so NotificationHelper turns it into a
                // file path before the move and the insert, which both need a path.
                selectedPath = NotificationHelper.getPathFromUri(VideoListActivity.this, selectedUri);
                new HideFileTask().execute();
                File file = new File(selectedPath);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, selectedUri));
                database.insertToFileTable(selectedPath.substring(0, selectedPath.lastIndexOf("/") + 1), selectedPath.split("/")[selectedPath.split("/").length - 1]);
            }
        }
        // This refresh runs for every result. HideFileTask moves the file off the UI thread, so
        // this listing may not hold the new file yet; its onPostExecute refreshes again once the
        // move ends.
        loadVideoFiles();
        if (videoFiles.length == 0) {
            tvMessage.setVisibility(View.VISIBLE);
            rvVideoList.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.GONE);
            rvVideoList.setVisibility(View.VISIBLE);
        }
        adapter.setFiles(videoFiles);
    }

    private void dispatchCaptureIntent() throws IOException {
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // resolveActivity is null when no app can record video; then nothing is started.
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            File file = createMediaFile(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            if (file != null) {
                // FileProvider turns the temp file into a content Uri under this authority, which
                // the camera app is allowed to write into.
                Uri videoUri = FileProvider.getUriForFile(VideoListActivity.this,
                        "com.lorsaria.calculatorlocker.provider",
                        createVideoFile());
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                startActivityForResult(captureIntent, 11);
            }
        }
    }

    private void pickVideoFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("video/*");
            startActivityForResult(intent, pickVideoRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
                startActivityForResult(intent, pickDocumentRequestCode);
            }
        }

    }

    private static Uri getFileUri(int type) {
        return Uri.fromFile(createMediaFile(type));
    }

    private void captureVideo() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // Result code 10 matches none of the branches in onActivityResult, so on return only
            // the collapse and the folder refresh run.
            startActivityForResult(intent, 10);
        } else {
            try {
                dispatchCaptureIntent();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Only video files are supported; any other type yields null
    private static File createMediaFile(int type) {
        // Only builds the path; nothing is created on disk here.
        File mediaFile = null;
        Date now = new Date();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(now.getTime());
        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            mediaFile = new File(AppConstants.VIDEOS_FOLDER + File.separator + "VID_" + timeStamp + ".mp4");
        }
        return mediaFile;
    }

    @OnClick({R.id.fabCapture, R.id.fabGallary})
    public void onViewClicked(View view) {
        // Each button acts at once if its permission is held; otherwise it requests the
        // permission, and onRequestPermissionsResult starts the same action when the permission is
        // granted.
        switch (view.getId()) {
            case R.id.fabCapture:
                if (hasCameraPermission()) {
                    captureVideo();
                } else {
                    requestCameraPermission();
                }
                break;
            case R.id.fabGallary:
                if (hasStoragePermission()) {
                    pickVideoFromGallery();
                } else {
                    requestStoragePermission();
                }
                break;
        }
    }

    @Override
    public void onMenuClick(int position, View view) {
        // Taken now because the menu listener and MoveFileTask both read selectedFile later, after
        // the user has chosen.
        selectedFile = videoFiles[position];
        famhome.collapse();
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.poupup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals(getString(R.string.unhide))) {
                    // The row is found by the file name alone, the last segment of the path.
                    selectedFileModel = database.getFileDetail(selectedFile.getAbsolutePath().split("/")[selectedFile.getAbsolutePath().split("/").length - 1]);
                    if (selectedFileModel.getOriginalPath() != null) {
                        new MoveFileTask().execute(selectedFileModel.getOriginalPath());
                    } else {
                        // With no recorded folder the video is restored to the download folder.
                        new MoveFileTask().execute(AppConstants.downloadFolder);
                    }
                } else if (item.getTitle().equals(getString(R.string.txt_delete))) {
                    selectedFile.delete();
                }
                // This refresh runs right after the click. For unhide the move is still running,
                // so MoveFileTask.onPostExecute refreshes again once it ends.
                loadVideoFiles();
                updateEmptyState();
                adapter.setFiles(videoFiles);
                if (videoFiles.length == 0) {
                    tvMessage.setVisibility(View.VISIBLE);
                    rvVideoList.setVisibility(View.GONE);
                } else {
                    tvMessage.setVisibility(View.GONE);
                    rvVideoList.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onItemClick(int position, View view) {
        // The position comes from the adapter built on the same array, so it matches the listing
        // shown.
        File file = videoFiles[position];
        try {
            NotificationHelper.openFile(VideoListActivity.this, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        famhome.collapse();
    }


    // Moves the picked video into the hidden video folder
    private class HideFileTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The progress dialog stays up until onPostExecute dismisses it.
            AdDialogUtils.showProgressDialog(VideoListActivity.this);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Moves the file named by the last segment of selectedPath from its folder into the
            // videos folder, off the UI thread.
            NotificationHelper.moveFile(selectedPath.substring(0, selectedPath.lastIndexOf("/") + 1), selectedPath.split("/")[selectedPath.split("/").length - 1], AppConstants.VIDEOS_FOLDER);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            AdDialogUtils.dismissProgressDialog();
            // Tells the media scanner about the picked Uri, so galleries can update their view of
            // the moved file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, selectedUri));
            // Lists the folder again now that the move has finished, so the moved video appears.
            loadVideoFiles();
            adapter.setFiles(videoFiles);
            updateEmptyState();
            super.onPostExecute(aVoid);
        }
    }

    private boolean hasCameraPermission() {
        int cameraPermissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        return cameraPermissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                cameraPermissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case cameraPermissionRequestCode:
                // An empty grantResults means the request was interrupted, and it is handled like
                // a denial. In the dialog, the positive button opens the app's settings and the
                // negative one closes this screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureVideo();
                } else
                    AdDialogUtils.showDialog(this, "Permission", "Camera permission is require To use this application", "Permission", "Finish", true, false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    NotificationHelper.openAppSettings(VideoListActivity.this, getPackageName());
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    VideoListActivity.this.finish();
                                }
                            });
                break;
            case storagePermissionRequestCode:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the gallery pick that asked for storage permission.
                    pickVideoFromGallery();
                } else {
                    AdDialogUtils.showDialog(this, "Permission", "Write Storage permission is require To use this application", "Permission", "Finish", true, false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    NotificationHelper.openAppSettings(VideoListActivity.this, getPackageName());
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    VideoListActivity.this.finish();
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void refreshAds() {
        if (rlAds != null) {
            // Ads reload only once the consent flag has been stored as true.
            if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
                AdHelper.loadInterstitialAd(this);
                AdHelper.loadBannerAd(rlAds, this);
            }
        }
    }

    // Moves the selected hidden video back to the given folder
    private class MoveFileTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            AdDialogUtils.showProgressDialog(VideoListActivity.this);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Moves the selected hidden file from the videos folder into the target folder given
            // to execute.
            NotificationHelper.moveFile(selectedFile.getAbsolutePath().substring(0, selectedFile.getAbsolutePath().lastIndexOf("/") + 1), selectedFile.getAbsolutePath().split("/")[selectedFile.getAbsolutePath().split("/").length - 1], strings[0]);
            // Returns the restored file's path by plain concatenation, so the target folder needs
            // its trailing '/'; e.g. /sdcard/Movies/ and a.mp4 give /sdcard/Movies/a.mp4.
            return strings[0] + selectedFile.getAbsolutePath().split("/")[selectedFile.getAbsolutePath().split("/").length - 1];
        }

        @Override
        protected void onPostExecute(String s) {
            AdDialogUtils.dismissProgressDialog();
            loadVideoFiles();
            updateEmptyState();
            adapter.setFiles(videoFiles);
            File file = new File(s);
            // Lets the media store pick up the file at its restored location.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            super.onPostExecute(s);
        }
    }

    /**
     * Shows the empty message when the folder holds no files and the list otherwise; it must run
     * after videoFiles has been re-read.
     */
    private void updateEmptyState() {
        if (videoFiles.length == 0) {
            tvMessage.setVisibility(View.VISIBLE);
            rvVideoList.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.GONE);
            rvVideoList.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasStoragePermission() {
        // WRITE_EXTERNAL_STORAGE gates the gallery pick, because the picked file is moved into the
        // hidden folder.
        int storagePermissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return storagePermissionState == PackageManager.PERMISSION_GRANTED;
    }
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                storagePermissionRequestCode);
    }


}
