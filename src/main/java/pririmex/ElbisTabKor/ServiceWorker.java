/*
 * Starts SocketService each time the job runs; if the platform refuses the start with
 * IllegalStateException the start is dropped, and the job reports success either way, so no retry
 * follows.
 */
package pririmex.ElbisTabKor;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ServiceWorker extends Worker {

	private Context context;

	public ServiceWorker(Context context, WorkerParameters params) {
		super(context, params);
		this.context = context;
	}

	@Override
	public Result doWork() {
		Intent serviceIntent = new Intent(context, SocketService.class);
		try {
			context.startService(serviceIntent);
		} catch (IllegalStateException e) {
			// start refused while in background; reported as success below
		}

		return Result.success();
	}
}
