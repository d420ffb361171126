/*
 * Memberless raw task; fetchUserTasks builds one only to construct UserTaskCallback.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task;

public final class DefaultTask extends BaseTask {
}
