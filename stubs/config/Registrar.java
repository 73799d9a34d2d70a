// Stand-in for the Google measurement SDK internals (not served on any registry here): adds an entry to a registry.
package config;

import registry.Registry;

public interface Registrar {
    Registry registerRequest(RegistrationEntry entry);
}
