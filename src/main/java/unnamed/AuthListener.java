/*
 * Callback contract with a Bundle completion method, plus two redeclared single-letter callbacks.
 */
package unnamed;

import android.os.Bundle;

public interface AuthListener extends k.c.a.a.a.b.a, k.c.a.a.a.d.a {
  void onAuthComplete(final Bundle bundle);

  @Override
  void a(final Bundle bundle);

  @Override
  void b(final k.c.a.a.a.a error);
}
