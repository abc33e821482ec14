package com.garberen.widget.managers;

public final class SpriteCache {
    public static volatile SpriteCache instance;
    public static final SpriteCache$Companion Companion = new SpriteCache$Companion(null);
    public final SpriteCache$cache$1 cache;

    /**
     * Sizes the cache in kilobytes; for example a 256 MB heap gives 262144 KB, and one eighth of
     * that is 32768.
     */
    public SpriteCache() {
        // Calculer la taille du cache (1/8 de la mémoire disponible)
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024;
        final int cacheSize = (int) maxMemory / 8;
        // Créer le cache avec la taille calculée
        cache = new SpriteCache$cache$1(cacheSize);
    }
}
