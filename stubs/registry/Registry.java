// Stand-in for the Google measurement SDK internals (not served on any registry here): a copyable registry of entries.
package registry;

import java.util.HashMap;
import java.util.Map;

import config.RegistrationEntry;

public final class Registry {
    public final Map<String, RegistrationEntry> entries = new HashMap<>();
    public Object flags = new HashMap<String, Boolean>();

    public Registry copy() {
        Registry copy = new Registry();
        copy.entries.putAll(entries);
        ((Map) copy.flags).putAll((Map) flags);
        return copy;
    }

    public void put(String key, RegistrationEntry entry) {
        entries.put(key, entry);
    }
}
