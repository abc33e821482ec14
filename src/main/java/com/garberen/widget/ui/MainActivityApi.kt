package com.garberen.widget.ui

import com.garberen.widget.network.FunZoneApi

// Fournit l'instance de l'API Retrofit


internal object MainActivityApi : () -> FunZoneApi {
    /**
     * Callable object, so callers obtain the API via MainActivityApi() and it always resolves to
     * the RetrofitClient.api instance.
     */
    override fun invoke(): FunZoneApi = com.garberen.widget.network.RetrofitClient.api
}
