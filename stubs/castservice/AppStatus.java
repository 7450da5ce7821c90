package castservice;

/**
 * Stand-in for the cast service's application status (Play services' cast service is not on this
 * machine). The code only hands it on.
 */
public final class AppStatus {
}
