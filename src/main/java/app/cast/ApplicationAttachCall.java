/*
 * Registers a client with the cast service and reports success through a task. Given a cast
 * service client and a task source, it builds options from the client's context, passes them to
 * the service's registerClient, and completes the task with true.
 */
package app.cast;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ApplicationAttachCall implements com.google.android.gms.common.api.internal.q_2 {

    @Override
    public final void accept(Object target, Object completion) {
      try {
        com.google.android.gms.common.internal.e_2 client = (castservice.CastServiceClient) target;
        TaskCompletionSource source = (TaskCompletionSource) completion;
        int unused = CastController.staticState;
        com.google.android.gms.common.api.d_2 options = com.google.android.gms.common.api.d_2.u0(client.getContext()).a();
        ((castservice.CastService) client.getService()).registerClient(com.google.android.gms.common.api.b_2.b(options));
        // The task is completed only after registerClient returns normally, so a thrown failure
        // leaves it unset here.
        source.setResult(Boolean.TRUE);
      } catch (Throwable thrown) {
        // Every throwable, checked ones included, propagates unchanged instead of being wrapped.
        throw sneakyThrow(thrown);
      }
    }

    // Rethrows any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
