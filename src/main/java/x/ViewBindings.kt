package x

/**
 * Build flags that ApiClient reads by reflection. It declares no DEBUG field, so the debug-only
 * logging of request and response bodies stays off.
 */
class ViewBindings
