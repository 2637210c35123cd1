package com.lorsaria.calculatorlocker.utils;

import android.os.Environment;

import com.lorsaria.calculatorlocker.datalayers.model.AccountResponse;

import java.io.File;

/**
 * The vault folders, all inside one hidden folder on external storage, and shared app state.
 */
public class AppConstants {
    public static final String ROOT_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".CalculatorLocker";
    public static final String FILES_FOLDER = ROOT_FOLDER + File.separator + "Files";
    public static final String IMAGES_FOLDER = ROOT_FOLDER + File.separator + "Images";
    public static final String VIDEOS_FOLDER = ROOT_FOLDER + File.separator + "Videos";
    public static final String MUSIC_FOLDER = ROOT_FOLDER + File.separator + "Music";
    /**
     * Where a file is restored when no original folder was recorded. It ends with a separator
     * because callers append the file name.
     */
    public static final String downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;

    /**
     * The account response from the ad server, once fetched; it holds the privacy policy address.
     */
    public static AccountResponse adResponse;
}
