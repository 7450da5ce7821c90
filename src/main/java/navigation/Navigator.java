package navigation;

import androidx.fragment.app.Fragment;

/** The screens' runtime-permission helper: the shrunk M5.b_2, made for a fragment. */
public class Navigator extends M5.b_2 {
  public Navigator(Fragment fragment) {
    super(fragment);
  }
}
