/*
 * ResponseBody whose content type, length and source are fixed at construction and returned
 * unchanged by the three overrides. Whatever length is passed, including a negative one, is
 * reported as given, and the source is handed out without being read or buffered here.
 */
package okhttp3;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

public final class f0_2 extends ResponseBody {

    public final MediaType c;

    public final long d;

    public final BufferedSource f;

    public f0_2(MediaType contentType, long contentLength, BufferedSource source) {
        super();

        this.c = contentType;
        this.d = contentLength;
        this.f = source;
    }

    @Override
    public final long contentLength() {
        return this.d;
    }

    @Override
    public final MediaType contentType() {
        return this.c;
    }

    @Override
    @NotNull
    public final BufferedSource source() {
        return this.f;
    }
}
