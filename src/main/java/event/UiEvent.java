package event;

import errors.ErrorDisplayType;

/**
 * What a presenter asks its screen to show: a message, an optional title, and how to show it
 * (see BaseFragment.handleUiEvent). The setters return the event, so a presenter can adjust the
 * mapped error in one expression.
 */
public class UiEvent {
  private ErrorDisplayType type = ErrorDisplayType.SHOW_TOAST;
  private String title;
  private String message;

  public UiEvent() {
  }

  public UiEvent(ErrorDisplayType type, String title, String message) {
    this.type = type;
    this.title = title;
    this.message = message;
  }

  public ErrorDisplayType getType() {
    return type;
  }

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }

  protected void setType(ErrorDisplayType type) {
    this.type = type;
  }

  protected void setTitleText(String title) {
    this.title = title;
  }

  protected void setMessageText(String message) {
    this.message = message;
  }
}
