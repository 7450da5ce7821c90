package D0;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Stands in for appcompat's AlertDialog under its shrunk name; b_2 is its Builder, each shrunk
 * setter handing on to the Builder method named beside it.
 */
public final class j_2 {
  private j_2() {
  }

  public static class b_2 {
    private final AlertDialog.Builder builder;

    public b_2(Context context, int themeResId) {
      builder = new AlertDialog.Builder(context, themeResId);
    }

    /** setTitle */
    public b_2 r(int titleId) {
      builder.setTitle(titleId);
      return this;
    }

    /** setMessage */
    public b_2 e(int messageId) {
      builder.setMessage(messageId);
      return this;
    }

    /** setMessage */
    public b_2 f(CharSequence message) {
      builder.setMessage(message);
      return this;
    }

    /** setPositiveButton */
    public b_2 l(int textId, DialogInterface.OnClickListener listener) {
      builder.setPositiveButton(textId, listener);
      return this;
    }

    /** setPositiveButton */
    public b_2 m(CharSequence text, DialogInterface.OnClickListener listener) {
      builder.setPositiveButton(text, listener);
      return this;
    }

    /** setNegativeButton */
    public b_2 g(int textId, DialogInterface.OnClickListener listener) {
      builder.setNegativeButton(textId, listener);
      return this;
    }

    /** setNegativeButton */
    public b_2 h(CharSequence text, DialogInterface.OnClickListener listener) {
      builder.setNegativeButton(text, listener);
      return this;
    }

    /** create */
    public AlertDialog a() {
      return builder.create();
    }

    /** show */
    public AlertDialog t() {
      return builder.show();
    }
  }
}
