package com.garberen.widget.api

/**
 * The page information that comes with a list of videos.
 */
class Pagination
