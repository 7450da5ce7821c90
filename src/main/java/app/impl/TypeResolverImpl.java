package app.impl;

import app.contract.TypeResolver;

/**
 * The TypeResolver that AppModule.provideTypeResolver hands out.
 */
public class TypeResolverImpl implements TypeResolver {
}
