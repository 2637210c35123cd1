/*
 * Tests, against Robolectric's external storage directory, the file helpers the vault lists use.
 * NotificationHelper.copyFile and moveFile each take a source folder, a file name and a target
 * folder, and they report success as a boolean. NotificationHelper.getPathFromUri maps a picked
 * URI to a file path. DataBaseClass keeps the hidden-file table that maps a name to its original
 * folder.
 */
package com.lorsaria.calculatorlocker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import com.lorsaria.calculatorlocker.datalayers.storage.Sql.DataBaseClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The rules the vault lists rest on: copying and moving files, reading a picked URI's path, and the
 * hidden files table.
 */
@RunWith(RobolectricTestRunner.class)
public class FileRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    /**
     * The result of mkdirs is not checked, so the folder may already exist. Writing "contents of "
     * plus the name gives each file known bytes, so a test can compare a copy with its source.
     */
    private File newFile(String folder, String name) throws IOException {
        File dir = new File(storage, folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("contents of " + name).getBytes());
        }
        return file;
    }

    @Test
    public void copyKeepsTheSourceAndMoveRemovesIt() throws IOException {
        File source = newFile("Pictures", "a.png");
        // "new/folder" does not exist yet, so a successful copy means copyFile also created both
        // nested folders.
        String target = new File(storage, "new/folder").getPath();
        assertTrue(NotificationHelper.copyFile(source.getParent(), "a.png", target));
        assertTrue(source.exists());
        assertEquals("contents of a.png", new String(Files.readAllBytes(new File(target, "a.png").toPath())));

        // A move to another folder must leave no file at the source path and one at moved/a.png.
        assertTrue(NotificationHelper.moveFile(source.getParent(), "a.png", new File(storage, "moved").getPath()));
        assertFalse(source.exists());
        assertTrue(new File(storage, "moved/a.png").exists());
    }

    @Test
    public void copyOrMoveOfAMissingFileFailsAndLeavesNothing() {
        String target = new File(storage, "target").getPath();
        // Both calls must return false for a source that does not exist. No file may appear under
        // the target afterwards.
        assertFalse(NotificationHelper.copyFile(storage.getPath(), "missing.mp3", target));
        assertFalse(NotificationHelper.moveFile(storage.getPath(), "missing.mp3", target));
        assertFalse(new File(target, "missing.mp3").exists());
    }

    @Test
    public void pathOfAPickedUri() throws IOException {
        File file = newFile("Download", "doc.txt");
        assertEquals(file.getPath(), NotificationHelper.getPathFromUri(app, Uri.fromFile(file)));
        assertNull(NotificationHelper.getPathFromUri(app, Uri.parse("content://com.example.none/doc/1")));
    }

    @Test
    public void fileTableKeepsTheFolderOfEachHiddenName() {
        // getInstance returns the shared database for the application.
        DataBaseClass database = DataBaseClass.getInstance(app);
        database.insertToFileTable("/sdcard/DCIM/", "rules-1.jpg");
        database.insertToFileTable("/sdcard/Pictures/", "rules-1.jpg");

        // The latest row for a name wins; an unknown name has no folder.
        assertEquals("/sdcard/Pictures/", database.getFileDetail("rules-1.jpg").getOriginalPath());
        // For an unknown name, getFileDetail still returns an object, not null, and only its
        // original path is null.
        assertNull(database.getFileDetail("rules-unknown.jpg").getOriginalPath());
    }
}
