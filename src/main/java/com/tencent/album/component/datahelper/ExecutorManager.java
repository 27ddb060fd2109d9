/*
 * Holds one fixed pool of three worker threads, created the first time getInstance runs through a
 * holder class. Both submit overloads discard the returned Future, so the caller sees neither the
 * results nor the exceptions of those tasks. Callers that need them can go through getExecutor.
 */
package com.tencent.album.component.datahelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ExecutorManager {

    private ExecutorService executor = null;

    /**
     * 构造方法 private
     */
    private ExecutorManager() {
        // At most three tasks run at once; further tasks wait in the pool's unbounded queue.
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * 取得单例模式
     *
     * @return ExecutorManager 单例
     */
    public final static ExecutorManager getInstance() {
        return ExecutorHolder.instance;
    }

    /**
     * 提交任务
     *
     * @param task Callable<String>
     */
    public void submit(Callable<String> task) {
        executor.submit(task);
    }


    public void submit(Runnable task) {
        executor.submit(task);
    }

    /**
     * 返回线程池
     *
     * @return ExecutorService
     */
    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * The JVM initialises the holder class once, on first access, so the instance is created only
     * once and without explicit locking.
     */
    private static class ExecutorHolder {
        private final static ExecutorManager instance = new ExecutorManager();
    }

}
