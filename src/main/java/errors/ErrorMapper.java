package errors;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.domain.exception.CouponExpiredException;
import com.quabenex.domain.exception.CouponInvalidException;
import com.quabenex.domain.exception.NoInternetException;
import com.quabenex.domain.exception.TimeoutException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a failure into what the screen shows: a coupon's own refusal (unknown, or expired or not yet
 * valid), a connection message for an I/O failure (or the
 * NoInternetException/TimeoutException the API maps it to), else the failure's own message, else
 * (no message, or an HTTP status the app has no text for) the generic error text; shown as a toast
 * unless the presenter picks another display type.
 */
public class ErrorMapper {
  private final Context context;

  public ErrorMapper(Context context) {
    this.context = context;
  }

  public ErrorDisplayBuilder map(Object error) {
    String message;
    if (error instanceof CouponInvalidException) {
      message = context.getString(R.string.coupon_invalid_other);
    } else if (error instanceof CouponExpiredException) {
      message = context.getString(R.string.coupon_invalid_arrival);
    } else if (error instanceof IOException || error instanceof NoInternetException || error instanceof TimeoutException) {
      message = context.getString(R.string.connection_error_generic);
    } else if (error instanceof Throwable && ((Throwable) error).getMessage() != null && !(error instanceof HttpException)) {
      message = ((Throwable) error).getMessage();
    } else {
      message = context.getString(R.string.error_generic);
    }
    return new ErrorDisplayBuilder(ErrorDisplayType.SHOW_TOAST, null, message);
  }
}
