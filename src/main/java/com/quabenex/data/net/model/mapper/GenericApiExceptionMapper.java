/*
 * Translates failures from the Retrofit network layer into domain exceptions. Selected HTTP status
 * codes, socket timeouts and other I/O errors each get a domain type, and anything else is
 * returned unchanged.
 */
package com.quabenex.data.net.model.mapper;

import com.quabenex.domain.exception.NoInternetException;
import com.quabenex.domain.exception.NotFoundException;
import com.quabenex.domain.exception.TimeoutException;
import com.quabenex.domain.exception.UnauthorizedException;
import com.quabenex.domain.exception.UnexpectedException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class GenericApiExceptionMapper {

  private static final int HTTP_BAD_REQUEST = 400;
  private static final int HTTP_UNAUTHORIZED = 401;
  private static final int HTTP_NOT_FOUND = 404;
  private static final int HTTP_INTERNAL_SERVER_ERROR = 500;


  /**
   * An HttpException whose code is not 400, 401, 404 or 500, for example 403 or 503, drops through
   * the checks below and comes back as the original exception.
   */
  public static Throwable map(Throwable throwable) {
    if (throwable instanceof HttpException) {
      HttpException exception = (HttpException) throwable;
      final int code = exception.response().code();
      if (code == HTTP_BAD_REQUEST) {
        return new UnexpectedException();
      } else if (code == HTTP_UNAUTHORIZED) {
        return new UnauthorizedException();
      } else if (code == HTTP_NOT_FOUND) {
        return new NotFoundException();
      } else if (code == HTTP_INTERNAL_SERVER_ERROR) {
        return new UnexpectedException();
      }
    }
    // SocketTimeoutException is a subclass of IOException, so it must be tested first; swapping
    // the branches would report timeouts as NoInternetException.
    if (throwable instanceof SocketTimeoutException) {
      return new TimeoutException();
    } else if (throwable instanceof IOException) {
      return new NoInternetException();
    }
    return throwable;
  }
}
