/*
 * Holds one request for FilterRule matching. The constructor fills in default headers, method and
 * tags from a bit mask, then checks the final values for null. It also precomputes a lowercased
 * copy of the URL; equals and hashCode use only the seven constructor fields.
 */
package content.filter;

import android.net.Uri;

import adblock.filter.unified.DomainLabels;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ContentRequest {

    public final Uri url;

    public final String pageHost;

    public final int type;

    public final int thirdParty;

    public final Map<String, String> headers;

    public final String method;

    public final Collection<String> tags;

    // The url with its authority, path and query lowercased.
    public final Uri normalizedUrl;

    // Bits 0x10, 0x20 and 0x40 of defaults select the default headers, method and tags.
    public ContentRequest(Uri url, String pageHost, int type, int thirdParty, Map headers, String method, Collection tags, int defaults) {
        String query;
        // Defaults are applied before the null checks below, so a null headers, method or tags
        // argument passes when its bit is set. For example, defaults 0x10 | 0x20 = 48 replace null
        // headers and method with an empty LinkedHashMap and GET.
        if ((defaults & 16) != 0) {
            headers = new LinkedHashMap<>();
        }
        method = (defaults & 32) != 0 ? "GET" : method;
        if ((defaults & 64) != 0) {
            // Tags default to the labels DomainLabels.split returns for the lowercased URL plus an
            // empty string, collected into a set so duplicates collapse. The cast requires split
            // to return an ArrayList.
            String urlText = url.toString();
            Intrinsics.checkNotNullExpressionValue(urlText, "class ContentRequest(\n  \u2026IDE = 0x2000_0000\n    }\n}");
            String lowerUrl = urlText.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerUrl, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            List<String> labels = DomainLabels.split(lowerUrl);
            ((ArrayList) labels).add("");
            tags = CollectionsKt.toSet(labels);
        }
        // Each check throws if its value is still null; pageHost may stay null, and hashCode
        // counts a null pageHost as 0.
        Intrinsics.checkNotNullParameter(headers, "headers");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.url = url;
        this.pageHost = pageHost;
        this.type = type;
        this.thirdParty = thirdParty;
        this.headers = headers;
        this.method = method;
        this.tags = tags;
        Uri.Builder builder = url.buildUpon().authority(url.getAuthority() == null ? null : url.getAuthority().toLowerCase(Locale.ROOT)).path(url.getPath() == null ? null : url.getPath().toLowerCase(Locale.ROOT));
        if (url.getEncodedQuery() != null) {
            query = url.getEncodedQuery().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(query, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        } else {
            query = null;
        }
        Uri normalized = builder.encodedQuery(query).build();
        Intrinsics.checkNotNullExpressionValue(normalized, "buildUpon()\n        .aut\u2026rcase())\n        .build()");
        this.normalizedUrl = normalized;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentRequest)) {
            return false;
        }
        ContentRequest other = (ContentRequest) obj;
        // normalizedUrl is left out, but it is derived from url, so requests with equal urls
        // cannot differ in it.
        if (!Intrinsics.areEqual(this.url, other.url) || !Intrinsics.areEqual(this.pageHost, other.pageHost) || this.type != other.type || this.thirdParty != other.thirdParty || !Intrinsics.areEqual(this.headers, other.headers) || !Intrinsics.areEqual(this.method, other.method) || !Intrinsics.areEqual(this.tags, other.tags)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, in the same order, folded as h = h * 31 + field from url
        // through tags. int overflow wraps.
        int result = this.url.hashCode() * 31;
        String pageHost = this.pageHost;
        return this.tags.hashCode() + ((this.headers.hashCode() + ((((((result + (pageHost == null ? 0 : pageHost.hashCode())) * 31) + this.type) * 31) + this.thirdParty) * 31)) * 31 + this.method.hashCode()) * 31;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ContentRequest(url=");
        builder.append(this.url);
        builder.append(", pageHost=");
        builder.append(this.pageHost);
        builder.append(", type=");
        builder.append(this.type);
        // The thirdParty value is printed under the label isThirdParty.
        builder.append(", isThirdParty=");
        builder.append(this.thirdParty);
        builder.append(", headers=");
        builder.append(this.headers);
        builder.append(", method=");
        builder.append(this.method);
        builder.append(", tags=");
        builder.append(this.tags);
        builder.append(')');
        return builder.toString();
    }
}
