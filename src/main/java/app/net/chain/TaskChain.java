/*
 * Runs ChainSteps one at a time, in the order they were added, and keeps the data each step
 * finishes with. runNext pops the next step, attaches this chain to it and runs it. The step calls
 * back into runNext through finish or next, so the chain only moves on when a step says so. When
 * no steps remain, the owner's onComplete receives the most recent stored result.
 */
package app.net.chain;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class TaskChain {

    private final LinkedList<Object> results = new LinkedList<>();
    private final LinkedList<ChainStep> steps = new LinkedList<>();
    private final AccelerationStateCallback owner;

    private TaskChain(AccelerationStateCallback owner) {
        this.owner = owner;
    }

    public static TaskChain create(AccelerationStateCallback owner) {
        return new TaskChain(owner);
    }

    /**
     * 顺序获取链上的操作
     *
     * @return 如果返回值是null，则证明队列为空
     */
    private ChainStep popStep() {
        try {
            return steps.removeFirst();
        } catch (NoSuchElementException ex) {
            // ignore
        }
        return null;
    }

    // 顺序添加到链中，会以链的顺序执行
    public TaskChain addStep(ChainStep step) {
        steps.addLast(step);
        return this;
    }

    public void runNext() {
        ChainStep step = popStep();
        if (step == null) {
            // Reached once the queue is empty, so a chain with no steps completes on its first
            // runNext.
            owner.onComplete(lastResult());
            return;
        }
        step.attach(this);
        step.run();
    }

    // 向持有者通知状态码
    void setStatus(int code) {
        owner.onStatus(code);
    }

    // 添加各步骤的返回值
    void addResult(Object data) {
        results.addLast(data);
    }

    Object lastResult() {
        try {
            // Null when no step has stored data; a step that calls finish(null) also makes this
            // null.
            return results.getLast();
        } catch (NoSuchElementException ex) {
            // ignore
        }
        return null;
    }
}
