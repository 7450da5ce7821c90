package v5;


import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observable;

/**
 * Stands in for a view-event binding library's RxTextView: textChanges(view) emits the view's
 * text at once and after each change; the watcher is removed on dispose.
 */
public final class RxTextView {
  private RxTextView() {
  }

  public static Observable<CharSequence> textChanges(TextView view) {
    return Observable.wrap(Observable.create(emitter -> {
      TextWatcher watcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
          emitter.onNext(s);
        }

        @Override public void afterTextChanged(Editable s) { }
      };
      emitter.onNext(view.getText());
      view.addTextChangedListener(watcher);
      emitter.setCancellable(() -> view.removeTextChangedListener(watcher));
    }));
  }
}
