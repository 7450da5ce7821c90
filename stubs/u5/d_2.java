package u5;


import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

/**
 * Stands in for a view-event binding library's RxRecyclerView under its shrunk name: a(list)
 * emits the list on each scroll.
 */
public final class d_2 {
  private d_2() {
  }

  /** scrollEvents */
  public static Observable<RecyclerView> a(RecyclerView list) {
    return Observable.wrap(Observable.create(emitter -> {
      RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          emitter.onNext(recyclerView);
        }
      };
      list.addOnScrollListener(listener);
      emitter.setCancellable(() -> list.removeOnScrollListener(listener));
    }));
  }
}
