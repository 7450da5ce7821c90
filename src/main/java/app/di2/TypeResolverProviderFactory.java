/*
 * Supplies the TypeResolver binding. get obtains a TypeResolverImpl from the upstream provider,
 * and the static provideTypeResolver hands it to AppModule.provideTypeResolver, which returns it
 * unchanged, before Preconditions.checkProvidedReturn. The cast in get throws ClassCastException
 * if the upstream provider yields another type.
 */
package app.di2;

import app.contract.TypeResolver;
import app.di3.Preconditions;
import app.impl.TypeResolverImpl;
import app.inject.Provider2;

public final class TypeResolverProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 typeResolverImplProvider;

  public TypeResolverProviderFactory(AppModule module, Provider2 typeResolverImplProvider) {
    this.module = module;
    this.typeResolverImplProvider = typeResolverImplProvider;
  }

  public static TypeResolverProviderFactory create(AppModule module,
      Provider2 typeResolverImplProvider) {
    return new TypeResolverProviderFactory(module, typeResolverImplProvider);
  }

  public static TypeResolver provideTypeResolver(AppModule instance,
      TypeResolverImpl resolver) {
    return Preconditions.checkProvidedReturn(instance.provideTypeResolver(resolver));
  }

  @Override
  public TypeResolver get() {
    return provideTypeResolver(module, (TypeResolverImpl) typeResolverImplProvider.get());
  }
}
