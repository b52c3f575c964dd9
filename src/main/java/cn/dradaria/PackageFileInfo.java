/*
 * Holds a package name, file path and version code behind getters; nothing shown here assigns the
 * fields.
 */
package cn.dradaria;

class PackageFileInfo {

    private String packageName;
    private String filePath;
    private int versionCode;

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getFilePath() {
        return filePath;
    }
}
