package app.contract;

/**
 * The type resolver AppModule binds; its users call no member of it yet.
 */
public interface TypeResolver {
}
