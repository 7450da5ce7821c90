/*
 * Exposes UiEvent's protected setters as public chainable methods, so a presenter can change the
 * display type, title or message of the event ErrorMapper returns in one expression.
 */
package errors;

import event.UiEvent;

/** A UiEvent for an error, with the fluent setters the presenters chain on a mapped error. */
public class ErrorDisplayBuilder extends UiEvent {
  public ErrorDisplayBuilder() {
  }

  public ErrorDisplayBuilder(ErrorDisplayType type, String title, String message) {
    super(type, title, message);
  }

  /**
   * Every type-setting alias calls this one, so a change to how the type is set needs making only
   * here.
   */
  public ErrorDisplayBuilder withDisplayType(ErrorDisplayType type) {
    setType(type);
    return this;
  }

  public ErrorDisplayBuilder displayType(ErrorDisplayType type) {
    return withDisplayType(type);
  }

  public ErrorDisplayBuilder type(ErrorDisplayType type) {
    return withDisplayType(type);
  }

  /**
   * Each setter returns this same object, so a chain edits the event already returned by the
   * mapper.
   */
  public ErrorDisplayBuilder title(String title) {
    setTitleText(title);
    return this;
  }

  public ErrorDisplayBuilder setTitle(String title) {
    return title(title);
  }

  public ErrorDisplayBuilder message(String message) {
    setMessageText(message);
    return this;
  }

  public ErrorDisplayBuilder setDisplayType(ErrorDisplayType type) {
    return withDisplayType(type);
  }

  public ErrorDisplayBuilder withType(ErrorDisplayType type) {
    return withDisplayType(type);
  }

  public ErrorDisplayBuilder setMessage(String message) {
    return message(message);
  }
}
