package w5;


import android.widget.SeekBar;

import io.reactivex.Observable;

/**
 * Stands in for a view-event binding library's RxSeekBar under its shrunk name: a(bar) emits the
 * progress now and on each change.
 */
public final class a_2 {
  private a_2() {
  }

  /** changes */
  public static Observable<Integer> a(SeekBar bar) {
    return Observable.wrap(Observable.create(emitter -> {
      bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          emitter.onNext(progress);
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {
        }
      });
      emitter.setCancellable(() -> bar.setOnSeekBarChangeListener(null));
      emitter.onNext(bar.getProgress());
    }));
  }
}
