/** Stand-in for the process-guard library (not available): tells sub-processes apart and records init. */
package app.process.guard;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public final class ProcessGuard {
    private static boolean initialized;

    private ProcessGuard() {
    }

    /** True when this process's name (known from API 28) differs from the package name. */
    public static boolean isSubProcess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        String processName = Application.getProcessName();
        return processName != null && !processName.equals(context.getPackageName());
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
