package com.garberen.widget.notifications

/**
 * Holds no state or members; the class and its empty companion object are all there is.
 */
class SmartNotificationManager {
    
    companion object
    
}
