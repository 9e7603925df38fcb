/*
 * OkHttp interceptor that gzip-compresses request bodies and sets Content-Encoding: gzip. The body
 * is first wrapped in a streaming gzip writer. That output is then written into an in-memory
 * buffer, so the compressed request carries an exact Content-Length.
 */
package unnamed;

import com.calleto.android.AdLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class GzipRequestInterceptor implements Interceptor {
	private RequestBody chunkedBody(final RequestBody body) {
		return new RequestBody() {
			@Override public long contentLength() {
				return -1l;
			}

			@Override public MediaType contentType() {
				return body.contentType();
			}

			@Override public void writeTo(okio.BufferedSink sink) throws IOException {
				okio.BufferedSink gzipSink = okio.Okio.buffer(new okio.GzipSink(sink));
				body.writeTo(gzipSink);
				// Closing finishes the gzip stream, including its trailer, so the compressed
				// output is complete.
				gzipSink.close();
			}
		};
	}
	
	/**
	 * Compresses eagerly. The whole body is written into memory here, during intercept, so a large
	 * body is held in full.
	 */
	private RequestBody gzipBody(final RequestBody body) throws IOException {
		final okio.Buffer buffer = new okio.Buffer();
		
		body.writeTo(buffer);
		
		return new RequestBody() {
			@Override public long contentLength() {
				if(AdLogger.isLoggable()) {
					AdLogger.debug(AppContext.TAG, "zipLength:"+buffer.size());
				}
				return buffer.size();
			}

			@Override public MediaType contentType() {
				return body.contentType();
			}

			@Override public void writeTo(okio.BufferedSink sink) throws IOException {
				sink.write(buffer.snapshot());
			}
		};
	}

	@Override public Response intercept(Chain chain) throws IOException {
		final Request request = chain.request();
		// Requests with no body, or ones that already name an encoding, pass through untouched, so
		// nothing is compressed twice.
		if (request.body() == null || request.header("Content-Encoding") != null) {
			return chain.proceed(request);
		}

		final Request compressedRequest = request.newBuilder()
				.header("Content-Encoding", "gzip")
				.method(request.method(), gzipBody(
						chunkedBody(request.body()) 
						)).build();
		return chain.proceed(compressedRequest);
	}
}
