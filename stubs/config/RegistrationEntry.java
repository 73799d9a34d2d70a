// Stand-in for the Google measurement SDK internals (not served on any registry here): a type only.
package config;

public class RegistrationEntry {
}
