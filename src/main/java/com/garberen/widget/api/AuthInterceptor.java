package com.garberen.widget.api;

import java.io.IOException;

import kotlin.text.m_2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.f_2;
import okhttp3.t_2;

// Interceptor pour ajouter le token JWT aux requêtes
public final class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast requires the chain to be an f_2; any other Chain implementation throws
        // ClassCastException.
        f_2 realChain = (f_2) chain;
        TokenManager tokenManager = ApiClient.tokenManager;
        String jwt;
        // With no token manager, or no stored "jwt_token", the request goes on unchanged with no
        // Authorization header.
        if (tokenManager != null) {
            jwt = tokenManager.prefs.getString("jwt_token", null);
        } else {
            jwt = null;
        }
        Request original = realChain.e;
        t_2 httpUrl = original.a;
        if (jwt != null) {
            m_2.j0(50, jwt);
        }
        Request request = original;
        // Builds a copy of the request, so the original is left untouched; header() replaces any
        // existing Authorization value.
        if (jwt != null) {
           request = new Request.Builder(original).header("Authorization", "Bearer ".concat(jwt)).build();
        }
        request.c.a("Authorization");
        return realChain.proceed(request);
    }
}
