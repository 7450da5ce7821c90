package M5;


import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for a runtime-permission library (RxPermissions) under its shrunk name. n(names)
 * emits one a_2 per permission with its state now; a permission not yet granted is requested
 * from the system through the fragment, and the caller asks again on its next action.
 */
public class b_2 {
  private static final int REQUEST_CODE = 42;
  private final Fragment fragment;

  public b_2(Fragment fragment) {
    this.fragment = fragment;
  }

  /** requestEach */
  public Observable<a_2> n(String... permissions) {
    return Observable.wrap(Observable.defer(() -> {
      List<a_2> results = new ArrayList<>();
      List<String> missing = new ArrayList<>();
      for (String permission : permissions) {
        boolean granted = ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
            == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
          missing.add(permission);
        }
        results.add(new a_2(permission, granted,
            !granted && fragment.shouldShowRequestPermissionRationale(permission)));
      }
      if (!missing.isEmpty()) {
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
      }
      return Observable.fromIterable(results);
    }));
  }
}
