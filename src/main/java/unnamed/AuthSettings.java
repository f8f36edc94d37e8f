/*
 * Static auth settings: a shared mode starting at AUTO and read under the class lock, a fixed PROD
 * environment, and always enabled.
 */
package unnamed;

public abstract class AuthSettings {
  public static k.c.a.a.a.b.b.h authMode = k.c.a.a.a.b.b.h.AUTO;

  public static synchronized k.c.a.a.a.b.b.h getAuthMode() {
    return AuthSettings.authMode;
  }

  public static Environment2 getEnvironment() {
    return Environment2.PROD;
  }

  public static boolean isEnabled() {
    return true;
  }

  // Intentionally does nothing.
  public static void reset() {
  }
}
