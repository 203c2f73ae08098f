/*
 * An empty final class with no fields, methods or constructors.
 */
package com.elvalia.imagefxlib.fxloader;

public final class FxLoaderStubA {}
