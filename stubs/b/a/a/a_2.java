// Stand-in for the rate-this-app prompt library's first listener type (obfuscated b.a.a.a_2).
// The app only ever passes null, so it declares nothing.
package b.a.a;

public interface a_2 {
}
