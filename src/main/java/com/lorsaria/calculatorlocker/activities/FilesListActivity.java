/*
 * Shows the files stored in the vault folder as a list, lets the user import a text file into it,
 * and lets them restore or delete stored files. onCreate loads the folder into the shared files
 * array, which the adapter, the click handlers and the empty-view toggle all read by position, so
 * every change to the folder is followed by loadFiles and adapter.setFiles. Importing goes from
 * the fab click through the storage permission check and the system picker to onActivityResult,
 * where ImportFileTask copies the file on a background thread and the source location is recorded
 * in the database. Restoring looks up that recorded location by file name and moves the file back
 * with RestoreFileTask.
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

public class FilesListActivity extends BaseActivity implements FileAdapter.FileClickListener, AdsListener {

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.rvFileList)
    RecyclerView rvFileList;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tvMessage)
    AppCompatTextView tvMessage;
    /**
     * Request code for the picker. It equals permissionRequestCode, but the two arrive in
     * different callbacks, onActivityResult and onRequestPermissionsResult, so they do not clash.
     */
    final int fileRequestCode = 1;
    DataBaseClass database;
    private FileAdapter adapter;
    /**
     * Set by onMenuClick and read later by the popup listener and by RestoreFileTask on its
     * background thread, so it must stay the chosen file until the move ends.
     */
    File selectedFile;
    private RecyclerView.LayoutManager layoutManager;
    FilesModelClass fileDetail;
    /**
     * Replaced, never edited in place, by loadFiles; adapter positions index straight into it, so
     * the adapter must be given the same array after each reload.
     */
    File[] files;
    /**
     * Written in onActivityResult and read by ImportFileTask when it runs; it becomes null when
     * the pick has no usable path.
     */
    String selectedFilePath = "";

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_files;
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
        database = DataBaseClass.getInstance(getApplicationContext());

        loadFiles();

        AdHelper.loadInterstitialAd(this);
        AdHelper.loadBannerAd(rlAds, this);

        layoutManager = new LinearLayoutManager(this);
        adapter = new FileAdapter(files, this, this);
        rvFileList.setLayoutManager(layoutManager);
        rvFileList.setAdapter(adapter);

        // updateEmptyView reads files.length, so a null array takes this branch, which shows the
        // same empty state.
        if (files != null) {
            updateEmptyView();
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            rvFileList.setVisibility(View.GONE);
        }
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(R.string.txt_file);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the activity finishes, so it is shown on the way
        // out.
        AdHelper.showInterstitialAd(this);
        super.onBackPressed();
    }

    // Lists the hidden files folder and removes empty files from it
    private void loadFiles() {
        File folder = new File(AppConstants.FILES_FOLDER);
        if (!folder.exists()) {
            // mkdir makes only the last folder, not missing parents; if it fails, listFiles
            // returns null and is handled below.
            folder.mkdir();
        }

        files = folder.listFiles();
        // A folder that cannot be listed, e.g. when it could not be made, is listed as empty.
        if (files == null) {
            files = new File[0];
            return;
        }

        for (File file : files) {
            if (file.length() == 0) {
                file.delete();
            }
        }
        // Lists again so the array drops what was just deleted. Example: a.txt of 120 bytes and
        // b.txt of 0 bytes are listed, b.txt is deleted, and only a.txt remains.
        files = folder.listFiles();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AdHelper.showInterstitialAd(this);
                // Calls super.onBackPressed directly, so the interstitial is requested once rather
                // than twice through the overridden onBackPressed.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openFilePicker() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Limits the picker to text MIME types.
        intent.setType("text/*");
        startActivityForResult(intent, fileRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == fileRequestCode && resultCode == RESULT_OK) {
            Uri selectedAttachmentFileUri = data.getData();
            // A pick with no file path behind it, such as a picker document, is refused too.
            selectedFilePath = selectedAttachmentFileUri == null ? null : NotificationHelper.getPathFromUri(this, selectedAttachmentFileUri);
            if (selectedFilePath != null) {
                new ImportFileTask().execute();

                // The path is split into folder and name. Example:
                // "/storage/emulated/0/Docs/notes.txt" gives "/storage/emulated/0/Docs/", where
                // lastIndexOf plus 1 keeps the slash, and "notes.txt". This runs right after
                // execute, without waiting for the copy.
                database.insertToFileTable(selectedFilePath.substring(0, selectedFilePath.lastIndexOf("/") + 1), selectedFilePath.split("/")[selectedFilePath.split("/").length - 1]);
            } else {
                Toast.makeText(this, "Selected Wrong file", Toast.LENGTH_LONG).show();
            }
        }
        // Runs for every result, cancelled ones included; the import task refreshes again in
        // onCopyComplete once the copy ends.
        loadFiles();
        updateEmptyView();
        adapter.setFiles(files);
    }

    @OnClick(R.id.fab)
    public void onViewClicked() {
        if (hasStoragePermission())
            openFilePicker();
        else
            requestStoragePermission();

    }

    @Override
    public void onMenuClick(int pos, View view) {
        // The file is kept in a field because the menu listener and the restore task read it after
        // this method returns.
        this.selectedFile = files[pos];
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.poupup_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu items are told apart by their title text compared with string resources,
                // not by id.
                if (item.getTitle().equals(getString(R.string.unhide))) {
                    // The record is found by file name alone. Example: ".../vault/notes.txt" is
                    // looked up as "notes.txt".
                    fileDetail = database.getFileDetail(selectedFile.getAbsolutePath().split("/")[selectedFile.getAbsolutePath().split("/").length - 1]);
                    // If no original location was recorded, the file is restored into
                    // downloadFolder instead.
                    if (fileDetail.getOriginalPath() != null) {
                        new RestoreFileTask().execute(fileDetail.getOriginalPath());
                        // The move is still running here, so this list may still hold the file;
                        // onMoveComplete reloads once it is gone.
                        loadFiles();
                        adapter.setFiles(files);

                    } else {
                        new RestoreFileTask().execute(AppConstants.downloadFolder);
                        loadFiles();
                        adapter.setFiles(files);
                    }
                } else if (item.getTitle().equals(getString(R.string.txt_delete))) {
                    // Deletes the file on the UI thread; the refresh below removes it from the
                    // list.
                    selectedFile.delete();
                }
                // Runs after every menu choice, so the empty view is updated even after a restore.
                loadFiles();
                adapter.setFiles(files);
                updateEmptyView();
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onItemClick(int pos, View view) {
        File file = files[pos];

        try {
            // An IOException from opening the file is only printed; the user gets no message.
            NotificationHelper.openFile(this, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshAds() {
        if (rlAds != null) {
            // Ads reload only when the stored consent flag is true; it defaults to false when
            // unset.
            if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
                AdHelper.loadInterstitialAd(this);
                AdHelper.loadBannerAd(rlAds, this);
            }
        }
    }

    /**
     * Moves the selected vault file to a target directory in the background, then refreshes the
     * list and asks the media scanner to index the restored file.
     */
    private class RestoreFileTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return moveFileToDir(strings);
        }

        @Override
        protected void onPostExecute(String s) {
            onMoveComplete(s);
            super.onPostExecute(s);
        }

        /**
         * dir[0] is the target folder. The returned path is dir[0] plus the file name with no
         * separator added, so the folder must end with "/", as the recorded folders do. Example:
         * "/storage/emulated/0/Docs/" + "notes.txt".
         */
        protected String moveFileToDir(String... dir) {
            NotificationHelper.moveFile(selectedFile.getAbsolutePath().substring(0, selectedFile.getAbsolutePath().lastIndexOf("/") + 1), selectedFile.getAbsolutePath().split("/")[selectedFile.getAbsolutePath().split("/").length - 1], dir[0]);
            return dir[0] + selectedFile.getAbsolutePath().split("/")[selectedFile.getAbsolutePath().split("/").length - 1];
        }

        @Override
        protected void onPreExecute() {
            AdDialogUtils.showProgressDialog(FilesListActivity.this);
            super.onPreExecute();
        }

        protected void onMoveComplete(String path) {
            AdDialogUtils.dismissProgressDialog();
            loadFiles();
            adapter.setFiles(files);
            File restoredFile = new File(path);
            // Asks the media scanner to index the restored file at its new path.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(restoredFile)));
        }
    }

    /**
     * Copies the picked file into FILES_FOLDER off the UI thread while a progress dialog is
     * shown.
     */
    private class ImportFileTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // The arguments are ignored; the source comes from selectedFilePath.
            return copyToVault(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onCopyComplete(aVoid);
        }

        protected Void copyToVault(Void... voids) {
            // Copies the file named by the last segment of selectedFilePath from its folder into
            // FILES_FOLDER, using the same split as onActivityResult.
            NotificationHelper.copyFile(selectedFilePath.substring(0, selectedFilePath.lastIndexOf("/") + 1), selectedFilePath.split("/")[selectedFilePath.split("/").length - 1], AppConstants.FILES_FOLDER);
            return null;
        }

        @Override
        protected void onPreExecute() {
            AdDialogUtils.showProgressDialog(FilesListActivity.this);
            super.onPreExecute();
        }

        protected void onCopyComplete(Void aVoid) {
            AdDialogUtils.dismissProgressDialog();
            loadFiles();
            updateEmptyView();
            adapter.setFiles(files);
            // super.onPostExecute is called here rather than from onPostExecute itself.
            super.onPostExecute(aVoid);
        }
    }

    private void updateEmptyView() {
        // files must not be null here; onCreate checks for null before the first call.
        if (files.length == 0) {
            tvMessage.setVisibility(View.VISIBLE);
            rvFileList.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.GONE);
            rvFileList.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasStoragePermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; when granted, the fab opens the picker straight
        // away.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
    }

    /**
     * Declared after its use, which Java allows; a final int with a constant initializer can serve
     * as a case label below.
     */
    private final int permissionRequestCode = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode: {
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker();
                } else {
                    // The positive button opens the app's settings page, and the negative one
                    // closes this screen.
                    AdDialogUtils.showDialog(this, "Permission", "Write Storage permission is require To use this application", "Permission", "Finish", true, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            NotificationHelper.openAppSettings(FilesListActivity.this, getPackageName());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            FilesListActivity.this.finish();
                        }
                    });
                }
                return;
            }
        }
    }

}
