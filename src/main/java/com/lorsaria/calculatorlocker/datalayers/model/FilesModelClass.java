package com.lorsaria.calculatorlocker.datalayers.model;

/**
 * One row of the hidden files table: the file's name and the folder it was hidden from.
 */
public class FilesModelClass {
    private String id;
    private String fileName;
    private String originalPath;

    public void setId(String id) {
        this.id = id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
