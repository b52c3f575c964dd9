/*
 * Base class for one step in a TaskChain. The chain attaches itself just before calling run. A
 * step ends by calling finish, which records a result and then advances, or next, which advances
 * without recording anything.
 */
package app.net.chain;

public abstract class ChainStep {

    private TaskChain chain;

    private void storeResult(Object data) {
        chain.addResult(data);
    }

    /**
     * 向链的持有者报告状态
     *
     * @param code 状态码
     */
    protected void reportStatus(int code) {
        chain.setStatus(code);
    }

    /**
     * 结束掉当前任务，进入下一个{@link ChainStep}
     *
     * @param data 本次步骤的数据，有些步骤没有返回值，可设为null
     */
    protected void finish(Object data) {
        storeResult(data);
        // 继续执行链上的下一项任务
        chain.runNext();
    }

    /**
     * 不携带额外数据结束任务，再次执行链上的下一步
     */
    protected void next() {
        // 继续执行链上的下一个任务
        chain.runNext();
    }

    protected Object lastResult() {
        return chain.lastResult();
    }


    /**
     * Called by TaskChain.runNext right before run, so chain stays null until the step is started.
     */
    void attach(TaskChain chain) {
        this.chain = chain;
    }

    /**
     * 具体步骤的执行代码
     */
    protected abstract void run();
}
