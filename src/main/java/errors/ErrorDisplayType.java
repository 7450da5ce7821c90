package errors;

/** How a screen shows an error (see BaseFragment.handleUiEvent). */
public enum ErrorDisplayType {
  SHOW_TOAST,
  SHOW_TOAST_AND_NAVIGATE_BACK,
  SHOW_DIALOG_WITH_MESSAGE,
  LOGOUT
}
