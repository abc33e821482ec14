package com.garberen.widget.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

// Interceptor pour ajouter le token JWT aux requêtes
public final class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast requires the chain to be a RealInterceptorChain; any other Chain implementation
        // throws ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        TokenManager tokenManager = ApiClient.INSTANCE.getTokenManager();
        String jwt;
        // With no token manager, or no stored "jwt_token", the request goes on unchanged with no
        // Authorization header.
        if (tokenManager != null) {
            jwt = tokenManager.prefs.getString("jwt_token", null);
        } else {
            jwt = null;
        }
        Request original = realChain.request();
        Request request = original;
        // Builds a copy of the request, so the original is left untouched; header() replaces any
        // existing Authorization value.
        if (jwt != null) {
           request = new Request.Builder(original).header("Authorization", "Bearer ".concat(jwt)).build();
        }
        return realChain.proceed(request);
    }
}
