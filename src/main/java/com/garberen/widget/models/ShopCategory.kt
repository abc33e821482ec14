/*
 * Lists the five categories a shop item can belong to.
 */
package com.garberen.widget.models

enum class ShopCategory {
    FOOD, VITAMIN, BACKGROUND, ACCESSORY, BOOST
}
