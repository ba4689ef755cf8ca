// Stand-in for the rate-this-app prompt library's second listener type (obfuscated b.a.a.b_2).
// The app only ever passes null, so it declares nothing.
package b.a.a;

public interface b_2 {
}
