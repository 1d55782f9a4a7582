/*
 * Stand-in for the ironSource network SDK's file entry: the address of a file (mFile) and the
 * folder it is kept in (mPath).
 */
package com.ironsource.sdk.data;

public class SSAFile {
    public String mFile;
    public String mPath;

    public SSAFile(String file, String path) {
        mFile = file;
        mPath = path;
    }
}
