package decoder;

/**
 * Stand-in for ExoPlayer's DecoderReuseEvaluation under a scrambled name (served nowhere): whether
 * a decoder is kept across a format change. The code only hands it on.
 */
public final class ReuseEvaluation {
}
