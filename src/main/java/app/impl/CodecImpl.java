package app.impl;

import app.contract.Codec;

/**
 * The Codec that AppModule.provideCodec hands out.
 */
public class CodecImpl implements Codec {
}
