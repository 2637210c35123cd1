/*
 * Robolectric tests for the four vault list screens, using real files on the emulated external
 * storage. A picked file reaches a list through pick, which answers the activity's pending request
 * for a result. MediaRows answers media-provider queries, so a content URI made by mediaRow
 * resolves to a file path. Row actions go through chooseFromRowMenu. Checks read the RecyclerView
 * adapter count, the tvMessage empty view, the file system and the original path that
 * DataBaseClass recorded. setUp has to run before any activity is built: it registers the
 * provider, grants permissions, fixes the storage root and creates the vault folders.
 */
package com.lorsaria.calculatorlocker.activities;

import static com.lorsaria.calculatorlocker.TestSupport.click;
import static com.lorsaria.calculatorlocker.TestSupport.firstRow;
import static com.lorsaria.calculatorlocker.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.datalayers.storage.Sql.DataBaseClass;
import com.lorsaria.calculatorlocker.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The four vault lists, with real files on the external storage: hide a picked file, list it,
 * open it, unhide it to where it came from, and delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultListsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs AsyncTask work at once by default; pick swaps this out for a while.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        // With these three granted, the lists go straight to their pickers. The last test denies
        // one of them again to reach the permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // AppConstants and the FileProvider both keep the storage root of the first test that uses
        // them: let that be the same test.
        FileProvider.getUriForFile(app, "com.lorsaria.calculatorlocker.provider", new File(AppConstants.ROOT_FOLDER));
        // The vault home creates the folders before it opens a list.
        for (String folder : new String[]{AppConstants.FILES_FOLDER, AppConstants.IMAGES_FOLDER, AppConstants.VIDEOS_FOLDER, AppConstants.MUSIC_FOLDER}) {
            // mkdirs returns false for a folder that already exists; the result is ignored because
            // only the folder being there matters.
            new File(folder).mkdirs();
        }
    }

    /**
     * Creates any missing parent folders and writes the file's own name as its content, so the
     * file is non-empty. An existing file of that name is overwritten.
     */
    private static File newFile(String folder, String name) throws IOException {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /**
     * A folder outside the vault, for example "DCIM" resolves to DCIM under the external storage
     * directory.
     */
    private static String publicFolder(String name) {
        return new File(Environment.getExternalStorageDirectory(), name).getAbsolutePath();
    }

    /**
     * Answers the activity's last request for a result with the picked URI. As on a device, a
     * worker that the result starts runs only after onActivityResult has returned.
     */
    private static void pick(Activity activity, Uri picked) {
        // Removes the pending for-result request, so the next call to pick sees only a newer
        // request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        List<Runnable> held = new ArrayList<>();
        // While the result is delivered, AsyncTask work is collected in held instead of being run.
        // It runs only after receiveResult has returned from onActivityResult.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        // Inline execution is restored first, so any tasks the held work starts also run at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        held.forEach(Runnable::run);
        idle();
    }

    /**
     * The list is taken as shown only when the adapter has the count, the empty message is hidden
     * and the list is visible.
     */
    private static void assertListShown(Activity activity, int listId, int count) {
        assertEquals(count, rows(activity, listId));
        assertEquals(View.GONE, activity.findViewById(R.id.tvMessage).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(listId).getVisibility());
    }

    /**
     * A MediaStore row for the file, as the gallery's result gives it.
     */
    private static Uri mediaRow(File file) {
        // The URI is built from the name's hashCode, so two files with the same name in different
        // folders get the same URI, and the later put replaces the earlier path.
        Uri uri = Uri.parse("content://media/external/file/" + file.getName().hashCode());
        MediaRows.paths.put(uri, file.getAbsolutePath());
        return uri;
    }

    /**
     * Stands in for the media provider: answers the DATA column of the rows that mediaRow made.
     */
    public static class MediaRows extends ContentProvider {
        /**
         * Filled by mediaRow and read by query. Nothing here clears it, so entries from earlier
         * tests stay.
         */
        static final Map<Uri, String> paths = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Projection, selection and sort order are ignored. There is always exactly one row,
            // holding the mapped path, or null for a URI that mediaRow never made. That null is
            // the case the document-URI test relies on.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{paths.get(uri)});
            return cursor;
        }

        /**
         * The tests only query, so the other operations answer null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static View row(Activity activity, int listId) {
        return firstRow(activity.findViewById(listId));
    }

    private static int rows(Activity activity, int listId) {
        // Counts adapter items, not the row views that happen to be laid out.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * Opens the first row's menu and calls the click listener for each item whose title matches
     * exactly. If no title matches, nothing happens and the test goes on, so a wrong title shows
     * up later as a failed assertion.
     */
    private static void chooseFromRowMenu(Activity activity, int listId, String title) {
        click(row(activity, listId).findViewById(R.id.ivMenu));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
        idle();
    }

    /**
     * Opening a row has to start ACTION_VIEW with a content URI from the app's FileProvider
     * authority, not a file URI.
     */
    private static void assertOpensThroughFileProvider(Activity activity, int listId) {
        click(row(activity, listId));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.lorsaria.calculatorlocker.provider", view.getData().getAuthority());
    }

    private static String recordedFolder(String name) {
        // The DataBaseClass record is keyed by file name and holds the folder the file came from;
        // the tests expect the parent path with a trailing slash.
        return DataBaseClass.getInstance(RuntimeEnvironment.getApplication()).getFileDetail(name).getOriginalPath();
    }

    @Test
    public void imagesAreCopiedInListedOpenedUnhiddenAndDeleted() throws IOException {
        File picked = newFile(publicFolder("DCIM"), "beach.jpg");
        ImagesListActivity activity = Robolectric.buildActivity(ImagesListActivity.class).setup().get();
        // Before anything is added, only the empty message is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMessage).getVisibility());

        click(activity.findViewById(R.id.fabGallary));
        pick(activity, mediaRow(picked));
        File hidden = new File(AppConstants.IMAGES_FOLDER, "beach.jpg");
        assertTrue(hidden.exists());
        // Images are copied in, so the picked original stays where it was.
        assertTrue(picked.exists());
        assertEquals(picked.getParent() + "/", recordedFolder("beach.jpg"));
        assertListShown(activity, R.id.rvImageList, 1);
        assertOpensThroughFileProvider(activity, R.id.rvImageList);

        // The original is deleted first, so the assertion after Unhide proves that the file was
        // written back from the vault.
        picked.delete();
        chooseFromRowMenu(activity, R.id.rvImageList, "Unhide");
        assertTrue(picked.exists());

        // The image row is still listed after Unhide, which is why Delete can act on it and
        // removes the vault copy.
        chooseFromRowMenu(activity, R.id.rvImageList, "Delete");
        assertFalse(hidden.exists());
        assertEquals(0, rows(activity, R.id.rvImageList));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMessage).getVisibility());
    }

    @Test
    public void cameraCapturesAreWrittenIntoTheVaultThroughTheFileProvider() throws IOException {
        ImagesListActivity images = Robolectric.buildActivity(ImagesListActivity.class).setup().get();
        click(images.findViewById(R.id.fabCapture));
        // Image capture is started with startActivity, not for a result. Its output URI points at
        // an IMG_ file in the vault's Images folder.
        Uri output = shadowOf(images).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lorsaria.calculatorlocker.provider", output.getAuthority());
        assertTrue(output.getPath().contains(".CalculatorLocker/Images/IMG_"));

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity for ACTION_VIDEO_CAPTURE so that the capture intent resolves in
        // the shadow package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        click(videos.findViewById(R.id.fabCapture));
        Intent capture = shadowOf(videos).getNextStartedActivityForResult().intent;
        Uri videoOutput = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lorsaria.calculatorlocker.provider", videoOutput.getAuthority());
        // Before starting the capture, the video list creates one VIP_ file in the vault, and the
        // test expects exactly one.
        File[] captured = new File(AppConstants.VIDEOS_FOLDER).listFiles((dir, name) -> name.startsWith("VIP_"));
        assertEquals(1, captured.length);
        // Writes bytes into that same file, as a camera app writing to EXTRA_OUTPUT would.
        newFile(AppConstants.VIDEOS_FOLDER, captured[0].getName());
        // The result carries no data; the list finds the new video through the file alone.
        shadowOf(videos).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, rows(videos, R.id.rvVideoList));
        // Removed so the capture file does not stay in the videos folder.
        captured[0].delete();
    }

    @Test
    public void videosAreMovedInAndBackToTheirFolderOrTheDownloadFolder() throws IOException {
        File picked = newFile(publicFolder("Movies"), "trip.mp4");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        click(activity.findViewById(R.id.fabGallary));
        pick(activity, mediaRow(picked));
        File hidden = new File(AppConstants.VIDEOS_FOLDER, "trip.mp4");
        assertTrue(hidden.exists());
        // Unlike images, videos are moved in, and the original is gone.
        assertFalse(picked.exists());
        assertListShown(activity, R.id.rvVideoList, 1);
        ImageView icon = row(activity, R.id.rvVideoList).findViewById(R.id.ivCategoryIcon);
        // A video row gets a thumbnail drawable in its icon view.
        assertNotNull(icon.getDrawable());
        assertOpensThroughFileProvider(activity, R.id.rvVideoList);

        chooseFromRowMenu(activity, R.id.rvVideoList, "Unhide");
        assertTrue(picked.exists());
        assertFalse(hidden.exists());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Unhide ends by asking the media scanner to index the restored file, so the last
        // broadcast is checked.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(picked), scan.getData());
        picked.delete();

        // A file with no recorded folder goes to the download folder.
        File unrecorded = newFile(AppConstants.VIDEOS_FOLDER, "unknown-origin.mp4");
        activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        chooseFromRowMenu(activity, R.id.rvVideoList, "Unhide");
        File restored = new File(AppConstants.downloadFolder, "unknown-origin.mp4");
        assertTrue(restored.exists());
        assertFalse(unrecorded.exists());
        restored.delete();
    }

    @Test
    public void musicIsMovedInFromAFileUriAndBack() throws IOException {
        File picked = newFile(publicFolder("Music"), "song.mp3");
        MusicFilesListActivity activity = Robolectric.buildActivity(MusicFilesListActivity.class).setup().get();
        click(activity.findViewById(R.id.fab));
        // A file URI, unlike a media row, needs no provider lookup to give its path.
        pick(activity, Uri.fromFile(picked));
        File hidden = new File(AppConstants.MUSIC_FOLDER, "song.mp3");
        assertTrue(hidden.exists());
        assertFalse(picked.exists());
        assertEquals(picked.getParent() + "/", recordedFolder("song.mp3"));
        assertListShown(activity, R.id.rvMusicList, 1);
        assertOpensThroughFileProvider(activity, R.id.rvMusicList);

        chooseFromRowMenu(activity, R.id.rvMusicList, "Unhide");
        assertTrue(picked.exists());
        // Music Unhide also removes the row, unlike the image list.
        assertEquals(0, rows(activity, R.id.rvMusicList));
        picked.delete();
    }

    @Test
    public void filesAreCopiedInFromAFileUriAndDeleted() throws IOException {
        File picked = newFile(publicFolder("Documents"), "notes.txt");
        FilesListActivity activity = Robolectric.buildActivity(FilesListActivity.class).setup().get();
        click(activity.findViewById(R.id.fab));
        pick(activity, Uri.fromFile(picked));
        File hidden = new File(AppConstants.FILES_FOLDER, "notes.txt");
        assertTrue(hidden.exists());
        // Files are copied in like images, so the original stays.
        assertTrue(picked.exists());
        assertListShown(activity, R.id.rvFileList, 1);
        // A later add shows as well.
        click(activity.findViewById(R.id.fab));
        // The second add shows up in the open list without the activity being rebuilt.
        pick(activity, Uri.fromFile(newFile(publicFolder("Documents"), "plans.txt")));
        assertListShown(activity, R.id.rvFileList, 2);
        // plans.txt is removed and the list rebuilt, so the only row left, and the first row the
        // helpers use, is notes.txt.
        new File(AppConstants.FILES_FOLDER, "plans.txt").delete();
        activity = Robolectric.buildActivity(FilesListActivity.class).setup().get();
        assertOpensThroughFileProvider(activity, R.id.rvFileList);

        picked.delete();
        chooseFromRowMenu(activity, R.id.rvFileList, "Unhide");
        assertTrue(picked.exists());
        assertFalse(hidden.exists());
        // With its only row unhidden, the list falls back to the empty message.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMessage).getVisibility());
        picked.delete();

        // kept.txt has no recorded origin, and Delete removes it from disk all the same.
        File kept = newFile(AppConstants.FILES_FOLDER, "kept.txt");
        activity = Robolectric.buildActivity(FilesListActivity.class).setup().get();
        chooseFromRowMenu(activity, R.id.rvFileList, "Delete");
        assertFalse(kept.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMessage).getVisibility());
    }

    @Test
    public void aPickWithNoFilePathBehindItIsRefused() {
        // The system picker's document URIs have no file path column.
        Uri document = Uri.parse("content://" + MediaStore.AUTHORITY + "/document/1");
        Activity files = Robolectric.buildActivity(FilesListActivity.class).setup().get();
        click(files.findViewById(R.id.fab));
        pick(files, document);
        assertEquals("Selected Wrong file", ShadowToast.getTextOfLatestToast());
        // Cleared so that the music check cannot pass on the toast the files list showed.
        ShadowToast.reset();
        Activity music = Robolectric.buildActivity(MusicFilesListActivity.class).setup().get();
        click(music.findViewById(R.id.fab));
        pick(music, document);
        assertEquals("Selected Wrong file", ShadowToast.getTextOfLatestToast());
        Activity videos = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        click(videos.findViewById(R.id.fabGallary));
        pick(videos, document);
        // No toast is checked for videos; the refused pick leaves the list empty.
        assertEquals(View.VISIBLE, videos.findViewById(R.id.tvMessage).getVisibility());
    }

    @Test
    public void aVaultFolderThatCannotBeListedShowsAsEmpty() throws IOException {
        // Without the vault's root folder, no list can make its own folder.
        try (Stream<Path> tree = Files.walk(Paths.get(AppConstants.ROOT_FOLDER))) {
            // In reverse order a child path sorts before its parent, because it starts with the
            // parent's path and is longer. So each folder is already empty by the time it is
            // deleted, and the root goes last.
            tree.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        for (Class<? extends Activity> list : Arrays.asList(FilesListActivity.class, ImagesListActivity.class, VideoListActivity.class, MusicFilesListActivity.class)) {
            Activity activity = Robolectric.buildActivity(list).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMessage).getVisibility());
        }
    }

    @Test
    public void refusedStoragePermissionShowsThePermissionDialog() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FilesListActivity activity = Robolectric.buildActivity(FilesListActivity.class).setup().get();
        click(activity.findViewById(R.id.fab));
        // Asking for the permission uses request code 1; the same code is passed back to
        // onRequestPermissionsResult below.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The shadow records the permission request as a started ACTION_REQUEST_PERMISSIONS
        // activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // The denied result is delivered by hand, since no system dialog runs.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Finish", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button labelled Finish closes the list.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }
}
