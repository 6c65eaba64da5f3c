/*
 * Revokes the token passed as the first execute argument on a background thread, through the
 * TokenService that TokenManager supplies for the context. The context is held weakly so a pending
 * task does not keep it alive; if it has been collected, nothing is revoked.
 */
package de.zalmebex.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import de.zalmebex.android.util.Logger2;
import unnamed.TokenManager;
import unnamed.TokenService;

final class TokenRevokeTask extends AsyncTask<String, Void, Void> {

  private final WeakReference<Context> contextRef;

  TokenRevokeTask(Context context) {
    super();
    this.contextRef = new WeakReference<Context>(context);
  }

  @Override
  protected Void doInBackground(String... params) {
    TokenService tokenService;
    Context context = this.contextRef.get();
    if (context != null) {
      final TokenManager tokenManager = TokenManager.INSTANCE;
      tokenService = tokenManager.get(context);
      try {
        // revokeToken declares no checked exception, this keeps the IOException catch valid
        if (false) {
          throw (IOException) null;
        }
        // params[0] must be present; calling execute() with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        tokenService.revokeToken(params[0]);
      } catch (IOException e) {
        Logger2.logError(e, "error while revoking token");
      }
    }
    return null;
  }
}
