/*
 * Runs doInBackground on a new thread and hands its result to onPostExecute through a Handler
 * built in the constructor. That Handler binds to the constructing thread, which needs a Looper,
 * so onPostExecute runs there. execute stores the parameter and calls onPreExecute on the caller's
 * thread before starting the worker, and the parameter and result pass between threads through
 * shared fields.
 */
package pririmex.ElbisTabKor;

import android.os.Handler;
import android.os.Message;

public abstract class ThreadTask <T1, T2>  implements Runnable {
    T1 mParameter;
    T2 mResult;
    public final int WORK_NONE = 0;

    protected abstract void onPreExecute();
    protected abstract T2 doInBackground(T1 parameter);
    protected abstract void onPostExecute(T2 result);

    Handler handler;

    public ThreadTask () {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                onPostExecute(mResult);
            }
        };
    }

    @Override
    public void run() {
        mResult = doInBackground(mParameter);
        handler.sendEmptyMessage(WORK_NONE);
    }

    public final void execute(T1 parameter) {
        mParameter = parameter;
        onPreExecute();
        Thread thread = new Thread(this);
        thread.start();
    }
}
