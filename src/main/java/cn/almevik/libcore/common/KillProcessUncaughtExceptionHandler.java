/*
 * Uncaught-exception handler that installs itself as the default when constructed and keeps the
 * previous default. On an uncaught exception it first delegates to that previous handler, ignoring
 * anything it throws, then waits two seconds and kills the current process.
 */
package cn.almevik.libcore.common;

public class KillProcessUncaughtExceptionHandler implements
        Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler mOldHandler = Thread.getDefaultUncaughtExceptionHandler();

    public KillProcessUncaughtExceptionHandler() {
        if(mOldHandler != this){
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }



    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            if (mOldHandler != null) {
                mOldHandler.uncaughtException(thread, ex);
            }
        } catch (Exception e) {

        } finally {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {


            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

}
