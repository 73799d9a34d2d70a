/*
 * Exercises RuleIndex lookups: each test builds filters, files them in an index under the labels
 * DomainLabels gives them, then asks findFirst or findAll about requests built by the request
 * helper. The cases cover host rules and their subdomains, resource-type masks and party values,
 * page-host domain maps, plain, anchored and regex patterns, and capitalization. A null result
 * means that no filed rule applies to the request.
 */
package content.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import adblock.filter.unified.ArrayDomainMap;
import adblock.filter.unified.DomainLabels;
import adblock.filter.unified.HostFilter;
import adblock.filter.unified.PatternFilter;
import adblock.filter.unified.RegexFilter;
import adblock.filter.unified.SingleDomainMap;
import adblock.filter.unified.UnifiedFilter;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class RuleIndexTest {
    /**
     * Request type values. In these tests a filter given SCRIPT as its type argument matches only
     * script requests, while 0xFF matches both SCRIPT and IMAGE requests.
     */
    static final int SCRIPT = 2;
    static final int IMAGE = 4;

    /**
     * Only the URL, page host, type and party change between tests; the three null arguments and
     * the final value are the same for every request.
     */
    static ContentRequest request(String url, String pageHost, int type, int thirdParty) {
        return new ContentRequest(Uri.parse(url), pageHost, type, thirdParty, null, null, null, 0x70);
    }

    /**
     * Each filter is keyed by DomainLabels.labelOf, so lookups go through the same labels the
     * pattern test checks, including the empty label that a regex rule gets.
     */
    static RuleIndex index(UnifiedFilter... filters) {
        RuleIndex index = new RuleIndex();
        for (UnifiedFilter f : filters) index.add(new Pair<>(DomainLabels.labelOf(f), f));
        return index;
    }

    @Test
    public void hostRuleMatchesItsHostAndSubdomainsOnly() {
        HostFilter ads = new HostFilter("ads.example.com", 0xFF, null, -1, null);
        RuleIndex index = index(ads);

        assertSame(ads, index.findFirst(request("https://ads.example.com/x.js", "news.com", SCRIPT, 1)));
        assertSame(ads, index.findFirst(request("https://x.ads.example.com/a", "news.com", SCRIPT, 1)));
        // The host appearing only in the path does not count, and notads.example.com ends with the
        // same text but not on a whole-label boundary, so neither request matches.
        assertNull(index.findFirst(request("https://other.com/ads.example.com", "news.com", SCRIPT, 1)));
        assertNull(index.findFirst(request("https://notads.example.com/", "news.com", SCRIPT, 1)));
    }

    @Test
    public void typeMaskAndPartyDecide() {
        // The fourth argument is the party value: 1 matches a request whose party is 1 but not one
        // whose party is 0, and 3 matches 0 but not 2.
        HostFilter thirdPartyScripts = new HostFilter("tracker.net", SCRIPT, null, 1, null);
        HostFilter notSecondParty = new HostFilter("cdn.net", 0xFF, null, 3, null);
        RuleIndex index = index(thirdPartyScripts, notSecondParty);

        assertSame(thirdPartyScripts, index.findFirst(request("https://tracker.net/t.js", "a.com", SCRIPT, 1)));
        // Right host and right party, but an IMAGE request against a SCRIPT-only mask gives null.
        assertNull(index.findFirst(request("https://tracker.net/t.js", "a.com", IMAGE, 1)));
        assertNull(index.findFirst(request("https://tracker.net/t.js", "a.com", SCRIPT, 0)));
        assertSame(notSecondParty, index.findFirst(request("https://cdn.net/x", "a.com", IMAGE, 0)));
        assertNull(index.findFirst(request("https://cdn.net/x", "a.com", IMAGE, 2)));
    }

    @Test
    public void domainMapsDecideByPageHost() {
        HostFilter onlyOnNews = new HostFilter("ads.io", 0xFF, new SingleDomainMap(true, "news.com"), -1, null);
        ArrayDomainMap exceptShop = new ArrayDomainMap(2, false);
        // An entry set to false removes shop.com and its subdomains such as m.shop.com, while
        // other page hosts such as blog.org still match.
        exceptShop.putDomain("shop.com", false);
        HostFilter exceptOnShop = new HostFilter("track.io", 0xFF, exceptShop, -1, null);
        RuleIndex index = index(onlyOnNews, exceptOnShop);

        assertSame(onlyOnNews, index.findFirst(request("https://ads.io/", "www.news.com", IMAGE, 1)));
        assertNull(index.findFirst(request("https://ads.io/", "blog.org", IMAGE, 1)));
        assertSame(exceptOnShop, index.findFirst(request("https://track.io/", "blog.org", IMAGE, 1)));
        assertNull(index.findFirst(request("https://track.io/", "m.shop.com", IMAGE, 1)));

        ArrayDomainMap wildcard = new ArrayDomainMap(1, true);
        wildcard.putDomain("news.*", true);
        wildcard.setExclusive(true);
        assertEquals(Boolean.TRUE, wildcard.lookup("www.news.co.uk"));
        assertNull(wildcard.lookup("blog.org"));
    }

    @Test
    public void patternAndRegexRulesAreFoundThroughTheRequestTags() {
        PatternFilter banner = new PatternFilter("/banner/*^", 0xFF, false, null, -1, null);
        PatternFilter anchored = new PatternFilter("|https://cdn.", 0xFF, false, null, -1, null);
        RegexFilter regex = new RegexFilter("pixel[0-9]+\\.gif", 0xFF, false, null, -1, null);
        RuleIndex index = index(banner, anchored, regex);

        // The pattern's label is its literal word banner, while the regex gets an empty label;
        // findFirst still finds the regex below, so rules under the empty label are still
        // consulted.
        assertEquals("banner", DomainLabels.labelOf(banner));
        assertEquals("", DomainLabels.labelOf(regex));
        assertSame(banner, index.findFirst(request("http://site.org/banner/big.png?x=1", null, IMAGE, 0)));
        // The path /banners/big does not contain /banner/, so the banner rule misses.
        assertNull(index.findFirst(request("http://site.org/banners/big", null, IMAGE, 0)));
        assertSame(anchored, index.findFirst(request("https://cdn.site.org/a", null, IMAGE, 0)));
        assertNull(index.findFirst(request("http://x.org/?u=https://cdn.site.org", null, IMAGE, 0)));
        assertSame(regex, index.findFirst(request("http://site.org/pixel42.gif", null, IMAGE, 0)));

        // This URL fits both /banner/ and pixel7.gif, while the anchored rule needs https and is
        // left out; findAll returns exactly those two rules, and the test checks membership rather
        // than position.
        List<FilterRule> all = index.findAll(request("http://site.org/banner/pixel7.gif", null, IMAGE, 0));
        assertEquals(2, all.size());
        assertEquals(Arrays.asList(true, true), Arrays.asList(all.contains(banner), all.contains(regex)));
    }

    @Test
    public void aMatchCaseRuleWithCapitalsIsFoundByItsLowerCaseToken() {
        // The test expects only the exact capitalization Banner.gif to match this rule; the same
        // URL in lower case gives null.
        PatternFilter matchCase = new PatternFilter("/ads/Banner.gif", 0xFF, false, null, -1, null);
        RuleIndex index = index(matchCase);

        assertSame(matchCase, index.findFirst(request("http://site.org/ads/Banner.gif", null, IMAGE, 0)));
        assertNull(index.findFirst(request("http://site.org/ads/banner.gif", null, IMAGE, 0)));
    }
}
