package app.network;

import app.request.RequestFactory;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.internal.Util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestBuilder implements RequestFactory {
  public final CacheControl cacheControl;

  public RequestBuilder(CacheControl cacheControl) {
    this.cacheControl = cacheControl;
  }

  @Override
  public Request createRequest(HttpUrl httpUrl, String encoding) {
    Map tags = new LinkedHashMap();
    Headers.Builder headersBuilder = new Headers.Builder();
    headersBuilder.add("Accept-Charset", encoding);

    CacheControl cacheControl = this.cacheControl;
    String value = cacheControl.toString();
    // An empty cacheControl string means no directives, so any Cache-Control header is removed
    // rather than set to an empty value.
    if (!(value.length() == 0)) {
      // set checks the name and value before replacing the header, so an illegal value fails
      // here, not at send time.
      headersBuilder.set("Cache-Control", value);
    } else {
      headersBuilder.removeAll("Cache-Control");
    }

    Headers headers = headersBuilder.build();
    byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
    // Nothing is ever added to tags, so this always takes the empty-map branch.
    if (!tags.isEmpty()) {
      tags = Collections.unmodifiableMap(new LinkedHashMap(tags));
    } else {
      tags = Collections.emptyMap();
    }

    return new Request(httpUrl, "GET", headers, null, tags);
  }
}
