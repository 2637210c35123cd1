/*
 * Lists the files in the hidden music folder and lets the user add, open, unhide or delete them.
 * onCreate shows ads, then fills the files array through loadFiles before setupList builds the
 * adapter from it. A file picked from the system audio picker is moved into the folder by
 * ImportFileTask, and its original folder and name are stored in the database. Unhide reads that
 * record back, and RestoreFileTask moves the file out again. After each change, loadFiles reloads
 * the array, the adapter receives it, and either the empty message or the list is shown.
 */
package com.lorsaria.calculatorlocker.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * Shows the hidden music files in a list and lets the user add, open, unhide and delete them.
 */
public class MusicFilesListActivity extends BaseActivity implements FileAdapter.FileClickListener, AdsListener {

    /**
     * Shared instance from DataBaseClass.getInstance. insertToFileTable stores a hidden file's
     * original folder under its name, and getFileDetail looks it up by that name.
     */
    DataBaseClass dataBase;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.rvMusicList)
    RecyclerView rvMusicList;
    @BindView(R.id.tvMessage)
    AppCompatTextView tvMessage;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;

    private FileAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Current listing of MUSIC_FOLDER. Each reload is followed by adapter.setFiles so that list
     * positions keep matching indexes into this array.
     */
    File[] files;
    private final int storagePermissionRequestCode = 1;

    /**
     * Set by onMenuClick and read later by RestoreFileTask on its worker thread.
     */
    File selectedFile;
    FilesModelClass fileDetail;
    /**
     * Path of the last picked audio file. onActivityResult writes it, and ImportFileTask reads it.
     */
    String importedPath = "";
    final int PICK_REQUEST_CODE = 1;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_music_fileslist;
    }

    @Override
    protected AdsListener getAdsListener() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21 (Lollipop); older devices keep their default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        /**
         * To Show full screen advertisement at particular time
         */
        AdHelper.showFullScreenAd(this);
        /**
         * Load banner ad
         */
        AdHelper.loadBannerAd(rlAds, this);
        setupToolbar();

        /**
         * To Initialize DataBase and load the hidden files
         */
        initDatabase();

        /**
         * To set up the list of files
         */
        setupList();
    }


    /**
     * To Initialize DataBaseClass
     */
    private void initDatabase() {
        dataBase = DataBaseClass.getInstance(getApplicationContext());

        // Loading here fills files before setupList creates the adapter from it.
        loadFiles();
    }

    /**
     * Set up the music list and its empty view
     */
    private void setupList() {

        layoutManager = new LinearLayoutManager(this);
        rvMusicList.setLayoutManager(layoutManager);

        adapter = new FileAdapter(files, this, this);
        rvMusicList.setAdapter(adapter);
        // A null array and an empty one both show the message instead of the list.
        if (files != null) {
            if (files.length == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                rvMusicList.setVisibility(View.GONE);
            } else {
                tvMessage.setVisibility(View.GONE);
                rvMusicList.setVisibility(View.VISIBLE);
            }
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            rvMusicList.setVisibility(View.GONE);
        }
    }

    /**
     * Added Toolbar in music List Files
     */
    private void setupToolbar() {
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(R.string.txt_music);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like back: it shows the exit ad and returns. The call then still falls
        // through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                AdHelper.showExitAd(this);
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AdHelper.showExitAd(this);
        super.onBackPressed();
    }

    /**
     * This method are use to retrieve files and also to delete the empty files from the files library.
     */
    private void loadFiles() {
        // mkdir creates only the last folder, so it succeeds only when the parent already exists.
        File directory = new File(AppConstants.MUSIC_FOLDER);

        if (!directory.exists()) {
            directory.mkdir();
        }

        files = directory.listFiles();
        // A folder that cannot be listed, e.g. when it could not be made, is listed as empty.
        if (files == null) {
            files = new File[0];
            return;
        }
        for (File file : files) {
            // Zero-length files are removed from the folder.
            if (file.length() == 0) {

                file.delete();
            }
        }
        // Listing again leaves the deleted empty files out of the array.
        files = directory.listFiles();
    }

    private void openAudioPicker() {
        Intent audioPicker = new Intent();
        audioPicker.setType("audio/*");
        audioPicker.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(audioPicker, "Select Audiofile"), PICK_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == PICK_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri audioUri = data.getData();
            // Turns the picked uri into a file path such as /sdcard/Music/song.mp3.
            importedPath = NotificationHelper.getPathFromUri(this, audioUri);
            // A pick with no file path behind it, such as a picker document, is refused.
            if (importedPath == null) {
                Toast.makeText(this, "Selected Wrong file", Toast.LENGTH_LONG).show();
                return;
            }

            // The move runs on a worker thread while the rest of this method goes on.
            // onFileImported lists the folder again once the move completes.
            new ImportFileTask().execute();

            // Stores the folder with its trailing slash and the bare name. For example,
            // /sdcard/Music/song.mp3 gives /sdcard/Music/ and song.mp3, and unhide later looks the
            // record up by that name.
            dataBase.insertToFileTable(importedPath.substring(0, importedPath.lastIndexOf("/") + 1), importedPath.split("/")[importedPath.split("/").length - 1]);

            loadFiles();

            if (files.length == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                rvMusicList.setVisibility(View.GONE);
            } else {
                tvMessage.setVisibility(View.GONE);
                rvMusicList.setVisibility(View.VISIBLE);
            }
            adapter.setFiles(files);
        }
    }

    @OnClick(R.id.fab)
    public void onViewClicked() {
        // Picking needs write storage permission. Without it the permission is requested, and the
        // picker opens from onRequestPermissionsResult after a grant.
        if (hasStoragePermission()) {
            openAudioPicker();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * This method handle select the file who is selected in the music list and perform actions like a unhide and delete the selected file.
     *
     * @param pos  file position in list
     * @param view anchor view for the popup menu
     */
    @Override
    public void onMenuClick(int pos, View view) {
        // pos indexes the current files array, which has to match what the adapter shows.
        selectedFile = files[pos];

        PopupMenu popup = new PopupMenu(MusicFilesListActivity.this, view);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.poupup_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(item -> {

            // Menu items are told apart by their title text, compared with the unhide and
            // txt_delete strings.
            if (item.getTitle().equals(getString(R.string.unhide))) {
                // The record is found by the hidden file's name alone. With no stored original
                // folder, the file goes to the download folder instead.
                fileDetail = dataBase.getFileDetail(selectedFile.getAbsolutePath().split("/")[selectedFile.getAbsolutePath().split("/").length - 1]);
                if (fileDetail.getOriginalPath() != null) {
                    new RestoreFileTask().execute(fileDetail.getOriginalPath());
                } else {
                    new RestoreFileTask().execute(AppConstants.downloadFolder);
                }
            } else if (item.getTitle().equals(getString(R.string.txt_delete))) {

                // Delete removes the file from disk only; its database record is left in place.
                selectedFile.delete();
            }

            // Unhide moves the file on a worker thread, so this listing can still include it.
            // onFileRestored lists the folder again afterwards.
            loadFiles();
            adapter.setFiles(files);
            updateEmptyView();

            if (files.length == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                rvMusicList.setVisibility(View.GONE);
            } else {
                tvMessage.setVisibility(View.GONE);
                rvMusicList.setVisibility(View.VISIBLE);
            }
            return true;
        });
        popup.show();
    }

    @Override
    public void onItemClick(int pos, View view) {
        // Failures to open the file are printed and otherwise ignored.
        File file = files[pos];
        try {
            NotificationHelper.openFile(MusicFilesListActivity.this, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshAds() {
        // The null check skips ads while rlAds is unbound. With consent, both the full-screen ad
        // and the banner are requested.
        if (rlAds != null) {
            if (AppPref.getInstance(MusicFilesListActivity.this).getValue("ADS_CONSENT_SET_KEY", false)) {
                AdHelper.showFullScreenAd(this);
                AdHelper.loadBannerAd(rlAds, this);
            }
        }
    }

    /**
     * Show EmptyView
     */
    private void updateEmptyView() {
        if (files.length == 0) {
            tvMessage.setVisibility(View.VISIBLE);
            rvMusicList.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.GONE);
            rvMusicList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method execute the asynch task for restore the file from hidden library to original directory.
     */
    private class RestoreFileTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... paths) {
            return restoreFile(paths);
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown on the UI thread before the move starts, and
            // onFileRestored dismisses it.
            AdDialogUtils.showProgressDialog(MusicFilesListActivity.this);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String path) {
            onFileRestored(path);
        }


        /**
         * paths[0] is the destination folder. selectedFile's absolute path is split into its
         * folder and its name for moveFile.
         */
        protected String restoreFile(String... paths) {
            String originalPath = paths[0];


            NotificationHelper.moveFile(selectedFile.getAbsolutePath().substring(0, selectedFile.getAbsolutePath().lastIndexOf("/") + 1), selectedFile.getAbsolutePath().split("/")[selectedFile.getAbsolutePath().split("/").length - 1], originalPath);

            // The restored path is built by plain concatenation, so the destination must end with
            // a slash. For example, /sdcard/Music/ plus song.mp3 gives /sdcard/Music/song.mp3.
            return originalPath + selectedFile.getAbsolutePath().split("/")[selectedFile.getAbsolutePath().split("/").length - 1];
        }

        protected void onFileRestored(String path) {
            AdDialogUtils.dismissProgressDialog();
            loadFiles();
            adapter.setFiles(files);
            updateEmptyView();

            File restoredFile = new File(path);
            // Asks the media scanner to index the restored file so that media apps list it again.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(restoredFile)));

            super.onPostExecute(path);
        }
    }


    private boolean hasStoragePermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; no read permission is asked for separately.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // storagePermissionRequestCode and PICK_REQUEST_CODE are both 1, so the answer to
            // requestStoragePermission lands in this case.
            case (PICK_REQUEST_CODE):
                // A grant opens the picker at once. A denial or an empty result shows a dialog
                // whose two buttons open the app settings or finish this screen.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    openAudioPicker();
                } else {
                    AdDialogUtils.showDialog(MusicFilesListActivity.this, "Permission", "Write Storage permission is require To use this application", "Permission", "Finish", true, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            NotificationHelper.openAppSettings(MusicFilesListActivity.this, getPackageName());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                }
                break;

            default:
                break;
        }
    }

    /**
     * Moves the picked audio file into the hidden music folder.
     */
    private class ImportFileTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {
            return importFile(args);
        }

        @Override
        protected void onPreExecute() {
            AdDialogUtils.showProgressDialog(MusicFilesListActivity.this);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void avoid) {
            onFileImported(avoid);
        }


        protected Void importFile(Void... voids) {
            // Moves the file from its picked folder into MUSIC_FOLDER under the same name.
            NotificationHelper.moveFile(importedPath.substring(0, importedPath.lastIndexOf("/") + 1), importedPath.split("/")[importedPath.split("/").length - 1], AppConstants.MUSIC_FOLDER);
            return null;
        }


        protected void onFileImported(Void avoid) {
            // Runs on the UI thread after the move, so this listing includes the imported file.
            AdDialogUtils.dismissProgressDialog();
            loadFiles();
            adapter.setFiles(files);
            updateEmptyView();

            super.onPostExecute(avoid);
        }
    }
}
