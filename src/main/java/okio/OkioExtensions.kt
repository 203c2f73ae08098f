package okio

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.Socket

fun Sink.bufferedSink(): RealBufferedSink = RealBufferedSink(this)
fun Source.bufferedSource(): RealBufferedSource = RealBufferedSource(this)


/**
 * Returns true if this error has a cause and its message mentions a failed
 * `getsockname` call.
 */

fun AssertionError.isGetsockNameError(): Boolean {
  return cause != null && message?.contains("getsockname failed") == true
}

/** Returns a sink that writes to `socket`. */
fun Socket.socketSink(): Sink {
  // One timeout instance is handed to the stream sink and also wraps it, so both share one
  // deadline.
  val timeout = SocketAsyncTimeout(this)
  val sink = OutputStreamSink(getOutputStream(), timeout)
  return timeout.sink(sink)
}

/** Returns a source that reads from `socket`. */
fun Socket.socketSource(): Source {
  // As with socketSink, the stream source and its wrapper share one timeout.
  val timeout = SocketAsyncTimeout(this)
  val source = InputStreamSource(getInputStream(), timeout)
  return timeout.source(source)
}

fun File.fileSource(): InputStreamSource {
  // File reads never time out.
  return InputStreamSource(FileInputStream(this), Timeout.NONE)
}

fun InputStream.inputStreamSource(): InputStreamSource {
  // A fresh Timeout has no deadline until a caller sets one.
  return InputStreamSource(this, Timeout())
}
