package x

/**
 * Build flags that ApiClient reads by reflection. It declares no DEBUG field, so the debug-only
 * request logging and relaxed SSL stay off.
 */
class ViewBindings
