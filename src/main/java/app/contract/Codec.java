package app.contract;

/**
 * The codec AppModule binds; its users call no member of it yet.
 */
public interface Codec {
}
