package threading;

/**
 * 优先级线程类，继承自Thread
 * 该类重写了Thread类的run方法，在执行run方法时，将线程的优先级设置为背景线程优先级
 */
public class PriorityThread extends Thread {

    /**
     * 构造函数，创建一个非命名的优先级线程
     *
     * @param r 线程要执行的任务
     */
    public PriorityThread(Runnable r) {
        super(r);
    }

    /**
     * 构造函数，创建一个指定命名的优先级线程
     *
     * @param r    线程要执行的任务
     * @param name 线程的名称
     */
    public PriorityThread(Runnable r, String name) {
        super(r, name);
    }

    @Override
    public void run() {
        // Set inside run because the constructor runs on the creating thread; this lowers only the
        // new thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
