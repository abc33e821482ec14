/*
 * A Gson TypeToken subclass that keeps the List<ActiveBoost> generic type for deserialization.
 */
package com.garberen.widget.utils

import com.garberen.widget.models.ActiveBoost
import com.google.gson.reflect.TypeToken

class ActiveBoostListType : TypeToken<List<ActiveBoost>>()
