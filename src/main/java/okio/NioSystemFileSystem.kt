/*
 * Reads file metadata and performs atomic moves through java.nio.file, turning NIO exceptions into
 * a null result or into java.io exceptions.
 */
package okio

import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime
import java.io.FileNotFoundException
import java.io.IOException
import okio.Path.Companion.toOkioPath

internal class NioSystemFileSystem : w_2() {
  // A zero time is reported as absent.
  private fun FileTime.toNullableMillis(): Long? = toMillis().takeIf { it != 0L }

  /**
   * Attributes are read with NOFOLLOW_LINKS, so a symlink describes itself rather than its target.
   * Any FileSystemException, including a missing file, gives null instead of throwing.
   */
  override fun metadataOrNull(path: Path): FileMetadata? {
    val nioPath = path.toNioPath()
    val basicMetadata = try {
      Files.readAttributes(nioPath, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS)
    } catch (e: FileSystemException) {
      return null
    }

    val symlinkTarget = when {
      // The link target is read only for symlinks; every other kind of entry reports a null
      // target.
      basicMetadata.isSymbolicLink -> Files.readSymbolicLink(nioPath).toOkioPath()
      else -> null
    }

    // Each timestamp that reads as 0 ms is stored as null through toNullableMillis.
    return FileMetadata(
      isRegularFile = basicMetadata.isRegularFile,
      isDirectory = basicMetadata.isDirectory,
      symlinkTarget = symlinkTarget,
      size = basicMetadata.size(),
      createdAtMillis = basicMetadata.creationTime()?.toNullableMillis(),
      lastModifiedAtMillis = basicMetadata.lastModifiedTime()?.toNullableMillis(),
      lastAccessedAtMillis = basicMetadata.lastAccessTime()?.toNullableMillis(),
    )
  }

  /**
   * Moves with ATOMIC_MOVE and REPLACE_EXISTING, so an existing target is overwritten. A missing
   * source becomes FileNotFoundException, and a file system that cannot move atomically becomes
   * IOException.
   */
  override fun b(source: Path, target: Path) {
    try {
      java.nio.file.Files.move(
        source.toNioPath(),
        target.toNioPath(),
        StandardCopyOption.ATOMIC_MOVE,
        StandardCopyOption.REPLACE_EXISTING,
      )
    } catch (e: NoSuchFileException) {
      throw FileNotFoundException(e.message)
    } catch (e: UnsupportedOperationException) {
      throw IOException("atomic move not supported")
    }
  }

  override fun toString(): String = "NioSystemFileSystem"
}
