/*
 * Declares an empty final class that has no members.
 */
package com.elvalia.imagesharelib;

public final class ImageShareNamespace {
}
