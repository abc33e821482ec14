package com.garberen.widget.api.models

/**
 * Payload of pet/update_stats.php; the app reads only the envelope.
 */
class StatsResponse
