/*
 * Java handle for a native progress task. The constructor registers a task under the given name
 * and keeps the returned id, and each later call passes that id to a JNIWrapper progress function.
 * Each native call returns a status code that handleResult checks, and a code other than Success
 * (0) is logged, not thrown. The native task is removed only in finalize, so it stays until the
 * garbage collector finalizes this object.
 */
package com.obvovan.ptouch.sdk;

import runtime.NullChecks;

import com.obvovan.sdk.lmprinter.Log;

public final class ProgressTask {
    private final String name;
    private int taskId;

    public enum ErrorCode {
        Success(0),
        TaskNotFound(-1),
        InvalidArgument(-2);

        private final int id;

        private ErrorCode(int id) {
            this.id = id;
        }

        public final int getId() {
            return this.id;
        }
    }

    public interface Callback {
        void onProgress(String name, int progress);
    }

    public ProgressTask(String name) {
        NullChecks.checkParameterNotNull(name, "name");
        this.name = name;
        this.taskId = JNIWrapper.ProgressRegisterTaskJNI(name);
    }

    /**
     * Any nonzero result is logged at Error level with the given message, and the caller continues
     * whatever the code was.
     */
    private final void handleResult(int result, String message) {
        if (result != ErrorCode.Success.getId()) {
            Logging.sendLogWithLevelV4(Log.Level.Error, message, ErrorCode.Success.getId(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            if (result != ErrorCode.TaskNotFound.getId()) {
                // The looked-up code is not used further.
                ErrorCode.InvalidArgument.getId();
            }
        }
    }

    private final void removeTask() {
        handleResult(JNIWrapper.ProgressRemoveTaskJNI(this.taskId), "Failed to remove task");
    }

    public final void addCallBack(Callback callback) {
        NullChecks.checkParameterNotNull(callback, "callback");
        handleResult(JNIWrapper.ProgressAddCallBackJNI(this.taskId, callback), "Failed to add callback");
    }

    @Override
    public final void finalize() {
        removeTask();
    }

    public final int getTaskId() {
        return this.taskId;
    }

    public final int getTotal() {
        int total = JNIWrapper.ProgressGetTotalJNI(this.taskId);
        // A negative value from native code is an error code, not a total: for example, -1
        // (TaskNotFound) is logged and 0 is returned, so a caller can't tell a failure from an
        // empty total.
        if (total < ErrorCode.Success.getId()) {
            handleResult(total, "Failed to get total");
            return ErrorCode.Success.getId();
        }
        return total;
    }

    public final void setTotal(int total) {
        // A negative total never reaches native code and is logged as an InvalidArgument failure;
        // zero and positive totals are passed through.
        if (total < ErrorCode.Success.getId()) {
            handleResult(ErrorCode.InvalidArgument.getId(), "Failed to set total");
        } else {
            handleResult(JNIWrapper.ProgressSetTotalJNI(this.taskId, total), "Failed to set total");
        }
    }

    public final void updateProgress(int progress) {
        handleResult(JNIWrapper.ProgressUpdateProgressJNI(this.taskId, progress), "Failed to update progress");
    }
}
