package app.codec;

import java.nio.charset.StandardCharsets;

/**
 * Text to bytes for the codecs of this package (UTF-8).
 */
final class Codecs {
    private Codecs() {
    }

    static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
