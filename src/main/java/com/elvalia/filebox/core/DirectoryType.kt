package com.elvalia.filebox.core

/**
 * Where the file box keeps its files: the app's external files dir or its cache dir.
 */
enum class DirectoryType {
    EXTERNAL,
    CACHE
}
