package cn.dradaria;

/**
 * Holds a task id and its PackageFileInfo behind getters, with no setters.
 */
class TaskInfo {

    private int taskId;
    private PackageFileInfo packageInfo;
    

    public int getTaskId() {
        return taskId;
    }

    public PackageFileInfo getPackageInfo() {
        return packageInfo;
    }
}
