/*
 * Supplies the Codec binding. get obtains a CodecImpl from the upstream provider, and
 * AppModule.provideCodec returns that same object as a Codec after
 * Preconditions.checkProvidedReturn. The static provideCodec lets the module call be made without
 * a provider.
 */
package app.di2;

import app.contract.Codec;
import app.di3.Preconditions;
import app.impl.CodecImpl;
import app.inject.Provider2;

public final class CodecProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 codecImplProvider;

  public CodecProviderFactory(AppModule module, Provider2 codecImplProvider) {
    this.module = module;
    this.codecImplProvider = codecImplProvider;
  }

  public static CodecProviderFactory create(AppModule module, Provider2 codecImplProvider) {
    return new CodecProviderFactory(module, codecImplProvider);
  }

  public static Codec provideCodec(AppModule instance, CodecImpl codec) {
    return Preconditions.checkProvidedReturn(instance.provideCodec(codec));
  }

  @Override
  public Codec get() {
    return provideCodec(module, (CodecImpl) codecImplProvider.get());
  }
}
