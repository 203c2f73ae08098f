/*
 * An empty final class with no fields, methods or constructors.
 */
package com.elvalia.imagefxlib.selection;

public final class SelectionStubE {}
