package errors;

/** An ErrorDisplayBuilder that a presenter fills itself rather than mapping a Throwable. */
public class ErrorDialogBuilder extends ErrorDisplayBuilder {
}
