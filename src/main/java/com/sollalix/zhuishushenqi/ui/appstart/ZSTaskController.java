/*
 * Maps each start-up business type to a freshly built task and starts it through StartupTask.start
 * on the AsyncTask thread pool. Each runTask call creates a new task object, so calling it twice
 * with one type runs that task twice.
 */
package com.sollalix.zhuishushenqi.ui.appstart;

import com.sollalix.zhuishushenqi.ui.appstart.base.StartupTask;
import com.sollalix.zhuishushenqi.ui.appstart.tasks.ApkConfigTask;
import com.sollalix.zhuishushenqi.ui.appstart.tasks.ExperimentFlagsTask;
import com.sollalix.zhuishushenqi.ui.appstart.tasks.FileMigrateTask;
import com.sollalix.zhuishushenqi.ui.appstart.tasks.IntroGameLoadTask;
import com.sollalix.zhuishushenqi.ui.appstart.tasks.IpCityTask;
import com.sollalix.zhuishushenqi.ui.appstart.tasks.RemoteParamsTask;
import com.sollalix.zhuishushenqi.ui.appstart.tasks.UpdateCheckTask;
import com.sollalix.zhuishushenqi.ui.appstart.tasks.UserGenderTask;

/**
 * Runs the start-up tasks by their business type.
 */
public final class ZSTaskController {

    /**
     * Business types that runTask accepts; createTask maps each one to a task class.
     */
    public enum ZSBizzType {
        GET_NET_IP, SAVE_USER_CONFIG, APK_CONFIG, EXPERIMENT_FLAGS, FILE_MIGRATE, INTRO_GAME, REMOTE_PARAMS, UPDATE_CHECK
    }

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private ZSTaskController() {
    }

    public static void runTask(ZSBizzType type) {
        createTask(type).start();
    }

    private static StartupTask createTask(ZSBizzType type) {
        switch (type) {
            case GET_NET_IP:
                return new IpCityTask();
            case SAVE_USER_CONFIG:
                return new UserGenderTask();
            case APK_CONFIG:
                return new ApkConfigTask();
            case EXPERIMENT_FLAGS:
                return new ExperimentFlagsTask();
            case FILE_MIGRATE:
                return new FileMigrateTask();
            case INTRO_GAME:
                return new IntroGameLoadTask();
            case REMOTE_PARAMS:
                return new RemoteParamsTask();
            // UPDATE_CHECK has no case of its own and lands here, as would any enum constant added
            // later without its own case.
            default:
                return new UpdateCheckTask();
        }
    }
}
