/*
 * Saves the user's oldManMode setting through UserManager.updateUserInfo on the shared executor.
 * saveOldManMode wraps the caller's list of values in a task. That task's key list holds the
 * single name oldManMode, added when the task runs.
 */
package com.tencent.album.component.task.manager;

import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.datahelper.UserManager;

import java.util.ArrayList;

public class OldManModeSync {
    private OldManModeSync() {
    }

    public static final OldManModeSync getInstance() {
        return OldManModeHolder.INSTANCE;
    }

    /**
     * The list is kept by reference until the task runs, so any later changes the caller makes to
     * it are what gets sent.
     */
    public void saveOldManMode(ArrayList<String> array) {
        ExecutorManager.getInstance().submit(new OldManModeTask(array));
    }

    private static class OldManModeHolder {
        private static OldManModeSync INSTANCE = new OldManModeSync();
    }

    private class OldManModeTask implements Runnable {
        private ArrayList<String> tags;
        private ArrayList<String> inputTags;

        public OldManModeTask(ArrayList<String> array) {
            inputTags = array;
            tags = new ArrayList<>();
        }

        @Override
        public void run() {
            tags.add("oldManMode");
            UserManager.getInstance().updateUserInfo(tags, inputTags);
        }
    }
}
