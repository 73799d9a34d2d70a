// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the AdRequest builder's state (its test device ids).
package n4;

import java.util.ArrayList;
import java.util.List;

public final class hn {
    public final List<String> d = new ArrayList<>();
}
